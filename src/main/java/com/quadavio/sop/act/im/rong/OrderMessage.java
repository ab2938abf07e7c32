/*
 * Message kind tagged order. Its HTML is held and encoded as plain text by ExParamsMessage.
 */
package com.quadavio.sop.act.im.rong;

import android.os.Parcel;

import io.rong.imlib.MessageTag;

/**
 * An order card: ex_params is the HTML shown in the bubble.
 */
@MessageTag(value = "order", flag = 3)
public class OrderMessage extends ExParamsMessage {
	/**
	 * Parcelable factory, looked up under the name CREATOR.
	 */
	public static final Creator<OrderMessage> CREATOR = new OrderMessageCreator();

	public OrderMessage(String ex_params) {
		super(ex_params);
	}

	public OrderMessage(byte[] data) {
		super(data);
	}

	public OrderMessage(Parcel in) {
		super(in);
	}
}
