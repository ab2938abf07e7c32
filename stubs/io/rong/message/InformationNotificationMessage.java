/*
 * Stand-in for the chat SDK (not served by any registry; its cloud cannot be had): a small
 * working replacement holding only the members the app calls. See io.rong.imlib.LocalCloud.
 */
package io.rong.message;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

@MessageTag(value = "RC:Info", flag = 1)
public class InformationNotificationMessage extends MessageContent {
	private String message;

	public InformationNotificationMessage(byte[] data) {
		message = Wire.read(data).optString("message", null);
	}

	public String getMessage() {
		return message;
	}

	@Override
	public byte[] encode() {
		return Wire.write("message", message);
	}
}
