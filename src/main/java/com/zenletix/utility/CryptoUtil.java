/*
 * Builds signed and DES-encrypted request data from app and device settings. signParams sorts a
 * map into a key=value query, appends the product key from AppConfig and returns its MD5 hash.
 * encryptPayload gathers device and config fields plus caller parameters into JSON, encrypts it
 * with DES in ECB mode keyed by that same product key, and Base64-encodes the bytes. Both read the
 * shared AppConfig singleton, so it must hold a product key before either is called.
 */
package com.zenletix.utility;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.zenletix.ex.ExUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;

/**
 * 加解密工具类
 * 
 */
public final class CryptoUtil {
	private static final String LOG_TAG = "BaseLib ARU";

	/**
	 * 对参数进行排序并拼接
	 */
	private static String buildSortedQuery(HashMap<String, String> mapContent) {
		String prestr = "";

		List<String> keys = new ArrayList<String>(mapContent.keySet());
		// Sorting keys in natural String order makes the result independent of HashMap iteration
		// order, e.g. {b=2, a=1} gives "a=1&b=2". An empty map gives "", and a null value is
		// concatenated as "null".
		Collections.sort(keys);
		for (int i = 0; i < keys.size(); i++) {
			String key = keys.get(i);
			String value = mapContent.get(key);

			if (i == keys.size() - 1) {// 拼接时，不包括最后一个&
				prestr = prestr + key + "=" + value;
			} else {
				prestr = prestr + key + "=" + value + "&";
			}
		}
		return prestr;
	}

	static public String signParams(HashMap<String, String> mapSign) {
		String sRet = "";

		String sContent = buildSortedQuery(mapSign);
		// The product key follows an extra "&", so {a=1} hashes "a=1&<key>", and an empty map
		// hashes "&<key>".
		sContent += "&" + AppConfig.getInstance().getProductKey();
		sRet = CommonUtils.md5(sContent);

		// A null or empty hash is only logged; the value is still returned to the caller.
		if (sRet == null || TextUtils.isEmpty(sRet)) {
			Log.e(LOG_TAG, "gs error sRet = " + sRet);
		}

		return sRet;
	}

	static public String encryptPayload(Context context, HashMap<String, Object> mapParams) {
		if (context == null) {
			Log.e(LOG_TAG, "ga context is null, return");
			return "";
		}
		JSONObject json = new JSONObject();

		DeviceInfo deviceInfo = DeviceInfo.getInstance(context);
		try {
			json.put("channel_code", AppConfig.getInstance().getChannelType());
			json.put("platform", 1);
			json.put("device_id", deviceInfo.getDeviceId());
			json.put("device_os", deviceInfo.getOsName());
			json.put("device_os_v", deviceInfo.getOsVersion());
			json.put("device_name", deviceInfo.getDeviceModel());
			json.put("imei", deviceInfo.getImei());
			// An empty mobile number is sent as "0".
			json.put("mid", TextUtils.isEmpty(deviceInfo.getMobileNo()) ? "0" : deviceInfo.getMobileNo());
			json.put("gameName", CommonUtils.getGameName(context));
			json.put("sdk_v", AppConfig.getInstance().getSdkVersion());
			json.put("sdk_sub_v", AppConfig.getInstance().getSdkSubVersion());
			json.put("channel_sdk_v", AppConfig.getInstance().getChannelSdkVersion());
			json.put("product_v", AppConfig.getInstance().getProductVersionCode());
			json.put("session_id", AppConfig.getInstance().getSessionID());
			json.put("debug", AppConfig.getInstance().getDebugMode() ? 1 : 0);
			json.put("screen_height", deviceInfo.getScreenHeight());
			json.put("screen_width", deviceInfo.getScreenWidth());
			json.put("dpi", deviceInfo.getDpi());
			json.put("net_type", AppConfig.getInstance().getNetType());
			json.put("time", System.currentTimeMillis());
			json.put("package_name", context.getPackageName());
			json.put("sign_md5", CommonUtils.getSignMd5(context));
			json.put("oaid", AppConfig.getInstance().getOaid());
			// add params for api
			for (String key : mapParams.keySet()) {
				json.put(key, mapParams.get(key));
			}
		} catch (Exception e) {
			Log.e(LOG_TAG, "ga Exception");
			ExUtils.printThrowableInfo(e);
		}

		String jsonStr = json.toString();

		String resultStr = "";
		try {
			String productKey = AppConfig.getInstance().getProductKey();
			// The product key's bytes, taken in the platform default charset, form the DES key.
			SecretKeySpec key = new SecretKeySpec(productKey.getBytes(), "DES");
			// PKCS5 padding pads the JSON bytes to a multiple of the 8-byte DES block.
			Cipher c = Cipher.getInstance("DES/ECB/PKCS5Padding");
			c.init(Cipher.ENCRYPT_MODE, key);
			byte[] cipherByte = c.doFinal(jsonStr.getBytes());

			resultStr = Base64Util.encode(cipherByte);

			if (resultStr == null || TextUtils.isEmpty(resultStr)) {
				Log.e(LOG_TAG, "ga error");
			}

		} catch (Exception e) {
			Log.e(LOG_TAG, "ga des Exception = " + e.getMessage());
			ExUtils.printThrowableInfo(e);
		}
		return resultStr;
	}

}
