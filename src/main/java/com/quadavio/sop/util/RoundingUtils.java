/*
 * Rounds doubles to a given number of decimals, half-up to 2 by default.
 */
package com.quadavio.sop.util;

import java.math.BigDecimal;

public class RoundingUtils {

    public static double round(double number) {
        return round(number, 2, BigDecimal.ROUND_HALF_UP);
    }

    public static double round(double number, int scale, int roundingMode) {
        // The double's exact binary value is used, so 2.675 becomes 2.67.
        BigDecimal bigDecimal = new BigDecimal(number);
        bigDecimal = bigDecimal.setScale(scale, roundingMode);
        return bigDecimal.doubleValue();
    }
}
