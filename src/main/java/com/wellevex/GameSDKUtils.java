/*
 * Connects the game to the Sdk, Platform, User, Payment and Extend singletons and reports results
 * to a GameListener. init stores the context and listener in static fields inherited from
 * GameSDKBase, reads product_code and product_key from app meta-data, registers the notifiers,
 * then starts the Sdk. A successful init chains into login, and each login or account switch that
 * delivers a user runs the real-name check and passes uid, username and token as JSON to the
 * listener. Most methods cast mContext to Activity, so init must run first and receive an
 * Activity.
 */
package com.wellevex;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.util.Log;
import android.widget.Toast;

import com.wellevex.tools.Game.GameListener;
import com.wellevex.tools.Game.GameParams;
import com.wellevex.tools.Game.GameSDKBase;
import com.wellevex.tools.Game.GameUtils;
import com.wellevex.tools.Game.LogUtils;
import com.zenletix.BaseCallBack;
import com.zenletix.Extend;
import com.zenletix.Payment;
import com.zenletix.Platform;
import com.zenletix.Sdk;
import com.zenletix.User;
import com.zenletix.entity.GameRoleInfo;
import com.zenletix.entity.OrderInfo;
import com.zenletix.entity.UserInfo;
import com.zenletix.notifier.ExitNotifier;
import com.zenletix.notifier.InitNotifier;
import com.zenletix.notifier.LoginNotifier;
import com.zenletix.notifier.LogoutNotifier;
import com.zenletix.notifier.PayNotifier;
import com.zenletix.notifier.SwitchAccountNotifier;

import org.json.JSONException;
import org.json.JSONObject;

public class GameSDKUtils extends GameSDKBase {
    protected static String TAG = "GameSDKUtils";
    private static String productCode;
    private static String productKey;
    /**
     * Set by login() and cleared by a login failure or cancel, a login success that delivers a
     * user, and a logout success.
     */
    private static boolean isOppenLogin = false;

    public static void init(Context context, GameListener gameListener) {
        mContext = context;
        mGameListener = gameListener;
        productCode = GameUtils.getMetaDataFromApp(mContext, "product_code");
        productKey = GameUtils.getMetaDataFromApp(mContext, "product_key");
        // Notifiers are registered before Sdk.init is called, so the init result callback is
        // already in place when init starts.
        initQkNotifiers();
        // Both calls cast the context, so a non-Activity context throws ClassCastException here.
        Sdk.getInstance().onCreate((Activity) mContext);
        Sdk.getInstance().init((Activity) mContext, productCode, productKey);
    }

    public static String getGameUrl(Context context) {
        // Appends the app abbreviation from GameUtils.getAppAbbName to a fixed base path.
        return "http://sdk.vendor.example/quicksdk/init/game/" + GameUtils.getAppAbbName(context);
    }

