/*
 * Converts dp to pixels for LinearLayout params and builds GradientDrawable and StateListDrawable
 * backgrounds for dialogs, buttons and inputs. It also keeps a user name and two first-time alert
 * flags in the private SharedPreferences file named userInfo. Every size passes through dpToPx,
 * which uses the display density of the context given at construction. The preference readers and
 * writers share that file, so a writer and its reader must use the same key string.
 */
package com.zenletix.apiadapter.undefined.check;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.Gravity;
import android.widget.LinearLayout;

/**
 * 界面样式与用户信息缓存的工具类
 * 
 */
public final class StyleFactory {
    private Context context;

    public StyleFactory(Context context) {
        this.context = context;
    }

    /**
     * Dp转换成像素
     * 
     * @param dp
     * @return dp参数转换为对应的像素值
     */
    public final int dpToPx(float dp) {
        // Zero and negative values are returned unchanged, which keeps FILL_PARENT (-1) and
        // WRAP_CONTENT (-2) intact when callers pass them in place of dp sizes.
        if (dp <= 0) {
            return (int) dp;
        } else {
            Resources r = context.getResources();
            float px = dp * r.getDisplayMetrics().density;
            // Adding 0.5 before the int cast rounds positive values to the nearest pixel. For
            // example, 36 dp at density 1.5 gives 54.0 + 0.5, which becomes 54, and 0.6 dp at
            // density 1.5 gives 0.9 + 0.5 = 1.4, which becomes 1.
            return (int) (px + 0.5f);
        }
    }

    public final LinearLayout.LayoutParams createLayoutParams(int width, int height) {
        // Delegates with all four margins set to zero, so the result still gets center gravity.
        return createLayoutParamsWithMargins(width, height, 0, 0, 0, 0);
    }

    /**
     * 生成控件用到的LinearLayout.LayoutParams，默认gravity为中心，外边距由参数传入
     * 
     * @param width dp为单位的控件宽度
     * @param height dp为单位的控件高度
     * @param marginLeft dp为单位的左边外边距值
     * @param marginTop dp为单位的上边外边距值
     * @param marginRight dp为单位的右边外边距值
     * @param marginBottom dp为单位的下边外边距值
     * @return LinearLayout.LayoutParams
     */
    public final LinearLayout.LayoutParams createLayoutParamsWithMargins(int width, int height, int marginLeft,
            int marginTop, int marginRight, int marginBottom) {
        // Width, height and all four margins are converted separately, and each is rounded on its
        // own.
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(dpToPx(width), dpToPx(height));
        param.setMargins(dpToPx(marginLeft), dpToPx(marginTop), dpToPx(marginRight), dpToPx(marginBottom));
        // Center gravity is set on every params object this class returns.
        param.gravity = Gravity.CENTER;
        return param;
    }

    /**
     * 保存用户名，缓存里以userInfo-userName的方式保存
     * 
     * @param userName 要保存的用户名
     */
    public final void saveUserName(String userName) {
        SharedPreferences cache = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = cache.edit();
        editor.putString("userName", userName);
        // commit writes synchronously, and its boolean result is ignored here.
        editor.commit();
    }

    /**
     * 获取缓存内的用户名，根据上面的设计，参数是userInfo下的userName
     * 
     * @return 如果缓存userInfo下没有对应的键就返回空字符串
     */
    public final String getUserName() {
        SharedPreferences cache = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        return cache.getString("userName", "");
    }

