/*
 * Mutable holder for two strings (user id, client IP) and two ints (login id, platform type),
 * filled by the constructor or the setters.
 */
package com.velbevex.datacenter;

public class ServiceInfo {
	private String userId;
	private int loginID;
	private String clientIP;
	private int platformType;
	
	/**
	 * The strings start as null and the ints as 0.
	 */
	public ServiceInfo(){}
	
	/**
	 * The capitalised parameter PlatformType is assigned to the field platformType.
	 */
	public ServiceInfo(String userId, int loginID,String clientIP,int PlatformType){
		this.userId = userId;
		this.loginID = loginID;
		this.clientIP = clientIP;
		this.platformType = PlatformType;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public int getLoginID() {
		return loginID;
	}

	public void setLoginID(int loginID) {
		this.loginID = loginID;
	}

	public String getClientIP() {
		return clientIP;
	}

	public void setClientIP(String clientIP) {
		this.clientIP = clientIP;
	}

	public int getPlatformType() {
		return platformType;
	}

	public void setPlatformType(int platformType) {
		this.platformType = platformType;
	}
}
