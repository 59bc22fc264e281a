/*
 * Holds the user fields that Connect.login copies from the server reply, one reply key per field.
 * CrashHandler reads UID and user name from it.
 */
package com.zenletix.entity;

/**
 * 登录用户信息
 */
public class UserInfo {
	/**
	 * Every field is a string that stays null until set; Connect.login fills keys missing from the
	 * reply with empty strings, so a user built there has no null fields.
	 */
	private String uID;
	private String userName;
	private String token;
	private String channelToken;
	private String realName;
	private String age;
	private String extra;

	public String getUID() {
		return uID;
	}

	public void setUID(String uID) {
		this.uID = uID;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getChannelToken() {
		return channelToken;
	}

	public void setChannelToken(String channelToken) {
		this.channelToken = channelToken;
	}

	public String getRealName() {
		return realName;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public String getAge() {
		return age;
	}

	public void setAge(String age) {
		this.age = age;
	}

	public String getExtra() {
		return extra;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}

}
