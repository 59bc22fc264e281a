package com.wellevex.tools.web;

/**
 * 注册给 JS 调用的处理者
 */
public interface BridgeHandler {

    void handler(String data, CallBackFunction function);
}
