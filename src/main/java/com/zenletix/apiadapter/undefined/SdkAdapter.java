/*
 * Simulates a channel's SDK lifecycle. init sets up the float toolbar, notifies SdkCheckManager
 * and immediately reports init success. exit either shows a confirm dialog whose buttons report to
 * the platform's exit notifier, or, when no dialog is wanted, tears down the toolbar and reports
 * success straight away. A static flag, set through setChannelHasExitDialog, tells callers whether
 * the channel supplies its own exit dialog.
 */
package com.zenletix.apiadapter.undefined;

import android.app.Activity;
import android.content.DialogInterface;
import android.util.Log;

import com.zenletix.Platform;
import com.zenletix.apiadapter.ISdkAdapter;
import com.zenletix.apiadapter.undefined.check.FloatToolBar;
import com.zenletix.apiadapter.undefined.check.LoadingDialog;
import com.zenletix.apiadapter.undefined.check.SdkCheckManager;

public class SdkAdapter implements ISdkAdapter{

	private final String logTag = "quicksdk apiadapter.undefined";
	
	/**
	 * Static, so the setting is shared by every SdkAdapter instance and outlives any one of them;
	 * it defaults to no channel exit dialog.
	 */
	private static boolean channelHasExitDialog = false;
	
	private LoadingDialog exitDialog;
	
	public void init(Activity activity) {
		Log.d(logTag, "init");
		FloatToolBar.init(activity);
		SdkCheckManager.getInstance().onAppCreate();

		if (Platform.getInstance().getInitNotifier() != null) {
			Platform.getInstance().getInitNotifier().onSuccess();
		}
	}

	public void checkUpdate(Activity activity) {
		Log.d(logTag, "checkUpdate");
	}

	public void exit(Activity activity) {
		Log.d(logTag, "exit");
		SdkCheckManager.getInstance().onActivityResult();
		// The choice here comes from Platform, not from channelHasExitDialog directly.
		if (Platform.getInstance().isShowExitDialog()) {
			exitDialog = new LoadingDialog.Builder(activity)
					.setTitle("QuickSDK退出")
					.setInfo("模拟渠道退出框，通过悬浮框上的退出切换，可以设置渠道是否有退出框。当渠道有退出框时，应显示QuickSDK的退出框；当渠道没有退出框时，应显示游戏的退出框。")
					.setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Both the cancel button and dismissing the dialog report failure with
							// an empty message and trace.
							if (Platform.getInstance().getExitNotifier() != null) {
								Platform.getInstance().getExitNotifier()
										.onFailed("", "");
							}
						}
					}).setPositiveButton("退出", new android.content.DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// The toolbar is torn down before success is reported, so exit
							// listeners run with it already gone.
							FloatToolBar.destroy();
							if (Platform.getInstance().getExitNotifier() != null) {
								Platform.getInstance().getExitNotifier()
										.onSuccess();
							}
						}
					}).setOnCancelListener(new DialogInterface.OnCancelListener() {
						
						@Override
						public void onCancel(DialogInterface dialog) {
							if (Platform.getInstance().getExitNotifier() != null) {
								Platform.getInstance().getExitNotifier()
										.onFailed("", "");
							}
						}
					}).create();
			
			exitDialog.show();
		} else {
			// Without a dialog, exit is confirmed at once with the same teardown and success
			// report as the dialog's exit button.
			FloatToolBar.destroy();
			if (Platform.getInstance().getExitNotifier() != null) {
				Platform.getInstance().getExitNotifier().onSuccess();
			}
		}
	}

	/**
	 * Both version strings are fixed literals and do not read any configuration.
	 */
	public String getSdkSubVersion() {
		return "0.0.1";
	}

	public String getChannelSdkVersion() {
		return "0.0.2";
	}

	public boolean isShowExitDialog() {
		//渠道是否有退出框
		return channelHasExitDialog;
	}
	
	public static void setChannelHasExitDialog(boolean hasExitDialog) {
		channelHasExitDialog = hasExitDialog;
	}
}
