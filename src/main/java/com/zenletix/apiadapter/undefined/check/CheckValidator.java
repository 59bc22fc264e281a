/*
 * Runs integration checks and appends one readable message to the caller's list for each rule that
 * is broken. Instance checks read the CallCounter and Context given at construction, while the
 * static checks need only their arguments. A check that passes adds nothing, so an empty list
 * after a run means every check run has passed. The caller chooses when to run them relative to
 * the callbacks being counted, since the counts depend on what has already been called.
 */
package com.zenletix.apiadapter.undefined.check;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;

import com.zenletix.GameSplashActivity;
import com.zenletix.entity.GameRoleInfo;
import com.zenletix.utility.AppConfig;

import java.util.List;

/**
 *  检测项验证器
 */
public final class CheckValidator {
    /**
     * Selectors for checkRoleInfo that choose which label prefixes its messages.
     */
    private static final int PAYMENT_TYPE = 1;
    private static final int UPLOAD_TYPE = 2;

    private Context context;
    /**
     * Set to true by the lifecycle callback when an activity extending GameSplashActivity is
     * destroyed, and never set back to false.
     */
    private boolean splashDestroyed = false;
    private CallCounter counter;

    public CheckValidator(Context ctx, CallCounter counter) {
        this.context = ctx;
        this.counter = counter;
    }

