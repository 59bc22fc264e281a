/*
 * Maps each Activity lifecycle callback to a log line and, for most of them, a matching call on
 * SdkCheckManager. Some callbacks also show, hide or destroy the float toolbar. The toolbar is
 * hidden on pause and stop and destroyed with the activity. On resume it is shown only when
 * UserAdapter holds a logged-in user. onApplicationInit hands the application context to
 * SdkCheckManager.
 */
package com.zenletix.apiadapter.undefined;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.zenletix.apiadapter.IActivityAdapter;
import com.zenletix.apiadapter.undefined.check.FloatToolBar;
import com.zenletix.apiadapter.undefined.check.SdkCheckManager;

/**
 * 不同的渠道的activity实现；
 * 生命周期和通知等也都是在这里统一管理；
 */
public class ActivityAdapter implements IActivityAdapter{

	private final String logTag = "quicksdk apiadapter.undefined";
	
	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		Log.d(logTag, "onActivityResult");
	}

	public void onCreate(Activity activity) {
		Log.d(logTag, "onCreate");
		SdkCheckManager.getInstance().onCreate();
	}

	public void onDestroy(Activity activity) {
		Log.d(logTag, "onDestroy");
		FloatToolBar.destroy();
		SdkCheckManager.getInstance().onDestroy();
	}

	public void onNewIntent(Intent intent) {
		Log.d(logTag, "onNewIntent");
	}

	public void onPause(Activity activity) {
		Log.d(logTag, "onPause");
		FloatToolBar.hide();
		SdkCheckManager.getInstance().onRestart();
	}

	public void onRestart(Activity activity) {
		Log.d(logTag, "onRestart");
	}

	public void onResume(Activity activity) {
		Log.d(logTag, "onResume");
		//已登录时才显示悬浮工具条
		if(UserAdapter.getInstance().getUserInfo(activity) != null){
			FloatToolBar.show();
		}
		SdkCheckManager.getInstance().onPause();
	}

	public void onStop(Activity activity) {
		Log.d(logTag, "onStop");
		FloatToolBar.hide();
		SdkCheckManager.getInstance().onStop();
	}

	public void onStart(Activity activity) {
		Log.d(logTag, "onStart");
		SdkCheckManager.getInstance().onStart();
	}

	public void onApplicationInit(Context appContext) {
		Log.d(logTag, "onApplicationInit");
		SdkCheckManager.getInstance().init(appContext);
	}
}
