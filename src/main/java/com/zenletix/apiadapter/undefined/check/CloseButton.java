/*
 * Builds a button whose background is a StateListDrawable holding two CrossDrawable instances, one
 * registered for the pressed state and one for the disabled state, both drawn with the same size,
 * line length and white fill.
 */
package com.zenletix.apiadapter.undefined.check;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.widget.Button;

/**
 * 自定义的关闭按钮视图，其背景为交叉直线
 * 
 */
public final class CloseButton extends Button {

    public CloseButton(Context context) {
        super(context);
        // The default 60 by 60 area with a line length of 26 gives halfLength 13, so the two
        // strokes run from (17,17) to (43,43) and from (17,43) to (43,17).
        setBackgroundDrawable(createStateBackground(60,60,26));
    }

    /**
     * Builds a new pair of drawables and replaces the whole background, so this is the way to
     * redraw the cross at another size.
     */
    public final void updateBackground(int width, int height, int lineLength) {
        setBackgroundDrawable(createStateBackground(width,height,lineLength));
    }

    private static Drawable createStateBackground(int width, int height, int lineLength) {
        CrossDrawable notPressedDrawable = new CrossDrawable();
        notPressedDrawable.drawCross(width, height, lineLength,"#FFFFFF");

        CrossDrawable pressedDrawable = new CrossDrawable();
        pressedDrawable.drawCross(width, height, lineLength,"#FFFFFF");

        StateListDrawable stateListDrawable = new StateListDrawable();
        stateListDrawable.addState(new int[] { android.R.attr.state_pressed },
                pressedDrawable);
        stateListDrawable.addState(new int[] { -android.R.attr.state_enabled },
                notPressedDrawable);
        return stateListDrawable;
    }
}
