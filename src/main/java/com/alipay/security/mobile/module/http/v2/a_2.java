package com.alipay.security.mobile.module.http.v2;

/**
 * The uploader handed to d.b: sends one log text, true when it was sent.
 */
public interface a_2 {
    boolean a(String log);
}
