/*
 * Looks up resource ids by name in the app's own package; getIdentifier returns 0 when no resource
 * of that name and type exists.
 */
package com.wellevex.tools.utils;

import android.content.Context;

/**
 * 按名字取应用包里的资源 id
 */
public class ResSystemUtils {

    public static int getLayoutId(Context context, String name) {
        return getResId(context, name, "layout");
    }

    public static int getId(Context context, String name) {
        return getResId(context, name, "id");
    }

    private static int getResId(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
