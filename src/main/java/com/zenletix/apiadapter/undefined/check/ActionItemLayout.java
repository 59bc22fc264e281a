/*
 * Builds one list row in code: a vertical white LinearLayout padded by dpToPx(10) on every side,
 * holding a bold dark name TextView above a smaller grey description TextView. The row sets no
 * text itself; whoever holds it finds the two children by their fixed ids and fills them in.
 */
package com.zenletix.apiadapter.undefined.check;

import android.content.Context;
import android.graphics.Color;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 悬浮工具条菜单的一行：上面是功能名称，下面是功能说明
 */
final class ActionItemLayout extends LinearLayout {

    /**
     * ActionAdapter finds the two text views by these ids.
     */
    private static final int name_id = 1000;
    private static final int des_id = 1001;

    private StyleFactory styleHelper;

    public ActionItemLayout(Context context) {
        super(context);
        this.styleHelper = new StyleFactory(context);

        setOrientation(LinearLayout.VERTICAL);
        // AbsListView.LayoutParams are the kind a list view expects on its row views; full width
        // with wrapped height lets the row grow with its two lines of text.
        setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
        setBackgroundColor(Color.parseColor("#FFFFFF"));
        int padding = this.styleHelper.dpToPx(10.0F);
        setPadding(padding, padding, padding, padding);

        TextView nameView = new TextView(context);
        nameView.setId(name_id);
        nameView.setLayoutParams(this.styleHelper.createLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        nameView.setTextColor(Color.parseColor("#303030"));
        nameView.setTextSize(14.0F);
        // Fake bold thickens the glyphs while drawing, so no bold typeface is needed.
        nameView.getPaint().setFakeBoldText(true);
        addView(nameView);

        TextView desView = new TextView(context);
        desView.setId(des_id);
        // The top margin argument of 4 keeps the description from touching the name.
        desView.setLayoutParams(this.styleHelper.createLayoutParamsWithMargins(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 0, 4, 0, 0));
        desView.setTextColor(Color.parseColor("#757575"));
        desView.setTextSize(12.0F);
        addView(desView);
    }
}
