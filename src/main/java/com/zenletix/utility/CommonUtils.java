/*
 * Gathers static helpers: MD5 hex digests, GET query building, the app's label, version and
 * signing-certificate digest, battery and external storage figures, and a dialog posted to the UI
 * thread. The digest and package lookups catch their failures and return an empty string.
 */
package com.zenletix.utility;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.BatteryManager;
import android.os.Environment;
import android.os.StatFs;

import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

/**
 * 通用工具方法
 */
public final class CommonUtils {

	/**
	 * 配置文件名（不含扩展名）
	 */
	public static String getConfigName() {
		return "channelcfg";
	}

	/**
	 * 随包发布的配置是明文，这里不做解密，原样返回
	 */
	public static String decrypt(String content, String key) {
		// The key is ignored and the content comes back unchanged.
		return content;
	}

	/**
	 * @return 32位小写十六进制MD5，出错时为空字符串
	 */
	public static String md5(String content) {
		try {
			// A null content throws NullPointerException here, which the catch turns into an empty
			// string, as it does for encoding or digest failures.
			return md5(content.getBytes("UTF-8"));
		} catch (Exception e) {
			return "";
		}
	}

	private static String md5(byte[] content) throws java.security.NoSuchAlgorithmException {
		byte[] digest = MessageDigest.getInstance("MD5").digest(content);
		StringBuilder sb = new StringBuilder();
		for (byte b : digest) {
			// Masking with 0xff gives 0 to 255 and %02x pads to two digits, so a byte of -1
			// becomes "ff" and 5 becomes "05"; 16 digest bytes give 32 characters.
			sb.append(String.format("%02x", b & 0xff));
		}
		return sb.toString();
	}

	/**
	 * 把参数以GET形式拼接到url后
	 */
	public static String appendParams(String url, HashMap<String, String> params) {
		StringBuilder sb = new StringBuilder(url);
		char separator = url.contains("?") ? '&' : '?';
		try {
			for (Map.Entry<String, String> entry : params.entrySet()) {
				// A null value is sent as empty, as in "k=".
				String value = entry.getValue() == null ? "" : entry.getValue();
				sb.append(separator).append(entry.getKey()).append('=').append(URLEncoder.encode(value, "UTF-8"));
				separator = '&';
			}
		} catch (java.io.UnsupportedEncodingException e) {
			// UTF-8 总是可用
		}
		return sb.toString();
	}

	public static String getGameName(Context context) {
		return String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
	}

	public static String getGameVersion(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	/**
	 * @return 签名证书的MD5，取不到时为空字符串
	 */
	@SuppressWarnings("deprecation")
	public static String getSignMd5(Context context) {
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(),
					PackageManager.GET_SIGNATURES);
			if (info.signatures == null || info.signatures.length == 0) {
				return "";
			}
			// Only the first signature is digested.
			return md5(info.signatures[0].toByteArray());
		} catch (Exception e) {
			return "";
		}
	}

	public static int getBatteryLevel(Context context) {
		BatteryManager bm = (BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);
		// Gives 0 when the battery service is unavailable, otherwise the capacity property as a
		// percentage.
		return bm == null ? 0 : bm.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
	}

	/**
	 * @return 外部存储总大小（MB）
	 */
	public static long getSdTotalMem() {
		StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
		// Integer division rounds down to whole megabytes, so 1.5 MB reads as 1.
		return stat.getTotalBytes() / (1024 * 1024);
	}

	/**
	 * @return 外部存储可用大小（MB）
	 */
	public static long getSdAvailableMem() {
		StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
		return stat.getAvailableBytes() / (1024 * 1024);
	}

	/**
	 * 在UI线程弹出提示框
	 */
	public static void showTip(final Activity activity, final String title, final String message) {
		// A null activity makes this a no-op.
		if (activity == null) {
			return;
		}
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				new AlertDialog.Builder(activity).setTitle(title).setMessage(message)
						.setPositiveButton("确定", null).show();
			}
		});
	}
}
