/*
 * Holds request parameters in insertion order; putting an existing key replaces its value in
 * place.
 */
package com.wellevex.tools.Game;

import java.util.LinkedHashMap;

/**
 * 请求参数
 */
public class RequestParams {

    private final LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();

    public void put(String key, String value) {
        params.put(key, value);
    }
}
