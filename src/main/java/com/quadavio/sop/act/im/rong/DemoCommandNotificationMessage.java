/*
 * Message kind tagged command, with flag 0 unlike the other kinds. Storage and encoding of its
 * JSON text come from ExParamsMessage.
 */
package com.quadavio.sop.act.im.rong;

import android.os.Parcel;

import io.rong.imlib.MessageTag;

/**
 * A command notice; ex_params is its JSON.
 */
@MessageTag(value = "command", flag = 0)
public class DemoCommandNotificationMessage extends ExParamsMessage {
	/**
	 * Parcelable factory, looked up under the name CREATOR.
	 */
	public static final Creator<DemoCommandNotificationMessage> CREATOR = new DemoCommandNotificationMessageCreator();

	public DemoCommandNotificationMessage(String ex_params) {
		super(ex_params);
	}

	public DemoCommandNotificationMessage(byte[] data) {
		super(data);
	}

	public DemoCommandNotificationMessage(Parcel in) {
		super(in);
	}
}
