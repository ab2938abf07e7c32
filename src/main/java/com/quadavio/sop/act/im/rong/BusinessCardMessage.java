/*
 * Message kind tagged card. Its body is the shared ex_params text, and each constructor only
 * passes its input on to ExParamsMessage.
 */
package com.quadavio.sop.act.im.rong;

import android.os.Parcel;

import io.rong.imlib.MessageTag;

/**
 * A user's card; ex_params is its JSON.
 */
@MessageTag(value = "card", flag = 3)
public class BusinessCardMessage extends ExParamsMessage {
	/**
	 * Parcelable factory, found by the name CREATOR.
	 */
	public static final Creator<BusinessCardMessage> CREATOR = new BusinessCardMessageCreator();

	public BusinessCardMessage(String ex_params) {
		super(ex_params);
	}

	public BusinessCardMessage(byte[] data) {
		super(data);
	}

	public BusinessCardMessage(Parcel in) {
		super(in);
	}
}
