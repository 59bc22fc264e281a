/*
 * Hosts the game's web page and bridges it to a channel SDK through GameSDKUtils. initDate reads
 * the game url and asks for phone-state and storage permissions. Once they are already held or the
 * request with code 10 is answered either way, initSdk registers a GameListener. That listener
 * relays each SDK result to the page through appToJsFun, which shows failures as a toast and
 * passes successes to appToJs on the UI thread. In the other direction, jsToApp turns each page
 * request into a GameSDKUtils call, and every lifecycle, key, intent and permission event is
 * forwarded to GameSDKUtils as well.
 */
package com.wellevex;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.wellevex.tools.Game.GameListener;
import com.wellevex.tools.Game.GameParams;
import com.wellevex.tools.Game.GameSDKBase;
import com.wellevex.tools.Game.LogUtils;
import com.wellevex.tools.web.WebViewActivity;

import org.json.JSONObject;

import java.util.Arrays;

public class MyMainActivity extends WebViewActivity {

    /**
     * Set to true when the page asks for a login in jsToApp; the shown code never resets it.
     */
    private Boolean isCallLogin = false;

    /**
     * Does nothing here; exits go through GameSDKUtils.exit from onKeyDown and from EXIT requests
     * in jsToApp.
     */
    @Override
    public void exit() {

    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        // Runs after super so the activity's base context is attached, and hands the SDK helper
        // the activity itself rather than newBase.
        GameSDKUtils.attachBaseContext(this);
    }

    @Override
    protected void initDate() {
        // The url is read before the SDK starts because the login callback checks it to choose how
        // login data reaches the page.
        url = GameSDKUtils.getGameUrl(this);
        // SDK initialisation waits for this step: it runs at once when permission is already held,
        // otherwise from onRequestPermissionsResult.
        showDialogTipUserRequestPermission(this);
    }

    private void initSdk() {
        try {
            Log.i("test", "init....");
            // Except for login and logout, each callback forwards its result to the page under the
            // matching GameEnum; failures end as a toast inside appToJsFun.
            GameSDKUtils.init(this, new GameListener() {

                @Override
                public void onReceiverInit(boolean isSuccess, String msg) {
                    Log.i("test", "传输init：" + msg.toString());
                    appToJsFun(GameEnum.INIT, isSuccess, msg);
                }

                @Override
                public void onReceiveLogin(boolean isSuccess, JSONObject jsonObject) {
                    Log.i("test", "init....onReceiveLogin");
                    // A failed login shows the login button so the player can retry, and returns
                    // early so the GONE below is skipped.
                    if (!isSuccess) {
                        btnLogin.setVisibility(View.VISIBLE);
                        return;
                    } else {
                        // 这些渠道通过拼接登录参数重新加载页面
                        if (url.contains("quick") || url.contains("xiwanwd") || url.contains("hongshouzhi")) {
                            // '?' is always added, so the url must not already carry a query. For
                            // example, a url containing "quick" is reloaded as url + "?" + the
                            // string that getDataStrParams builds from the login JSON.
                            String loginUrl = url + "?" + getDataStrParams(jsonObject.toString());
                            loadUri(loginUrl);
                        } else {
                            Log.i("test", "传输JSOMN：" + jsonObject.toString());
                            // Other urls stay loaded, and the login JSON reaches the page as text
                            // through the bridge.
                            appToJsFun(GameEnum.LOGIN, isSuccess, jsonObject.toString());
                        }
                    }
                    // Reached only on success, from either branch.
                    btnLogin.setVisibility(View.GONE);
                }

                @Override
                public void onReceiveExit(boolean isSuccess, String msg) {
                    appToJsFun(GameEnum.EXIT, isSuccess, msg);
                }

                @Override
                public void onReceiveLogout(boolean isSuccess, String msg) {
                    Log.i("test", "init....onReceiveLogout");
                    // The page is not told about the logout; the inherited Logout runs and the
                    // login button appears again.
                    Logout();
                    btnLogin.setVisibility(View.VISIBLE);
                }

                @Override
                public void onReceivePay(boolean isSuccess, String msg) {
                    appToJsFun(GameEnum.PAY, isSuccess, msg);
                }

                @Override
                public void onReceiveRoleCreate(boolean isSuccess, String msg) {
                    appToJsFun(GameEnum.CREATEROLE, isSuccess, msg);
                }

                @Override
                public void onReceiveRoleUpdate(boolean isSuccess, String msg) {
                    appToJsFun(GameEnum.ROLEUPGRADE, isSuccess, msg);
                }

                @Override
                public void onEnterGame(boolean isSuccess, String msg) {
                    Log.i("test", "init....onEnterGame");
                    appToJsFun(GameEnum.ENTERGAME, isSuccess, msg);
                }

            });
        } catch (Exception e) {
            // An exception from init is only logged; the activity keeps running.
            Log.e("log", "error:init failed." + e.getMessage());
        }


    }

