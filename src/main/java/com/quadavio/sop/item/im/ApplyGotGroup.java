/*
 * Groups ApplyGotItem entries under one name, so a list of these forms a sectioned list of
 * applications; the member list may be null.
 */
package com.quadavio.sop.item.im;

import java.util.List;

/** The applications a user got, under one heading. */
public class ApplyGotGroup {
	private String groupname;
	private List<ApplyGotItem> groupmembers;

	public String getGroupname() {
		return groupname;
	}

	public void setGroupname(String groupname) {
		this.groupname = groupname;
	}

	public List<ApplyGotItem> getGroupmembers() {
		return groupmembers;
	}

	public void setGroupmembers(List<ApplyGotItem> groupmembers) {
		this.groupmembers = groupmembers;
	}
}
