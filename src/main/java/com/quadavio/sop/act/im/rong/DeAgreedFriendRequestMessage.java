/*
 * Message kind tagged friend_deagreed. It adds nothing to ExParamsMessage: the JSON text is
 * stored, encoded and parceled there.
 */
package com.quadavio.sop.act.im.rong;

import android.os.Parcel;

import io.rong.imlib.MessageTag;

/**
 * A friend request was refused; ex_params is its JSON.
 */
@MessageTag(value = "friend_deagreed", flag = 1)
public class DeAgreedFriendRequestMessage extends ExParamsMessage {
	/**
	 * Parcelable factory that the platform finds by the name CREATOR.
	 */
	public static final Creator<DeAgreedFriendRequestMessage> CREATOR = new DeAgreedFriendRequestMessageCreator();

	public DeAgreedFriendRequestMessage(String ex_params) {
		super(ex_params);
	}

	public DeAgreedFriendRequestMessage(byte[] data) {
		super(data);
	}

	public DeAgreedFriendRequestMessage(Parcel in) {
		super(in);
	}
}
