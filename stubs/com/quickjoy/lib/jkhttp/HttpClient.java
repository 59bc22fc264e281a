// Stand-in for the HTTP client library com.quickjoy.lib.jkhttp (not served by any registry):
// a small client over java.net.HttpURLConnection with the members the SDK calls.
package com.quickjoy.lib.jkhttp;

public final class HttpClient {
    final int connectTimeout;
    final int readTimeout;

    private HttpClient(Builder builder) {
        this.connectTimeout = builder.connectTimeout;
        this.readTimeout = builder.readTimeout;
    }

    public Call newCall(Request request) {
        return new Call(this, request);
    }

    public static final class Builder {
        private int connectTimeout = 10000;
        private int readTimeout = 10000;

        public Builder connectTimeout(int ms) {
            this.connectTimeout = ms;
            return this;
        }

        public Builder readTimeout(int ms) {
            this.readTimeout = ms;
            return this;
        }

        public HttpClient build() {
            return new HttpClient(this);
        }
    }
}
