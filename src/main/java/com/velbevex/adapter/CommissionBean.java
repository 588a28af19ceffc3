/*
 * Plain holder with a getter and a setter per field and no logic; every string starts null until
 * set.
 */
package com.velbevex.adapter;

/**
 * A row of the recommend dialogs: a house (projectId, projectName, commission, url), or a city
 * (projectId, projectName) with the project that goes with it (proId, proName). selected marks the
 * row chosen in the dialog.
 */
public class CommissionBean {
	private String projectId;
	private String projectName;
	private String commission;
	private String url;
	private String proId;
	private String proName;
	/**
	 * Stays false until setSelected runs. Nothing here clears the other rows, so a dialog that
	 * keeps a single choice must unset the previous row itself.
	 */
	private boolean selected;

	public String getProjectId() {
		return projectId;
	}

	public void setProjectId(String projectId) {
		this.projectId = projectId;
	}

	public String getProjectName() {
		return projectName;
	}

	public void setProjectName(String projectName) {
		this.projectName = projectName;
	}

	public String getCommission() {
		return commission;
	}

	public void setCommission(String commission) {
		this.commission = commission;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getProId() {
		return proId;
	}

	public void setProId(String proId) {
		this.proId = proId;
	}

	public String getProName() {
		return proName;
	}

	public void setProName(String proName) {
		this.proName = proName;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
