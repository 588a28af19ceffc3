/*
 * Bundles a service code, an arbitrary payload object and a ServiceInfo into one mutable value,
 * with plain getters and setters.
 */
package com.velbevex.datacenter;

public class ServiceEntity {
	private String serviceCode;
	/**
	 * Typed as Object, so a reader must cast it back to whatever type the caller stored.
	 */
	private Object inObj;
	private ServiceInfo serviceInfo;
	/** 服务参数实体 
	 * serviceCode 服务代码 
	 * inObj 服务对象 
	 * serviceInfo 用户验证信息实体
	 */
	public ServiceEntity(){}
	
	public ServiceEntity(String serviceCode,Object inObj,ServiceInfo serviceInfo){
		this.serviceCode = serviceCode;
		this.inObj = inObj;
		this.serviceInfo = serviceInfo;
	}

	public String getServiceCode() {
		return serviceCode;
	}

	public void setServiceCode(String serviceCode) {
		this.serviceCode = serviceCode;
	}

	public Object getInObj() {
		return inObj;
	}

	public void setInObj(Object inObj) {
		this.inObj = inObj;
	}

	public ServiceInfo getServiceInfo() {
		return serviceInfo;
	}

	public void setServiceInfo(ServiceInfo serviceInfo) {
		this.serviceInfo = serviceInfo;
	}

}
