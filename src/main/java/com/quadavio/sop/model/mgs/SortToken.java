/*
 * Both spellings start as empty strings rather than null.
 */
package com.quadavio.sop.model.mgs;

/** The spellings a name is searched by: initials and whole. */
public class SortToken {
	public String simpleSpell = "";
	public String wholeSpell = "";
}
