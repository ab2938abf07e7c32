/*
 * Holds one final tag string set in the constructor; nothing more.
 */
package com.quadavio.sop.api.utils;

/**
 * A screen's logger, tagged with the screen's class name.
 */
public class Logger {
	final String tag;

	public Logger(String tag) {
		this.tag = tag;
	}
}