    private static void initQkNotifiers() {
        Platform.getInstance()
                .setInitNotifier(new InitNotifier() {
                    @Override
                    public void onSuccess() {
                        mGameListener.onReceiverInit(true, "");
                        // Init success leads straight into login, so the game need not call login
                        // after init.
                        login();
                    }

                    @Override
                    public void onFailed(String error, String msg) {
                        // Only the error code reaches the listener; the msg argument is dropped.
                        mGameListener.onReceiverInit(false, error);
                    }
                })
                .setLoginNotifier(new LoginNotifier() {
                    @Override
                    public void onSuccess(UserInfo userInfo) {
                        JSONObject jsonUserInfo;
                        // A null userInfo produces no listener call at all.
                        if (userInfo != null) {
                            isOppenLogin = false;
                            jsonUserInfo = new JSONObject();
                            try {
                                jsonUserInfo.put("uid", userInfo.getUID());
                                jsonUserInfo.put("username", userInfo.getUserName());
                                jsonUserInfo.put("token", userInfo.getToken());
                            } catch (JSONException e) {
                                // A failed put is only printed; the listener still gets the partly
                                // filled object.
                                e.printStackTrace();
                            }
                            // Real-name check is started before the listener hears of the login;
                            // its work is posted through runOnUiThread.
                            verifyRealName();
                            mGameListener.onReceiveLogin(true, jsonUserInfo);
                        }
                    }

                    @Override
                    public void onFailed(String error, String msg) {
                        isOppenLogin = false;
                        // Failure and cancel both report false with null data.
                        mGameListener.onReceiveLogin(false, null);
                        Log.e(TAG, "登陆失败:" + error);
                    }

                    @Override
                    public void onCancel() {
                        isOppenLogin = false;
                        Log.e(TAG, "取消登陆");
                        mGameListener.onReceiveLogin(false, null);
                    }
                })
                .setLogoutNotifier(new LogoutNotifier() {
                    @Override
                    public void onSuccess() {
                        Toast.makeText(mContext, "注销成功,请重新登录游戏", Toast.LENGTH_LONG).show();
                        isOppenLogin = false;
                        // Clearing the flag lets the next login() open the login screen again.
                        mGameListener.onReceiveLogout(true, "");
                        Log.e(TAG, "注销成功");
                    }

                    @Override
                    public void onFailed(String error, String msg) {
                        Log.e(TAG, "注销失败:" + error);
                    }
                })
                .setSwitchAccountNotifier(new SwitchAccountNotifier() {
                    // An account switch is reported through onReceiveLogin exactly like a fresh
                    // login, with the same three keys, and leaves isOppenLogin as it is.
                    @Override
                    public void onSuccess(UserInfo userInfo) {
                        JSONObject jsonUserInfo;
                        if (userInfo != null) {
                            jsonUserInfo = new JSONObject();
                            try {
                                jsonUserInfo.put("uid", userInfo.getUID());
                                jsonUserInfo.put("username", userInfo.getUserName());
                                jsonUserInfo.put("token", userInfo.getToken());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            verifyRealName();
                            mGameListener.onReceiveLogin(true, jsonUserInfo);
                        }
                    }

                    @Override
                    public void onFailed(String error, String msg) {
                        Log.e(TAG, "切换账号失败:" + error);
                    }

                    @Override
                    public void onCancel() {
                        Log.e(TAG, "取消切换账号");
                    }
                })
                .setPayNotifier(new PayNotifier() {
                    @Override
                    public void onSuccess(String sdkOrderID, String cpOrderID, String addition) {
                        // Payment results are only logged; no listener call is made, so the game
                        // learns nothing of them from this class.
                        Log.e(TAG, "支付成功，sdkOrderID:" + sdkOrderID + ",cpOrderID:" + cpOrderID);
                    }

                    @Override
                    public void onFailed(String error, String msg, String cpOrderID) {
                        Log.e(TAG, "支付失败:pay failed,cpOrderID:" + error + ",message:" + msg);
                    }

                    @Override
                    public void onCancel(String cpOrderID) {
                        Log.e(TAG, "支付取消，cpOrderID:" + cpOrderID);
                    }
                })
                .setExitNotifier(new ExitNotifier() {
                    @Override
                    public void onSuccess() {
                        ((Activity) mContext).finish();
                    }

                    @Override
                    public void onFailed(String error, String msg) {
                        Log.e(TAG, "退出失败：" + error);
                    }
                });
    }

    public static void login() {
        // Calls made while a login is already open are ignored.
        if (!isOppenLogin) {
            isOppenLogin = true;
            User.getInstance().login((Activity) mContext);
        }
    }

    public static void logout() {
        Log.i("test", "顶号，我被顶出去了");
        User.getInstance().logout((Activity) mContext);
    }

    public static void toPay(GameParams gameParams) {
        GameRoleInfo gameRoleInfo = null;
        OrderInfo orderInfo = null;

        // Logs the raw order JSON before any field is read.
        LogUtils.e("hahah: " + gameParams.getmJson());
        gameRoleInfo = new GameRoleInfo();
        orderInfo = new OrderInfo();

        gameRoleInfo.setServerID(gameParams.getServer_id());
        gameRoleInfo.setServerName(gameParams.getServer_name());
        gameRoleInfo.setGameRoleName(gameParams.getRoleRoleName());
        gameRoleInfo.setGameRoleID(gameParams.getRoleRoleId());
        gameRoleInfo.setGameUserLevel(gameParams.getRole_level());
        gameRoleInfo.setVipLevel(gameParams.getRole_vip());
        gameRoleInfo.setPartyName("0");
        gameRoleInfo.setRoleCreateTime(gameParams.getCreate_time());
        gameRoleInfo.setGameBalance(gameParams.getRole_balence());


        orderInfo.setCpOrderID(gameParams.getOrder());//cp订单号
        orderInfo.setGoodsName(gameParams.getProduct_name());//商品名称
        orderInfo.setGoodsDesc(gameParams.getProduct_des());//商品描述
        // parseInt and parseDouble throw NumberFormatException on null or non-numeric text, which
        // leaves toPay before pay is called; count "1" and amount "6.00" give 1 and 6.0.
        orderInfo.setCount(Integer.parseInt(gameParams.getCount())); //商品的数量
        orderInfo.setAmount(Double.parseDouble(gameParams.getAmount()));//商品的总金额
        orderInfo.setGoodsID(gameParams.getProduct_id());//商品ID
        orderInfo.setExtrasParams(gameParams.getExt1());//额外参数


        // Role info here is filled like in updateRole but without role power.
        Payment.getInstance().pay((Activity) mContext, orderInfo, gameRoleInfo);
    }

    /**
     * 角色信息上报方法
     */
    public static void updateRole(ROLE_TYPE role_type, GameParams gameParams) {
        GameRoleInfo gameRoleInfo = null;

        gameRoleInfo = new GameRoleInfo();
        gameRoleInfo.setServerID(gameParams.getServer_id());
        gameRoleInfo.setServerName(gameParams.getServer_name());
        gameRoleInfo.setGameRoleName(gameParams.getRoleRoleName());
        gameRoleInfo.setGameRoleID(gameParams.getRoleRoleId());
        gameRoleInfo.setGameUserLevel(gameParams.getRole_level());
        gameRoleInfo.setVipLevel(gameParams.getRole_vip());
        gameRoleInfo.setGameBalance(gameParams.getRole_balence());
        gameRoleInfo.setPartyName("0");
        gameRoleInfo.setRoleCreateTime(gameParams.getCreate_time());

        try {
            // Null power becomes "0", otherwise its string form, e.g. 1500 gives "1500".
            gameRoleInfo.setGameRolePower(gameParams.getRole_power() == null ? "0" : "" + gameParams.getRole_power());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs in finally, so role info is reported even if setting power throws; the flag is
            // true only for ROLE_TYPE.CREATE.
            User.getInstance().setGameRoleInfo((Activity) mContext,
                    gameRoleInfo,
                    role_type == ROLE_TYPE.CREATE);
        }
    }

    public static void exit() {
        // When the platform shows its own exit dialog the exit is handed to Sdk; otherwise a local
        // confirm dialog is built.
        if (Platform.getInstance().isShowExitDialog()) {
            Sdk.getInstance().exit((Activity) mContext);
        } else {
            new AlertDialog.Builder(mContext)
                    .setTitle("退出")
                    .setMessage("是否退出游戏?")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Sdk.getInstance().exit((Activity) mContext);
                            // Ends the process right after Sdk.exit returns.
                            android.os.Process.killProcess(android.os.Process.myPid());
                        }
                    })
                    .setNegativeButton("取消", null)
                    .show();
        }
    }

    public static void onBackPressed() {

    }

    public static void onConfigurationChanged(Configuration configuration) {

    }

    /**
     * 实名认证接口
     */
    private static void verifyRealName() {
        ((Activity) mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Function 105 is called only when the Extend instance reports it as supported;
                // otherwise nothing happens.
                if (Extend.getInstance().isFunctionSupported(105)) {
                    Extend.getInstance().callFunctionWithParamsCallBack(getActivity(), 105, new BaseCallBack() {
                        @Override
                        public void onFailed(Object... objects) {
                        }

                        @Override
                        public void onSuccess(Object... objects) {
                            // The first element must be a JSONObject or the cast throws;
                            // getString, getInt and getBoolean throw JSONException on a missing
                            // key, which is caught silently and skips all later steps, e.g. no
                            // realName key means neither login nor dialog.
                            if (objects != null && objects.length > 0) {
                                JSONObject jsonObject = (JSONObject) objects[0];
                                Log.d("json", "==========" + jsonObject.toString());
                                try {
                                    String uid = jsonObject.getString("uid");
                                    int age = jsonObject.getInt("age");
                                    boolean realName = jsonObject.getBoolean("realName");
                                    // Only the first verified result, while the stored flag is
                                    // still "0", calls login() again and then stores "1", so later
                                    // results skip this step.
                                    if (realName && getVerifyRealName(mContext).equals("0")) {
                                        GameSDKUtils.login();
                                        setVerifyRealName(mContext);
                                    }
                                    boolean resumeGame = jsonObject.getBoolean("resumeGame");
                                    // resumeGame false shows the blocking dialog that exits the
                                    // game.
                                    if (!resumeGame) {
                                        showRealDialog();
                                    }
                                    String other = jsonObject.getString("other");

                                } catch (JSONException e) {
                                }
                            }

                        }
                    });
                }
            }
        });
    }

    public static void showRealDialog() {
        // Not cancelable, so back cannot dismiss it; its only button exits and kills the process.
        new AlertDialog.Builder(mContext)
                .setTitle("温馨提示")
                .setCancelable(false)
                .setMessage("好好学习，天天向上，你的游戏时长已到，请注意休息")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Sdk.getInstance().exit((Activity) mContext);
                        android.os.Process.killProcess(android.os.Process.myPid());
                    }
                }).show();
    }

    /*
    保存实名认证信息
     */
    public static void setVerifyRealName(Context act) {
        // Flag lives as the string "1" under is_ok in the private default_info preferences; apply
        // writes it asynchronously.
        SharedPreferences defaultInfo = act.getSharedPreferences("default_info", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = defaultInfo.edit();
        edit.putString("is_ok", "1");
        edit.apply();
    }

    /*
      获取实名认证信息
     */
    public static String getVerifyRealName(Context act) {
        SharedPreferences defaultInfo = act.getSharedPreferences("default_info", Context.MODE_PRIVATE);
        // Returns "0" when the flag was never stored.
        return defaultInfo.getString("is_ok", "0");
    }

    public static void onDestroy() {
        // Lifecycle forwarders do nothing until init has set mContext.
        if (mContext == null) {
            return;
        }
        Sdk.getInstance().onDestroy((Activity) mContext);
    }

    public static void onStart() {
        if (mContext == null) {
            return;
        }
        Sdk.getInstance().onStart((Activity) mContext);
    }

    public static void onResume() {
        if (mContext == null) {
            return;
        }
        Sdk.getInstance().onResume((Activity) mContext);
    }

    public static void onRestart() {
        if (mContext == null) {
            return;
        }
        Sdk.getInstance().onRestart((Activity) mContext);
    }

    public static void onStop() {
        if (mContext == null) {
            return;
        }
        Sdk.getInstance().onStop((Activity) mContext);
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data){
        if (mContext == null) {
            return;
        }
        Sdk.getInstance().onActivityResult((Activity) mContext, requestCode, resultCode, data);
    }

    public static void onNewIntent(Intent intent) {
        // Unlike the other forwarders, this one calls Sdk even before init.
        Sdk.getInstance().onNewIntent(intent);
    }

    public static void onPause() {
        if (mContext == null) {
            return;
        }
        Sdk.getInstance().onPause((Activity) mContext);
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the first result is checked; denying it ends the process with System.exit(0), and
        // an empty result array is ignored.
        if(grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED){
            System.exit(0);
            ((Activity) mContext).finish();
        }
    }
}
