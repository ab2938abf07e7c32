package com.quadavio.sop.item;

import java.io.Serializable;

/**
 * A country and its telephone prefix.
 */
public class CountryPhoneCode implements Serializable {
	private String country;
	private String prefix;

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public String getPrefix() {
		return prefix;
	}

	public void setPrefix(String prefix) {
		this.prefix = prefix;
	}
}
