/*
 * Success and failure callback whose number and types of arguments depend on the caller.
 */
package com.zenletix;

/**
 * 扩展功能的通用回调
 */
public interface BaseCallBack {

	void onSuccess(Object... objects);

	void onFailed(Object... objects);
}
