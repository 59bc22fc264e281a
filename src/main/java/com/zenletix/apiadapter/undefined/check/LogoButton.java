package com.zenletix.apiadapter.undefined.check;

import android.content.Context;
import android.graphics.Color;

public final class LogoButton extends CircleTextView {
    private StyleFactory styleHelper;

    public LogoButton(Context paramContext) {
        super(paramContext, '\0');
        this.styleHelper = new StyleFactory(paramContext);
        super.setTextColorValue(-1);
        setTextSize(12.0F);
        super.setShape(1);
        super.setFillet(Boolean.valueOf(true));
        super.setBackColor(Color.parseColor("#d000C2EB"));
        super.setBackColorSelected(Color.parseColor("#d000677D"));
        setText("QUICK");
        setLayoutParams(this.styleHelper.createLayoutParams(40, 40));
        getPaint().setFakeBoldText(true);
    }
}
