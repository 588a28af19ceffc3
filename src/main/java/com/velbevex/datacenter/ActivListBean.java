/*
 * Holds one event as plain string fields with accessors and no logic. Every field is null until
 * its setter runs, and nothing here parses or checks a value.
 */
package com.velbevex.datacenter;

/**
 * One event row as the event list service returns it; every value is kept as a string.
 */
public class ActivListBean {
	private String ActivId;
	/**
	 * ActivTitle, ActivEndTime and UserNum carry the same names as the map keys that
	 * HouseDetailEventListAdapter reads.
	 */
	private String ActivTitle;
	private String ActivStartTime;
	/**
	 * Kept as text. The event list adapter turns dashes into slashes before parsing such a time,
	 * and shows nothing when parsing fails.
	 */
	private String ActivEndTime;
	private String ActivPhoto;
	private String Memo1;
	private String Memo2;
	private String Memo3;
	private String Memo4;
	private String Memo5;
	private String Memo6;
	private String Memo7;
	private String Memo8;
	private String Memo9;
	private String Memo10;
	private String RowID;
	/**
	 * A count kept as text, so it is shown as it is and never checked as a number here.
	 */
	private String UserNum;
	private String PraiseNum;
	private String ShareNum;
	private String ProjectName;
	private String ShareURL;
	private String RemainTime;

	public String getActivId() {
		return ActivId;
	}

	public void setActivId(String ActivId) {
		this.ActivId = ActivId;
	}

	public String getActivTitle() {
		return ActivTitle;
	}

	public void setActivTitle(String ActivTitle) {
		this.ActivTitle = ActivTitle;
	}

	public String getActivStartTime() {
		return ActivStartTime;
	}

	public void setActivStartTime(String ActivStartTime) {
		this.ActivStartTime = ActivStartTime;
	}

	public String getActivEndTime() {
		return ActivEndTime;
	}

	public void setActivEndTime(String ActivEndTime) {
		this.ActivEndTime = ActivEndTime;
	}

	public String getActivPhoto() {
		return ActivPhoto;
	}

	public void setActivPhoto(String ActivPhoto) {
		this.ActivPhoto = ActivPhoto;
	}

	public void setMemo1(String Memo1) {
		this.Memo1 = Memo1;
	}

	public void setMemo2(String Memo2) {
		this.Memo2 = Memo2;
	}

	public void setMemo3(String Memo3) {
		this.Memo3 = Memo3;
	}

	public void setMemo4(String Memo4) {
		this.Memo4 = Memo4;
	}

	public void setMemo5(String Memo5) {
		this.Memo5 = Memo5;
	}

	public void setMemo6(String Memo6) {
		this.Memo6 = Memo6;
	}

	public void setMemo7(String Memo7) {
		this.Memo7 = Memo7;
	}

	public void setMemo8(String Memo8) {
		this.Memo8 = Memo8;
	}

	public void setMemo9(String Memo9) {
		this.Memo9 = Memo9;
	}

	public void setMemo10(String Memo10) {
		this.Memo10 = Memo10;
	}

	public void setRowID(String RowID) {
		this.RowID = RowID;
	}

	public String getUserNum() {
		return UserNum;
	}

	public void setUserNum(String UserNum) {
		this.UserNum = UserNum;
	}

	public String getPraiseNum() {
		return PraiseNum;
	}

	public void setPraiseNum(String PraiseNum) {
		this.PraiseNum = PraiseNum;
	}

	public void setShareNum(String ShareNum) {
		this.ShareNum = ShareNum;
	}

	public String getProjectName() {
		return ProjectName;
	}

	public void setProjectName(String ProjectName) {
		this.ProjectName = ProjectName;
	}

	public String getShareURL() {
		return ShareURL;
	}

	public void setShareURL(String ShareURL) {
		this.ShareURL = ShareURL;
	}

	public void setRemainTime(String RemainTime) {
		this.RemainTime = RemainTime;
	}
}
