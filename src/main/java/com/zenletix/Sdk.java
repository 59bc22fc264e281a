/*
 * Picks one set of channel adapters on first use and forwards init, exit and lifecycle events to
 * them. Each lifecycle method calls the adapter first and then the plugins for the same event, so
 * plugins run after the channel has handled it. The activity field holds the activity last given
 * to onCreate or init.
 */
package com.zenletix;

import android.app.Activity;
import android.content.Intent;

import com.zenletix.apiadapter.IActivityAdapter;
import com.zenletix.apiadapter.IExtendAdapter;
import com.zenletix.apiadapter.IPayAdapter;
import com.zenletix.apiadapter.ISdkAdapter;
import com.zenletix.apiadapter.IUserAdapter;
import com.zenletix.ex.ExCollector;
import com.zenletix.plugin.PluginManager;
import com.zenletix.plugin.PluginNode;
import com.zenletix.utility.AppConfig;
import com.zenletix.utility.SdkInfoChecker;

/**
 * SDK入口：初始化、退出和Activity生命周期，转给渠道的Adapter和插件
 */
public final class Sdk {
	private static Sdk instance = new Sdk();

	/**
	 * Null until onCreate or init runs; onNewIntent and the other lifecycle methods don't change
	 * it.
	 */
	private Activity activity;
	private ISdkAdapter sdkAdapter;
	private IUserAdapter userAdapter;
	private IPayAdapter payAdapter;
	private IActivityAdapter activityAdapter;
	private IExtendAdapter extendAdapter;

	public static Sdk getInstance() {
		return instance;
	}

	/**
	 * 按配置的渠道类型选择Adapter：0 为测试渠道，其它为小米渠道
	 */
	private synchronized void loadAdapters() {
		if (sdkAdapter != null) {
			return;
		}
		// The channel type is read only on the first getter call; changing it in AppConfig
		// afterwards does not swap adapters.
		if (AppConfig.getInstance().getChannelType() == 0) {
			userAdapter = com.zenletix.apiadapter.undefined.UserAdapter.getInstance();
			payAdapter = new com.zenletix.apiadapter.undefined.PayAdapter();
			activityAdapter = new com.zenletix.apiadapter.undefined.ActivityAdapter();
			// The test channel has no extend adapter, which is why Extend treats every function as
			// unsupported there.
			extendAdapter = null;
			sdkAdapter = new com.zenletix.apiadapter.undefined.SdkAdapter();
		} else {
			userAdapter = com.zenletix.apiadapter.xiaomi.UserAdapter.getInstance();
			payAdapter = com.zenletix.apiadapter.xiaomi.PayAdapter.getInstance();
			activityAdapter = com.zenletix.apiadapter.xiaomi.ActivityAdapter.getInstance();
			extendAdapter = com.zenletix.apiadapter.xiaomi.ExtendAdapter.getInstance();
			sdkAdapter = com.zenletix.apiadapter.xiaomi.SdkAdapter.getInstance();
		}
	}

	public ISdkAdapter getSdkAdapter() {
		loadAdapters();
		return sdkAdapter;
	}

	public IUserAdapter getUserAdapter() {
		loadAdapters();
		return userAdapter;
	}

	public IPayAdapter getPayAdapter() {
		loadAdapters();
		return payAdapter;
	}

	public IActivityAdapter getActivityAdapter() {
		loadAdapters();
		return activityAdapter;
	}

	/**
	 * @return 渠道的扩展Adapter，测试渠道没有时为null
	 */
	public IExtendAdapter getExtendAdapter() {
		loadAdapters();
		return extendAdapter;
	}

	public Activity getActivity() {
		return activity;
	}

	public void onCreate(Activity activity) {
		// Stored before forwarding, so getActivity already returns this activity while the adapter
		// and plugins run.
		this.activity = activity;
		getActivityAdapter().onCreate(activity);
		PluginManager.getInstance().callPlugins(PluginNode.ON_CREATE, activity);
	}

	/**
	 * 初始化：确定产品参数，上传之前保存的异常日志，再初始化渠道
	 */
	public void init(Activity activity, String productCode, String productKey) {
		this.activity = activity;
		// Product code and key are set, and saved exception logs uploaded, before the channel's
		// init, so the channel sees the resolved values.
		AppConfig.getInstance().setProductCode(SdkInfoChecker.resolveProductCode(productCode));
		AppConfig.getInstance().setProductKey(SdkInfoChecker.resolveProductKey(productKey));
		ExCollector.uploadExLogs();
		getSdkAdapter().init(activity);
	}

	public void exit(Activity activity) {
		getSdkAdapter().exit(activity);
	}

	public void onStart(Activity activity) {
		getActivityAdapter().onStart(activity);
		PluginManager.getInstance().callPlugins(PluginNode.ON_START, activity);
	}

	public void onRestart(Activity activity) {
		getActivityAdapter().onRestart(activity);
		PluginManager.getInstance().callPlugins(PluginNode.ON_RESTART, activity);
	}

	public void onResume(Activity activity) {
		getActivityAdapter().onResume(activity);
		PluginManager.getInstance().callPlugins(PluginNode.ON_RESUME, activity);
	}

	public void onPause(Activity activity) {
		getActivityAdapter().onPause(activity);
		PluginManager.getInstance().callPlugins(PluginNode.ON_PAUSE, activity);
	}

	public void onStop(Activity activity) {
		getActivityAdapter().onStop(activity);
		PluginManager.getInstance().callPlugins(PluginNode.ON_STOP, activity);
	}

	public void onDestroy(Activity activity) {
		getActivityAdapter().onDestroy(activity);
		PluginManager.getInstance().callPlugins(PluginNode.ON_DESTROY, activity);
	}

	public void onNewIntent(Intent intent) {
		getActivityAdapter().onNewIntent(intent);
		PluginManager.getInstance().callPlugins(PluginNode.ON_NEW_INTENT, intent);
	}

	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		getActivityAdapter().onActivityResult(activity, requestCode, resultCode, data);
		// Plugins receive activity, requestCode, resultCode and data as their arguments, in that
		// order.
		PluginManager.getInstance().callPlugins(PluginNode.ON_ACTIVITY_RESULT, activity, requestCode, resultCode, data);
	}
}
