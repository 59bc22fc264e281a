/*
 * Wraps a game's SwitchAccountNotifier. A successful switch replaces the user stored in the User
 * singleton before the wrapped callback hears of it. Cancel and failure are only logged and
 * forwarded. Unlike the login wrapper, it runs no plugins, shows no tips and queues no channel
 * check.
 */
package com.zenletix.notifier;

import android.util.Log;

import com.zenletix.User;
import com.zenletix.entity.UserInfo;

/**
 * 切换账号回调
 */
public final class SwitchAccountNotifierDelegate implements SwitchAccountNotifier
{
    /**
     * 日志标签
     */
    private static final String TAG = "BaseLib.BSAN";

    /**
     * 实际的回调对象
     */
    private SwitchAccountNotifier delegate = null;

    /**
     * 创建一个BSAN实例
     * @param delegate
     */
    public SwitchAccountNotifierDelegate(SwitchAccountNotifier delegate)
    {
        this.delegate = delegate;
    }

    @Override
    public final void onSuccess(UserInfo userInfo)
    {
        Log.d(TAG, "=>BSAN onSuccess");

        // 设置用户信息
        User.getInstance().setUserInfo(userInfo);

        // A null wrapped callback is allowed; the new user info is still stored first.
        if (null != this.delegate)
        {
            this.delegate.onSuccess(userInfo);
        }
    }

    @Override
    public final void onCancel()
    {
        Log.d(TAG, "=>BSAN onCancel");

        if (null != this.delegate)
        {
            this.delegate.onCancel();
        }
    }

    @Override
    public final void onFailed(String message, String trace)
    {
        Log.d(TAG, "=>BSAN onFailed message = " + message + ", trace = " + trace);

        if (null != this.delegate)
        {
            this.delegate.onFailed(message, trace);
        }
    }
}
