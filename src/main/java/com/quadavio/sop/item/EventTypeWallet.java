/*
 * The type is final and set once, so a posted instance cannot change afterwards.
 */
package com.quadavio.sop.item;

/**
 * EventBus signal of the wallet: 1 bean balances changed, 2 the account balance changed.
 */
public class EventTypeWallet {
	private final int type;

	public EventTypeWallet(int type) {
		this.type = type;
	}

	public int getType() {
		return type;
	}
}
