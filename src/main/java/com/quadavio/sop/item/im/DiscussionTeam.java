/*
 * Serializable bean of a chat group's id, name and member count.
 */
package com.quadavio.sop.item.im;

import java.io.Serializable;

/** A discussion (chat group). */
public class DiscussionTeam implements Serializable {
	/**
	 * Text, not a number, so ids are compared as strings.
	 */
	private String groupid;
	private String groupname;
	/**
	 * A stored count from when the object was filled; nothing here updates it when members join or
	 * leave.
	 */
	private int membercount;

	public String getGroupid() {
		return groupid;
	}

	public void setGroupid(String groupid) {
		this.groupid = groupid;
	}

	public String getGroupname() {
		return groupname;
	}

	public void setGroupname(String groupname) {
		this.groupname = groupname;
	}

	public int getMembercount() {
		return membercount;
	}

	public void setMembercount(int membercount) {
		this.membercount = membercount;
	}
}
