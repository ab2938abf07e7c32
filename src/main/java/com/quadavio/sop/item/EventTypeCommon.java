package com.quadavio.sop.item;

/**
 * EventBus 通用事件
 */
public class EventTypeCommon {
	private int type;

	public EventTypeCommon(int type) {
		this.type = type;
	}

	public int getType() {
		return type;
	}
}
