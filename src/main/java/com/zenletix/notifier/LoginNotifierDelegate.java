/*
 * Wraps a game's LoginNotifier and adds SDK-side work around each login outcome. On success it
 * stores the user in the shared User singleton, runs the after-login plugins and shows a one-time
 * tip. It then forwards to the wrapped callback and queues a ChannelCheckTask on the TaskExecutor.
 * Cancel and failure forward first, then run plugins with the matching status and show their own
 * one-time tips. A failure whose trace carries ChannelConfig.ERROR_CODE after '=' and has a usable
 * message is shown as a toast and not forwarded.
 */
package com.zenletix.notifier;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.zenletix.Sdk;
import com.zenletix.User;
import com.zenletix.constants.ChannelConfig;
import com.zenletix.entity.UserInfo;
import com.zenletix.ex.ExUtils;
import com.zenletix.plugin.PluginManager;
import com.zenletix.plugin.PluginNode;
import com.zenletix.plugin.PluginStatus;
import com.zenletix.utility.CommonUtils;
import com.zenletix.utility.TaskExecutor;

/**
 * 登录回调
 */
public final class LoginNotifierDelegate implements LoginNotifier {
    /**
     * 日志标签
     */
    private static final String TAG = "BaseLib.BLIN";

    /**
     * 实际的回调对象
     */
    private LoginNotifier delegate = null;

    /**
     * 创建一个BLIN实例
     *
     * @param delegate
     */
    public LoginNotifierDelegate(LoginNotifier delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void onSuccess(UserInfo userInfo) {
        Log.d(TAG, "=>BLIN onSuccess");

        // 设置用户信息
        User.getInstance().setUserInfo(userInfo);

        Activity activity = Sdk.getInstance().getActivity();

        // 调用登录成功插件回调
        PluginManager.getInstance().callPlugins(PluginNode.AFTER_LOGIN, activity, PluginStatus.LOGIN_SUCCESS, userInfo);
        // Each tip flag is cleared after one display, so the tip shows only on the first success
        // until something sets the flag again.
        if (User.getInstance().loginSuccessTip) {
            CommonUtils.showTip(Sdk.getInstance().getActivity(),
                    "登录成功(c)",
                    "登录成功(c)");
            User.getInstance().loginSuccessTip = false;
        }

        if (null != this.delegate) {
            this.delegate.onSuccess(userInfo);
        }

        // Scheduled after the game callback returns, using the activity fetched before the plugins
        // ran.
        scheduleChannelCheck(activity);
    }

    private void scheduleChannelCheck(final Activity activity) {
        try {
            // Without an activity no check is queued. Exceptions from scheduling are printed and
            // not rethrown, so they do not escape onSuccess.
            if (null == activity) {
                Log.e(TAG, "=>CLR but activity is null error");
                return;
            }

            // 调度渠道校验任务
            TaskExecutor.getInstance().execute(new ChannelCheckTask(this));
        } catch (Exception e) {
            ExUtils.printThrowableInfo(e);
        }
    }

    @Override
    public final void onCancel() {
        Log.d(TAG, "=>BLIN onCancel");

        // Unlike success, the game callback runs here before the cancel plugins and tip.
        if (null != this.delegate) {
            this.delegate.onCancel();
        }

        // 调用登录取消插件回调
        PluginManager.getInstance().callPlugins(PluginNode.AFTER_LOGIN, Sdk.getInstance().getActivity(), PluginStatus.LOGIN_CANCEL);
        if (User.getInstance().loginCancelTip) {
            CommonUtils.showTip(Sdk.getInstance().getActivity(),
                    "登录取消(c)",
                    "登录取消(c)");
            User.getInstance().loginCancelTip = false;
        }
    }

    @Override
    public final void onFailed(String message, String trace) {
        Log.d(TAG, "=>BLIN onFailed message = " + message + ", trace = " + trace);
        Activity activity = Sdk.getInstance().getActivity();
        // 返回码为30001时只提示失败信息，不再回调
        if (null != trace && !trace.equalsIgnoreCase(ChannelConfig.NULL_STRING) 
        		&& !TextUtils.isEmpty(trace)
        		&& -1 != trace.indexOf("=")) {
        	// Only the text after the first '=' counts as the return code; for example, trace
        	// "code=30001" gives "30001".
        	int equalSign = trace.indexOf("=");
        	String returnCode = trace.substring(equalSign + 1, trace.length());
			// The message must be non-null, non-empty and not the NULL_STRING text, or the normal
			// failure path runs even for this code.
			if (returnCode.equals(ChannelConfig.ERROR_CODE)
					&& null != message && !message.equalsIgnoreCase(ChannelConfig.NULL_STRING)
					&& !TextUtils.isEmpty(message)) {
				// runOnUiThread makes the toast show on the UI thread whatever thread calls
				// onFailed.
				activity.runOnUiThread(new Runnable() {
	                @Override
	                public void run() {
	                	Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
	                }
	            });
				// Returning here skips the game callback, the failure plugins and the failure tip.
				return;
			}
        }

        if (null != this.delegate) {
            this.delegate.onFailed(message, trace);
        }
        // 调用登录失败插件回调
        PluginManager.getInstance().callPlugins(PluginNode.AFTER_LOGIN, activity, PluginStatus.LOGIN_FAILED);
        // The failure tip appends the message by string concatenation, so a null message shows as
        // "null".
        if (User.getInstance().loginFailedTip) {
            CommonUtils.showTip(Sdk.getInstance().getActivity(),
                    "登录失败(c)",
                    "失败原因:" + message);
            User.getInstance().loginFailedTip = false;
        }
    }
}
