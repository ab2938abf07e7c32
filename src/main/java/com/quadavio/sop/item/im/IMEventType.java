/*
 * Event value whose type is final and has no setter.
 */
package com.quadavio.sop.item.im;

/**
 * EventBus event of the chat: 3 an application was handled, 4 the chat connected.
 */
public class IMEventType {
	private final int type;

	public IMEventType(int type) {
		this.type = type;
	}

	public int getType() {
		return type;
	}
}
