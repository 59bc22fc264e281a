package com.zenletix.notifier;

/**
 * SDK初始化回调接口
 */
public interface InitNotifier {
    /**
     * 初始化成功
     */
    public void onSuccess();

    /**
     * 初始化失败
     *
     * @param message 失败提示信息
     */
    public void onFailed(String message, String trace);
}
