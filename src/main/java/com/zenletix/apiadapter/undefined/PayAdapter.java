/*
 * Simulates a channel payment. pay records the order with SdkCheckManager and stores the order,
 * role and activity in fields. On the first call it may show a list of recorded problems, then a
 * one-time pay notice, and finally an order dialog. The dialog's buttons and cancel report
 * success, failure or cancel to the platform's pay notifier. Each step runs in the previous
 * dialog's dismissal callback, so the fields must still hold the current order when showPayDialog
 * finally runs.
 */
package com.zenletix.apiadapter.undefined;

import android.app.Activity;
import android.content.DialogInterface;
import android.util.Log;

import com.zenletix.Platform;
import com.zenletix.apiadapter.IPayAdapter;
import com.zenletix.apiadapter.undefined.check.AlertDialog;
import com.zenletix.apiadapter.undefined.check.LoginView;
import com.zenletix.apiadapter.undefined.check.OrderDialog;
import com.zenletix.apiadapter.undefined.check.ProblemListView;
import com.zenletix.apiadapter.undefined.check.SdkCheckManager;
import com.zenletix.apiadapter.undefined.check.StyleFactory;
import com.zenletix.entity.GameRoleInfo;
import com.zenletix.entity.OrderInfo;
import com.zenletix.utility.AppConfig;

import java.util.List;

public class PayAdapter implements IPayAdapter{
	
	private final String logTag = "quicksdk apiadapter.undefined";
	private OrderDialog payDialog;
	private String cpOrderId;
	private OrderInfo orderInfo;
	private GameRoleInfo roleInfo;
	private StyleFactory payCheck;
	/**
	 * Cleared on the first pay call, so the problem list is considered at most once per instance,
	 * even when it was empty.
	 */
	private boolean firstPay = true;
	private Activity payActivity;
	
	public void pay(Activity activity, final String orderID,
			final String channelOrderID, final OrderInfo orderInfo, final GameRoleInfo roleInfo) {
		Log.d(logTag, "pay");
		SdkCheckManager.getInstance().recordPayment(orderID, orderInfo, roleInfo);
		// These fields are overwritten by every pay call. A second call before the order dialog
		// opens makes that dialog show and report the newer order.
		payCheck = new StyleFactory(activity);
		this.payActivity = activity;
		this.cpOrderId = orderID;
		this.orderInfo = orderInfo;
		this.roleInfo = roleInfo;
		if(firstPay){
			firstPay = false;
			List<String> problems = SdkCheckManager.getInstance().getRecorderMessages();
			String isShowDialogStr = AppConfig.getInstance().getConfigValue("show_alert_dialog");
			// Only the exact config value "false" suppresses the problem list; a missing value or
			// any other text leaves it shown.
			boolean isShow = !"false".equals(isShowDialogStr);
			if(!problems.isEmpty() && isShow){
				final ProblemListView warnAlertDialogLayout = new ProblemListView(activity);
				warnAlertDialogLayout.setProblems(problems);
				final AlertDialog alertDialog = new AlertDialog(warnAlertDialogLayout){
					@Override
					public void onDismiss() {
						showPayAlertDialog(activity);
					}
				};
				alertDialog.show();
			}else{
				showPayAlertDialog(activity);
			}
		}else{
			showPayAlertDialog(activity);
		}
	}

	public void showPayAlertDialog(Activity activity){
		// markPayAlertShown runs right after show, not on dismissal, so the notice is marked as
		// seen even if the dialog is still open.
		if(payCheck.isFirstPayAlert()){
			final AlertDialog alertDialog = new AlertDialog(new LoginView(activity)){
				public void onDismiss() {
					showPayDialog();
				}
			};
			alertDialog.show();
			payCheck.markPayAlertShown();
		}else{
			showPayDialog();
		}
	}
	public void showPayDialog(){
		payDialog = new OrderDialog.Builder(payActivity)
				.setTitle("QuickSDK支付")
				.setOrderInfo(orderInfo,roleInfo)
				.setNegativeButton("失败", new android.content.DialogInterface.OnClickListener() {
					
					public void onClick(DialogInterface dialog, int which) {
						// Failure and cancel report only the order's own CP order ID. Success also
						// passes the ID given to pay and the order's extras.
						if (Platform.getInstance().getPayNotifier() != null) {
							Platform.getInstance()
									.getPayNotifier()
									.onFailed(orderInfo.getCpOrderID(),
											"支付失败", "trace");
						}
					}
				}).setPositiveButton("成功", new android.content.DialogInterface.OnClickListener() {
					
					public void onClick(DialogInterface dialog, int which) {
						if (Platform.getInstance().getPayNotifier() != null) {
							Platform.getInstance()
									.getPayNotifier()
									.onSuccess(cpOrderId,
											orderInfo.getCpOrderID(),orderInfo.getExtrasParams());
						}
					}
				}).setOnCancelListener(new DialogInterface.OnCancelListener() {
					
					public void onCancel(DialogInterface dialog) {
						if (Platform.getInstance().getPayNotifier() != null) {
							Platform.getInstance().getPayNotifier()
									.onCancel(orderInfo.getCpOrderID());
						}
					}
				})
				.create();
		
		payDialog.show();
	}
	
	public void charge(Activity activity, OrderInfo orderInfo,
			GameRoleInfo roleInfo) {
		// Only logs; no charge screen is shown and no notifier is called.
		Log.d(logTag, "charge");

	}

	/**
	 * No extra payment parameters are provided; callers always get null.
	 */
	public String getPayParams() {
		return null;
	}

}
