/*
 * Mutable row of the customer list with one string field per value. All fields are null until set,
 * and there is no logic here.
 */
package com.velbevex.entity;

/**
 * One customer row of the customer list. sortLetters is the upper-case initial (A-Z, or "#")
 * that the list is sorted and indexed by.
 */
public class SortModel {
	private String customerId;
	private String customerName;
	private String customerPhoto;
	private String recTime;
	private String projectName;
	private String projectId;
	private String tel;
	private String spellingCode;
	private String status;
	private String gender;
	/**
	 * Must be set before sorting. PinyinComparator1 calls equals and compareTo on this value, so
	 * null throws a NullPointerException there. Customers with the same letter compare equal, so a
	 * stable sort keeps their earlier order.
	 */
	private String sortLetters;

	public String getCustomerId() {
		return customerId;
	}

	public void setCustomerId(String customerId) {
		this.customerId = customerId;
	}

	public String getCustomerName() {
		return customerName;
	}

	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}

	public String getCustomerPhoto() {
		return customerPhoto;
	}

	public void setCustomerPhoto(String customerPhoto) {
		this.customerPhoto = customerPhoto;
	}

	public String getRecTime() {
		return recTime;
	}

	public void setRecTime(String recTime) {
		this.recTime = recTime;
	}

	public String getProjectName() {
		return projectName;
	}

	public void setProjectName(String projectName) {
		this.projectName = projectName;
	}

	public String getProjectId() {
		return projectId;
	}

	public void setProjectId(String projectId) {
		this.projectId = projectId;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public void setSpellingCode(String spellingCode) {
		this.spellingCode = spellingCode;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getSortLetters() {
		return sortLetters;
	}

	public void setSortLetters(String sortLetters) {
		this.sortLetters = sortLetters;
	}
}
