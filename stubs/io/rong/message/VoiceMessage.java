/*
 * Stand-in for the chat SDK (not served by any registry; its cloud cannot be had): a small
 * working replacement holding only the members the app calls. See io.rong.imlib.LocalCloud.
 */
package io.rong.message;

import android.net.Uri;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

@MessageTag(value = "RC:Voice", flag = 3)
public class VoiceMessage extends MessageContent {
	private Uri uri;

	public VoiceMessage(byte[] data) {
		uri = Wire.uri(Wire.read(data), "uri");
	}

	public Uri getUri() {
		return uri;
	}

	@Override
	public byte[] encode() {
		return Wire.write("uri", uri);
	}
}
