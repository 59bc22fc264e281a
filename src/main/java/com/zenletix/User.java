/*
 * Forwards login, logout and role reporting to the channel's user adapter, and keeps the current
 * UserInfo, which is null until setUserInfo is called.
 */
package com.zenletix;

import android.app.Activity;

import com.zenletix.entity.GameRoleInfo;
import com.zenletix.entity.UserInfo;
import com.zenletix.net.Connect;

/**
 * 用户：登录、登出、角色上报，保存当前登录的用户
 */
public final class User {
	private static User instance = new User();

	/**
	 * 为true时，下一次登录成功/取消/失败会弹出提示
	 */
	public boolean loginSuccessTip = false;
	public boolean loginCancelTip = false;
	public boolean loginFailedTip = false;

	private UserInfo userInfo;

	public static User getInstance() {
		return instance;
	}

	public void login(Activity activity) {
		Sdk.getInstance().getUserAdapter().login(activity);
	}

	public void logout(Activity activity) {
		Sdk.getInstance().getUserAdapter().logout(activity);
	}

	/**
	 * 角色信息交给渠道，并上报给游戏服务器
	 */
	public void setGameRoleInfo(Activity activity, GameRoleInfo roleInfo, boolean createRole) {
		// The channel gets the role first and the game server report follows; createRole goes only
		// to the channel.
		Sdk.getInstance().getUserAdapter().setGameRoleInfo(activity, roleInfo, createRole);
		Connect.getInstance().reportRole(activity, roleInfo);
	}

	public UserInfo getUserInfo() {
		return userInfo;
	}

	public void setUserInfo(UserInfo userInfo) {
		this.userInfo = userInfo;
	}
}
