package com.zenletix.notifier;

/**
 * 游戏退出回调接口
 */
public interface ExitNotifier {
    /**
     * 游戏退出成功
     */
    public void onSuccess();

    /**
     * 游戏退出失败
     *
     * @param message 失败提示信息
     */
    public void onFailed(String message, String trace);
}
