/*
 * Wraps a game's ExitNotifier. A successful exit first runs the plugins registered for the
 * after-exit node, then releases the plugin manager, then tells the wrapped callback. A failed
 * exit is only logged and forwarded. A null wrapped callback is skipped.
 */
package com.zenletix.notifier;

import android.util.Log;

import com.zenletix.plugin.PluginManager;
import com.zenletix.plugin.PluginNode;

/**
 * 退出回调
 */
public final class ExitNotifierDelegate implements ExitNotifier {
    /**
     * 日志标签
     */
    private static final String TAG = "BaseLib.BEN";

    /**
     * 实际的回调对象
     */
    private ExitNotifier delegate = null;

    /**
     * 构造一个BEN实例
     *
     * @param delegate
     */
    public ExitNotifierDelegate(ExitNotifier delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void onSuccess() {
        Log.d(TAG, "=>BEN onSuccess");

        // 调用插件退出回调
        PluginManager.getInstance().callPlugins(PluginNode.AFTER_EXIT);

        // Release comes after the after-exit plugin call, so the plugins still exist when they are
        // notified.
        PluginManager.release();

        if (null != this.delegate) {
            this.delegate.onSuccess();
        }
    }

    @Override
    public final void onFailed(String message, String trace) {
        Log.d(TAG, "=>BEN onFailed message = " + message + ", trace = " + trace);

        if (null != this.delegate) {
            this.delegate.onFailed(message, trace);
        }
    }
}
