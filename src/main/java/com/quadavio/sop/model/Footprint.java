/*
 * Plain bean of one browsing record: a picture address, a remark and a time.
 */
package com.quadavio.sop.model;

/** A place the user looked at: its picture, what it was and when (seconds). */
public class Footprint {
	private String businessurl;
	private String remark;
	/**
	 * In seconds, so a value of 90 is 90000 milliseconds.
	 */
	private long createtime;

	public String getBusinessurl() {
		return businessurl;
	}

	public void setBusinessurl(String businessurl) {
		this.businessurl = businessurl;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public long getCreatetime() {
		return createtime;
	}

	public void setCreatetime(long createtime) {
		this.createtime = createtime;
	}
}
