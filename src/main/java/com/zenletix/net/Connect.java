/*
 * Runs server calls through one ApiClient and turns each ApiResult into callbacks. login, orderPay
 * and reportRole wrap their request in a Runnable given to TaskExecutor and deliver results
 * through activity.runOnUiThread, while uploadExLog calls straight through and reports to a
 * LifecycleListener. A verified login is kept in loginUser, which reportRole reads and reset
 * clears; orderPay takes its user from User.getInstance() instead. A refusal carries the server
 * message and "code=N"; a thrown exception carries a fixed Chinese message and the stack trace.
 */
package com.zenletix.net;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.zenletix.BaseCallBack;
import com.zenletix.User;
import com.zenletix.entity.GameRoleInfo;
import com.zenletix.entity.OrderInfo;
import com.zenletix.entity.UserInfo;
import com.zenletix.ex.ExUtils;
import com.zenletix.notifier.LifecycleListener;
import com.zenletix.notifier.LoginNotifier;
import com.zenletix.utility.TaskExecutor;

import org.json.JSONObject;

/**
 * 与游戏服务器的连接
 */
public final class Connect {
    private static final String TAG = "BaseLib.Connect";

    /**
     * The holder class is initialised on the first getInstance call, and the JVM runs class
     * initialisation once, so there is one Connect even with concurrent callers.
     */
    private static final class InstanceHolder {
        private static Connect INSTANCE = new Connect();
    }

    public static Connect getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private ApiClient apiClient = new ApiClient();

    /**
     * 最近一次登录验证通过的用户
     */
    private volatile UserInfo loginUser = null;

    private Connect() {
    }

    /**
     * 到服务器验证登录，结果在UI线程回调
     */
    public void login(final Activity activity, final UserInfo userInfo, final LoginNotifier notifier) {
        Log.d(TAG, "login");
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // userInfo must be non-null, since its fields are read here without a check.
                    ApiResult<JSONObject> res = apiClient.checkLogin(activity, userInfo.getUID(),
                            userInfo.getUserName(), userInfo.getToken());
                    if (res.isOk()) {
                        // If the reply has no data object, the optString calls below throw, and
                        // the catch reports 登录验证失败 with the stack trace.
                        JSONObject data = res.getData();
                        // A fresh UserInfo is built from the reply instead of reusing the input,
                        // so the server's values win, and any missing key becomes an empty string.
                        final UserInfo user = new UserInfo();
                        user.setUID(data.optString("uid"));
                        user.setUserName(data.optString("user_name"));
                        user.setToken(data.optString("token"));
                        user.setChannelToken(data.optString("channel_token"));
                        user.setRealName(data.optString("real_name"));
                        user.setAge(data.optString("age"));
                        user.setExtra(data.optString("extra"));
                        // loginUser is set before the success callback is posted, so a reportRole
                        // started from onSuccess sends this user; the field is volatile, so the
                        // value written here is visible to the code that later reads it.
                        loginUser = user;
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // A null notifier is allowed; the login then only updates
                                // loginUser.
                                if (notifier != null) {
                                    notifier.onSuccess(user);
                                }
                            }
                        });
                    } else {
                        Log.e(TAG, "login refused, code = " + res.getCode() + ", message = " + res.getMessage());
                        // Example: a refusal with code 1002 and message m reaches onFailed as
                        // ("m", "code=1002").
                        loginFailed(activity, notifier, res.getMessage(), "code=" + res.getCode());
                    }
                } catch (Exception e) {
                    ExUtils.printThrowableInfo(e);
                    loginFailed(activity, notifier, "登录验证失败", Log.getStackTraceString(e));
                }
            }
        });
    }

    /**
     * Both failure paths post through here, so onFailed also runs via runOnUiThread.
     */
    private void loginFailed(Activity activity, final LoginNotifier notifier, final String message,
                             final String trace) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (notifier != null) {
                    notifier.onFailed(message, trace);
                }
            }
        });
    }

    /**
     * 忘记最近一次登录的用户（注销时）
     */
    public void reset() {
        // After this, reportRole sends empty uid and user name until the next successful login.
        loginUser = null;
    }

    /**
     * 上报一条异常日志（在调用者线程执行），成功回调onStart，失败回调onStop
     */
    public void uploadExLog(Context context, String uid, String userName, String roleId, String roleName,
                            String eType, String eTrace, String crashNode, String isCrash,
                            LifecycleListener listener) {
        // listener must be non-null; exactly one of onStart or onStop runs for each call.
        try {
            ApiResult<JSONObject> res = apiClient.reportCrash(context, uid, userName, roleId, roleName,
                    eType, eTrace, crashNode, isCrash);
            if (res.isOk()) {
                listener.onStart();
            } else {
                Log.e(TAG, "uploadExLog refused, code = " + res.getCode() + ", message = " + res.getMessage());
                listener.onStop();
            }
        } catch (Exception e) {
            ExUtils.printThrowableInfo(e);
            listener.onStop();
        }
    }

    /**
     * 到服务器下单，结果在UI线程回调: onSuccess(orderId) / onFailed(message, trace)
     */
    public void orderPay(final Activity activity, final OrderInfo orderInfo, final GameRoleInfo roleInfo,
                         final String payParams, final BaseCallBack callBack) {
        Log.d(TAG, "orderPay");
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                String message;
                String trace;
                try {
                    // If User has no user info, the getUID call throws and the catch reports 下单失败.
                    UserInfo user = User.getInstance().getUserInfo();
                    ApiResult<JSONObject> res = apiClient.orderPay(activity, user.getUID(), user.getUserName(),
                            user.getToken(), orderInfo, roleInfo, payParams);
                    if (res.isOk()) {
                        // A missing order_id gives an empty string; a missing data object throws
                        // and is reported as 下单失败.
                        final String orderId = res.getData().optString("order_id");
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                callBack.onSuccess(orderId);
                            }
                        });
                        // The return skips the shared failure path below, so a success never also
                        // calls onFailed.
                        return;
                    }
                    Log.e(TAG, "orderPay refused, code = " + res.getCode() + ", message = " + res.getMessage());
                    message = res.getMessage();
                    trace = "code=" + res.getCode();
                } catch (Exception e) {
                    ExUtils.printThrowableInfo(e);
                    message = "下单失败";
                    trace = Log.getStackTraceString(e);
                }
                // The anonymous Runnable can only capture final or effectively final locals, so
                // the results of both branches are copied here.
                final String failMessage = message;
                final String failTrace = trace;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        callBack.onFailed(failMessage, failTrace);
                    }
                });
            }
        });
    }

    /**
     * 上报角色信息（后台执行，结果只记日志）
     */
    public void reportRole(final Activity activity, final GameRoleInfo roleInfo) {
        Log.d(TAG, "reportRole");
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // The volatile field is read once, so uid and userName come from the same user
                    // even if login or reset runs meanwhile.
                    UserInfo user = loginUser;
                    String uid = user == null ? "" : user.getUID();
                    String userName = user == null ? "" : user.getUserName();
                    ApiResult<JSONObject> res = apiClient.reportRole(activity, uid, userName, roleInfo);
                    // The outcome is only logged; the caller gets no callback either way.
                    Log.d(TAG, "reportRole ok = " + res.isOk() + ", code = " + res.getCode()
                            + ", message = " + res.getMessage());
                } catch (Exception e) {
                    ExUtils.printThrowableInfo(e);
                }
            }
        });
    }
}
