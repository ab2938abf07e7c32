/*
 * Serializable bean of a user's chosen tags: a trade id and name, a profession id and name, and a
 * list of TagOther.
 */
package com.quadavio.sop.item;

import java.io.Serializable;
import java.util.List;

/** A user's tags: trade, profession and up to three free tags. */
public class UserTag implements Serializable {
	/**
	 * Ids and names travel as pairs, but nothing links them, so setting one without the other
	 * leaves the pair out of step.
	 */
	private int tradesid;
	private String tradesname;
	private int professionsid;
	private String professionsname;
	/**
	 * The list itself takes any size, or null; nothing here limits it to three entries.
	 */
	private List<TagOther> others;

	public int getTradesid() {
		return tradesid;
	}

	public void setTradesid(int tradesid) {
		this.tradesid = tradesid;
	}

	public String getTradesname() {
		return tradesname;
	}

	public void setTradesname(String tradesname) {
		this.tradesname = tradesname;
	}

	public int getProfessionsid() {
		return professionsid;
	}

	public void setProfessionsid(int professionsid) {
		this.professionsid = professionsid;
	}

	public String getProfessionsname() {
		return professionsname;
	}

	public void setProfessionsname(String professionsname) {
		this.professionsname = professionsname;
	}

	public List<TagOther> getOthers() {
		return others;
	}

	public void setOthers(List<TagOther> others) {
		this.others = others;
	}
}
