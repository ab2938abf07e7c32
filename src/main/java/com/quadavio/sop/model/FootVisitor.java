/*
 * Plain bean of one visit: the visiting user, a remark and a time.
 */
package com.quadavio.sop.model;

import com.quadavio.sop.item.UserItem;

/** A visit to the user's card: who came, a remark and when (seconds). */
public class FootVisitor {
	private UserItem visiteduser;
	private String remark;
	/**
	 * In seconds, so it must be multiplied by 1000 for a millisecond API: 60 becomes 60000.
	 */
	private long createtime;

	public UserItem getVisiteduser() {
		return visiteduser;
	}

	public void setVisiteduser(UserItem visiteduser) {
		this.visiteduser = visiteduser;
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
