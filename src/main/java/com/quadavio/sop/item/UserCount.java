/*
 * Two int counters, fans_count and tudi_count, each defaulting to 0 when not set.
 */
package com.quadavio.sop.item;

/**
 * A master's counts: fans and apprentices.
 */
public class UserCount {
	private int fans_count;
	private int tudi_count;

	public int getFans_count() {
		return fans_count;
	}

	public void setFans_count(int fans_count) {
		this.fans_count = fans_count;
	}

	public int getTudi_count() {
		return tudi_count;
	}

	public void setTudi_count(int tudi_count) {
		this.tudi_count = tudi_count;
	}
}
