/*
 * Stores and fetches one string value per name and key through e.a, applying c.a with c.a() as
 * first argument on write and c.b on read. Both methods act only when context is non-null and
 * a.a_2.a returns false for name and key. Any Throwable is swallowed, so a failed read returns
 * null and a failed write does nothing.
 */
package com.alipay.security.mobile.module.c;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class a_2 {
    public static String a(Context context, String name, String key) {
        String result = null;
        // Locks on a_2.class, the same monitor the writer takes, so a read never overlaps a write.
        synchronized (a_2.class) {
            if (context != null && !com.alipay.security.mobile.module.a.a_2.a(name)
                    && !com.alipay.security.mobile.module.a.a_2.a(key)) {
                try {
                    String stored = e.a(context, name, key, "");
                    if (!com.alipay.security.mobile.module.a.a_2.a(stored)) {
                        result = com.alipay.security.mobile.module.a.a.c.b(
                                com.alipay.security.mobile.module.a.a.c.a(), stored);
                    }
                } catch (Throwable ignored) {
                }
            }
            return result;
        }
    }

    public static void a(Context context, String name, String key, String value) {
        synchronized (a_2.class) {
            if (!(com.alipay.security.mobile.module.a.a_2.a(name)
                    || com.alipay.security.mobile.module.a.a_2.a(key) || context == null)) {
                try {
                    String encoded = com.alipay.security.mobile.module.a.a.c.a(
                            com.alipay.security.mobile.module.a.a.c.a(), value);
                    Map<String, String> values = new HashMap<>();
                    values.put(key, encoded);
                    e.a(context, name, values);
                } catch (Throwable ignored) {
                }
            }
        }
    }
}
