/*
 * Declares channel account operations: login and logout, reading the current user, and reporting
 * the game's role info, with a flag that marks a newly created role.
 */
package com.zenletix.apiadapter;

import android.app.Activity;

import com.zenletix.entity.GameRoleInfo;
import com.zenletix.entity.UserInfo;

public interface IUserAdapter {
	
	/**
	 * 使用渠道提供的登录接口
	 */
	public void login(Activity activity);
	
	/**
	 * 使用渠道提供的登出接口
	 */
	public void logout(Activity activity);
	
	/**
	 * 获得当前登录的用户信息
	 * @param activity
	 * @return
	 */
	public UserInfo getUserInfo(Activity activity);
	
	public void setGameRoleInfo(Activity activity, GameRoleInfo roleInfo, boolean createRole);
}
