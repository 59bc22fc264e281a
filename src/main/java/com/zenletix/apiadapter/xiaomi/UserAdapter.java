/*
 * Logs a player in through the MiCommplatform SDK, checks the account with the game server through
 * Connect, and keeps the resulting user in a static field that getUserInfo reads and logout
 * clears. On success, login builds a UserInfo from the SDK account and hands it to connectLogin.
 * Each failure code goes straight to Platform's login notifier. connectLogin copies the server's
 * adult and age flags onto that user and into ExtendAdapter before it reports success.
 * setGameRoleInfo forwards role details to the SDK, and a lazily loaded holder supplies a single
 * instance.
 */
package com.zenletix.apiadapter.xiaomi;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.RoleData;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.zenletix.Platform;
import com.zenletix.apiadapter.IUserAdapter;
import com.zenletix.entity.GameRoleInfo;
import com.zenletix.entity.UserInfo;
import com.zenletix.ex.ExCollector;
import com.zenletix.ex.ExNode;
import com.zenletix.ex.ExUtils;
import com.zenletix.net.Connect;
import com.zenletix.notifier.LoginNotifier;

public class UserAdapter implements IUserAdapter {

    public static UserAdapter getInstance() {
        return AdapterHolder.instance;
    }
    private final String channelName = "channel.xiaomi";
    /**
     * Raw SDK account from the latest successful SDK login; it is set before the server check and
     * is not cleared on logout or on failure.
     */
    MiAccountInfo accountInfo;
    /**
     * Static, so every caller shares one user. It is set as soon as the SDK login succeeds, before
     * the server check, and reset to null if that check fails or is cancelled, or on logout.
     */
    static UserInfo currentUser = null;

    @Override
    public UserInfo getUserInfo(Activity activity) {
        // May return null before login, after logout or after a failed server check; between SDK
        // success and the server's reply it returns the unchecked user.
        return currentUser;
    }

    @Override
    public void login(final Activity activity) {
        Log.d(channelName, "login");
        try {
            MiCommplatform.getInstance().miLogin(activity, new OnLoginProcessListener() {
                @Override
                public void finishLoginProcess(int code, MiAccountInfo miAccountInfo) {
                    Log.d("login finishLoginProcess code = ", String.valueOf(code));
                    // Only 0 leads on to the server check; -102, -12, -18006 and any other code
                    // end the login as a failure or cancel and leave currentUser unchanged.
                    switch (code) {
                        case 0:
                            Log.d(channelName, "login success");
                            accountInfo = miAccountInfo;
                            currentUser = new UserInfo();
                            // The numeric uid is stored as a string, and the SDK session id
                            // becomes the token that the server check receives.
                            currentUser.setUID(String.valueOf(miAccountInfo.getUid()));
                            currentUser.setUserName(miAccountInfo.getNikename());
                            currentUser.setToken(miAccountInfo.getSessionId());
                            // The login notifier is not called here; it fires only from the
                            // Connect callback inside connectLogin.
                            connectLogin(activity, currentUser);
                            break;
                        case -102:
                            Log.d(channelName, "login failed");
                            if (null != Platform.getInstance().getLoginNotifier()) {
                                Platform.getInstance().getLoginNotifier().onFailed("登录失败:MI_XIAOMI_PAYMENT_ERROR_LOGIN_FAIL", "");
                            }
                            break;
                        case -12:
                            Log.d(channelName, "login cancel");
                            if (null != Platform.getInstance().getLoginNotifier()) {
                                Platform.getInstance().getLoginNotifier().onCancel();
                            }
                            break;
                        case -18006:
                            Log.d(channelName, "login error, failed");
                            if (null != Platform.getInstance().getLoginNotifier()) {
                                Platform.getInstance().getLoginNotifier().onFailed("登录失败:MI_XIAOMI_PAYMENT_ERROR_ACTION_EXECUTED", "未知");
                            }
                            break;
                        default:
                            Log.d(channelName, "login failed, unknow error");
                            if (null != Platform.getInstance().getLoginNotifier()) {
                                Platform.getInstance().getLoginNotifier().onFailed("登录失败:未知", "未知");
                            }
                            break;
                    }
                }
            });
        } catch (Exception e) {
            // Exceptions thrown while starting miLogin are reported under ExNode.LOGIN and passed
            // to the notifier with the message and stack trace.
            Log.e(channelName, "login Exception");
            ExUtils.printThrowableInfo(e);
            ExCollector.reportError(e, ExNode.LOGIN);
            if (null != Platform.getInstance().getLoginNotifier()) {
                Platform.getInstance().getLoginNotifier().onFailed(e.getMessage(), Log.getStackTraceString(e));
            }
        }
    }

