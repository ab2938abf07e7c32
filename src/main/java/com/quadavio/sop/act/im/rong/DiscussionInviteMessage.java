/*
 * Message kind tagged discussion_invite. Each constructor forwards to ExParamsMessage, which keeps
 * the invitation JSON as plain text.
 */
package com.quadavio.sop.act.im.rong;

import android.os.Parcel;

import io.rong.imlib.MessageTag;

/**
 * An invitation into a discussion; ex_params is its JSON.
 */
@MessageTag(value = "discussion_invite", flag = 3)
public class DiscussionInviteMessage extends ExParamsMessage {
	/**
	 * Parcelable factory that the platform finds by the name CREATOR.
	 */
	public static final Creator<DiscussionInviteMessage> CREATOR = new DiscussionInviteMessageCreator();

	public DiscussionInviteMessage(String ex_params) {
		super(ex_params);
	}

	public DiscussionInviteMessage(byte[] data) {
		super(data);
	}

	public DiscussionInviteMessage(Parcel in) {
		super(in);
	}
}
