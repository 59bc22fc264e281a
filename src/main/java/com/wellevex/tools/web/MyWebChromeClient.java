/*
 * Chrome client that keeps the activity that created it in a protected field that subclasses can
 * reach.
 */
package com.wellevex.tools.web;

import android.app.Activity;

import com.tencent.smtt.sdk.WebChromeClient;

/**
 * 游戏页面的 WebChromeClient，由页面所在的 Activity 创建
 */
public class MyWebChromeClient extends WebChromeClient {

    protected Activity mActivity;

    public MyWebChromeClient(Activity activity) {
        this.mActivity = activity;
    }
}