    /**
     * Failed results never reach the page; their data is shown as a short toast instead.
     * Successful results are posted with runOnUiThread, so appToJs runs on the UI thread whatever
     * thread the SDK callback arrived on.
     */
    private void appToJsFun(final GameEnum calltype, final boolean isSuccess, final String data) {
        if (!isSuccess) {
            Toast.makeText(this, data, Toast.LENGTH_SHORT).show();
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                appToJs(calltype, isSuccess, data);

            }
        });
    }

    /**
     * PAY and the three role types wrap the page's JSON in GameParams, whose getters accept
     * several key spellings. INIT is answered at once with success and empty data, without calling
     * the SDK. Any GameEnum value not listed is ignored.
     */
    @Override
    protected void jsToApp(GameEnum type, JSONObject jsonObject) {
        LogUtils.e("jsToApp:" + jsonObject.toString() + "\n type: " + type);
        Log.e("11111", "jsToApp:" + jsonObject.toString() + "\n type: " + type);
        switch (type) {
            case INIT:
                appToJsFun(GameEnum.INIT, true, "");
                break;
            case LOGIN:
                // The flag is set before login starts, so it is already true when onReceiveLogin
                // fires.
                isCallLogin = true;
                GameSDKUtils.login();
                break;
            case PAY:
                GameSDKUtils.toPay(new GameParams(jsonObject));
                break;
            case LOGOUT:
                GameSDKUtils.logout();
                break;
            case EXIT:
                GameSDKUtils.exit();
                break;
            case CREATEROLE:
                GameSDKUtils.updateRole(GameSDKBase.ROLE_TYPE.CREATE, new GameParams(jsonObject));
                break;
            case ROLEUPGRADE:
                GameSDKUtils.updateRole(GameSDKBase.ROLE_TYPE.UPDATE, new GameParams(jsonObject));
                break;
            case ENTERGAME:
                GameSDKUtils.updateRole(GameSDKBase.ROLE_TYPE.ENTER_GAME,new GameParams(jsonObject));
                break;

        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs after super, so the activity handles the result first and the SDK helper sees it
        // afterwards.
        GameSDKUtils.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the default finish on back does not happen; what back does is
        // left to GameSDKUtils.onBackPressed.
        Log.i("test", "onbackpro");
        GameSDKUtils.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        GameSDKUtils.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        GameSDKUtils.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.i("test", "back");
        // Only the first back event of a press (repeat count 0) goes to GameSDKUtils.exit and is
        // consumed. Repeats while the key is held, and every other key, get the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            GameSDKUtils.exit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        GameSDKUtils.onNewIntent(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        GameSDKUtils.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        try {
            // Code 10 matches the request in showDialogTipUserRequestPermission. Both branches
            // call initSdk, so a denied permission does not stop startup; for example,
            // grantResults [-1, -1] still initialises the SDK.
            if (requestCode == 10 && grantResults != null) {
                Log.i("test", "PermissionsResult-" + Arrays.toString(grantResults));
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    initSdk();
                } else {
                    initSdk();
                }
            }

            // Every non-null result, code 10 included, is also passed to the SDK helper; for code
            // 10 this happens after initSdk has run.
            if (grantResults != null) {
                Log.i("test", "PermissionsResult- is not null" + Arrays.toString(grantResults));
                GameSDKUtils.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        } catch (Exception e) {
            // Any exception here, from initSdk or from the SDK helper, is printed and swallowed.
            e.printStackTrace();
        }

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        GameSDKUtils.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        GameSDKUtils.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        GameSDKUtils.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        GameSDKUtils.onStop();
    }

    /**
     * 6.0 权限
     */
    private void showDialogTipUserRequestPermission(Context context) {
        // Only READ_PHONE_STATE is checked, on API 23 and up. If it is already granted, the SDK
        // starts even when storage permission is missing. On API 22 the else branch runs, so
        // initSdk is called directly.
        if (Integer.parseInt(Build.VERSION.SDK) >= Build.VERSION_CODES.M && ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 10);
        } else {
            initSdk();
        }
    }
}
