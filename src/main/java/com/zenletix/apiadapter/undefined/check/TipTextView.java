package com.zenletix.apiadapter.undefined.check;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.widget.AbsListView;
import android.widget.TextView;

final class TipTextView extends TextView {
    private StyleFactory styleHelper = null;

    public TipTextView(Context paramContext) {
        super(paramContext);
        this.styleHelper = new StyleFactory(paramContext);
        setBackgroundDrawable(this.createBackground());
        setLayoutParams(new AbsListView.LayoutParams(-2, -2));
        setTextColor(Color.parseColor("#F8F8FF"));
        setTextSize(12.0F);
        int i = this.styleHelper.dpToPx(6.0F);
        int j = this.styleHelper.dpToPx(6.0F);
        int k = this.styleHelper.dpToPx(6.0F);
        int m = this.styleHelper.dpToPx(6.0F);
        setPadding(i, j, k, m);
    }

    private Drawable createBackground() {
        int i = Color.parseColor("#545454");
        int j = this.styleHelper.dpToPx(4.0F);
        GradientDrawable localGradientDrawable = new GradientDrawable();
        localGradientDrawable.setColor(i);
        localGradientDrawable.setCornerRadius(j);
        return localGradientDrawable;
    }
}
