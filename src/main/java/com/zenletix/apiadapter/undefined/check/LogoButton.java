package com.zenletix.apiadapter.undefined.check;

import android.content.Context;
import android.graphics.Color;

public final class LogoButton extends CircleTextView {
    private StyleFactory styleHelper;

    public LogoButton(Context paramContext) {
        super(paramContext, '\0');
        this.styleHelper = new StyleFactory(paramContext);
        super.setLabelColor(-1);
        setTextSize(12.0F);
        super.setShapeStyle(1);
        super.setCircle(Boolean.valueOf(true));
        super.setNormalColor(Color.parseColor("#d000C2EB"));
        super.setPressedColor(Color.parseColor("#d000677D"));
        setText("QUICK");
        setLayoutParams(this.styleHelper.createLayoutParams(40, 40));
        getPaint().setFakeBoldText(true);
    }
}