    /**
     * Writes false under isFirstShowLoginAlert. Nothing in this class writes true back, so once
     * this is called isFirstLoginAlert returns false until the preferences are cleared.
     */
    public final void markLoginAlertShown() {
        SharedPreferences cache = context.getSharedPreferences("userInfo",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = cache.edit();
        editor.putBoolean("isFirstShowLoginAlert", false);
        editor.commit();
    }

    public final boolean isFirstLoginAlert() {
        SharedPreferences cache = context.getSharedPreferences("userInfo",
                Context.MODE_PRIVATE);
        // Defaults to true when the key is absent, so a fresh install reports that the alert has
        // not been shown yet.
        return cache.getBoolean("isFirstShowLoginAlert", true);
    }

    /**
     * Follows the same pattern as the login flag but with its own key, isFirstShowPayAlert, so the
     * two alerts are tracked independently.
     */
    public final void markPayAlertShown() {
        SharedPreferences cache = context.getSharedPreferences("userInfo",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = cache.edit();
        editor.putBoolean("isFirstShowPayAlert", false);
        editor.commit();
    }

    public final boolean isFirstPayAlert() {
        SharedPreferences cache = context.getSharedPreferences("userInfo",
                Context.MODE_PRIVATE);
        return cache.getBoolean("isFirstShowPayAlert", true);
    }

    /**
     * 创建弹窗的背景
     * 
     * @return Drawable
     */
    public final Drawable createDialogBackground() {
        GradientDrawable gradientDrawable;
        // A 0.6 dp stroke can round down on low-density screens: at density 0.75 it gives 0.45 +
        // 0.5 = 0.95, which is cast to 0.
        int strokeWidth = dpToPx(0.6f);
        int radius = dpToPx(5.0f);
        int borderColor = Color.parseColor("#D4D4D4");
        int innerColor = Color.parseColor("#FFFFFF");
        gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(innerColor);
        gradientDrawable.setCornerRadius(radius);
        gradientDrawable.setStroke(strokeWidth, borderColor);
        return gradientDrawable;
    }

    /**
     * 创建弹窗内蓝色系按钮的背景，包括按下和常规效果
     * 
     * @return Drawable 有状态的按钮背景
     */
    public final Drawable createBlueButtonBackground() {
        GradientDrawable gradientDrawable;
        int radius = dpToPx(3.0f);
        // The darker blue goes to the pressed state and the lighter blue to the disabled state.
        int pressColor = Color.parseColor("#0d9be1");
        int normalColor = Color.parseColor("#26adf0");
        gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(pressColor);
        gradientDrawable.setCornerRadius(radius);
        GradientDrawable nmormalDrawable;
        nmormalDrawable = new GradientDrawable();
        nmormalDrawable.setColor(normalColor);
        nmormalDrawable.setCornerRadius(radius);
        StateListDrawable stateListDrawable;
        stateListDrawable = new StateListDrawable();
        stateListDrawable.addState(new int[] { android.R.attr.state_pressed },
                gradientDrawable);
        stateListDrawable.addState(new int[] { -android.R.attr.state_enabled },
                nmormalDrawable);
        return stateListDrawable;
    }

    /**
     * 创建弹窗内灰色系按钮的背景，包括按下和常规效果
     * 
     * @return Drawable 有状态的按钮背景
     */
    public final Drawable createGrayButtonBackground() {
        GradientDrawable gradientDrawable;

        int radius = dpToPx(3.0f);
        // Darker gray goes to the pressed state and lighter gray to the disabled state, mirroring
        // the blue variant.
        int pressColor = Color.parseColor("#969696");
        int normalColor = Color.parseColor("#CCCCCC");
        gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(pressColor);
        gradientDrawable.setCornerRadius(radius);
        GradientDrawable nmormalDrawable;
        nmormalDrawable = new GradientDrawable();
        nmormalDrawable.setColor(normalColor);
        nmormalDrawable.setCornerRadius(radius);
        StateListDrawable stateListDrawable;
        stateListDrawable = new StateListDrawable();
        stateListDrawable.addState(new int[] { android.R.attr.state_pressed },
                gradientDrawable);
        stateListDrawable.addState(new int[] { -android.R.attr.state_enabled },
                nmormalDrawable);
        return stateListDrawable;
    }

    /**
     * 创建输入框的背景，包括聚焦和未聚焦的效果
     * 
     * @return Drawable 有状态的背景图
     */
    public final Drawable createInputBackground() {
        GradientDrawable gradientDrawable;
        // Both states share the white fill and the corner radius and differ only in stroke color:
        // darker gray when focused and lighter gray otherwise.
        int strokeWidth = dpToPx(0.5f);
        int radius = dpToPx(3.0f);
        int strokeColor = Color.parseColor("#969696");
        int borderColor = Color.parseColor("#CCCCCC");
        int innerColor = Color.parseColor("#FFFFFF");
        gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(innerColor);
        gradientDrawable.setCornerRadius(radius);
        gradientDrawable.setStroke(strokeWidth, strokeColor);
        GradientDrawable nmormalDrawable;
        nmormalDrawable = new GradientDrawable();
        nmormalDrawable.setColor(innerColor);
        nmormalDrawable.setCornerRadius(radius);
        nmormalDrawable.setStroke(strokeWidth, borderColor);
        StateListDrawable stateListDrawable;
        stateListDrawable = new StateListDrawable();
        // Focused and not-focused together cover every state, so one of the two layers always
        // applies. Because StateListDrawable uses the first matching entry, the focused entry is
        // listed first.
        stateListDrawable.addState(new int[] { android.R.attr.state_focused },
                gradientDrawable);
        stateListDrawable.addState(new int[] { -android.R.attr.state_focused },
                nmormalDrawable);
        return stateListDrawable;
    }


}
