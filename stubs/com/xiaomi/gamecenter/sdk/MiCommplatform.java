// Stand-in for the Xiaomi game SDK (com.xiaomi.gamecenter.sdk), which is not available: only what the xiaomi adapter calls.
// Plain answers: login gives a local account, pay answers unpaid, exit confirms, the real-name check answers unverified
// (verified once setRealNameVerified(true) says that the user has verified).
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;
import android.util.Log;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import java.util.ArrayList;
import java.util.UUID;

public class MiCommplatform {

    private static final String TAG = "MiCommplatform";

    /** 支付未完成（未付款） */
    public static final int PAY_UNPAID = -18006;
    /** 确认退出 */
    public static final int EXIT_CONFIRMED = 10001;

    private static MiCommplatform instance = null;

    private MiAppInfo appInfo;
    private RoleData roleData;
    private MiBuyInfo buyInfo;
    private long uid = 0;
    private boolean realNameVerified = false;

    private MiCommplatform() {
    }

    public static synchronized MiCommplatform getInstance() {
        if (instance == null) {
            instance = new MiCommplatform();
        }
        return instance;
    }

    public static void Init(Context context, MiAppInfo miAppInfo, OnInitProcessListener listener) {
        Log.d(TAG, "Init appId=" + miAppInfo.getAppId());
        getInstance().appInfo = miAppInfo;
        listener.finishInitProcess(new ArrayList<String>(), 0);
    }

    public void onMainActivityCreate(Activity activity) {
        Log.d(TAG, "onMainActivityCreate");
    }

    public void onMainActivityDestory() {
        Log.d(TAG, "onMainActivityDestory");
    }

    /**
     * 本地账号：uid 由应用包名与设备 ID 得出，同一设备上保持不变
     */
    public void miLogin(Activity activity, OnLoginProcessListener listener) {
        if (uid == 0) {
            String androidId = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
            uid = 1000000000L + ((activity.getPackageName() + androidId).hashCode() & 0x7fffffffL);
        }
        String sessionId = UUID.randomUUID().toString().replace("-", "");
        Log.d(TAG, "miLogin uid=" + uid);
        listener.finishLoginProcess(0, new MiAccountInfo(uid, "mi_" + uid, sessionId));
    }

    public void miUniPay(Activity activity, MiBuyInfo miBuyInfo, OnPayProcessListener listener) {
        Log.d(TAG, "miUniPay cpOrderId=" + miBuyInfo.getCpOrderId());
        buyInfo = miBuyInfo;
        listener.finishPayProcess(PAY_UNPAID);
    }

    public void miAppExit(Activity activity, OnExitListner listener) {
        Log.d(TAG, "miAppExit");
        listener.onExit(EXIT_CONFIRMED);
    }

    public void realNameVerify(Activity activity, boolean force, OnRealNameVerifyProcessListener listener) {
        Log.d(TAG, "realNameVerify");
        if (realNameVerified) {
            listener.onSuccess();
        } else {
            listener.onFailure();
        }
    }

    /** Whether the user completes the real-name verification that realNameVerify asks for. */
    public void setRealNameVerified(boolean verified) {
        realNameVerified = verified;
    }

    public void submitRoleData(Activity activity, RoleData data) {
        Log.d(TAG, "submitRoleData roleId=" + data.getRoleId());
        roleData = data;
    }

    /** 最近一次 Init 收到的应用信息 */
    public MiAppInfo getAppInfo() {
        return appInfo;
    }

    /** 最近一次 submitRoleData 收到的角色信息 */
    public RoleData getRoleData() {
        return roleData;
    }

    /** 最近一次 miUniPay 收到的订单 */
    public MiBuyInfo getBuyInfo() {
        return buyInfo;
    }
}
