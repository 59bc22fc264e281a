/*
 * Extends SdkApplication's startup with a WebView cache interceptor and X5 environment setup whose
 * two callbacks only log.
 */
package com.wellevex;

import android.util.Log;

import com.tencent.smtt.sdk.QbSdk;

import java.io.File;

import ren.yale.android.cachewebviewlib.WebViewCacheInterceptor;
import ren.yale.android.cachewebviewlib.WebViewCacheInterceptorInst;

public class MyApplication extends SdkApplication {

    @Override
    public void onCreate() {
        // Base setup runs first, before the cache and X5 init below.
        super.onCreate();
        WebViewCacheInterceptor.Builder builder = new WebViewCacheInterceptor.Builder(this);
        // Cache size is 100 * 1024 * 1024 = 104,857,600 bytes in a cache_path_name folder under
        // the app cache dir, with 20-second connect and read timeouts.
        builder.setCachePath(new File(getCacheDir(), "cache_path_name"))
                .setCacheSize(100 * 1024 * 1024)
                .setConnectTimeoutSecond(20)
                .setReadTimeoutSecond(20);
        WebViewCacheInterceptorInst.getInstance().init(builder);

        QbSdk.initX5Environment(this, new QbSdk.PreInitCallback() {
            @Override
            public void onCoreInitFinished() {
                Log.e("test","onCoreInitFinished加载内核是否成功:");
            }

            @Override
            public void onViewInitFinished(boolean isX5) {
                Log.e("test","onViewInitFinished加载内核是否成功:"+isX5);
            }
        });
    }

}
