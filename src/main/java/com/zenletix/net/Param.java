/*
 * Holds one request parameter as a mutable key and value pair.
 */
package com.zenletix.net;

/**
 * 请求参数（键值对）
 */
public final class Param {
    public String key;
    public String value;

    public Param(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
