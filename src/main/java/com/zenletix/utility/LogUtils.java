/*
 * Thin wrappers over `android.util.Log`, gated by the `enabled` flag. When the flag is set, each
 * wrapper returns `Log`'s result; otherwise it returns -1 without logging. Null messages become ""
 * except in `error`.
 */
package com.zenletix.utility;

import android.util.Log;

/**
 * 日志工具类
 */
public final class LogUtils {

	private static final int DISABLED_RESULT = -1;

	/**
	 * Read on every call, so logging can be switched at any time; it starts false.
	 */
	public static boolean enabled = false;

	private static int info(final String tag, String message) {
		if (message == null)
			message = "";

		// -1 tells callers that nothing was written.
		return enabled ? Log.i(tag, message) : DISABLED_RESULT;
	}

	public static int debug(final String tag, String message) {
		if (message == null)
			message = "";

		return enabled ? Log.d(tag, message) : DISABLED_RESULT;
	}

	public static int error(final String tag, final String message) {

		return enabled ? Log.e(tag, message) : DISABLED_RESULT;
	}

	private static int warn(final String tag, String message) {
		if (message == null)
			message = "";

		return enabled ? Log.w(tag, message) : DISABLED_RESULT;
	}

}
