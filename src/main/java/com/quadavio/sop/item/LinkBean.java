/*
 * Serializable bean for a link entry: a numeric id, a title, the address the link points to and a
 * separate picture address.
 */
package com.quadavio.sop.item;

import java.io.Serializable;

public class LinkBean implements Serializable {
	/**
	 * A long, so ids beyond the int range are kept intact.
	 */
	private long linkid;
	private String linktitle;
	private String linkurl;
	/**
	 * Independent of linkurl; setting one never changes the other.
	 */
	private String piclarurl;

	public long getLinkid() {
		return linkid;
	}

	public void setLinkid(long linkid) {
		this.linkid = linkid;
	}

	public String getLinktitle() {
		return linktitle;
	}

	public void setLinktitle(String linktitle) {
		this.linktitle = linktitle;
	}

	public String getLinkurl() {
		return linkurl;
	}

	public void setLinkurl(String linkurl) {
		this.linkurl = linkurl;
	}

	public String getPiclarurl() {
		return piclarurl;
	}

	public void setPiclarurl(String piclarurl) {
		this.piclarurl = piclarurl;
	}
}
