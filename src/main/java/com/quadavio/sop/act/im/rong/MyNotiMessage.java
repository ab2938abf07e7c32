/*
 * Message kind tagged noti that adds a lookup of its type field on top of ExParamsMessage.
 */
package com.quadavio.sop.act.im.rong;

import android.os.Parcel;

import io.rong.imlib.MessageTag;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A notice line: ex_params is JSON with the notice "type" ("1" to "4").
 */
@MessageTag(value = "noti", flag = 1)
public class MyNotiMessage extends ExParamsMessage {
	public static final Creator<MyNotiMessage> CREATOR = new MyNotiMessageCreator();

	public MyNotiMessage(String ex_params) {
		super(ex_params);
	}

	public MyNotiMessage(byte[] data) {
		super(data);
	}

	public MyNotiMessage(Parcel in) {
		super(in);
	}

	public String getType() {
		try {
			// Parses ex_params on every call, so {"type":"2"} gives "2". A missing key gives null,
			// and so does text that fails to parse as a JSON object.
			return new JSONObject(ex_params).optString("type", null);
		} catch (JSONException e) {
			return null;
		}
	}
}
