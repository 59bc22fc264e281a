/*
 * Routes extension functions by number to the channel's extend adapter, which Sdk loads on first
 * use; with no adapter, every function is unsupported and calls are skipped without a callback.
 */
package com.zenletix;

import android.app.Activity;

import com.zenletix.apiadapter.IExtendAdapter;
import com.zenletix.plugin.PluginManager;
import com.zenletix.plugin.PluginNode;

/**
 * 扩展功能：转给渠道的IExtendAdapter（测试渠道没有，不支持任何功能）
 */
public final class Extend {
	private static Extend instance = new Extend();

	public static Extend getInstance() {
		return instance;
	}

	public boolean isFunctionSupported(int functionId) {
		IExtendAdapter adapter = Sdk.getInstance().getExtendAdapter();
		return adapter != null && adapter.isFunctionSupported(functionId);
	}

	public void callFunctionWithParamsCallBack(Activity activity, int functionId, BaseCallBack callBack, Object... args) {
		IExtendAdapter adapter = Sdk.getInstance().getExtendAdapter();
		if (adapter != null) {
			adapter.callFunctionWithParamsCallBack(activity, functionId, callBack, args);
		}
	}

	/**
	 * 在扩展功能调用时通知插件：参数为 activity、功能号和附加参数
	 */
	public void callPlugin(Activity activity, int functionId, Object... params) {
		// Example: params (a, b) become {activity, functionId, a, b}, so plugins always find the
		// activity at index 0 and the id at index 1.
		Object[] all = new Object[params.length + 2];
		all[0] = activity;
		all[1] = functionId;
		System.arraycopy(params, 0, all, 2, params.length);
		PluginManager.getInstance().callPlugins(PluginNode.AT_CALL_EXTEND_FUNCTION, all);
	}
}
