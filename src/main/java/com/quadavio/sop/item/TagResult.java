/*
 * Two lists of Tag, each null until set; both use the same Tag type even though they hold
 * different kinds of tag.
 */
package com.quadavio.sop.item;

import java.util.List;

/** The tags one may choose: trades (industries) and free tags. */
public class TagResult {
	private List<Tag> trades;
	private List<Tag> others;

	public List<Tag> getTrades() {
		return trades;
	}

	public void setTrades(List<Tag> trades) {
		this.trades = trades;
	}

	public List<Tag> getOthers() {
		return others;
	}

	public void setOthers(List<Tag> others) {
		this.others = others;
	}
}
