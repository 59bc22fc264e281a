package com.zenletix.apiadapter.undefined.check;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

public final class FloatToolBar {
    private static FloatToolBar instance = null;
    private final String TAG = "quicksdk ToolBar";
    private LinearLayout floatLayout;
    Activity activity;
    private WindowManager windowManager;
    private WindowManager.LayoutParams windowParams;
    private ToolMenuDialog menuDialog;
    private boolean shown = false;
    float x;
    float y;

    private FloatToolBar(Activity paramActivity) {
        this.activity = paramActivity;
    }

    public static void init(Activity paramActivity) {
        if (FloatToolBar.instance == null) {
            FloatToolBar.instance = new FloatToolBar(paramActivity);
            FloatToolBar.instance.createFloatView();
        }
    }

    public static void hide() {
        if (FloatToolBar.instance == null)
            return;
        if (!instance.shown)
            return;
        if (instance.floatLayout == null) {
            Log.d("quicksdk ToolBar", "mFloatLayout is null,maybe should restart application");

            return;
        }
        try {
            instance.windowManager.removeView(FloatToolBar.instance.floatLayout);
        } catch (Exception e) {
        }

        instance.shown = false;
    }

    public static void show() {
        if (FloatToolBar.instance == null)
            return;
        if (FloatToolBar.instance.shown)
            return;
        if (instance.windowManager != null) {
            instance.createFloatView();
        }
        if (instance.floatLayout == null) {
            Log.d("quicksdk ToolBar", "mFloatLayout is null,maybe should restart application");

            return;
        }
        try {
            instance.windowManager.addView(FloatToolBar.instance.floatLayout, instance.windowParams);
        } catch (Exception e) {
        }

        instance.shown = true;
    }

    public static void destroy() {
        hide();
        FloatToolBar.instance = null;
    }

    private void createFloatView() {
        this.windowParams = new WindowManager.LayoutParams();
        this.windowManager = (WindowManager) this.activity.getApplication().getSystemService(Context.WINDOW_SERVICE);
        if (Build.VERSION.SDK_INT >= 26)
            this.windowParams.type = 2038;
        else
            this.windowParams.type = 2003;
        this.windowParams.format = 1;
        this.windowParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        this.windowParams.gravity = 51;
        this.windowParams.x = 0;
        this.windowParams.y = 0;
        this.windowParams.width = -2;
        this.windowParams.height = -2;
        this.floatLayout = new LinearLayout(this.activity);
        this.floatLayout.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
        this.floatLayout.setOrientation(0);
        Button localButton = new LogoButton(this.activity);
        this.floatLayout.addView(localButton);
        localButton.setOnTouchListener(new View.OnTouchListener() {
            float downX;
            float downY;

            @Override
            public final boolean onTouch(View paramView, MotionEvent paramMotionEvent) {
                FloatToolBar.this.x = paramMotionEvent.getRawX();
                FloatToolBar.this.y = (paramMotionEvent.getRawY() - 25.0F);
                switch (paramMotionEvent.getAction()) {
                    case 0:
                        this.downX = paramMotionEvent.getX();
                        this.downY = paramMotionEvent.getY();
                        break;
                    case 2:
                        FloatToolBar.this.windowParams.x = ((int) (FloatToolBar.this.x - this.downX));
                        FloatToolBar.this.windowParams.y = ((int) (FloatToolBar.this.y - this.downY));
                        FloatToolBar.this.windowManager.updateViewLayout(FloatToolBar.this.floatLayout, FloatToolBar.this.windowParams);
                        break;
                    case 1:
                        this.downY = 0.0F;
                        this.downX = 0.0F;
                        break;
                }

                return false;
            }
        });
        localButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View paramAnonymousView) {
                FloatToolBar.this.showMenu();
            }
        });
    }


    private void showMenu() {
        if (this.menuDialog == null) {
            this.menuDialog = new ToolMenuDialog(this.activity);
            this.menuDialog.setOnItemClickListener(new FloatToolBarMenuListener(this));
            this.menuDialog.show();
        }
        if (!this.menuDialog.isShowing())
            this.menuDialog.show();
    }


    private void removeFloatView() {
        if (!this.shown)
            return;
        if (this.floatLayout == null) {
            Log.d("quicksdk ToolBar", "mFloatLayout is null,maybe should restart application");

            return;
        }
        try {
            this.windowManager.removeView(this.floatLayout);
        } catch (Exception e) {
        }

        this.shown = false;
    }

    private void addFloatView() {
        if (this.shown)
            return;
        if (this.windowManager != null) {
            createFloatView();
        }
        if (this.floatLayout == null) {
            Log.d("quicksdk ToolBar", "mFloatLayout is null,maybe should restart application");

            return;
        }
        try {
            this.windowManager.addView(this.floatLayout, this.windowParams);
        } catch (Exception e) {
        }

        this.shown = true;
    }

    void showToast(final String paramString) {
        this.activity.runOnUiThread(new ShowToastRunnable(this, paramString));
    }
}
