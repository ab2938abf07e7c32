/*
 * Plain bean for one application received: its id, the sender as a UserItem, its state and its
 * message.
 */
package com.quadavio.sop.item.im;

import com.quadavio.sop.item.UserItem;

/** One application: who sent it, its text and its state (0 open, 1 accepted, 2 refused). */
public class ApplyGotItem {
	private long applyid;
	private UserItem fromuser;
	/**
	 * Defaults to 0 when unset, which reads as still open; 1 and 2 are the settled states, and
	 * other numbers have no meaning here.
	 */
	private int applystate;
	private String applymsg;

	public long getApplyid() {
		return applyid;
	}

	public void setApplyid(long applyid) {
		this.applyid = applyid;
	}

	public UserItem getFromuser() {
		return fromuser;
	}

	public void setFromuser(UserItem fromuser) {
		this.fromuser = fromuser;
	}

	public int getApplystate() {
		return applystate;
	}

	public void setApplystate(int applystate) {
		this.applystate = applystate;
	}

	public String getApplymsg() {
		return applymsg;
	}

	public void setApplymsg(String applymsg) {
		this.applymsg = applymsg;
	}
}
