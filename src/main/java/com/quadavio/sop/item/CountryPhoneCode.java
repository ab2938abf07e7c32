/*
 * Serializable bean pairing a country's numeric id and name with its dialling prefix, so an
 * instance can be written out and read back whole.
 */
package com.quadavio.sop.item;

import java.io.Serializable;

/**
 * A country (its id, 9001 for China) and its telephone prefix.
 */
public class CountryPhoneCode implements Serializable {
	private int id;
	private String country;
	/**
	 * Kept as text, so a leading plus sign or zeros survive exactly as given.
	 */
	private String prefix;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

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
