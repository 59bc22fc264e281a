/*
 * Declares channel SDK setup, update check, exit, version queries and whether the channel shows
 * its own exit dialog.
 */
package com.zenletix.apiadapter;

import android.app.Activity;

/**
 * SdkAdapter进行Sdk的初始化和退出的实现；
 * 以及进行检查版本是否更新；
 */
public interface ISdkAdapter {

	public void init(Activity activity);
	
	public void checkUpdate(Activity activity);
	
	public void exit(Activity activity);
	
	public String getSdkSubVersion();
	
	public String getChannelSdkVersion();
	
	public boolean isShowExitDialog();
	
}
