/*
 * Puts a small draggable round button in an overlay window above the app, with a single shared
 * instance behind static calls. The button opens a menu dialog, and FloatToolBarMenuListener
 * handles that menu's item clicks. init must run first; until then show, hide and destroy do
 * nothing. show attaches the layout to the window manager, hide detaches it, and destroy hides the
 * button and drops the instance. The shown flag keeps the view from being added or removed twice.
 */
package com.zenletix.apiadapter.undefined.check;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

public final class FloatToolBar {
    /**
     * The single shared toolbar. init creates it and destroy clears it, and each static method
     * returns at once while it is null.
     */
    private static FloatToolBar instance = null;
    private final String TAG = "quicksdk ToolBar";
    private LinearLayout floatLayout;
    /**
     * Package-private so FloatToolBarMenuListener and ShowToastRunnable can reach the activity for
     * dialogs, adapter calls and the UI thread.
     */
    Activity activity;
    private WindowManager windowManager;
    private WindowManager.LayoutParams windowParams;
    private ToolMenuDialog menuDialog;
    /**
     * Set by show and cleared by hide, so repeated show or hide calls return early instead of
     * adding or removing the view twice.
     */
    private boolean shown = false;
    /**
     * The last raw touch position written by the drag listener, with y moved up by 25 pixels.
     */
    float x;
    float y;

    private FloatToolBar(Activity activity) {
        this.activity = activity;
    }

    public static void init(Activity activity) {
        // While an instance exists, a later init with another activity is ignored; call destroy
        // first to bind a new activity.
        if (FloatToolBar.instance == null) {
            FloatToolBar.instance = new FloatToolBar(activity);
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
        // Any exception from removeView is caught and dropped, so shown is cleared either way.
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
        // createFloatView runs again whenever a window manager is set, so each show builds a new
        // layout and resets windowParams to 0,0, which puts the button back in the top-left
        // corner.
        if (instance.windowManager != null) {
            instance.createFloatView();
        }
        if (instance.floatLayout == null) {
            Log.d("quicksdk ToolBar", "mFloatLayout is null,maybe should restart application");

            return;
        }
        try {
            // An exception from addView, for example when overlay windows are not permitted, is
            // dropped, and shown is still set true.
            instance.windowManager.addView(FloatToolBar.instance.floatLayout, instance.windowParams);
        } catch (Exception e) {
        }

        instance.shown = true;
    }

    public static void destroy() {
        // hide has to run before the reference is cleared; after that, every static call returns
        // early and the overlay could not be removed.
        hide();
        FloatToolBar.instance = null;
    }

    private void createFloatView() {
        this.windowParams = new WindowManager.LayoutParams();
        // The window manager comes from the application context, so the overlay is attached at
        // window level and not inside the activity's view tree.
        this.windowManager = (WindowManager) this.activity.getApplication().getSystemService(Context.WINDOW_SERVICE);
        // From Android O on, app overlays must use TYPE_APPLICATION_OVERLAY; older releases use
        // TYPE_SYSTEM_ALERT.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            this.windowParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        else
            this.windowParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        this.windowParams.format = PixelFormat.RGBA_8888;
        // The window is not focusable, so key input still goes to the window underneath.
        this.windowParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        // With top-left gravity, x and y are pixel offsets from the top-left corner, and the drag
        // code writes them directly.
        this.windowParams.gravity = Gravity.LEFT | Gravity.TOP;
        this.windowParams.x = 0;
        this.windowParams.y = 0;
        this.windowParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        this.windowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        this.floatLayout = new LinearLayout(this.activity);
        this.floatLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        this.floatLayout.setOrientation(LinearLayout.HORIZONTAL);
        Button logoButton = new LogoButton(this.activity);
        this.floatLayout.addView(logoButton);
        logoButton.setOnTouchListener(new View.OnTouchListener() {
            float downX;
            float downY;

            @Override
            public final boolean onTouch(View v, MotionEvent event) {
                // Written on every event, so a move always uses the current finger position.
                FloatToolBar.this.x = event.getRawX();
                FloatToolBar.this.y = (event.getRawY() - 25.0F);
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // On down, the listener records where inside the button the finger landed,
                        // so the button keeps that offset under the finger while it moves.
                        this.downX = event.getX();
                        this.downY = event.getY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // For example, a grab at 10,12 inside the button with the finger at raw
                        // 200,300 gives x = 200 - 10 = 190 and y = 300 - 25 - 12 = 263.
                        FloatToolBar.this.windowParams.x = ((int) (FloatToolBar.this.x - this.downX));
                        FloatToolBar.this.windowParams.y = ((int) (FloatToolBar.this.y - this.downY));
                        FloatToolBar.this.windowManager.updateViewLayout(FloatToolBar.this.floatLayout, FloatToolBar.this.windowParams);
                        break;
                    case MotionEvent.ACTION_UP:
                        this.downY = 0.0F;
                        this.downX = 0.0F;
                        break;
                }

                // Returning false leaves the event to the button's own handling, so the click
                // listener below still fires on release.
                return false;
            }
        });
        logoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                FloatToolBar.this.showMenu();
            }
        });
    }


    private void showMenu() {
        // The dialog is created and wired to the menu listener once, then reused; later taps show
        // it again only if it is hidden.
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

    void showToast(final String message) {
        // The toast is posted to the activity's UI thread, because this is called from the menu
        // listener.
        this.activity.runOnUiThread(new ShowToastRunnable(this, message));
    }
}
