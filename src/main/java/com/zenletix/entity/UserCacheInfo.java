package com.zenletix.entity;

public class UserCacheInfo {
	private String uid = "";
	private String userName = "";
	private String gameRoleID = "";
	private String gameRoleName = "";
	private String extraParams = "";
	
	/**
	 * @return the uid
	 */
	public String getUid() {
		return uid;
	}
	/**
	 * @param uid the uid to set
	 */
	public void setUid(String uid) {
		this.uid = uid;
	}
	/**
	 * @return the userName
	 */
	public String getUserName() {
		return userName;
	}
	/**
	 * @param userName the userName to set
	 */
	public void setUserName(String userName) {
		this.userName = userName;
	}
	/**
	 * @return the gameRoleID
	 */
	public String getGameRoleID() {
		return gameRoleID;
	}
	/**
	 * @param gameRoleID the gameRoleID to set
	 */
	public void setGameRoleID(String gameRoleID) {
		this.gameRoleID = gameRoleID;
	}
	/**
	 * @return the gameRoleName
	 */
	public String getGameRoleName() {
		return gameRoleName;
	}
	/**
	 * @param gameRoleName the gameRoleName to set
	 */
	public void setGameRoleName(String gameRoleName) {
		this.gameRoleName = gameRoleName;
	}
	/**
	 * @return the extraParams
	 */
	public String getExtraParams() {
		return extraParams;
	}
	/**
	 * @param extraParams the extraParams to set
	 */
	public void setExtraParams(String extraParams) {
		this.extraParams = extraParams;
	}
}
