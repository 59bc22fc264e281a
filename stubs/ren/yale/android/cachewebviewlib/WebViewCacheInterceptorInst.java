// Stands in for the outside library ren.yale.android.cachewebviewlib (WebViewCacheInterceptorInst, the
// interceptor singleton), which no registry serves: only the members this app calls.
package ren.yale.android.cachewebviewlib;

public class WebViewCacheInterceptorInst {

    private static WebViewCacheInterceptorInst webViewCacheInterceptorInst;

    private WebViewCacheInterceptor mInterceptor;

    public static WebViewCacheInterceptorInst getInstance() {
        if (webViewCacheInterceptorInst == null) {
            synchronized (WebViewCacheInterceptorInst.class) {
                if (webViewCacheInterceptorInst == null) {
                    webViewCacheInterceptorInst = new WebViewCacheInterceptorInst();
                }
            }
        }
        return webViewCacheInterceptorInst;
    }

    public void init(WebViewCacheInterceptor.Builder builder) {
        mInterceptor = new WebViewCacheInterceptor(builder);
    }
}
