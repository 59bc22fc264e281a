/*
 * Builds a single lazily created snapshot of device data for the running process. The constructor
 * gathers everything once: a persisted device ID, telephony identifiers gated by API level and the
 * READ_PHONE_STATE permission, build and locale data, the Wi-Fi MAC, CPU and memory figures, and
 * display metrics. `getInstance` stores the context in a static field before construction, because
 * the constructor and the static helpers read it. An exception in the constructor stops gathering,
 * and the remaining fields keep their defaults. The getters return the captured values, except
 * `getImei`, which replaces an empty IMEI on first read.
 */
package com.zenletix.utility;

import android.Manifest;
import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import com.zenletix.ex.ExUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;
import java.util.Random;
import java.util.UUID;

/***
 * 此类用于读取系统设备的相关信息。获取IMSI等相关信息需要READ_PHONE_STATE权限
 * 
 */
public class DeviceInfo {
	private static DeviceInfo instance = null;
	/**
	 * Overwritten on every `getInstance` call, even after the instance exists; `generateUniqueId`,
	 * `getWifiMacAddress` and `initDeviceId` read it.
	 */
	private static Context appContext = null;
	/**
	 * The default "1" is replaced by `initDeviceId` during construction.
	 */
	private java.lang.String deviceId = "1";// 设备ID
	private java.lang.String deviceModel = "";// 终端设备型号
	private java.lang.String osName = "";// 操作系统名称
	private java.lang.String osVersion = "";// 版本号
	private java.lang.String osLanguage = "";// 语言
	private java.lang.String countryCode = "";// 国家/地区标识
	private java.lang.String imei = "";// IMEI
	private java.lang.String imsi = "";// IMSI
	private java.lang.String simSerialNumber = "";// SIM卡序列号
	private java.lang.String wifiMac = "";// Wifi mac地址
	private java.lang.String cpuType = "";// CPU型号
	private java.lang.String totalMem = "";
	private java.lang.String availMem = "";
	private boolean simReady = false;
	private String mobileNo = "";// 手机号
	private int screenWidth;
	private int screenHeight;
	private float dpi;
	private boolean rooted = false;// 是否root

