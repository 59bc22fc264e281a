/*
 * Turns a game order and role into a MiCommplatform purchase, starts the SDK's unified payment,
 * and passes the SDK's result code on to the pay notifier held by Platform. pay first checks the
 * order, then builds a MiBuyInfo with a Bundle of role data and hands it to miUniPay. The listener
 * maps each result code to onSuccess, onCancel or onFailed. Any exception while building or
 * launching the request is logged, reported under ExNode.PAY and turned into onFailed. A lazily
 * loaded holder class serves one shared instance, and charge and getPayParams do no work.
 */
package com.zenletix.apiadapter.xiaomi;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnPayProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;
import com.zenletix.Platform;
import com.zenletix.apiadapter.IPayAdapter;
import com.zenletix.entity.GameRoleInfo;
import com.zenletix.entity.OrderInfo;
import com.zenletix.ex.ExCollector;
import com.zenletix.ex.ExNode;
import com.zenletix.ex.ExUtils;

public class PayAdapter implements IPayAdapter {

    /**
     * Returns the single instance; the JVM creates it the first time AdapterHolder is touched, so
     * no locking is needed.
     */
    public static PayAdapter getInstance() {
        return AdapterHolder.instance;
    }

    private final String channelName = "channel.xiaomi";

    /**
     * Left empty, so a call to charge has no effect; payment for this channel goes through pay.
     */
    @Override
    public void charge(Activity activity, OrderInfo orderInfo, GameRoleInfo gameRoleInfo) {

    }

    @Override
    public String getPayParams() {
        return null;
    }

    @Override
    public void pay(final Activity activity, final String orderID, final String extrasParams, final OrderInfo orderInfo, GameRoleInfo gameRoleInfo) {
        Log.d(channelName, "pay");
        // A null order has no amount or id, so the request stops before any SDK call; if no
        // notifier is registered, the failure is only logged.
        if (null == orderInfo) {
            if (null != Platform.getInstance().getPayNotifier()) {
                Platform.getInstance().getPayNotifier().onFailed("", "支付失败", "没有订单号");
            } else {
                Log.e(channelName, "支付失败,没有订单号");
            }
            return;
        }
        try {
            MiBuyInfo miBuyInfo = new MiBuyInfo();
            // An empty or null orderID falls back to the order's own CP order id, so the SDK
            // always receives one of the two.
            miBuyInfo.setCpOrderId(TextUtils.isEmpty(orderID) ? orderInfo.getCpOrderID() : orderID);
            miBuyInfo.setCpUserInfo("");
            // The int cast keeps only the whole part of a fractional amount, so 6.5 becomes 6.
            miBuyInfo.setAmount((int) orderInfo.getAmount());
            // A null gameRoleInfo throws on the first read below and ends in the catch block as
            // onFailed.
            Bundle mBundle = new Bundle();
            mBundle.putString("balance", gameRoleInfo.getGameBalance());// 用户游戏虚拟币余额
            mBundle.putString("vip", gameRoleInfo.getVipLevel());// vip等级
            mBundle.putString("lv", gameRoleInfo.getGameRoleLevel());// 角色等级
            // An empty party name is replaced with a fixed default, so this key never carries an
            // empty value.
            mBundle.putString("partyName", TextUtils.isEmpty(gameRoleInfo.getPartyName()) ? "defaultPartyName" : gameRoleInfo.getPartyName());// 帮派、工会名称
            mBundle.putString("roleName", gameRoleInfo.getGameRoleName());// 角色名称
            mBundle.putString("roleId", gameRoleInfo.getGameRoleID());// 角色ID
            mBundle.putString("serverName", gameRoleInfo.getServerName());// 所在区服名称
            miBuyInfo.setExtraInfo(mBundle);
            Log.d(channelName, "pay gameBalcance = " + gameRoleInfo.getGameBalance());
            Log.d(channelName, "pay vipLevel = " + gameRoleInfo.getVipLevel());
            Log.d(channelName, "pay roleLevel = " + gameRoleInfo.getGameRoleLevel());
            Log.d(channelName, "pay partyName = " + gameRoleInfo.getPartyName());
            Log.d(channelName, "pay roleName = " + gameRoleInfo.getGameRoleName());
            Log.d(channelName, "pay roleId = " + gameRoleInfo.getGameRoleID());
            Log.d(channelName, "pay serverName = " + gameRoleInfo.getServerName());
            // The outcome arrives only through this listener, so pay itself reports nothing once
            // the request is launched.
            MiCommplatform.getInstance().miUniPay(activity, miBuyInfo, new OnPayProcessListener() {
                @Override
                public void finishPayProcess(int code) {
                    // Only 0 counts as success and -18004 as a cancel; -18003, -18006 and every
                    // other code are failures that differ only in the message text passed on.
                    switch (code) {
                        case 0:
                            Log.d(channelName, "pay success");
                            if (null != Platform.getInstance().getPayNotifier()) {
                                // Success passes the orderID argument as given, even when it was
                                // empty and the CP order id was sent in its place.
                                Platform.getInstance().getPayNotifier().onSuccess(orderID, orderInfo.getCpOrderID(), orderInfo.getExtrasParams());
                            }
                            break;
                        case -18004:
                            Log.d(channelName, "pay cancel");
                            if (null != Platform.getInstance().getPayNotifier()) {
                                Platform.getInstance().getPayNotifier().onCancel(orderInfo.getCpOrderID());
                            }
                            break;
                        case -18003:
                            Log.d(channelName, "pay failed");
                            if (null != Platform.getInstance().getPayNotifier()) {
                                Platform.getInstance().getPayNotifier().onFailed(orderInfo.getCpOrderID(), "", "");
                            }
                            break;
                        case -18006:
                            Log.d(channelName, "pay error, failed");
                            if (null != Platform.getInstance().getPayNotifier()) {
                                Platform.getInstance().getPayNotifier().onFailed(orderInfo.getCpOrderID(), "支付失败", "支付失败");
                            }
                            break;
                        default:
                            Log.d(channelName, "pay failed, unkonw error");
                            if (null != Platform.getInstance().getPayNotifier()) {
                                Platform.getInstance().getPayNotifier().onFailed(orderInfo.getCpOrderID(), "支付失败", "未知");
                            }
                            break;
                    }
                }
            });
        } catch (Exception e) {
            // Exceptions from building the request or from the miUniPay call are logged, reported
            // under ExNode.PAY, and sent to the notifier with the message and full stack trace.
            Log.e(channelName, "pay Exception");
            ExUtils.printThrowableInfo(e);
            ExCollector.reportError(e, ExNode.PAY);
            if (null != Platform.getInstance().getPayNotifier()) {
                Platform.getInstance().getPayNotifier().onFailed(orderInfo.getCpOrderID(), e.getMessage(), Log.getStackTraceString(e));
            }
        }
    }

    /**
     * Holder idiom: the static field is initialized once, on first access through getInstance.
     */
    private static class AdapterHolder {
        private static PayAdapter instance = new PayAdapter();
    }

}
