package com.zenletix.apiadapter.undefined.check;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

public final class ProblemListView extends SectionView {
    private TextView contentView;
    private StyleFactory styleHelper;

    public ProblemListView(Context paramContext) {
        super(paramContext);

        this.styleHelper = new StyleFactory(paramContext);

        addView(this.getTitle("发现接入问题"));
        this.contentView = this.getContent("");
        this.contentView.setLineSpacing(1.0F, 1.2F);
        LinearLayout.LayoutParams localLayoutParams = this.styleHelper.createLayoutParamsWithMargins(-1, -2, 20, 6, 20,
                16);
        this.contentView.setLayoutParams(localLayoutParams);
        addView(this.contentView);
    }

    @SuppressWarnings("unused")
    private void setContentText(String paramString) {
        this.contentView.setText(paramString);
    }

    public final void setProblems(List<String> paramList) {
        StringBuilder localStringBuilder = new StringBuilder();
        for (int i = 0; i < paramList.size(); ++i)
            if (i != paramList.size() - 1) {
                localStringBuilder.append(String.valueOf(i + 1) + "、");
                localStringBuilder.append((String) paramList.get(i));
                localStringBuilder.append("；\n");
            } else {
                localStringBuilder.append(String.valueOf(i + 1) + "、");
                localStringBuilder.append((String) paramList.get(i));
                localStringBuilder.append("。");
            }
        String localObject = localStringBuilder.toString();
        this.contentView.setText(localObject);
    }

    @Override
    public final LinearLayout.LayoutParams getMyLayoutParams() {
        return this.styleHelper.createLayoutParams(300, -2);
    }
}
