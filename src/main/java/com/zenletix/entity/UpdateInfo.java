/*
 * Holds the details of an app update: a version code and name, whether the update is mandatory, a
 * URL and an update time.
 */
package com.zenletix.entity;

public final class UpdateInfo {
	/**
	 * versionCode starts at 1 and versionName at "1", so an unset instance describes version 1,
	 * and mustUpdate starts false, so the update is optional by default.
	 */
	private int versionCode = 1;	
	private String versionName = "1";
	private boolean mustUpdate = false;
	private String url = "";
	private String updateTime = "";
	
	public final int getVersionCode() {
		return versionCode;
	}
	public final void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}
	private String getVersionName() {
		return versionName;
	}
	public final void setVersionName(String versionName) {
		this.versionName = versionName;
	}
	public final boolean isMustUpdate() {
		return mustUpdate;
	}
	public final void setMustUpdate(boolean isMustUpdate) {
		this.mustUpdate = isMustUpdate;
	}
	public final String getUrl() {
		return url;
	}
	public final void setUrl(String url) {
		this.url = url;
	}
	public final String getUpdateTime() {
		return updateTime;
	}
	public final void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}
}
