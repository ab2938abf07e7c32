/*
 * Stand-in for the chat SDK (not served by any registry; its cloud cannot be had): a small
 * working replacement holding only the members the app calls. See io.rong.imlib.LocalCloud.
 */
package io.rong.message;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

/** The built-in messages' wire form: UTF-8 JSON. */
final class Wire {
	private Wire() {
	}

	static JSONObject read(byte[] data) {
		try {
			return new JSONObject(new String(data, StandardCharsets.UTF_8));
		} catch (JSONException e) {
			return new JSONObject();
		}
	}

	static byte[] write(Object... keyValues) {
		JSONObject o = new JSONObject();
		try {
			for (int i = 0; i < keyValues.length; i += 2) {
				o.put((String) keyValues[i], keyValues[i + 1] == null ? null : keyValues[i + 1].toString());
			}
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		return o.toString().getBytes(StandardCharsets.UTF_8);
	}

	static android.net.Uri uri(JSONObject o, String key) {
		String s = o.optString(key, null);
		return s == null ? null : android.net.Uri.parse(s);
	}
}
