/*
 * Wraps a list of Currency records; the list stays null until it is set.
 */
package com.quadavio.sop.item;

import java.util.List;

public class CurrentResult {
	private List<Currency> currencys;

	public List<Currency> getCurrencys() {
		return currencys;
	}

	public void setCurrencys(List<Currency> currencys) {
		this.currencys = currencys;
	}
}
