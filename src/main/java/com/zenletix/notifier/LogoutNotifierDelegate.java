/*
 * Wraps a game's LogoutNotifier. On success it clears the stored user, forwards to the wrapped
 * callback, runs the after-logout plugins and then resets the Connect singleton. On failure it
 * forwards and runs the same plugin node with a LOGOUT_FAILED status. A null wrapped callback is
 * skipped.
 */
package com.zenletix.notifier;

import android.util.Log;

import com.zenletix.Sdk;
import com.zenletix.User;
import com.zenletix.net.Connect;
import com.zenletix.plugin.PluginManager;
import com.zenletix.plugin.PluginNode;
import com.zenletix.plugin.PluginStatus;

/**
 * 登出回调
 */
public final class LogoutNotifierDelegate implements LogoutNotifier {
    /**
     * 日志标签
     */
    private static final String TAG = "BaseLib.BLON";

    /**
     * 实际的回调对象
     */
    private LogoutNotifier delegate = null;

    /**
     * 创建一个BLON实例
     *
     * @param delegate
     */
    public LogoutNotifierDelegate(LogoutNotifier delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void onSuccess() {
        Log.d(TAG, "=>BLON onSuccess");

        // 清除用户信息
        User.getInstance().setUserInfo(null);

        if (null != this.delegate) {
            this.delegate.onSuccess();
        }

        // 调用登出成功插件回调
        PluginManager.getInstance().callPlugins(PluginNode.AFTER_LOGOUT, Sdk.getInstance().getActivity());

        // The reset comes last, after both the game and the plugins have been told of the logout.
        Connect.getInstance().reset();
    }

    @Override
    public final void onFailed(String message, String trace) {
        Log.d(TAG, "=>BLON onFailed message = " + message + ", trace = " + trace);

        if (null != this.delegate) {
            this.delegate.onFailed(message, trace);
        }

        // 调用登出失败插件回调
        PluginManager.getInstance().callPlugins(PluginNode.AFTER_LOGOUT, Sdk.getInstance().getActivity(), PluginStatus.LOGOUT_FAILED);
    }
}
