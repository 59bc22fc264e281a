/*
 * Reports whether the activity's screen has a display cutout: Android 10 and up ask the display,
 * Android 9 asks the decor view's window insets, and older versions always answer false.
 */
package com.wellevex.tools.Game;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.WindowInsets;

/**
 * 刘海屏(水滴屏)判断
 */
public class NotchInScreen {

    /**
     * 是否有刘海屏：API 28 以上看屏幕的 DisplayCutout，取不到时当作没有
     */
    public static boolean hasNotchInScreen(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return activity.getWindowManager().getDefaultDisplay().getCutout() != null;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // 不创建 DecorView，免得之后的 requestWindowFeature 失效
            View decorView = activity.getWindow().peekDecorView();
            if (decorView != null) {
                WindowInsets insets = decorView.getRootWindowInsets();
                // Root window insets are null until the view is attached, so an early call on
                // Android 9 reports no cutout.
                return insets != null && insets.getDisplayCutout() != null;
            }
        }
        return false;
    }
}
