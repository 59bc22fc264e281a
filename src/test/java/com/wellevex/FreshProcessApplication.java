/*
 * Starts the app under test the way MyApplication does, but first puts back the static state that
 * a new process would have. onCreate restores the default uncaught-exception handler recorded on
 * its first run. It then swaps each reflected singleton field for a newly built object, or resets
 * it to null, false, zero or an empty list. It releases the plugin manager and only then calls
 * super.onCreate, so the app's start builds on that reset state. renew and set both write static
 * fields through reflection, so a renamed or removed field stops the start with an
 * IllegalStateException.
 */
package com.wellevex;

import com.zenletix.Extend;
import com.zenletix.Payment;
import com.zenletix.Platform;
import com.zenletix.Sdk;
import com.zenletix.User;
import com.zenletix.apiadapter.undefined.SdkAdapter;
import com.zenletix.apiadapter.undefined.check.FloatToolBar;
import com.zenletix.ex.CrashHandler;
import com.zenletix.ex.ExCollector;
import com.zenletix.ex.ExLogStore;
import com.zenletix.plugin.PluginManager;
import com.zenletix.utility.AppConfig;
import com.zenletix.utility.DeviceInfo;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;

/**
 * The app under test, started as Android starts it (MyApplication.onCreate), but each test in a process
 * of its own: Robolectric runs every test in one JVM, so the singletons that a real process would build
 * anew are renewed here first.
 */
public class FreshProcessApplication extends MyApplication {
    /**
     * The default handler as it stood before any app start in this JVM. ShellTest expects each
     * start to install a CrashHandler as the default, so reading the handler again on a later run
     * would pick up that one.
     */
    private static Thread.UncaughtExceptionHandler systemHandler;
    /**
     * Set once the handler is recorded, so only the first onCreate in the JVM reads it.
     */
    private static boolean captured;

    @Override
    public void onCreate() {
        if (!captured) {
            systemHandler = Thread.getDefaultUncaughtExceptionHandler();
            captured = true;
        }
        // Each start then finds the same default handler a new process would have, not the one an
        // earlier test's start left installed.
        Thread.setDefaultUncaughtExceptionHandler(systemHandler);
        try {
            renew(Sdk.class, "instance");
            renew(User.class, "instance");
            renew(Platform.class, "instance");
            renew(Payment.class, "instance");
            renew(Extend.class, "instance");
            // Nested holder classes are looked up by binary name, with $ between the outer and the
            // inner class name.
            renew(Class.forName("com.zenletix.net.Connect$InstanceHolder"), "INSTANCE");
            renew(Class.forName("com.zenletix.apiadapter.undefined.UserAdapter$InstanceHolder"), "INSTANCE");
            renew(Class.forName("com.zenletix.apiadapter.undefined.check.SdkCheckManager$SingletonHolder"), "instance");
            // Each of these five channel adapters keeps its singleton in an AdapterHolder nested
            // class under a field named instance, so one loop renews all of them.
            for (String adapter : new String[]{"UserAdapter", "PayAdapter", "ActivityAdapter", "ExtendAdapter", "SdkAdapter"}) {
                Class<?> holder = Class.forName("com.zenletix.apiadapter.xiaomi." + adapter + "$AdapterHolder");
                renew(holder, "instance");
            }
            set(Class.forName("com.zenletix.apiadapter.xiaomi.UserAdapter"), "currentUser", null);
            set(AppConfig.class, "instance", null);
            set(DeviceInfo.class, "instance", null);
            set(ExLogStore.class, "instance", null);
            set(CrashHandler.class, "instance", null);
            set(Class.forName("com.xiaomi.gamecenter.sdk.MiCommplatform"), "instance", null);
            set(FloatToolBar.class, "instance", null);
            set(SdkAdapter.class, "channelHasExitDialog", false);
            set(ExCollector.class, "initialized", false);
            set(ExCollector.class, "context", null);
            set(ExCollector.class, "lastUploadTime", 0L);
            set(ExCollector.class, "exInfoList", new ArrayList<Object>());
            set(ExCollector.class, "uploadIndex", 0);
            set(GameSDKUtils.class, "isOppenLogin", false);
            set(com.wellevex.tools.Game.GameSDKBase.class, "mContext", null);
            PluginManager.release();
        } catch (Exception e) {
            // Any reflection failure (missing class, missing field or no no-argument constructor)
            // is rethrown unchecked, since onCreate cannot declare checked exceptions.
            throw new IllegalStateException(e);
        }
        // Runs only after every reset above, so the app's own start sees only fresh singletons.
        super.onCreate();
    }

    /**
     * Builds a new object of the field's declared type through its no-argument constructor, even a
     * private one, and stores it in the static field. The declared type must be a concrete class
     * with such a constructor, or the call throws NoSuchMethodException or InstantiationException.
     */
    private static void renew(Class<?> owner, String field) throws Exception {
        Field f = owner.getDeclaredField(field);
        Constructor<?> constructor = f.getType().getDeclaredConstructor();
        constructor.setAccessible(true);
        set(owner, field, constructor.newInstance());
    }

    /**
     * The null target works only for static fields; an instance field gives a
     * NullPointerException. A static final field is refused with IllegalAccessException even after
     * setAccessible.
     */
    private static void set(Class<?> owner, String field, Object value) throws Exception {
        Field f = owner.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, value);
    }
}