	/**
	 * 私有构造，保证单例
	 */
	private DeviceInfo() {
		try {

			// Runs first and has its own catch, so an ID failure does not stop the rest of the
			// gathering.
			initDeviceId();

			// 获取TelephonyManager对象
			TelephonyManager telMgr = (TelephonyManager) appContext
					.getSystemService(Context.TELEPHONY_SERVICE);

			// Below API M, the identifiers are read directly. From M through P they are read only
			// if the permission is granted. On Q and later, or without the permission, the IMEI
			// becomes the MD5 of a random UUID, and IMSI, SIM serial and number stay "".
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				if(ContextCompat.checkSelfPermission(appContext, android.Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED){
					if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
						this.setImei(CommonUtils.md5(UUID.randomUUID().toString().replace("-","")));
					}else{
						this.setImei(telMgr.getDeviceId());
						this.setImsi(telMgr.getSubscriberId());
						this.setSimSerialNumber(telMgr.getSimSerialNumber());
						this.setMobileNo(telMgr.getLine1Number());
					}
				}else{
					this.setImei(CommonUtils.md5(UUID.randomUUID().toString().replace("-","")));
				}
			}else{
				this.setImei(telMgr.getDeviceId());
				this.setImsi(telMgr.getSubscriberId());
				this.setSimSerialNumber(telMgr.getSimSerialNumber());
				this.setMobileNo(telMgr.getLine1Number());
			}
			
			this.setDeviceModel(Build.MODEL);// 设置设备型号
			this.setOsName("Android");// 设置操作系统平台
			this.setOsVersion(String.valueOf(android.os.Build.VERSION.SDK_INT));// 设置手机操作系统版本号
			this.setOsLanguage(Locale.getDefault().getLanguage());// 设置操作系统语言
			this.setCountryCode(telMgr.getSimCountryIso());// 设置国家/地区标识
			this.setWifiMac(getWifiMacAddress());// 设置Mac地址
			this.setCpuType(readCpuType());// 设置CPU型号
			this.setTotalMem(String.valueOf(readTotalMemory()));
			this.setAvailMem(String.valueOf(readAvailMemory(appContext)));
			this.setSimReady(telMgr.getSimState() == TelephonyManager.SIM_STATE_READY);// 设置是否有SIM卡
			this.setRooted(false);

			// `density` is the logical scale factor (for example 2.0 on a 320 dpi screen), not
			// dots per inch, and it is what `dpi` stores.
			Display display = ((WindowManager) appContext
					.getSystemService(Context.WINDOW_SERVICE))
					.getDefaultDisplay();
			DisplayMetrics dm = new DisplayMetrics();
			display.getMetrics(dm);

			this.setScreenWidth(dm.widthPixels);
			this.setScreenHeight(dm.heightPixels);
			this.setDpi(dm.density);

		} catch (Exception e) {
   			Log.e("quick", "DeviceInfo Exception： " + e.toString());
		}
	}

	/**
	 * 获取当前手机设备信息
	 */
	public static DeviceInfo getInstance(Context context) {
		// Assigned outside the lock, so concurrent callers can overwrite each other's context.
		appContext = context;
		synchronized (DeviceInfo.class) {
			// The check and the construction both sit inside the class lock, so only one instance
			// is ever built.
			if (instance == null) {
				instance = new DeviceInfo();
			}
			return instance;
		}

	}

	/**
	 * 初始化设备ID
	 * 
	 */
	private void initDeviceId() {
		// Sources are tried in order: the external-storage file, then the "com_qk" preferences,
		// then a newly generated ID. A value found in preferences, or a new one, is written back
		// so the stores stay in step.
		String filePath;
		String flagName;
		String fileName;
		try {
			filePath = Environment.getExternalStorageDirectory() + File.separator + "UcQkDir";
			flagName = "qkDvid";
			fileName = "qk.dvid.txt";
			this
					.setDeviceId(FileUtils.getInstance().getFlagFromInternal(
							filePath, fileName, flagName));

			if (TextUtils.isEmpty(this.getDeviceId())) {
				SharedPreferences prep = appContext.getSharedPreferences("com_qk",
						Context.MODE_PRIVATE);

				String idStr = prep.getString("device_id", "");
				// A new ID goes to both the file and preferences; `commit` writes synchronously.
				if (TextUtils.isEmpty(idStr)) {
					idStr = generateUniqueId(appContext);
					FileUtils.getInstance().saveFlag2Internal(filePath, fileName,
							flagName, idStr);

					SharedPreferences.Editor editor = prep.edit();
					editor.putString("device_id", idStr);
					editor.commit();
				} else {
					// A preferences hit restores the missing file copy.
					FileUtils.getInstance().saveFlag2Internal(filePath, fileName,
							flagName, idStr);
				}
				this.setDeviceId(idStr);

			} else {
				// The MD5 hex form is 32 characters, so a longer value, for example 40 characters,
				// is cut to its first 32 and rewritten to both stores.
				if (this.getDeviceId().length() > 32) {
					Log.e("quick", "DeviceID.length()>32");
					String did = this.getDeviceId().substring(0, 32);
					FileUtils.getInstance().saveFlag2Internal(filePath, fileName,
							flagName, did);
					SharedPreferences prep = appContext.getSharedPreferences("com_qk",
							Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = prep.edit();
					editor.putString("device_id", did);
					this.setDeviceId(did);
					editor.commit();
				}
			}

		} catch (Exception e) {
			// This fallback ID is not written to either store.
			this.setDeviceId(generateUniqueId(appContext));
		}

	}

	/**
	 * 生成唯一ID
	 */
	private static String generateUniqueId(Context context) {

		// Concatenates build fields, telephony IDs, ANDROID_ID and the `ro.serialno` property,
		// substituting "null" for each empty part. It hashes the result with MD5 and returns 32
		// uppercase hex characters, or "" on failure.
		try {
			MessageDigest md = null;
			
			try {
				md = MessageDigest.getInstance("MD5");
			} catch (NoSuchAlgorithmException e) {
				e.printStackTrace();
				return "";
			}

			String buildInfo = Build.BOARD + Build.BRAND + Build.CPU_ABI
					+ Build.DEVICE + Build.DISPLAY + Build.ID
					+ Build.MANUFACTURER;// /手机型号

			TelephonyManager telMgr = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);

			String simSerialNumber = "";
			String imsi = "";
			String imei = "";
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				// The permission check uses the static `appContext` rather than the parameter;
				// `initDeviceId` passes that same object.
				if(ContextCompat.checkSelfPermission(appContext, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED){
					if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
						// A random UUID here makes the hash differ on each call, so only the
						// persistence in `initDeviceId` keeps the ID stable.
						imei = CommonUtils.md5(UUID.randomUUID().toString().replace("-",""));
					}else{
						imei = telMgr.getDeviceId();
						simSerialNumber = telMgr.getSimSerialNumber();
						imsi = telMgr.getSubscriberId();
					}
				}else{
					imei = CommonUtils.md5(UUID.randomUUID().toString().replace("-",""));
				}
			} else {
				imei = telMgr.getDeviceId();
				simSerialNumber = telMgr.getSimSerialNumber();
				imsi = telMgr.getSubscriberId();
			}

			String androidId = Settings.Secure.getString(context.getContentResolver(),
					Settings.Secure.ANDROID_ID);

			// 部分设备返回同一个固定的ANDROID_ID，此时改用随机值
			if ("9774d56d682e549c".equals(androidId)) {
				// Replaces the ID with three random ints in hex, up to 24 characters.
				Random rand = new Random();
				StringBuilder sb = new StringBuilder();
				sb.append(Integer.toHexString(rand.nextInt()));
				sb.append(Integer.toHexString(rand.nextInt()));
				sb.append(Integer.toHexString(rand.nextInt()));
				androidId = sb.toString();
			}

			String serialNo = null;

			try {
				// Reads the hidden `SystemProperties.get` through reflection, defaulting to
				// "unknown"; if reflection fails, `serialNo` stays null and counts as "null".
				Class<?> systemProperties = Class.forName("android.os.SystemProperties");
				Method get = systemProperties.getMethod("get", String.class, String.class);
				serialNo = (String) (get.invoke(systemProperties, "ro.serialno", "unknown"));
			} catch (Exception e) {
			}

			String longId = buildInfo + (TextUtils.isEmpty(imei) ? "null" : imei)
					+ (TextUtils.isEmpty(simSerialNumber) ? "null" : simSerialNumber)
					+ (TextUtils.isEmpty(imsi) ? "null" : imsi)
					+ (TextUtils.isEmpty(androidId) ? "null" : androidId)
					+ (TextUtils.isEmpty(serialNo) ? "null" : serialNo);

			md.update(longId.getBytes(), 0, longId.length());
			byte digest[] = md.digest();
			String uniqueId = new String();
			// Each digest byte becomes two hex digits, with zero padding: 0x0A gives "0a" and 0xF3
			// gives "f3", so 16 bytes give 32 characters.
			for (int i = 0; i < digest.length; i++) {
				int b = (0xFF & digest[i]);
				if (b <= 0xF)
					uniqueId += "0";
				uniqueId += Integer.toHexString(b);
			}
			return uniqueId.toUpperCase(Locale.ENGLISH);
		} catch (Exception ex) {
   			Log.e("Baselib", "getDeviceUniqueId  Exception " + ex.toString());
		}

		return "";

	}

	/**
	 * 获取网卡地址
	 */
	private static String getWifiMacAddress() {
		try {
			WifiManager wm = (WifiManager) appContext
					.getSystemService(Context.WIFI_SERVICE);
			if (wm != null) {

				WifiInfo info = wm.getConnectionInfo();
				// A missing MAC is normalized to "".
				if (TextUtils.isEmpty(info.getMacAddress())) {
					return "";
				} else
					return info.getMacAddress();
			}
		} catch (Exception e) {
			ExUtils.printThrowableInfo(e);
		}
		return "";
	}

	/**
	 * 获取终端CPU型号
	 */
	private static String readCpuType() {
		// Returns the value after the first colon on the first line whose key is Processor, model
		// name or Hardware; for example, "Processor : abc" gives "abc", and it returns "" if no
		// line matches.
		String filePath = "/proc/cpuinfo";
		String result = "";
		try {
			FileReader fr = new FileReader(filePath);
			BufferedReader reader = new BufferedReader(fr, 8192);
			String line;
			while ((line = reader.readLine()) != null) {
				String key = line.split(":")[0].trim();
				if (key.equals("Processor") || key.equals("model name") || key.equals("Hardware")) {
					result = line.substring(line.indexOf(":") + 1).trim();
					break;
				}
			}
			reader.close();
		} catch (IOException e) {
		}
		return result;
	}

	/**
	 * 获取终端总内存
	 */
	private static String readTotalMemory() {
		// Parses the first line of `/proc/meminfo`, which is expected to be the total.
		String filePath = "/proc/meminfo";
		String line = null;
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new FileReader(filePath), 8);
			line = reader.readLine();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		// For the line "MemTotal:  3882944 kB", the text between ':' and the first 'k' is
		// "3882944", and 3882944 / 1024 gives "3791" MB.
		int start = line.indexOf(':');
		int end = line.indexOf('k');

		line = line.substring(start + 1, end).trim();

		long memoryTotal = Integer.parseInt(line);
		return String.valueOf(memoryTotal / 1024);
	}

	/**
	 * 获取可用内存大小 M
	 */
	private static String readAvailMemory(Context mContext) {
		long avail = 0;
		try {
			ActivityManager am = (ActivityManager) mContext
					.getSystemService(Context.ACTIVITY_SERVICE);
			ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
			am.getMemoryInfo(mi);
			// Converts bytes to whole MB, so 1610612736 becomes 1536; "0" is returned on failure.
			avail = mi.availMem / (1024 * 1024);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return String.valueOf(avail);
	}

	// ////////////setter getter方法///////////////////

	/**
	 * 设备ID
	 */
	public final java.lang.String getDeviceId() {
		return deviceId;
	}

	private void setDeviceId(java.lang.String deviceId) {
		this.deviceId = deviceId;
	}

	/**
	 * 终端设备型号
	 */
	public final java.lang.String getDeviceModel() {
		return deviceModel;
	}

	private void setDeviceModel(java.lang.String deviceModel) {
		this.deviceModel = deviceModel;
	}

	/**
	 * 操作系统名称
	 */
	public final java.lang.String getOsName() {
		return osName;
	}

	private void setOsName(java.lang.String osName) {
		this.osName = osName;
	}

	/**
	 * 操作系统版本号
	 */
	public final java.lang.String getOsVersion() {
		return osVersion;
	}

	private void setOsVersion(java.lang.String osVersion) {
		this.osVersion = osVersion;
	}

	/**
	 * 语言ID
	 */
	public final java.lang.String getOsLanguage() {
		return osLanguage;
	}

	private void setOsLanguage(java.lang.String osLanguage) {
		this.osLanguage = osLanguage;
	}

	/**
	 * 国家/地区标识
	 */
	public final java.lang.String getCountryCode() {
		return countryCode;
	}

	private void setCountryCode(java.lang.String countryCode) {
		this.countryCode = countryCode;
	}

	/**
	 * IMEI唯一ID
	 */
	public final java.lang.String getImei() {
		// An empty IMEI is replaced on first read with a random hash and kept for later reads;
		// null is returned unchanged.
		if(this.imei!=null && this.imei.equals("")){
			this.imei = CommonUtils.md5(UUID.randomUUID().toString().replace("-",""));
		}
		return imei;
	}

	private void setImei(java.lang.String imei) {
		this.imei = imei;
	}

	/**
	 * SIM唯一标识
	 */
	public final java.lang.String getImsi() {
		return imsi;
	}

	private void setImsi(java.lang.String imsi) {
		this.imsi = imsi;
	}

	/**
	 * SIM卡序列号
	 */
	private java.lang.String getSimSerialNumber() {
		return simSerialNumber;
	}

	private void setSimSerialNumber(java.lang.String simSerialNumber) {
		this.simSerialNumber = simSerialNumber;
	}

	/**
	 * Wifi mac地址
	 */
	public final java.lang.String getWifiMac() {
		return wifiMac;
	}

	private void setWifiMac(java.lang.String wifiMac) {
		this.wifiMac = wifiMac;
	}

	/**
	 * CPU型号
	 */
	public final java.lang.String getCpuType() {
		return cpuType;
	}

	private void setCpuType(java.lang.String cpuType) {
		this.cpuType = cpuType;
	}

	/**
	 * 总内存(MB)
	 */
	public final java.lang.String getTotalMem() {
		return totalMem;
	}

	private void setTotalMem(java.lang.String totalMem) {
		this.totalMem = totalMem;
	}

	/**
	 * 可用内存
	 */
	public final java.lang.String getAvailMem() {
		return availMem;
	}

	private void setAvailMem(java.lang.String availMem) {
		this.availMem = availMem;
	}

	/**
	 * 是否有sim卡
	 */
	public final boolean isSimReady() {
		return simReady;
	}

	private void setSimReady(boolean simReady) {
		this.simReady = simReady;
	}

	/**
	 * 获取本机号码
	 */
	public final String getMobileNo() {
		return mobileNo;
	}

	private void setMobileNo(String mobileNo) {
		this.mobileNo = mobileNo;
	}

	/**
	 * 屏幕宽度,Pixels
	 */
	public final int getScreenWidth() {
		return screenWidth;
	}

	private void setScreenWidth(int screenWidth) {
		this.screenWidth = screenWidth;
	}

	/**
	 * 屏幕高度,Pixels
	 */

	public final int getScreenHeight() {
		return screenHeight;
	}

	private void setScreenHeight(int screenHeight) {
		this.screenHeight = screenHeight;
	}

	/**
	 * 屏幕密度
	 */
	public final float getDpi() {
		return dpi;
	}

	private void setDpi(float dpi) {
		this.dpi = dpi;
	}

	/**
	 * 是否已经获取ROOT权限
	 */
	public final boolean isRooted() {
		return rooted;
	}

	private void setRooted(boolean rooted) {
		this.rooted = rooted;
	}

}
