/*
 * Pairs text with a position; the String constructor sets position 0, and the empty constructor
 * leaves text null.
 */
package com.quadavio.base.library.item;

/**
 * 选项的数据
 */
public class Item {

	public int position;
	public String text;

	public Item(String value) {
		this(0, value);
	}

	public Item(int position, String value) {
		this.position = position;
		this.text = value;
	}

	public Item() {
		super();
	}
}
