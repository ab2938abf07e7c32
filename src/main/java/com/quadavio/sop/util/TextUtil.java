/*
 * Formats numbers for display through BigDecimal, which rounds exactly and prints without an
 * exponent, and maps a relation flag to its label.
 */
package com.quadavio.sop.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class TextUtil {

	/**
	 * An amount (a number or its text) with two decimals: 12.5 gives "12.50".
	 */
	public static String formatDecimal(Object value) {
		// String.valueOf(null) gives "null", which BigDecimal rejects with NumberFormatException;
		// 2.345 rounds half up to "2.35".
		return new BigDecimal(String.valueOf(value)).setScale(2, RoundingMode.HALF_UP).toPlainString();
	}

	/**
	 * A number (or its text) as plain digits, without exponent or decimals: 1.4E12 gives "1400000000000".
	 */
	public static String formatNumber(Object value) {
		// toBigInteger drops the fraction toward zero: -3.7 gives "-3".
		return new BigDecimal(String.valueOf(value)).toBigInteger().toString();
	}

	/**
	 * 师徒关系: relationflag 1 is the user's master, 2 an apprentice; others have no label.
	 */
	public static String getRelationLabel(int relationflag) {
		return relationflag == 1 ? "师傅" : relationflag == 2 ? "徒弟" : "";
	}
}
