/*
 * Static base for SDK adapters. All state is static, so one context, one listener and one
 * last-exit time are shared across the process. init stores the context and listener. Most hooks,
 * including getGameUrl, which returns "", are empty; a same-named static in another class hides
 * them rather than overriding them, so the class named in the call decides which body runs. czExit
 * implements press-again-within-2-seconds-to-exit, and getActivity casts the stored context, so
 * init must have received an Activity before czExit is used.
 */
package com.wellevex.tools.Game;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.widget.Toast;

public abstract class GameSDKBase {

    /**
     * Starts at 0, so the first czExit call always shows the toast: any current time minus 0 is
     * above 2000.
     */
    protected static long mExitTime;

    protected static GameListener mGameListener;
    protected static Context mContext;
    protected static String TAG = "GameSDKBase";

    /**
     * Returns null before init; throws ClassCastException if the stored context is not an
     * Activity.
     */
    protected static Activity getActivity() {
        return (Activity)mContext;
    }

    /**
     * 登出
     */
    public static void logout() {
    }

    public static void onNewIntent(Intent intent) {

    }

    public static void toPay(GameParams params) {
    }

    public static void onResume() {
    }

    public static void onPause() {
    }

    public static void onStart() {
    }


    public static void onStop() {
    }

    public static void onDestroy() {
    }

    /**
     * 更新角色信息
     */
    public static void updateRole(ROLE_TYPE type, GameParams params) {
    }


    public static void attachBaseContext(Context context) {

    }

    public static void onRestart() {
    }


    public static void onConfigurationChanged(Configuration newConfig) {
    }

    public static void onBackPressed() {
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    /**
     * A later call replaces both the context and the listener.
     */
    public static void init(Context context, GameListener listener) {
        mContext = context;
        mGameListener = listener;
    }

    public static void login() {
    }

    public static String getGameUrl(Context context) {
        return "";
    }

    public static void onTerminate() {
    }
    /**
     * 退出
     *
     */
    public static void exit() {
    }


    /**
     * 退出
     *
     */
    public static void czExit() {
        // Example: a press at t=10000 shows the toast and records 10000. A press at 11500
        // (difference 1500) exits. A press at 12500 instead (difference 2500) shows the toast
        // again and records 12500.
        if ((System.currentTimeMillis() - mExitTime) > 2000) {
            Toast.makeText(getActivity(), "再按一次退出", Toast.LENGTH_SHORT).show();
            mExitTime = System.currentTimeMillis();
        } else {
            // killProcess targets this process, so System.exit(0) is a second exit path after it.
            exitGame();
            System.exit(0);
        }
    }
    public static void exitGame() {
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    public enum ROLE_TYPE {
        CREATE,
        UPDATE,
        ENTER_GAME,
        EXIT_GAME
    }

}
