/*
 * Encodes and decodes standard Base64 with Android's NO_WRAP flag, so encoded text has no line
 * breaks.
 */
package com.zenletix.utility;

import android.util.Base64;

/**
 * Base64编解码（不换行）
 */
public final class Base64Util {

	public static String encode(byte[] data) {
		return Base64.encodeToString(data, Base64.NO_WRAP);
	}

	public static byte[] decode(String data) {
		return Base64.decode(data, Base64.NO_WRAP);
	}
}
