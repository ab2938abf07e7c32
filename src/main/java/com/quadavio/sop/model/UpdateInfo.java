/*
 * No version comparison happens here; a caller compares the installed code against these fields.
 * E.g. with installed 5, versioncode 7 and forceversioncode 6, a newer release exists and, since 5
 * is below 6, the update is a must. With installed 6 it would be optional, because 6 is not below
 * 6.
 */
package com.quadavio.sop.model;

/**
 * The latest release (common/version): below forceversioncode the update is a must.
 */
public class UpdateInfo {
	private int versioncode;
	private int forceversioncode;
	private String versionname;
	private String title;
	private String updatecontent;
	private String downloadurl;

	public int getVersioncode() {
		return versioncode;
	}

	public void setVersioncode(int versioncode) {
		this.versioncode = versioncode;
	}

	public int getForceversioncode() {
		return forceversioncode;
	}

	public void setForceversioncode(int forceversioncode) {
		this.forceversioncode = forceversioncode;
	}

	public String getVersionname() {
		return versionname;
	}

	public void setVersionname(String versionname) {
		this.versionname = versionname;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getUpdatecontent() {
		return updatecontent;
	}

	public void setUpdatecontent(String updatecontent) {
		this.updatecontent = updatecontent;
	}

	public String getDownloadurl() {
		return downloadurl;
	}

	public void setDownloadurl(String downloadurl) {
		this.downloadurl = downloadurl;
	}
}
