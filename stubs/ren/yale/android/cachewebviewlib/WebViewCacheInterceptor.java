// Stands in for the outside library ren.yale.android.cachewebviewlib (WebView cache interceptor), which no
// registry serves: only the members this app calls. It prepares the cache folder and keeps the settings.
package ren.yale.android.cachewebviewlib;

import android.content.Context;

import java.io.File;

public class WebViewCacheInterceptor {

    private final File cachePath;
    private final long cacheSize;
    private final long connectTimeoutSecond;
    private final long readTimeoutSecond;

    /**
     * The stub only keeps the settings and creates the cache folder; nothing here intercepts or
     * caches WebView requests as the library does.
     */
    WebViewCacheInterceptor(Builder builder) {
        this.cachePath = builder.cachePath;
        this.cacheSize = builder.cacheSize;
        this.connectTimeoutSecond = builder.connectTimeoutSecond;
        this.readTimeoutSecond = builder.readTimeoutSecond;
        if (!cachePath.exists()) {
            cachePath.mkdirs();
        }
    }

    public static class Builder {

        private File cachePath;
        private long cacheSize = 100 * 1024 * 1024;
        private long connectTimeoutSecond = 20;
        private long readTimeoutSecond = 20;

        public Builder(Context context) {
            this.cachePath = new File(context.getCacheDir(), "CacheWebViewCache");
        }

        public Builder setCachePath(File file) {
            this.cachePath = file;
            return this;
        }

        public Builder setCacheSize(long cacheSize) {
            this.cacheSize = cacheSize;
            return this;
        }

        public Builder setConnectTimeoutSecond(long connectTimeoutSecond) {
            this.connectTimeoutSecond = connectTimeoutSecond;
            return this;
        }

        public Builder setReadTimeoutSecond(long readTimeoutSecond) {
            this.readTimeoutSecond = readTimeoutSecond;
            return this;
        }
    }
}
