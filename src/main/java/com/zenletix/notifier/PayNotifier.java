package com.zenletix.notifier;

/**
 * 支付回调接口
 */
public interface PayNotifier
{

    /**
     * 支付成功
     * @param sdkOrderID 支付成功的SDK订单号
     * @param cpOrderID 支付成功的游戏方订单号
     * @param extrasParams
     */
    public void onSuccess(String sdkOrderID, String cpOrderID, String extrasParams);

    /**
     * 取消支付
     * @param cpOrderID 取消支付的游戏方订单号
     */
    public void onCancel(String cpOrderID);
    
    /**
     * 支付失败
     * @param cpOrderID 支付失败的游戏方订单号
     */
    public void onFailed(String cpOrderID, String message, String trace);
}
