/*
 * Initializes the MiCommplatform SDK when the process starts, with the app id and key read from
 * AppConfig under channel_app_id and channel_app_key. onCreate runs the init only when the current
 * process name equals the package name, which Android uses as the default main-process name, so
 * secondary processes skip it. Both listener callbacks only log.
 */
package com.zenletix.apiadapter.xiaomi;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnInitProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.zenletix.utility.AppConfig;

import java.util.List;

public class ChannelApplication extends Application {

	private final String logTag = "channel.xiaomi";
	
	@SuppressWarnings("deprecation")
	private void initChannelSdk(Context context){
		
		AppUtil.checkStackTrace(this);
	    Log.d(logTag, "ChannelApplication=========handleChannelInit()");
	    MiAppInfo miAppInfo = new MiAppInfo();
	    miAppInfo.setAppId(AppConfig.getInstance().getConfigValue("channel_app_id"));
	    miAppInfo.setAppKey(AppConfig.getInstance().getConfigValue("channel_app_key"));
	    Log.d(logTag, "MiCommplatform.Init=========start");
	    MiCommplatform.Init(context, miAppInfo, new OnInitProcessListener() {
	      public void finishInitProcess(List<String> list, int code) {
	        Log.d(logTag, "MiCommplatform.Init=========finishInitProcess()");
	      }

	      public void onMiSplashEnd() {
	        Log.d(logTag, "MiCommplatform.Init=========onMiSplashEnd()");
	      }
	    });
	    Log.d(logTag, "MiCommplatform.Init=========end");
	}
	
	@SuppressWarnings("deprecation")
	@Override
	public void onCreate() {
		super.onCreate();
		Log.d(logTag, "ChannelApplication=========onCreate()");
		// initialise the SDK only in the main process
		if ((getApplicationInfo().packageName.equals(AppUtil.getCurrentProcessName(this)))) {
			// This call only logs whether the manifest Application's onCreate is on the stack and
			// has no effect on the init that follows.
			AppUtil.checkStackTrace(this);
		    Log.d(logTag, "ChannelApplication=========handleChannelInit()");
		    MiAppInfo miAppInfo = new MiAppInfo();
		    miAppInfo.setAppId(AppConfig.getInstance().getConfigValue("channel_app_id"));
		    miAppInfo.setAppKey(AppConfig.getInstance().getConfigValue("channel_app_key"));
		    Log.d(logTag, "MiCommplatform.Init=========start");
		    MiCommplatform.Init(this, miAppInfo, new OnInitProcessListener() {
		      public void finishInitProcess(List<String> list, int code) {
		        Log.d(logTag, "MiCommplatform.Init=========finishInitProcess()");
		      }

		      public void onMiSplashEnd() {
		        Log.d(logTag, "MiCommplatform.Init=========onMiSplashEnd()");
		      }
		    });
		    Log.d(logTag, "MiCommplatform.Init=========end");
		}
	}
}
