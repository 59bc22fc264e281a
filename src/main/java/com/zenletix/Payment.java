/*
 * Payment runs in two steps: the order is placed with the game server through Connect first, and
 * only that call's success starts the channel payment, passing the first callback value as a
 * string. A failure never reaches the channel and goes to the game's pay notifier instead.
 */
package com.zenletix;

import android.app.Activity;

import com.zenletix.apiadapter.IPayAdapter;
import com.zenletix.entity.GameRoleInfo;
import com.zenletix.entity.OrderInfo;
import com.zenletix.net.Connect;
import com.zenletix.utility.SdkInfoChecker;

/**
 * 支付：整理订单和角色信息，向游戏服务器下单，再调用渠道支付
 */
public final class Payment {
	private static Payment instance = new Payment();

	/**
	 * 为true时，下一次支付成功/取消/失败会弹出提示
	 */
	public boolean paySuccessTip = false;
	public boolean payCancelTip = false;
	public boolean payFailedTip = false;

	public static Payment getInstance() {
		return instance;
	}

	public void pay(final Activity activity, final OrderInfo orderInfo, final GameRoleInfo roleInfo) {
		SdkInfoChecker.checkOrderInfo(orderInfo);
		SdkInfoChecker.checkRoleInfo(roleInfo);
		final IPayAdapter payAdapter = Sdk.getInstance().getPayAdapter();
		// A null pay parameter string from the channel is sent as an empty string.
		String payParams = payAdapter.getPayParams();
		Connect.getInstance().orderPay(activity, orderInfo, roleInfo, payParams == null ? "" : payParams,
				new BaseCallBack() {
					@Override
					public void onSuccess(Object... objects) {
						payAdapter.pay(activity, (String) objects[0], orderInfo.getExtrasParams(), orderInfo, roleInfo);
					}

					@Override
					public void onFailed(Object... objects) {
						if (Platform.getInstance().getPayNotifier() != null) {
							// The CP order id comes first, then the first two failure values
							// turned into text.
							Platform.getInstance().getPayNotifier().onFailed(orderInfo.getCpOrderID(),
									String.valueOf(objects[0]), String.valueOf(objects[1]));
						}
					}
				});
	}
}
