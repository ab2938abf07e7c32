/*
 * Serializable id and title pair with the same shape as Tag but a distinct type, so the two cannot
 * be mixed in one typed list.
 */
package com.quadavio.sop.item;

import java.io.Serializable;

/** One of the user's own free tags. */
public class TagOther implements Serializable {
	private int id;
	private String title;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
