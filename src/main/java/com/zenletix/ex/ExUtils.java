/*
 * Logs a throwable's full stack trace at error level under one tag.
 */
package com.zenletix.ex;

import android.util.Log;

/**
 * 异常信息打印
 */
public class ExUtils {
	private static final String TAG = "BaseLib ExU";

	public static void printThrowableInfo(Throwable e) {
		Log.e(TAG, Log.getStackTraceString(e));
	}
}
