/*
 * Stand-in for the chat SDK (not served by any registry; its cloud cannot be had): a small
 * working replacement holding only the members the app calls. See io.rong.imlib.LocalCloud.
 */
package io.rong.message;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

@MessageTag(value = "RC:Location", flag = 3)
public class LocationMessage extends MessageContent {
	private final byte[] data;

	/**
	 * Unlike the SDK class, this stub only keeps the raw bytes and parses no latitude, longitude
	 * or place name from them.
	 */
	public LocationMessage(byte[] data) {
		this.data = data;
	}

	@Override
	public byte[] encode() {
		return data;
	}
}
