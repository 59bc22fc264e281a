/*
 * Holds the process-wide configuration: string values and string lists filled in through
 * addConfigValue and addConfigArrays, product code and key that can be overridden at runtime, and
 * package and network facts read through the Context given to init. Config getters never return
 * null for a missing key; they fall back to an empty string or list. The session ID is a random
 * UUID fixed when the single instance is created.
 */
package com.zenletix.utility;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.zenletix.Sdk;
import com.zenletix.constants.ChannelConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

/**
 * 渠道配置：channelcfg.xml 中的字符串与字符串数组，以及产品参数和运行信息
 */
public final class AppConfig {
	private static AppConfig instance = null;

	/**
	 * Null until init runs; getProductVersionCode and getNetType dereference it, so init must come
	 * first.
	 */
	private Context context = null;
	private final HashMap<String, String> configValues = new HashMap<String, String>();
	private final HashMap<String, List<String>> configArrays = new HashMap<String, List<String>>();
	private String productCode = "";
	private String productKey = "";
	private final String sessionID = UUID.randomUUID().toString();
	private boolean isLandScape = false;

	public static synchronized AppConfig getInstance() {
		if (instance == null) {
			instance = new AppConfig();
		}
		return instance;
	}

	public void init(Context context) {
		// Keeps the application context rather than the caller's, so holding it in this singleton
		// does not keep an Activity alive.
		this.context = context.getApplicationContext();
	}

	public void addConfigValue(String key, String value) {
		configValues.put(key, value);
	}

	public void addConfigArrays(String key, ArrayList<String> values) {
		configArrays.put(key, values);
	}

	/**
	 * @return 配置值，没有时为空字符串
	 */
	public String getConfigValue(String key) {
		String value = configValues.get(key);
		return value == null ? "" : value;
	}

	/**
	 * @return 配置数组，没有时为空列表
	 */
	public List<String> getConfigArrays(String key) {
		List<String> values = configArrays.get(key);
		// A present list is returned itself, so a caller's changes show up in later reads; a
		// missing key gets a new empty list each time.
		return values == null ? new ArrayList<String>() : values;
	}

	/**
	 * 渠道类型：0 为测试渠道
	 */
	public int getChannelType() {
		try {
			// For example " 2 " gives 2, while a missing key yields "" and, like "abc", ends in
			// the catch with 0.
			return Integer.parseInt(getConfigValue("channel_type").trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	public String getProductCode() {
		// A code set through setProductCode wins; null or empty falls back to the product_code
		// config value.
		return TextUtils.isEmpty(productCode) ? getConfigValue("product_code") : productCode;
	}

	public void setProductCode(String productCode) {
		this.productCode = productCode;
	}

	public String getProductKey() {
		return TextUtils.isEmpty(productKey) ? getConfigValue("product_key") : productKey;
	}

	public void setProductKey(String productKey) {
		this.productKey = productKey;
	}

	public List<String> getAPIServers() {
		return getConfigArrays("api_servers");
	}

	public String getServerIPConfigURL() {
		return getConfigValue("server_ip_config_url");
	}

	public String getSdkVersion() {
		return ChannelConfig.SDK_VERSION;
	}

	public boolean getDebugMode() {
		return ChannelConfig.IS_DEBUG;
	}

	public String getSdkSubVersion() {
		return Sdk.getInstance().getSdkAdapter().getSdkSubVersion();
	}

	public String getChannelSdkVersion() {
		return Sdk.getInstance().getSdkAdapter().getChannelSdkVersion();
	}

	public int getProductVersionCode() {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			return 0;
		}
	}

	public String getSessionID() {
		return sessionID;
	}

	/**
	 * @return 当前网络类型（ConnectivityManager.TYPE_*），无网络时为-1
	 */
	public int getNetType() {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		// No connectivity service and no active network both report -1.
		return info == null ? -1 : info.getType();
	}

	/**
	 * 没有接入移动安全联盟的OAID服务，始终为空
	 */
	public String getOaid() {
		return "";
	}

	public boolean isLandScape() {
		return isLandScape;
	}
}
