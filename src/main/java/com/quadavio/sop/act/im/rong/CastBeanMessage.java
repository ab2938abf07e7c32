/*
 * Message kind tagged castbean. Every constructor forwards to ExParamsMessage, which holds and
 * encodes the JSON text.
 */
package com.quadavio.sop.act.im.rong;

import android.os.Parcel;

import io.rong.imlib.MessageTag;

/**
 * A bean red packet; ex_params is its JSON.
 */
@MessageTag(value = "castbean", flag = 3)
public class CastBeanMessage extends ExParamsMessage {
	/**
	 * Parcelable factory, looked up under the name CREATOR.
	 */
	public static final Creator<CastBeanMessage> CREATOR = new CastBeanMessageCreator();

	public CastBeanMessage(String ex_params) {
		super(ex_params);
	}

	public CastBeanMessage(byte[] data) {
		super(data);
	}

	public CastBeanMessage(Parcel in) {
		super(in);
	}
}
