/*
 * Holds one exception-log entry as string fields. Each field defaults to an empty string, so unset
 * fields read as "" rather than null. ExCollector fills an instance line by line while parsing the
 * stored log file. It then passes the uid, user name, role name, type, trace, crash node and crash
 * flag to the upload call.
 */
package com.zenletix.entity;

public final class ExceptionLogInfo {
	/**
	 * Every field starts as an empty string. The setters accept any value, including null, which
	 * then replaces that default.
	 */
	private String uid = "";
	private String userName = "";
	private String roleName = "";
	private String eType = "";
	private String eTrace = "";
	private String eNum = "";
	private String crashMem = "";
	private String crashNode = "";
	private String totalMem = "";
	private String cpuName = "";
	private String isCrash = "";
	private String sdMem = "";
	private String sdAvailableMem = "";

	public final String getUid() {
		return uid;
	}

	public final void setUid(String uid) {
		this.uid = uid;
	}

	public final String getUserName() {
		return userName;
	}

	public final void setUserName(String userName) {
		this.userName = userName;
	}

	public final String getRoleName() {
		return roleName;
	}

	public final void setRoleName(String roleName) {
		this.roleName = roleName;
	}
	
	public final String getEType() {
		return eType;
	}
	
	public final void setEType(String eType) {
		this.eType = eType;
	}
	
	public final String getETrace() {
		return eTrace;
	}
	
	/**
	 * Receives the multi-line trace built by ExCollector, in which each trace line is followed by
	 * a newline.
	 */
	public final void setETrace(String eTrace) {
		this.eTrace = eTrace;
	}
	
	private String getENum() {
		return eNum;
	}
	
	public final void setENum(String eNum) {
		this.eNum = eNum;
	}
	
	private String getCrashMem() {
		return crashMem;
	}
	
	public final void setCrashMem(String mem) {
		this.crashMem = mem;
	}
	
	public final String getCrashNode() {
		return crashNode;
	}
	
	public final void setCrashNode(String node) {
		this.crashNode = node;
	}
	
	private String getTotalMem() {
		return totalMem;
	}
	
	public final void setTotalMem(String mem) {
		this.totalMem = mem;
	}
	
	private String getCpuName() {
		return cpuName;
	}
	
	public final void setCpuName(String cupName) {
		this.cpuName = cupName;
	}
	
	public final String getIsCrash() {
		return isCrash;
	}
	
	/**
	 * Kept as the raw text read from the log line, not parsed into a boolean.
	 */
	public final void setIsCrash(String isCrash) {
		this.isCrash = isCrash;
	}
	
	private String getSdMem() {
		return sdMem;
	}
	
	public final void setSdMem(String mem) {
		this.sdMem = mem;
	}
	
	private String getSdAvailableMem() {
		return sdAvailableMem;
	}
	
	public final void setSdAvailableMem(String mem) {
		this.sdAvailableMem = mem;
	}
}
