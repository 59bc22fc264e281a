// Stand-in for the native APK check library com.game.apkverify (with libqkcheck.so; not served by any
// registry). Plain: the SDK calls it only when libqkcheck.so is present, which it is not here.
package com.game.apkverify;

import android.content.Context;

import java.math.BigInteger;
import java.security.MessageDigest;

public final class Check {

    /**
     * MD5 of the package name and the given data, in hex without leading zeros.
     */
    public static String getAPKCharacteristic(Context context, String data) throws Exception {
        MessageDigest md = MessageDigest.getInstance("MD5");
        byte[] digest = md.digest((context.getPackageName() + data).getBytes("UTF-8"));
        return new BigInteger(1, digest).toString(16);
    }

    /**
     * Subject, issuer, MD5 and SHA-1 of the signing certificate: unknown here.
     */
    public static String[] getSignInfo(Context context) {
        return new String[]{"", "", "", ""};
    }
}
