/*
 * Reads a jkhttp Response as a JSON object at construction. Only status is required; code, message
 * and data fall back to 0, an empty string and null.
 */
package com.zenletix.net;

import com.quickjoy.lib.jkhttp.Response;

import org.json.JSONObject;

/**
 * 服务器应答
 * <p>
 * 应答格式: {"status":true|false,"code":0,"message":"","data":{...}}
 * 无法解析（不是JSON或没有status）时抛出异常
 */
public final class ApiResult<T> {
    private boolean status = false;
    private int code = 0;
    private String message = "";
    private T data = null;

    @SuppressWarnings("unchecked")
    public ApiResult(Response response) throws Exception {
        JSONObject json = response.asJsonObject();
        this.status = json.getBoolean("status");
        this.code = json.optInt("code");
        this.message = json.optString("message");
        // The cast is unchecked, so a data value of another type fails with ClassCastException
        // only where getData's result is used as T, such as Connect assigning it to JSONObject.
        this.data = (T) json.opt("data");
    }

    /**
     * 服务器是否接受了请求
     */
    public boolean isOk() {
        return status;
    }

    /**
     * 服务器返回码
     */
    public int getCode() {
        return code;
    }

    /**
     * 服务器返回信息
     */
    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
