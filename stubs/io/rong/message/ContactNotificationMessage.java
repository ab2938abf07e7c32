/*
 * Stand-in for the chat SDK (not served by any registry; its cloud cannot be had): a small
 * working replacement holding only the members the app calls. See io.rong.imlib.LocalCloud.
 */
package io.rong.message;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import org.json.JSONObject;

/** A notice about a contact request, sent by the server to the requested user. */
@MessageTag(value = "RC:Contact", flag = 1)
public class ContactNotificationMessage extends MessageContent {
	private String message;
	private String extra;

	public static ContactNotificationMessage obtain(String message, String extra) {
		ContactNotificationMessage m = new ContactNotificationMessage();
		m.message = message;
		m.extra = extra;
		return m;
	}

	public ContactNotificationMessage() {
	}

	public ContactNotificationMessage(byte[] data) {
		JSONObject o = Wire.read(data);
		message = o.optString("message", null);
		extra = o.optString("extra", null);
	}

	public String getMessage() {
		return message;
	}

	public String getExtra() {
		return extra;
	}

	@Override
	public byte[] encode() {
		return Wire.write("message", message, "extra", extra);
	}
}
