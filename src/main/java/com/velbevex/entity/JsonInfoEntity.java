/*
 * Holds four caller strings, each null until its setter runs; the class has no getters or logic of
 * its own.
 */
package com.velbevex.entity;

/**
 * Caller details sent as serviceInfo in every request built by JsonGenerateUtil. The field names are
 * the JSON keys, the same as datacenter.ServiceInfo, so both request forms send the same object.
 */
public class JsonInfoEntity {
	private String userId;
	private String loginID;
	private String clientIP;
	private String platformType;

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setLoginID(String loginID) {
		this.loginID = loginID;
	}

	public void setClientIP(String clientIP) {
		this.clientIP = clientIP;
	}

	public void setPlatformType(String platformType) {
		this.platformType = platformType;
	}
}
