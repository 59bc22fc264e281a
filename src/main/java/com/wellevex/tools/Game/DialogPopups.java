/*
 * Shows a dialog that cannot be cancelled and that offers to request phone-state and storage
 * permissions. Its layout and both button ids are looked up by name at runtime through
 * ResSystemUtils. Confirm requests the permissions with request code 1 and closes the dialog
 * without running the supplied Runnable, so what happens next depends on whoever handles the
 * permission result for code 1. Cancel runs the Runnable and then closes the dialog.
 */
package com.wellevex.tools.Game;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.wellevex.tools.utils.ResSystemUtils;

public class DialogPopups extends Dialog implements View.OnClickListener, DialogInterface.OnDismissListener {
    private Context mContext;
    private static final String TAG = "DialogLogin";
    private Runnable mPermissionSuccess;

    public DialogPopups(Context context, Runnable permissionSuccess) {
        super(context);
        mContext = context;
        mPermissionSuccess = permissionSuccess;
        // Back presses and outside taps cannot close the dialog, so only the two buttons do.
        setCancelable(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is looked up by resource name, so a layout named cz_dg_popups must exist in
        // the app's resources.
        setContentView(ResSystemUtils.getLayoutId(getContext(), "cz_dg_popups"));
        initView();


    }


    private void initView() {

        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);

        // 设置Dialog高宽
        WindowManager.LayoutParams wlParams = window.getAttributes();


        //画面排布设置为中央
        wlParams.gravity = Gravity.CENTER;
        wlParams.width = WindowManager.LayoutParams.MATCH_PARENT;

        View decorView = window.getDecorView();
        // Removes the decor view's padding so that MATCH_PARENT really spans the whole window
        // width.
        decorView.setPadding(0, 0, 0, 0);
        //设置高度
        if (GameUtils.isScreenOriatationPortrait(mContext)) {
            // In portrait the dialog is as tall as its content; in landscape it fills the screen
            // height.
            wlParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            Log.w("dddddd", "竖屏");
        } else {
            wlParams.height = WindowManager.LayoutParams.MATCH_PARENT;
            Log.w("dddddd", "横屏");
        }

        // Applies the size together with CENTER gravity. CENTER replaces the BOTTOM set by
        // setGravity above, because both write the same gravity attribute.
        window.setAttributes(wlParams);

        findViewById(ResSystemUtils.getId(getContext(), "cz_dg_sure_btn")).setOnClickListener(this);
        findViewById(ResSystemUtils.getId(getContext(), "cz_dg_cancel_btn")).setOnClickListener(this);

    }

    @Override
    public void onDismiss(DialogInterface dialog) {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Ids are resolved by name again on every click and compared with the clicked view's id.
        if (id == ResSystemUtils.getId(getContext(), "cz_dg_cancel_btn")) {
            // The Runnable runs before dismiss, while the dialog is still showing.
            mPermissionSuccess.run();
            dismiss();
        } else if (id == ResSystemUtils.getId(getContext(), "cz_dg_sure_btn")) {
            // The context must be an Activity or this cast throws; code 1 is the code that the
            // permission result will carry.
            ActivityCompat.requestPermissions((Activity) mContext, new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            dismiss();
        }

    }
}
