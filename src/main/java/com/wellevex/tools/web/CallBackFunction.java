/*
 * Receives one reply string, possibly null, from a bridge call.
 */
package com.wellevex.tools.web;

/**
 * 回调
 */
public interface CallBackFunction {

    void onCallBack(String data);
}
