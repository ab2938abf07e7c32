/*
 * Wraps the device clock in one call, so callers read the time through one place.
 */
package com.quadavio.sop.util;

/**
 * Time of the device clock.
 */
public class TimeUtil {

    /** Milliseconds since 1970, as System.currentTimeMillis gives them. */
    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }
}
