/*
 * Installs itself as the process-wide default uncaught-exception handler, writes each uncaught
 * throwable to ExLogStore with isCrash "1" and node UNCERTAIN, then passes it to the previously
 * installed handler.
 */
package com.zenletix.ex;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.zenletix.User;
import com.zenletix.entity.UserInfo;

/**
 * 未捕获异常处理：记录到异常日志后交给原来的处理者
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
	private static final String TAG = "BaseLib ExH";

	private static CrashHandler instance = null;

	private Context context = null;
	private Thread.UncaughtExceptionHandler defaultHandler = null;

	private CrashHandler(Context context) {
		this.context = context;
	}

	/**
	 * The first call's context is kept; later calls ignore their argument and return the same
	 * handler.
	 */
	public static synchronized CrashHandler getInstance(Context context) {
		if (instance == null) {
			instance = new CrashHandler(context);
		}
		return instance;
	}

	public void init() {
		// Nothing is recorded until init runs; the earlier handler is saved before replacing it so
		// it can still be called afterwards.
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	@Override
	public void uncaughtException(Thread thread, Throwable e) {
		try {
			Log.e(TAG, "=>uncaughtException");

			UserInfo userInfo = User.getInstance().getUserInfo();

			// A missing user, or an empty UID or name, is recorded as an empty string.
			String uid = "";
			String userName = "";
			if (userInfo != null) {
				if (!TextUtils.isEmpty(userInfo.getUID())) {
					uid = userInfo.getUID();
				}
				if (!TextUtils.isEmpty(userInfo.getUserName())) {
					userName = userInfo.getUserName();
				}
			}

			ExLogStore.getInstance(context).saveExLog(uid, userName, ExCollector.extraInfo, e,
					ExNode.UNCERTAIN.toString(), "1");
		} catch (Throwable ex) {
			Log.e(TAG, "=>uncaughtException save failed");
			ExUtils.printThrowableInfo(ex);
		}

		if (defaultHandler != null) {
			defaultHandler.uncaughtException(thread, e);
		}
	}
}
