/*
 * Carries a service code, two JsonInfoEntity parts, an inObj string and a ProjectID through plain
 * accessors with no logic. Any field left unset reads as null.
 */
package com.velbevex.entity;

public class JSONEntity {

	private String serviceCode;
	/**
	 * infoEntity and serviceInfo share a type but are stored and set independently; setting one
	 * never fills the other.
	 */
	private JsonInfoEntity infoEntity;
	private JsonInfoEntity serviceInfo;
	private String inObj;
	private String ProjectID;
	
	public JsonInfoEntity getInfoEntity() {
		return infoEntity;
	}
	public void setInfoEntity(JsonInfoEntity infoEntity) {
		this.infoEntity = infoEntity;
	}
	public String getServiceCode() {
		return serviceCode;
	}
	public void setServiceCode(String serviceCode) {
		this.serviceCode = serviceCode;
	}
	public JsonInfoEntity getServiceInfo() {
		return serviceInfo;
	}
	public void setServiceInfo(JsonInfoEntity serviceInfo) {
		this.serviceInfo = serviceInfo;
	}
	public String getInObj() {
		return inObj;
	}
	public void setInObj(String inObj) {
		this.inObj = inObj;
	}
	public String getProjectID() {
		return ProjectID;
	}
	public void setProjectID(String projectID) {
		ProjectID = projectID;
	}

	
	
}
