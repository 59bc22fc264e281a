/*
 * A TextView styled as a tip bubble, with light text on a dark gray, rounded-corner background and
 * even padding on all sides. Its AbsListView layout params size it to its content and let it serve
 * as a row in a list-type view.
 */
package com.zenletix.apiadapter.undefined.check;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.widget.AbsListView;
import android.widget.TextView;

final class TipTextView extends TextView {
    private StyleFactory styleHelper = null;

    public TipTextView(Context context) {
        super(context);
        this.styleHelper = new StyleFactory(context);
        setBackgroundDrawable(this.createBackground());
        setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.WRAP_CONTENT, AbsListView.LayoutParams.WRAP_CONTENT));
        setTextColor(Color.parseColor("#F8F8FF"));
        setTextSize(12.0F);
        // The same padding value is used on all four sides.
        int padding = this.styleHelper.dpToPx(6.0F);
        setPadding(padding, padding, padding, padding);
    }

    private Drawable createBackground() {
        int color = Color.parseColor("#545454");
        // The corner radius comes from the same StyleFactory conversion as the padding, and the
        // fill is a single solid colour.
        int radius = this.styleHelper.dpToPx(4.0F);
        GradientDrawable background = new GradientDrawable();
        background.setColor(color);
        background.setCornerRadius(radius);
        return background;
    }
}
