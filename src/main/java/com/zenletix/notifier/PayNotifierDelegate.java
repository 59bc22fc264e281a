/*
 * Wraps a game's PayNotifier and handles each payment outcome in the same order. It forwards to
 * the wrapped callback if one is present. It then calls the after-pay plugins with a status for
 * the outcome and the game's order id. Last, it shows a tip for that outcome if its flag on the
 * Payment singleton is set. Each flag is cleared after its tip shows, so each tip appears at most
 * once until the flag is set again. The SDK order id and the extra parameters go only to the
 * wrapped callback, not to the plugins.
 */
package com.zenletix.notifier;

import android.util.Log;

import com.zenletix.Payment;
import com.zenletix.Sdk;
import com.zenletix.plugin.PluginManager;
import com.zenletix.plugin.PluginNode;
import com.zenletix.plugin.PluginStatus;
import com.zenletix.utility.CommonUtils;

/**
 * 支付回调
 */
public final class PayNotifierDelegate implements PayNotifier {
    /**
     * 日志标签
     */
    private static final String TAG = "BaseLib.BPN";

    /**
     * 实际的回调对象
     */
    private PayNotifier delegate = null;

    /**
     * 创建一个BPN实例
     *
     * @param delegate
     */
    public PayNotifierDelegate(PayNotifier delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void onSuccess(String sdkOrderID, String cpOrderID, String extrasParams) {
        Log.d(TAG, "=>BPN onSuccess");

        if (null != this.delegate) {
            this.delegate.onSuccess(sdkOrderID, cpOrderID, extrasParams);
        }

        // 调用支付成功插件回调
        PluginManager.getInstance().callPlugins(PluginNode.AFTER_PAY, Sdk.getInstance().getActivity(), PluginStatus.PAY_SUCCESS, cpOrderID);
        if (Payment.getInstance().paySuccessTip) {
            CommonUtils.showTip(Sdk.getInstance().getActivity(),
                    "支付成功(c)",
                    "支付成功(c)");
            Payment.getInstance().paySuccessTip = false;
        }
    }

    @Override
    public final void onCancel(String cpOrderID) {
        Log.d(TAG, "=>BPN onCancel");

        if (null != this.delegate) {
            // Cancel carries only the game order id, and the plugins receive that same id.
            this.delegate.onCancel(cpOrderID);
        }

        // 调用支付取消插件回调
        PluginManager.getInstance().callPlugins(PluginNode.AFTER_PAY, Sdk.getInstance().getActivity(), PluginStatus.PAY_CANCEL, cpOrderID);
        if (Payment.getInstance().payCancelTip) {
            CommonUtils.showTip(Sdk.getInstance().getActivity(),
                    "支付取消(c)",
                    "支付取消(c)");
            Payment.getInstance().payCancelTip = false;
        }
    }

    @Override
    public final void onFailed(String cpOrderID, String message, String trace) {
        Log.d(TAG, "=>BPN onFailed message = " + message + ", trace = " + trace);

        if (null != this.delegate) {
            // The message and trace reach only the wrapped callback and the log; the failure tip
            // uses fixed text.
            this.delegate.onFailed(cpOrderID, message, trace);
        }

        // 调用支付失败插件回调
        PluginManager.getInstance().callPlugins(PluginNode.AFTER_PAY, Sdk.getInstance().getActivity(), PluginStatus.PAY_FAILED, cpOrderID);
        if (Payment.getInstance().payFailedTip) {
            CommonUtils.showTip(Sdk.getInstance().getActivity(),
                    "支付失败(c)",
                    "支付失败(c)");
            Payment.getInstance().payFailedTip = false;
        }
    }

}
