/*
 * Applies the settings a bridge-driven game page relies on to a BridgeWebView, starting with
 * JavaScript, which the bridge script needs in order to run.
 */
package com.wellevex.tools.web;

import com.tencent.smtt.sdk.WebSettings;

/**
 * WebView 设置
 */
public class WebViewUtils {

    /**
     * 游戏页面需要的设置：JS、DOM 存储、数据库、缓存、自适应屏幕、自动播放声音
     */
    public static void initWebView(BridgeWebView webView, String url) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // Turning off the gesture requirement lets page audio start without a tap.
        settings.setMediaPlaybackRequiresUserGesture(false);
    }
}
