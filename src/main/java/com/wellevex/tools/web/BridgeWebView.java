/*
 * The view's state is shared between the app's send path and the page's receive path:
 * responseCallbacks pairs app calls with page replies, messageHandlers routes page calls, and
 * startupMessages is the gate that decides whether a message waits or is evaluated now. All of
 * this state is touched on the main thread, because page messages are posted there and
 * WebViewClient callbacks run there. The order that matters is page start reopening the gate, then
 * page finish injecting the script, and only then flushing the queue.
 */
package com.wellevex.tools.web;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 带 JS 桥的 WebView
 * <p>
 * 页面 -> app：页面桥(assets/WebViewJavascriptBridge.js)把消息
 * {"handlerName":..,"data":..,"callbackId":..} 或回复 {"responseId":..,"responseData":..}
 * 交给 Javascript 接口 {@link #JS_INTERFACE_NAME}.send(json)，在主线程分给注册的 {@link BridgeHandler}。
 * <p>
 * app -> 页面：执行 WebViewJavascriptBridge._handleMessageFromApp(消息 JSON)。
 * 页面桥在每个页面加载完成时注入，之前发出的消息先排队，注入后再发。
 */
public class BridgeWebView extends WebView implements WebViewJavascriptBridge {

    private static final String TAG = "BridgeWebView";

    /** 页面桥脚本(assets) */
    public static final String BRIDGE_JS = "WebViewJavascriptBridge.js";
    /** 页面调用 app 的 Javascript 接口名 */
    public static final String JS_INTERFACE_NAME = "WebViewJavascriptBridgeApp";
    /** 页面桥的分发函数 */
    public static final String JS_DISPATCH_MESSAGE = "WebViewJavascriptBridge._handleMessageFromApp";

    /**
     * Keyed by handler name; a page message without handlerName is looked up here under the empty
     * string.
     */
    private final Map<String, BridgeHandler> messageHandlers = new HashMap<String, BridgeHandler>();
    /**
     * Pending app-to-page calls keyed by callbackId; an entry is removed when the page's reply
     * with that responseId arrives, so each reply is delivered at most once.
     */
    private final Map<String, CallBackFunction> responseCallbacks = new HashMap<String, CallBackFunction>();
    /** 页面桥注入前的消息，注入后为 null */
    private List<JSONObject> startupMessages = new ArrayList<JSONObject>();
    /**
     * Incremented before use, so the first callback id is java_cb_1.
     */
    private long uniqueId = 0;
    /**
     * Bound to the main looper, so work posted from the JavaScript interface runs on the main
     * thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public BridgeWebView(Context context) {
        super(context);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Every constructor calls this, so the interface and the client are installed however the view
     * is created.
     */
    private void init() {
        addJavascriptInterface(new BridgeJsInterface(), JS_INTERFACE_NAME);
        setWebViewClient(new BridgeWebViewClient());
    }

    /**
     * 注册给页面调用的处理者
     */
    public void registerHandler(String handlerName, BridgeHandler handler) {
        // A null handler is dropped, not stored, so any earlier handler under that name stays
        // registered.
        if (handler != null) {
            messageHandlers.put(handlerName, handler);
        }
    }

    /**
     * 调用页面注册的处理者
     */
    public void callHandler(String handlerName, String data, CallBackFunction callBack) {
        doSend(handlerName, data, callBack);
    }

    /**
     * 发给页面的默认处理者
     */
    @Override
    public void send(String data) {
        send(data, null);
    }

    @Override
    public void send(String data, CallBackFunction responseCallback) {
        doSend(null, data, responseCallback);
    }

    /**
     * handlerName is left out for send(), and callbackId appears only when a response callback is
     * given, so the page can reply only to calls that expect a reply.
     */
    private void doSend(String handlerName, String data, CallBackFunction responseCallback) {
        JSONObject message = new JSONObject();
        try {
            if (handlerName != null) {
                message.put("handlerName", handlerName);
            }
            message.put("data", data);
            if (responseCallback != null) {
                // Example: with uniqueId at 2, the callback is stored under java_cb_3, and the
                // page must answer with responseId java_cb_3.
                String callbackId = "java_cb_" + (++uniqueId);
                responseCallbacks.put(callbackId, responseCallback);
                message.put("callbackId", callbackId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        queueMessage(message);
    }

    /**
     * A non-null startupMessages means the bridge script is not injected yet, so the message
     * waits; otherwise it goes to the page at once.
     */
    private void queueMessage(JSONObject message) {
        if (startupMessages != null) {
            startupMessages.add(message);
        } else {
            dispatchMessage(message);
        }
    }

    private void dispatchMessage(JSONObject message) {
        // The message JSON is inlined as a JavaScript object literal in the dispatch call; the
        // null callback means the script's result is not read.
        evaluateJavascript(JS_DISPATCH_MESSAGE + "(" + message.toString() + ");", null);
    }

    /**
     * 处理页面发来的消息(主线程)
     */
    private void handleMessageFromJs(String messageJson) {
        JSONObject message;
        try {
            message = new JSONObject(messageJson);
        } catch (JSONException e) {
            Log.e(TAG, "bad message from js: " + messageJson);
            return;
        }
        // 页面对 app 调用的回复
        String responseId = message.optString("responseId");
        if (!TextUtils.isEmpty(responseId)) {
            CallBackFunction function = responseCallbacks.remove(responseId);
            if (function != null) {
                // A JSON null responseData reaches the callback as null, not as the text "null"; a
                // reply whose id has no pending callback is dropped.
                function.onCallBack(message.isNull("responseData") ? null : message.optString("responseData"));
            }
            return;
        }
        // 页面对 app 的调用
        final String callbackId = message.optString("callbackId");
        // The reply function captures the page's callbackId; when the page sent none, calling it
        // does nothing, so handlers may call it unconditionally.
        CallBackFunction responseFunction = new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
                if (TextUtils.isEmpty(callbackId)) {
                    return;
                }
                JSONObject response = new JSONObject();
                try {
                    response.put("responseId", callbackId);
                    response.put("responseData", data);
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                }
                // Replies go through the same gate as calls, so a reply made while a new page
                // loads waits for that page's bridge.
                queueMessage(response);
            }
        };
        BridgeHandler handler = messageHandlers.get(message.optString("handlerName"));
        if (handler == null) {
            Log.e(TAG, "no handler for message from js: " + messageJson);
            return;
        }
        // data gets the same null handling as responseData.
        handler.handler(message.isNull("data") ? null : message.optString("data"), responseFunction);
    }

    /**
     * 注入页面桥，并发出排队的消息
     */
    private void injectBridge() {
        String script = readAsset(BRIDGE_JS);
        // When the asset can't be read, nothing is evaluated and startupMessages is left as it is,
        // so queued messages wait for the next page finish.
        if (script == null) {
            return;
        }
        // The script must run before the flush, because each dispatch calls a function that the
        // script defines.
        evaluateJavascript(script, null);
        List<JSONObject> messages = startupMessages;
        // The gate is closed before the flush, so sends made from now on are evaluated directly;
        // queued messages go out in the order they were queued.
        startupMessages = null;
        if (messages != null) {
            for (JSONObject message : messages) {
                dispatchMessage(message);
            }
        }
    }

    /**
     * Returns the asset as UTF-8 text, or null on failure; the stream is closed in every case.
     */
    private String readAsset(String name) {
        InputStream in = null;
        try {
            in = getContext().getAssets().open(name);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            Log.e(TAG, "read " + name + " failed: " + e.getMessage());
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 页面调用 app 的接口(在 JS 线程被调用，转到主线程处理)；须为 public，WebView 才能反射调用
     */
    public class BridgeJsInterface {

        @JavascriptInterface
        public void send(final String messageJson) {
            // Each page message becomes its own posted task, so messages are handled in the order
            // the page sent them.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    handleMessageFromJs(messageJson);
                }
            });
        }
    }

    private class BridgeWebViewClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // 新页面还没有页面桥，消息先排队
            if (startupMessages == null) {
                startupMessages = new ArrayList<JSONObject>();
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            injectBridge();
        }
    }
}
