package com.zenletix.apiadapter;

import android.app.Activity;

import com.zenletix.entity.GameRoleInfo;
import com.zenletix.entity.OrderInfo;

/**
 * 支付Adapter，一般情况都是用到pay方法；
 */
public interface IPayAdapter {
	
	/**
	 * 使用渠道的支付
	 * @param activity
	 * @param orderID 订单ID
	 * @param extrasParams
	 * @param orderInfo
	 * @param roleInfo
	 */
	public void pay(Activity activity, String orderID, String extrasParams, OrderInfo orderInfo, GameRoleInfo roleInfo);
	
	/**
	 * 使用渠道的充值界面
	 * @param activity
	 * @param orderInfo
	 * @param roleInfo
	 */
	 public void charge(Activity activity, OrderInfo orderInfo, GameRoleInfo roleInfo);
	
	 /**
	  * This may return null, and the undefined adapter always does, so callers must check the
	  * result before using it.
	  */
	 public String getPayParams();
}
