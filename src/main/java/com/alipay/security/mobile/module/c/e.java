package com.alipay.security.mobile.module.c;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

public final class e {
    /**
     * Reads key from the preferences named name, defaultValue when absent.
     */
    public static String a(Context context, String name, String key, String defaultValue) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE).getString(key, defaultValue);
    }

    /**
     * Writes the values into the preferences named name.
     */
    public static void a(Context context, String name, Map<String, String> values) {
        SharedPreferences.Editor editor = context.getSharedPreferences(name, Context.MODE_PRIVATE).edit();
        for (Map.Entry<String, String> entry : values.entrySet()) {
            editor.putString(entry.getKey(), entry.getValue());
        }
        editor.commit();
    }
}
