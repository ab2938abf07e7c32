/*
 * Event value whose type is final and set once by the constructor, with no setter.
 */
package com.quadavio.sop.item;

/**
 * EventBus signal; the type says what changed (1 the user's tags, 5 an order).
 */
public class EventTypeCommon {
	private final int type;

	public EventTypeCommon(int type) {
		this.type = type;
	}

	public int getType() {
		return type;
	}
}
