/*
 * Message kind tagged friend_agreed. Encoding, decoding and parceling all come from
 * ExParamsMessage, and the three constructors mirror the ones it offers.
 */
package com.quadavio.sop.act.im.rong;

import android.os.Parcel;

import io.rong.imlib.MessageTag;

/**
 * A friend request was accepted; ex_params is its JSON.
 */
@MessageTag(value = "friend_agreed", flag = 1)
public class AgreedFriendRequestMessage extends ExParamsMessage {
	/**
	 * The platform looks up a Parcelable's factory under the name CREATOR.
	 */
	public static final Creator<AgreedFriendRequestMessage> CREATOR = new AgreedFriendRequestMessageCreator();

	public AgreedFriendRequestMessage(String ex_params) {
		super(ex_params);
	}

	public AgreedFriendRequestMessage(byte[] data) {
		super(data);
	}

	public AgreedFriendRequestMessage(Parcel in) {
		super(in);
	}
}
