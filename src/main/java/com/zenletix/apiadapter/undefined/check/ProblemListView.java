/*
 * Shows a titled section that lists integration problems as one numbered block of text. The title
 * and content views come from SectionView's helpers, and StyleFactory supplies margins and widths.
 * setProblems turns a list of strings into that block.
 */
package com.zenletix.apiadapter.undefined.check;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

public final class ProblemListView extends SectionView {
    private TextView contentView;
    private StyleFactory styleHelper;

    public ProblemListView(Context context) {
        super(context);

        this.styleHelper = new StyleFactory(context);

        addView(this.getTitle("发现接入问题"));
        this.contentView = this.getContent("");
        // A line-spacing multiplier of 1.2 spaces out the wrapped lines of a long list.
        this.contentView.setLineSpacing(1.0F, 1.2F);
        LinearLayout.LayoutParams params = this.styleHelper.createLayoutParamsWithMargins(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 20, 6, 20,
                16);
        this.contentView.setLayoutParams(params);
        addView(this.contentView);
    }

    @SuppressWarnings("unused")
    private void setContentText(String content) {
        this.contentView.setText(content);
    }

    public final void setProblems(List<String> problems) {
        // Items are numbered from 1. Every item but the last ends with "；" and a newline, and the
        // last ends with "。". For example, ["a","b"] gives "1、a；\n2、b。", and an empty list gives
        // empty text.
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < problems.size(); ++i)
            if (i != problems.size() - 1) {
                builder.append(String.valueOf(i + 1) + "、");
                builder.append(problems.get(i));
                builder.append("；\n");
            } else {
                builder.append(String.valueOf(i + 1) + "、");
                builder.append(problems.get(i));
                builder.append("。");
            }
        this.contentView.setText(builder.toString());
    }

    @Override
    public final LinearLayout.LayoutParams getMyLayoutParams() {
        // Overrides SectionView's params, giving this section a width of 300.
        return this.styleHelper.createLayoutParams(300, LayoutParams.WRAP_CONTENT);
    }
}
