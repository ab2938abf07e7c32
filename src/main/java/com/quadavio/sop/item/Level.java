/*
 * Plain bean holding two level names, levelcontactname and levelrichname, as display text, with no
 * numeric level stored.
 */
package com.quadavio.sop.item;

public class Level {
	private String levelcontactname;
	private String levelrichname;

	public String getLevelcontactname() {
		return levelcontactname;
	}

	public void setLevelcontactname(String levelcontactname) {
		this.levelcontactname = levelcontactname;
	}

	public String getLevelrichname() {
		return levelrichname;
	}

	public void setLevelrichname(String levelrichname) {
		this.levelrichname = levelrichname;
	}
}
