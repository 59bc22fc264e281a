package com.alipay.security.mobile.module.a;

public final class a_2 {
    /**
     * true for a null or empty value
     */
    public static boolean a(String str) {
        return str == null || str.length() == 0;
    }
}
