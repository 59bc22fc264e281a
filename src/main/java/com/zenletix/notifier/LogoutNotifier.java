package com.zenletix.notifier;

/**
 * 用户登出回调接口
 */
public interface LogoutNotifier {
    /**
     * 登出成功
     */
    public void onSuccess();

    /**
     * 登出失败
     *
     * @param message 失败提示信息
     */
    public void onFailed(String message, String trace);
}
