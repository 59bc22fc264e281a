package com.zenletix.notifier;

/**
 * 充值回调接口
 */
public interface ChargeNotifier
{
    /**
     * 充值成功
     */
    public void onSuccess();

    /**
     * 充值取消
     */
    public void onCancel();

    /**
     * 充值失败
     *
     * @param message 充值失败提示信息
     */
    public void onFailed(String message, String trace);
}
