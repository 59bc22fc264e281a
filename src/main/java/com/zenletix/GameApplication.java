package com.zenletix;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;

import com.zenletix.apiadapter.xiaomi.ChannelApplication;
import com.zenletix.ex.ExCollector;
import com.zenletix.ex.ExUtils;
import com.zenletix.plugin.PluginManager;
import com.zenletix.plugin.PluginNode;
import com.zenletix.plugin.PluginStatus;
import com.zenletix.utility.AppConfig;
import com.zenletix.utility.AppConfigLoader;

import java.lang.reflect.Method;

/**
 * 游戏的Application：加载渠道配置，启动异常收集，通知渠道和插件
 */
public class GameApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		AppConfig.getInstance().init(this);
		AppConfigLoader.loadConfig(this);
		ExCollector.init(this);
		Sdk.getInstance().getActivityAdapter().onApplicationInit(this);
		if (AppConfig.getInstance().getChannelType() != 0) {
			startChannelApplication();
		}
		PluginManager.getInstance().callPlugins(PluginNode.ONAPPLICATION_ONCREATE, this, PluginStatus.ONAPPLICATION_ONCREATE);
	}

	/**
	 * 小米渠道的Application：挂到本应用的base context上，再执行它的onCreate
	 */
	private void startChannelApplication() {
		try {
			ChannelApplication channelApplication = new ChannelApplication();
			// attachBaseContext is protected on ContextWrapper, so reflection hands this app's
			// base context to the channel Application before its onCreate; any failure is logged
			// and start-up continues.
			Method attach = ContextWrapper.class.getDeclaredMethod("attachBaseContext", Context.class);
			attach.setAccessible(true);
			attach.invoke(channelApplication, getBaseContext());
			channelApplication.onCreate();
		} catch (Exception e) {
			ExUtils.printThrowableInfo(e);
		}
	}
}
