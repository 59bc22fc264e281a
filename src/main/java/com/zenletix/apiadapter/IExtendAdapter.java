package com.zenletix.apiadapter;

import android.app.Activity;

import com.zenletix.BaseCallBack;

/**
 * 扩展功能的Adapter接口；扩充一些不好分类的api可以用这个来实现；
 */
public interface IExtendAdapter {

	/**
 	 * 调用扩展功能
 	 * @param activity
 	 * @param functionId
 	 * @return
 	 */
	public String callFunction(Activity activity, int functionId);
	
	/**
	 * 调用扩展功能2
	 * @param activity
	 * @param functionId
	 * @param args
	 */
    public void callFunctionWithParams(Activity activity, int functionId, Object... args);
    
    /**
     * 调用扩展功能3
     * @param activity
     * @param functionId
     * @param callback
     * @param args
     */
    public void callFunctionWithParamsCallBack(Activity activity, int functionId, BaseCallBack callback, Object... args);
    
    /**
     * 是否支持某个方法
     * @param functionId
     * @return
     */
    public boolean isFunctionSupported(int functionId);
}
