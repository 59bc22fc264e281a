/*
 * Hosts a game web page in a bridge web view and relays messages both ways between the page and
 * the app. Messages from the page arrive on the "JsHandlerApp" handler as JSON with a "handler"
 * code and optional "params"; the code is mapped to a GameEnum and passed to the subclass through
 * jsToApp. Subclasses answer with appToJs, which maps the enum to a reply code, wraps the data in
 * a JSON envelope and sends it to the page's "AppHandlerJs" handler. Lifecycle methods manage wake
 * locks, audio focus and the web view's pause state, and quitting takes two back presses.
 */
package com.wellevex.tools.web;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.wellevex.GameSDKUtils;
import com.wellevex.tools.Game.GameUtils;
import com.wellevex.tools.Game.LogUtils;
import com.wellevex.tools.Game.NotchInScreen;
import com.wellevex.tools.Game.RequestParams;
import com.wellevex.tools.utils.ResSystemUtils;
import com.tencent.smtt.sdk.WebView;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class WebViewActivity extends Activity {

    /**
     * Time of the last back press that showed the exit toast; starts at 0, so the first press
     * always shows the toast.
     */
    private long mExitTime;
    /**
     * Screen wake lock, created and acquired in each onResume and released in onPause.
     */
    private PowerManager.WakeLock mWakeLock;
    /**
     * Partial wake lock held from onCreate until onDestroy.
     */
    private PowerManager.WakeLock mPartialWakeLock;
    /**
     * Set in onPause when audio focus is requested, and cleared in the next onResume after focus
     * is abandoned.
     */
    private AudioManager audioManager;
    private AudioManager.OnAudioFocusChangeListener listener;

    protected BridgeWebView bridgeWebView;

    /**
     * Page loaded at start and by Logout; subclasses can change it in initDate, which runs before
     * initView reads it.
     */
    protected String url = "https://h5.example/app.html?a=";

    private ProgressBar progressBar;
    protected Button btnLogin;

    /**
     * Shared vocabulary of the bridge: incoming codes map to these values in initJSBridge, and
     * appToJs maps them back to reply codes.
     */
    public static enum GameEnum {
        INIT, LOGIN, REGISTER,
        PAY,
        GETUID, CREATEROLE,
        EXIT,
        LOGOUT, TOKEN, USERINFO, INDULGE,
        ROLEUPGRADE, ENTERGAME
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //1.判断是否刘海屏且竖屏
        if (NotchInScreen.hasNotchInScreen(this) && GameUtils.isScreenOriatationPortrait(WebViewActivity.this)) {
            Log.e("11111", "不是水滴屏");
        } else {
            Log.e("11111", "水滴屏");
            //2.隐藏标题栏
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            //3.设置全屏
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            //4.保持屏幕常亮
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        //5.获取电源管理器对象
        PowerManager mPowerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // Released only in onDestroy, so the CPU stays awake for the whole life of the activity,
        // including while it is paused.
        mPartialWakeLock = mPowerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "MyWakelockTag");
        //6.获取唤醒锁
        mPartialWakeLock.acquire();
        //7.获取试图布局
        setContentView(ResSystemUtils.getLayoutId(WebViewActivity.this, "loginsdk_activitywebview"));
        //8.加载一些数据
        initDate();
        //9.初始化webview
        initView();
    }

    protected void initDate(){

    }

    /**
     * Any failure, such as a missing view id, is caught and printed, which leaves the later fields
     * unset.
     */
    protected void initView() {
        try {
            bridgeWebView = findViewById(ResSystemUtils.getId(this, "czzj_bwv"));
            progressBar = findViewById(ResSystemUtils.getId(this, "czzj_progressBar"));
            btnLogin = findViewById(ResSystemUtils.getId(this, "czzj_btn_login"));
            btnLogin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GameSDKUtils.login();
                }
            });

            // The view is configured and the JS handler registered before loadUrl, so the handler
            // is in place when the page starts to load.
            WebViewUtils.initWebView(bridgeWebView, url);
            initJSBridge();
            bridgeWebView.loadUrl(url);
            bridgeWebView.setWebChromeClient(myWebChromeClient);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void clearCookieStorage() {

    }

    protected void Logout() {
        // Reloads the start page instead of clearing any session state.
        bridgeWebView.loadUrl(url);
    }

    protected void loadUri(String uri) {
        bridgeWebView.loadUrl(uri);
    }

    /**
     * Receives each parsed page message; type is null for codes with no mapping (J01, J02, J04,
     * J05, J08, J21 or unknown ones), so implementations must handle null.
     */
    protected abstract void jsToApp(GameEnum type, JSONObject data);

    /**
     * 注册给 JS 调用的Java 方法
     */
    private void initJSBridge() {
        bridgeWebView.registerHandler("JsHandlerApp", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                LogUtils.e("JSTOapp" + data);
                Log.i("test", "JSTOapp:" + "=>" + data);
                // Empty or null messages are dropped without calling jsToApp.
                if (TextUtils.isEmpty(data)) {
                    return;
                }
                try {
                    JSONObject json = new JSONObject(data);
                    // A missing "handler" key throws JSONException, which the outer catch logs, so
                    // jsToApp is not called.
                    String type = json.getString("handler");

                    JSONObject params;
                    // A missing or non-object "params" falls back to an empty object, so jsToApp
                    // always gets a non-null object.
                    try {
                        params = json.getJSONObject("params");
                    } catch (Exception e) {
                        params = new JSONObject();
                    }
                    LogUtils.e("JSTOapp  handler--" + type);
                    GameEnum receiveType = null;
                    switch (type) {
                        case "J00":// 初始化
                            receiveType = GameEnum.INIT;
                            break;
                        case "J01": // 退出APP
                            // Finishes the activity but falls through to jsToApp with a null type.
                            finish();
                            break;
                        case "J02":
                            break;
                        case "J03": // 登出
                            receiveType = GameEnum.LOGOUT;
                            break;
                        case "J04":
                            break;
                        case "J05":
                            break;
                        case "J06": // 登陆
                            LogUtils.e("JSTOapp  handler-J06 open....");
                            receiveType = GameEnum.LOGIN;
                            break;
                        case "J07": // 支付
                            receiveType = GameEnum.PAY;
                            break;
                        case "J08":
                            break;
                        case "J09": // 创建角色
                            receiveType = GameEnum.CREATEROLE;
                            LogUtils.e("创建receivetype:" + receiveType);
                            break;
                        case "J10": // 获取UID
                            receiveType = GameEnum.GETUID;
                            break;
                        case "J11": // 获取TOKEN
                            receiveType = GameEnum.TOKEN;
                            break;
                        case "J12": // 防沉迷
                            receiveType = GameEnum.INDULGE;
                            break;
                        case "J13": // H5退出
                            receiveType = GameEnum.EXIT;
                            LogUtils.e("离开receivetype:" + receiveType);
                            break;
                        case "J14": // 进入游戏
                            receiveType = GameEnum.ENTERGAME;
                            LogUtils.e("进入receivetype:" + receiveType);
                            break;
                        case "J15": // 角色升级
                            receiveType = GameEnum.ROLEUPGRADE;
                            LogUtils.e("角色receivetype:" + receiveType);
                            break;
                        case "J21":
                            break;
                    }

                    Log.e("test", "WebViewactivity jsToApp==================>>>>>>");
                    // Runs for every code, including the unmapped ones that leave receiveType
                    // null.
                    jsToApp(receiveType, params);
                } catch (Exception e) {
                    Log.e("test", "WebViewactivity jsToApp error >>" + e.getMessage());
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * sdk 处理从游戏获取的数据进行转发给js
     *
     * @param type    对应的类型
     * @param data    结果数据
     * @param success true 成功， 其它失败
     */
    private void callHandler(String type, String data, boolean success) {
        // Builds the JSON envelope with handleData and sends it to the page through sendDataToJs.
        sendDataToJs(handleData(type, data, success));
    }

    /**
     * @param type
     * @param data
     * @param success
     * @return 转换格式： 例如：{"type":"A01", "code":"1", "data":{"session":"13714a6a-e48c-4816-81e7-d0a0602a0aa2", "uid":"1000001"}}
     */
    private String handleData(String type, String data, boolean success) {
        Log.e("test", "WebViewactivity handleData():");


        JSONObject dataObj = null;

        // Keeps the raw data, so a JSON failure returns it unchanged instead of an envelope.
        String argData = data;
        try {
            dataObj = new JSONObject();
            dataObj.put("type", type);
            // For example, success true with type "A02" gives
            // {"type":"A02","code":"1","data":"..."} and data kept as a string.
            dataObj.put("code", success ? "1" : "0");
            dataObj.put("data", data);
            // Only data containing both substrings is parsed as login JSON; then userId and token
            // are copied to the top level, and optString gives "" for a missing key.
            if (data.contains("jyw") && data.contains("gameType")) {
                /**登陆返回json*/
                JSONObject json = new JSONObject(data);
                String userId = json.optString("userId");
                String token = json.optString("token");
                dataObj.put("userId", userId);
                dataObj.put("token", token);
            }
            argData = dataObj.toString();
            LogUtils.e(argData);
            return argData;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return argData;
    }

    /**
     * Created with the object, so it already exists when initView sets it on the web view.
     */
    MyWebChromeClient myWebChromeClient = new MyWebChromeClient(this) {
        @Override
        public void onProgressChanged(WebView webView, int newProgress) {
            super.onProgressChanged(webView, newProgress);
            // At 100 the bar is hidden; any lower value shows it again, so a new page load brings
            // it back.
            if (newProgress == 100) {
                //加载完毕进度条消失
                progressBar.setVisibility(View.GONE);
            } else {
                //更新进度
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(newProgress);
            }
        }
    };


    /**
     * 将data 转换城url get格式：
     * 假设 data={"username":"xx","password":"yy"}
     * return  "username=xx&password=yy"
     *
     * @param dataStr 原启参数
     * @return get格式参数
     */
    protected String getDataStrParams(String dataStr) {
        try {
            StringBuilder sb = new StringBuilder();
            JSONObject dataObj = new JSONObject(dataStr);
            Iterator<String> ite = dataObj.keys();
            // This lookup uses its own fresh iterator and only feeds the log; the loop below still
            // starts at the first key of ite.
            String key = ite.hasNext() ? String.valueOf(dataObj.keys().next()) : "";
            LogUtils.e(key);
            while (ite.hasNext()) {
                key = ite.next();
                // dataObj.getString throws JSONException for a null value, and the catch then
                // returns "".
                sb.append(key).append("=").append(dataObj.getString(key)).append("&");
            }
            // Drops the trailing "&": {"a":"1","b":"2"} builds "a=1&b=2&" and returns "a=1&b=2",
            // with keys in JSONObject order; an empty object gives "" because of Math.max.
            return sb.substring(0, Math.max(sb.length() - 1, 0));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * app 返回给 js
     *
     * @param type
     * @param success
     */
    protected void appToJs(GameEnum type, boolean success, String data) {
        Log.e("test", "WebViewactivity appToJs:" + data);
        Log.e("test", "WebViewactivity appToJs:" + type);
        Log.e("test", "WebViewactivity appToJs:" + success);

        String sendType = null;
        switch (type) {
            // 初始化
            case INIT:
                sendType = "A01";
                break;
            case LOGIN:// 登录返回
                sendType = "A02";
                break;
            case LOGOUT:// 登出返回
                sendType = "A03";
                break;
            // 创建角色返回
            case CREATEROLE:
                sendType = "A04";
                break;
            case GETUID:
                sendType = "A05";
                break;
            // 注册返回
            case REGISTER:
                sendType = "A06";
                break;
            // 支付返回
            case PAY:
                sendType = "A07";
                break;
            case TOKEN:// 获取token
                sendType = "A08";
                break;
            case INDULGE:// 防沉迷
                sendType = "A09";
                break;
            case USERINFO:// 获取用户信息
                sendType = "A10";
                break;
            // 退出返回
            case EXIT:
                sendType = "A11";
                break;
            // 进入游戏
            case ENTERGAME:
                sendType = "A12";
                break;
            // 角色升级
            case ROLEUPGRADE:
                sendType = "A13";
                break;
        }
        Log.e("test", type + "   " + data);
        callHandler(sendType, data, success);
    }


    /**
     * 发送数据给 js
     * @param data
     */
    private void sendDataToJs(String data) {
        // Messages sent before initView has set the view are dropped.
        if (bridgeWebView == null) {
            return;
        }

        bridgeWebView.callHandler("AppHandlerJs", data, new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
                Log.e("test", "QHWebViewActivity sendDataToJs AppHandlerJs" + data);
            }

        });
    }

    /**
     * @param info : 一些充值信息
     */
    protected void toPay(JSONObject info)throws JSONException{
        // Each info.getString throws JSONException if its key is missing, so all eight keys must
        // be present; fee_type is fixed to "USD".
        RequestParams params = new RequestParams();
        params.put("money", info.getString("money")); //交易金额
        params.put("product_id", info.getString("product_id"));
        params.put("cporder", info.getString("cporder"));
        params.put("server_id", info.getString("server_id"));
        params.put("server_name", info.getString("server_name"));
        params.put("role", info.getString("role"));
        params.put("role_level", info.getString("role_level"));
        params.put("fee_type", "USD");
        params.put("ext", info.getString("ext"));
    }

    @SuppressLint("InvalidWakeLockTag")
    @Override
    protected void onResume() {
        super.onResume();
        Log.e("test", "WebViewactivity onResume():");
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // ON_AFTER_RELEASE keeps the screen on briefly after onPause releases this lock.
        mWakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, "QHWebViewActivity");
        mWakeLock.acquire();

        // Gives back the audio focus taken in the previous onPause.
        if (null != audioManager) {
            audioManager.abandonAudioFocus(listener);
            audioManager = null;
        }

        if (bridgeWebView != null) {
            bridgeWebView.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.e("test", "WebViewactivity onPause():");

        if (mWakeLock != null) {
            mWakeLock.release();
        }

        // Takes transient audio focus while paused; the listener ignores focus changes.
        audioManager =  (AudioManager)this.getSystemService(Context.AUDIO_SERVICE);
        listener = new AudioManager.OnAudioFocusChangeListener() {
            public void onAudioFocusChange(int focusChange) {
            }
        };
        // 在非播放状态获取音频焦点时，需要暂停其他媒体。
        audioManager.requestAudioFocus(listener,
                AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);

        try {
            if (bridgeWebView != null) {
                bridgeWebView.onPause();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the acquire in onCreate.
        mPartialWakeLock.release();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.i("test", "back start....");
        // Only the first key-down of a back press counts, so holding the key doesn't trigger the
        // exit twice.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            exit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void exit() {
        // A second press within 2000 ms quits; for example, presses at 10000 and 11500 ms quit,
        // while a press at 12500 ms only shows the toast again.
        if ((System.currentTimeMillis() - mExitTime) > 2000) {
            Toast.makeText(this, "再按一次退出",
                    Toast.LENGTH_SHORT).show();
            mExitTime = System.currentTimeMillis();
        } else {
            finish();
            // Ends the whole process after finish, not just this activity.
            System.exit(0);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Log.i("test", "onBackPressed start....");

    }
}
