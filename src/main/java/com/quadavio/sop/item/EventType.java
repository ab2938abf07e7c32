/*
 * Event value for EventBus; the one-argument constructor leaves param at 0, and only param can
 * change afterwards.
 */
package com.quadavio.sop.item;

/**
 * EventBus 事件：type 为事件种类，param 为附带的参数
 */
public class EventType {
	private int type;
	private int param;

	public EventType(int type) {
		this.type = type;
	}

	public EventType(int type, int param) {
		this.type = type;
		this.param = param;
	}

	public int getType() {
		return type;
	}

	public int getParam() {
		return param;
	}

	public void setParam(int param) {
		this.param = param;
	}
}
