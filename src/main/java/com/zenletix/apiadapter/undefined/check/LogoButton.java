/*
 * A round 40 by 40 button with a fixed bold white label and a partly transparent cyan fill, which
 * turns a darker shade while selected. It is styled through the CircleTextView setters, and
 * StyleFactory supplies its layout params.
 */
package com.zenletix.apiadapter.undefined.check;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

public final class LogoButton extends CircleTextView {
    private StyleFactory styleHelper;

    public LogoButton(Context context) {
        super(context, '\0');
        this.styleHelper = new StyleFactory(context);
        super.setTextColorValue(Color.WHITE);
        setTextSize(12.0F);
        super.setShape(GradientDrawable.OVAL);
        super.setFillet(true);
        // In #AARRGGBB form the leading d0 is the alpha, so both fills are partly see-through.
        super.setBackColor(Color.parseColor("#d000C2EB"));
        super.setBackColorSelected(Color.parseColor("#d000677D"));
        setText("QUICK");
        setLayoutParams(this.styleHelper.createLayoutParams(40, 40));
        getPaint().setFakeBoldText(true);
    }
}
