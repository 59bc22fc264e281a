/*
 * Passes every touch action of one CircleTextView to its applyState and returns true, which
 * consumes the event so the Button's own press and click handling does not run.
 */
package com.zenletix.apiadapter.undefined.check;

import android.view.MotionEvent;
import android.view.View;

final class StyledButtonTouchListener implements View.OnTouchListener {

    final CircleTextView button;

    StyledButtonTouchListener(CircleTextView button) {
        this.button = button;
    }

    @Override
    public final boolean onTouch(final View v, final MotionEvent event) {
        button.applyState(event.getAction());
        return true;
    }
}