    private void registerLifecycleCallbacks(Context appContext) {
        // Application.registerActivityLifecycleCallbacks exists from API 14 onward, so on older
        // devices nothing is registered and splashDestroyed stays false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            // The cast throws ClassCastException unless the context passed in is the Application
            // object itself.
            Application app = (Application)appContext;
            app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override
                public final void onActivityDestroyed(Activity activity) {
                    if (CheckValidator.isSubclassOfSplash(activity.getClass())) {
                        splashDestroyed = true;
                    }
                }

                @Override
                public final void onActivityCreated(Activity activity, Bundle savedInstanceState) { }

                @Override
                public final void onActivityStarted(Activity activity) { }

                @Override
                public final void onActivityResumed(Activity activity) { }

                @Override
                public final void onActivityPaused(Activity activity) { }

                @Override
                public final void onActivityStopped(Activity activity) { }

                @Override
                public final void onActivitySaveInstanceState(Activity activity, Bundle outState) { }
            });
        }
    }

    /**
     * Performs the same superclass-name walk as isSubclassOfSplash.
     */
    private static boolean isSubclassOfSplashRaw(Class<?> clazz) {
        Class cls = clazz;
        for (; cls.getSuperclass() != null; cls = cls.getSuperclass()) {
            if (cls.getSuperclass().getName().equals(GameSplashActivity.class.getName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Walks up the superclass chain and compares each parent's name with GameSplashActivity's
     * name. A class therefore matches only if it extends that activity directly or indirectly, and
     * GameSplashActivity itself returns false. Comparing names rather than Class objects also
     * matches a same-named class loaded by another class loader.
     */
    private static boolean isSubclassOfSplash(Class<?> clazz) {
        Class cls = clazz;
        for (; cls.getSuperclass() != null; cls = cls.getSuperclass()) {
            if (cls.getSuperclass().getName().equals(GameSplashActivity.class.getName())) {
                return true;
            }
        }
        return false;
    }

    public final void checkInitCalledOnce(List<String> out) {
        // More than one onAppCreate call counts as repeated initialisation. Zero calls is reported
        // separately by checkInitInOnCreate.
        if (this.counter.getOnAppCreateCount() > 1) {
            out.add("初始化被多次调用");
        }
    }

    public final void checkTargetSdk(List<String> out) {
        try {
            int targetSdkVersion = this.context.getApplicationInfo().targetSdkVersion;
            // KITKAT is API level 19, so any higher target adds the warning. An exception while
            // reading the application info is only printed and adds nothing.
            if (targetSdkVersion > Build.VERSION_CODES.KITKAT) {
                out.add("为了保证渠道sdk能够在6.0机型上正常运行，targetVersion应设置为19");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void checkLandScape(List<String> out) {
        try {
            // The current configuration orientation must agree with the AppConfig landscape flag,
            // and a mismatch in either direction adds a message. Portrait and undefined
            // orientations both fall into the else branch.
            int orientation = this.context.getResources().getConfiguration().orientation;
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                if (!AppConfig.getInstance().isLandScape()) {
                    out.add("setIsLandScape是否设置为true，并且在调用初始化接口之前被调用");
                }
            } else {
                if (AppConfig.getInstance().isLandScape()) {
                    out.add("setIsLandScape是否设置为false，并且在调用初始化接口之前被调用");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void checkRoleInfoCalled(List<String> out) {
        int roleInfoCount = this.counter.getRoleInfoCount();
        // Because CallCounter zeroes this count on every resume, this reports a missing call when
        // no role info has been set since the last onResume.
        if (roleInfoCount == 0) {
            out.add("setGameRoleInfo接口没有被调用");
        }
    }

    public final void checkLifecycleCalled(List<String> out) {
        // Missing callback names are joined with single spaces. With both counts at zero the
        // message starts with "onCreate onStart"; with only onStart missing it starts with
        // "onStart".
        String missing = "";

        int onCreateCount = this.counter.getOnCreateCount();
        if (onCreateCount == 0) missing += "onCreate";

        int onStartCount = this.counter.getOnStartCount();
        if (onStartCount == 0) missing += ("".equals(missing) ? "onStart" : " onStart");

        if (!"".equals(missing)) {
            out.add(missing + "接口未被调用，请检查生命周期接口是否接入");
        }
    }

    public final void checkInitInOnCreate(List<String> out) {
        int onAppCreateCount = this.counter.getOnAppCreateCount();
        if (onAppCreateCount == 0) {
            out.add("init接口应在Activity的onCreate方法中被调用");
        }
    }

    public static void checkUiThread(List<String> out, String callerName) {
        // Compares the calling thread with the main looper's thread. callerName is placed as-is at
        // the start of the message.
        Thread currentThread = Thread.currentThread();
        Thread mainThread = Looper.getMainLooper().getThread();
        if (currentThread != mainThread) {
            out.add(callerName + "接口应在UI线程上调用");
        }
    }

    public static void checkUploadRoleInfo(List<String> out, GameRoleInfo roleInfo) {
        checkRoleInfo(out, roleInfo, UPLOAD_TYPE);
    }

    public static void checkPaymentInfo(List<String> out, GameRoleInfo roleInfo) {
        checkRoleInfo(out, roleInfo, PAYMENT_TYPE);
    }

    private static void checkRoleInfo(List<String> out, GameRoleInfo roleInfo, int type) {
        String infoLabel = "";
        // An unrecognised type leaves the label empty, so the messages start directly with the
        // field name.
        switch (type) {
            case PAYMENT_TYPE:
                infoLabel = "支付参数";
                break;
            case UPLOAD_TYPE:
                infoLabel = "上传角色信息参数";
                break;
        }

        // roleInfo must not be null. Each of the five fields is tested independently, so one call
        // can add up to five messages; for example, a null role ID plus an empty server name adds
        // two.
        if (roleInfo.getGameRoleID() == null || "".equals(roleInfo.getGameRoleID())) {
            out.add(infoLabel + "gameRoleID不能为null或空字符串");
        }

        if (roleInfo.getGameRoleLevel() == null || "".equals(roleInfo.getGameRoleLevel())) {
            out.add(infoLabel + "gameRoleLevel不能为null或空字符串");
        }

        if (roleInfo.getGameRoleName() == null || "".equals(roleInfo.getGameRoleName())) {
            out.add(infoLabel + "gameRoleName不能为null或空字符串");
        }

        if (roleInfo.getServerID() == null || "".equals(roleInfo.getServerID())) {
            out.add(infoLabel + "serverID不能为null或空字符串");
        }

        if (roleInfo.getServerName() == null || "".equals(roleInfo.getServerName())) {
            out.add(infoLabel + "serverName不能为null或空字符串");
        }
    }
}