    @Override
    public void logout(Activity activity) {
        Log.d(channelName, "logout");
        try {
            // Logout only clears the locally held user and notifies; no SDK call is made, and
            // accountInfo keeps the last SDK account.
            currentUser = null;
            if (null != Platform.getInstance().getLogoutNotifier()) {
                Platform.getInstance().getLogoutNotifier().onSuccess();
            }
        } catch (Exception e) {
            Log.e(channelName, "logout Exception");
            ExUtils.printThrowableInfo(e);
            ExCollector.reportError(e, ExNode.LOGOUT);
        }
    }

    @Override
    public void setGameRoleInfo(Activity activity, GameRoleInfo gameRoleInfo, boolean isCreate) {
        Log.d(channelName, "setGameRoleInfo");
        RoleData data = new RoleData();
        data.setLevel(gameRoleInfo.getGameRoleLevel());
        data.setRoleId(gameRoleInfo.getGameRoleID());
        data.setRoleName(gameRoleInfo.getGameRoleName());
        data.setServerId(gameRoleInfo.getServerID());
        data.setServerName(gameRoleInfo.getServerName());
        data.setZoneId(gameRoleInfo.getPartyId());
        data.setZoneName(gameRoleInfo.getPartyName());
        MiCommplatform.getInstance().submitRoleData(activity, data);
    }

    /**
     * Sends the SDK user to the server through Connect and turns the answer into the platform's
     * login result; on cancel or failure currentUser is dropped, so getUserInfo then returns null.
     */
    private void connectLogin(Activity activity, final UserInfo userInfo) {
        Connect.getInstance().login(activity, userInfo, new LoginNotifier() {
            @Override
            public void onCancel() {
                currentUser = null;
                if (null != Platform.getInstance().getLoginNotifier()) {
                    Platform.getInstance().getLoginNotifier().onCancel();
                }
            }

            @Override
            public void onFailed(String message, String trace) {
                currentUser = null;
                if (null != Platform.getInstance().getLoginNotifier()) {
                    Platform.getInstance().getLoginNotifier().onFailed(message, trace);
                }
            }

            @Override
            public void onSuccess(UserInfo result) {
                Log.d(channelName, "arg0.getUID()=======" + result.getUID());
                Log.d(channelName, "arg0.getUserName()=======" + result.getUserName());
                // tokens are secrets: only log whether they are present
                Log.d(channelName, "arg0.getToken()=======" + (TextUtils.isEmpty(result.getToken()) ? "" : "***"));
                Log.d(channelName, "arg0.getChannelToken()=======" + (TextUtils.isEmpty(result.getChannelToken()) ? "" : "***"));
                Log.d(channelName, "arg0.getRealName()=======" + result.getRealName());
                Log.d(channelName, "arg0.getAge()=======" + result.getAge());
                Log.d(channelName, "arg0.getExtra()=======" + result.getExtra());

                // The server reports adulthood and age as flags, and only the exact string "1"
                // counts. For example, realName "1" and age "1" give isAdult true and age 18, so
                // userInfo gets age "18"; an age of "25" or an empty age gives 0 and "0".
                boolean isAdult = false;
                int age = 0;
                if (!TextUtils.isEmpty(result.getRealName())) {
                    if (result.getRealName().equals("1")) isAdult = true;
                }
                if (!TextUtils.isEmpty(result.getAge())) {
                    if (result.getAge().equals("1")) age = 18;
                }
                // These writes change the userInfo passed in, which is currentUser, while the
                // notifier below receives the server's own result object.
                userInfo.setAge(age>=18?"18":"0");
                userInfo.setRealName(result.getRealName());
                ExtendAdapter.getInstance().setAdultChannel(isAdult);
                ExtendAdapter.getInstance().setAgeChannel(age);
                if (null != Platform.getInstance().getLoginNotifier()) {
                    Platform.getInstance().getLoginNotifier().onSuccess(result);
                }
            }
        });
    }

    private static class AdapterHolder {
        private static UserAdapter instance = new UserAdapter();
    }
}
