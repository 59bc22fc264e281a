/*
 * Serves as the process-wide entry point for integration checking. Each CheckListener callback is
 * forwarded to a CallCounter, and some callbacks also reach a GameLogRecorder built around that
 * same counter. init must run before any callback, because every forwarding method dereferences
 * counter or recorder. showCheckDialog then renders the configured product code and key, followed
 * by the recorder's four log lists, into an alert dialog with smaller text.
 */
package com.zenletix.apiadapter.undefined.check;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenletix.entity.GameRoleInfo;
import com.zenletix.entity.OrderInfo;
import com.zenletix.utility.AppConfig;

import java.util.List;

public final class SdkCheckManager implements CheckListener {
    // 记录管理器
    private GameLogRecorder recorder;
    // 计数器
    private CallCounter counter;

    /**
     * 初始化日志记录器
     */
    public final void init(Context context) {
        // Only the first call creates the counter and recorder. Later calls, even with a different
        // context, keep the original pair.
        if (this.recorder == null) {
            this.counter = new CallCounter();
            this.recorder = new GameLogRecorder(context, this.counter);
        }
    }

    @Override
    public final void onAppCreate() {
        // Any exception here, including the NullPointerException raised when init was never
        // called, is swallowed and only logged as an integration problem.
        try {
            this.counter.onAppCreate();
            this.recorder.flushInitLogs();
        } catch (Exception e) {
            Log.e("quicksdk", "发现接入问题：未继承QuickSdkApplication");
        }
    }

    @Override
    public final void onCreate() {
        this.counter.onCreate();
    }

    @Override
    public final void onStart() {
        this.counter.onStart();
        // Besides counting, onStart makes the recorder send login logs. onResume (init logs) and
        // onExit (logout logs) are the only other callbacks here that make the recorder send
        // anything.
        this.recorder.sendLoginLogs();
    }

    @Override
    public final void onStop() {
        this.counter.onStop();
    }

    @Override
    public final void onPause() {
        this.counter.onPause();
    }

    @Override
    public final void onDestroy() {
        this.counter.onDestroy();
    }

    @Override
    public final void onResume() {
        this.counter.onResume();
        this.recorder.sendInitLogs();
    }

    @Override
    public final void onPay() {
        this.counter.onPay();
    }

    /**
     * 记录支付日志
     */
    public final void recordPayment(String orderId, OrderInfo orderInfo, GameRoleInfo roleInfo) {
        // This counts as a pay call exactly like onPay and then hands the order to the recorder,
        // so calling both for one payment counts it twice.
        this.counter.onPay();
        this.recorder.recordPay(orderId, orderInfo, roleInfo);
    }

    @Override
    public final void onExit() {
        this.counter.onExit();
        this.recorder.sendLogoutLogs();
    }

    @Override
    public final void onRoleInfo() {
        this.counter.onRoleInfo();
    }

    /**
     * 记录角色信息
     */
    public final void recordRoleInfo(GameRoleInfo roleInfo, boolean isCreate) {
        // Counts like onRoleInfo and then records the role, passing isCreate straight to the
        // recorder.
        this.counter.onRoleInfo();
        this.recorder.recordRoleInfo(roleInfo, isCreate);
    }

    @Override
    public final void onActivityResult() {
        this.counter.onActivityResult();
    }

    @Override
    public final void onRestart() {
        this.counter.onRestart();
    }

    // Getter
    public final List<String> getRecorderWarnings() { return this.recorder.getInitLogs(); }
    public final List<String> getRecorderMessages() { return this.recorder.getPayLogs(); }
    private List<String> getRecorderErrors() { return this.recorder.getLogoutLogs(); }
    private List<String> getRecorderNotes() { return this.recorder.getHistoryLogs(); }

    /**
     * 显示接入检测对话框
     */
    public final void showCheckDialog(Activity activity) {
        // The dialog must be shown before its window's decor view holds the message and button
        // views that applyTextSize resizes.
        AlertDialog checkDialog = new AlertDialog.Builder(activity)
                .setMessage(buildReport())
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
        View decorView = checkDialog.getWindow().getDecorView();
        this.applyTextSize(decorView, 12);

        // The message is rebuilt and set again after resizing, so it picks up any log entries
        // added since the first build.
        checkDialog.setMessage(buildReport());
        checkDialog.show();
    }

    private void applyTextSize(View messageView, int textSizeSp) {
        // Depth-first walk: containers recurse into each child, and leaf TextViews (including
        // Buttons, since Button extends TextView) get the size in sp, the default unit of
        // setTextSize(float). Other leaf views are left unchanged.
        if (messageView instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) messageView;
            int childCount = vg.getChildCount();

            for (int i = 0; i < childCount; i++) {
                View child = vg.getChildAt(i);
                applyTextSize(child, textSizeSp);
            }
        } else if (messageView instanceof TextView) {
            TextView messageText = (TextView) messageView;
            messageText.setTextSize(textSizeSp);
        }
    }

    private String buildReport() {
        StringBuilder sb = new StringBuilder();

        List<String> initLogs = this.recorder.getInitLogs();
        List<String> payLogs = this.recorder.getPayLogs();
        List<String> logoutLogs = this.recorder.getLogoutLogs();
        List<String> historyLogs = this.recorder.getHistoryLogs();

        String productCode = AppConfig.getInstance().getProductCode();
        String productKey = AppConfig.getInstance().getProductKey();

        // Every entry is preceded by a "----" line and ended with CRLF. The code and key come
        // first, then the init, pay, logout and history entries in that order. For example, code
        // C, key K and one init entry "a" give "----\r\nproductCode: C\r\n----\r\nproductKey:
        // K\r\n----\r\na\r\n".
        sb.append("----\r\nproductCode: ");
        sb.append(productCode);
        sb.append("\r\n");

        sb.append("----\r\nproductKey: ");
        sb.append(productKey);
        sb.append("\r\n");

        for (int i = 0; i < initLogs.size(); i++) {
            sb.append("----\r\n");
            sb.append(initLogs.get(i));
            sb.append("\r\n");
        }

        for (int i = 0; i < payLogs.size(); i++) {
            sb.append("----\r\n");
            sb.append(payLogs.get(i));
            sb.append("\r\n");
        }

        for (int i = 0; i < logoutLogs.size(); i++) {
            sb.append("----\r\n");
            sb.append(logoutLogs.get(i));
            sb.append("\r\n");
        }

        for (int i = 0; i < historyLogs.size(); i++) {
            sb.append("----\r\n");
            sb.append(historyLogs.get(i));
            sb.append("\r\n");
        }

        return sb.toString();
    }

    public static SdkCheckManager getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * The instance is created when the holder class is first initialised, which happens on the
     * first getInstance call. JVM class initialisation ensures it is created only once across
     * threads.
     */
    static final class SingletonHolder {
        static SdkCheckManager instance = new SdkCheckManager();

        private SingletonHolder() {
        }
    }
}
