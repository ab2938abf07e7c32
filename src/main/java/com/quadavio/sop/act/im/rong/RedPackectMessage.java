/*
 * Message kind tagged hongbao. It adds no fields: the packet JSON lives in ExParamsMessage.
 */
package com.quadavio.sop.act.im.rong;

import android.os.Parcel;

import io.rong.imlib.MessageTag;

/**
 * A red packet; ex_params is its JSON.
 */
@MessageTag(value = "hongbao", flag = 3)
public class RedPackectMessage extends ExParamsMessage {
	/**
	 * Parcelable factory that the platform finds by the name CREATOR.
	 */
	public static final Creator<RedPackectMessage> CREATOR = new RedPackectMessageCreator();

	public RedPackectMessage(String ex_params) {
		super(ex_params);
	}

	public RedPackectMessage(byte[] data) {
		super(data);
	}

	public RedPackectMessage(Parcel in) {
		super(in);
	}
}
