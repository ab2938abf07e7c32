/*
 * Turns a loosely typed value into an int, giving 0 instead of throwing when the value is not a
 * number.
 */
package com.quadavio.sop.helper;

public class NumberUtil {

	/**
	 * A number, or the text of one, as an int (decimals dropped); anything else gives 0.
	 */
	public static int toInt(Object value) {
		if (value instanceof Number) {
			return ((Number) value).intValue();
		}
		try {
			// String.valueOf turns null into the text "null", which fails to parse and gives 0;
			// the cast drops decimals and saturates, so "7.9" gives 7, "-7.9" gives -7 and "3e10"
			// gives Integer.MAX_VALUE.
			return (int) Double.parseDouble(String.valueOf(value).trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
