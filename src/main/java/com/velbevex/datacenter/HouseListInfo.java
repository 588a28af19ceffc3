/*
 * Holds four string values (search keywords, city id, project status, property type) in one
 * mutable object. Callers set them through the four-argument constructor or the setters, and read
 * them back through the getters. Nothing is validated or derived.
 */
package com.velbevex.datacenter;

public class HouseListInfo {
	private String SearchKeyWords;
	private String CityId;
	private String ProjectStatus;
	private String PropertyType;
	
	/**
	 * Leaves all four fields null until their setters are called.
	 */
	public HouseListInfo(){}
	
	/**
	 * Stores each argument exactly as given. Null or empty strings are kept without checks or
	 * trimming.
	 */
	public HouseListInfo(String SearchKeyWords, String CityId,String ProjectStatus,String PropertyType){
		this.SearchKeyWords=SearchKeyWords;
		this.CityId=CityId;
		this.ProjectStatus=ProjectStatus;
		this.PropertyType=PropertyType;
	}
	
	public String getSearchKeyWords(){
		return this.SearchKeyWords;
	}
	public void setSearchKeyWords(String SearchKeyWords){
		this.SearchKeyWords=SearchKeyWords;
	}
	public String getCityId(){
		return this.CityId;
	}
	public void setCityId(String CityId){
		this.CityId=CityId;
	}
	public String getProjectStatus(){
		return this.ProjectStatus;
	}
	public void setProjectStatus(String ProjectStatus){
		this.ProjectStatus=ProjectStatus;
	}
	public String getPropertyType(){
		return this.PropertyType;
	}
	public void setPropertyType(String PropertyType){
		this.PropertyType=PropertyType;
	}

}
