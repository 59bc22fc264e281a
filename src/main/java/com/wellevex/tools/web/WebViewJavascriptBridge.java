/*
 * Interface for sending string data to the page, with an optional reply callback.
 */
package com.wellevex.tools.web;

/**
 * 定义一个桥接的接口
 *
 */
public interface WebViewJavascriptBridge {
    public void send(String data);

    public void send(String data, CallBackFunction responseCallback);
}
