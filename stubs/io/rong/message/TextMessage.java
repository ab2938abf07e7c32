/*
 * Stand-in for the chat SDK (not served by any registry; its cloud cannot be had): a small
 * working replacement holding only the members the app calls. See io.rong.imlib.LocalCloud.
 */
package io.rong.message;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

@MessageTag(value = "RC:Text", flag = 3)
public class TextMessage extends MessageContent {
	private String content;

	public static TextMessage obtain(String content) {
		TextMessage m = new TextMessage();
		m.content = content;
		return m;
	}

	public TextMessage() {
	}

	public TextMessage(byte[] data) {
		content = Wire.read(data).optString("content", null);
	}

	public String getContent() {
		return content;
	}

	@Override
	public byte[] encode() {
		return Wire.write("content", content);
	}
}
