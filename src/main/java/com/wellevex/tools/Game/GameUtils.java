/*
 * Reads string and int meta-data from the app's manifest and checks the screen orientation.
 * getAppUrl and getAppAbbName each read one fixed application-level key through
 * getMetaDataFromApp. That method returns "" for a missing, empty or non-string value and strips
 * every single quote from the result. getMetaDataIdFromAct reads an int from the current
 * activity's meta-data, with 0 as the fallback.
 */
package com.wellevex.tools.Game;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.text.TextUtils;

public class GameUtils {

    public static String getAppUrl(Context context) {
        return getMetaDataFromApp(context, "zj_nosdk_url");
    }

    public static String getAppAbbName(Context context) {
        return getMetaDataFromApp(context, "zj_app_abb_name");
    }


    public static String getMetaDataFromApp(Context context, String key) {

        String value = "";
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);


            // A missing metaData bundle gives null, and so does a value that is not a string,
            // because Bundle.getString returns null for other types. Both cases end as "" through
            // the isEmpty check.
            value = info.metaData == null ? null : info.metaData.getString(key);
            if (TextUtils.isEmpty(value)) {
                return "";
            }
            if (value.contains("'")) {
                // Removes every single quote, e.g. 'game' becomes game.
                value = value.replaceAll("'", "");
            }
        } catch (PackageManager.NameNotFoundException e) {
            // If the package lookup fails, value keeps its initial "".
            e.printStackTrace();
        }
        return value;
    }


    /**
     * The context must be an Activity or the cast throws; a missing key gives getInt's default of
     * 0, as does a missing bundle.
     */
    private static int getMetaDataIdFromAct(Context context, String key) {

        int code = 0;

        try {
            ActivityInfo info = context.getPackageManager().getActivityInfo(
                    ((Activity) context).getComponentName(), PackageManager.GET_META_DATA);
            code = info.metaData == null ? 0 : info.metaData.getInt(key);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return code;
    }






    /**
     * 判断当前是否为竖屏
     */
    public static boolean isScreenOriatationPortrait(Context context) {
        // True only for ORIENTATION_PORTRAIT; landscape and undefined orientations return false.
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

}
