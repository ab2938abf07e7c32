/*
 * Stand-in for the chat SDK (not served by any registry; its cloud cannot be had): a small
 * working replacement holding only the members the app calls. See io.rong.imlib.LocalCloud.
 */
package io.rong.imlib.model;

import android.os.Parcel;
import android.os.Parcelable;

/** A conversation of the connected user: its other side, latest message and unread count. */
public class Conversation implements Parcelable {
	public enum ConversationType {
		PRIVATE("private"), DISCUSSION("discussion"), GROUP("group"), CUSTOMER_SERVICE("customer_service");

		private final String name;

		ConversationType(String name) {
			this.name = name;
		}

		public String getName() {
			return name;
		}

		public static ConversationType setValue(String name) {
			for (ConversationType t : values()) {
				if (t.name.equalsIgnoreCase(name)) {
					return t;
				}
			}
			return PRIVATE;
		}
	}

	ConversationType conversationType;
	String targetId;
	MessageContent latestMessage;
	int unreadMessageCount;
	long receivedTime;

	public Conversation(ConversationType type, String targetId, MessageContent latestMessage, int unread,
			long receivedTime) {
		this.conversationType = type;
		this.targetId = targetId;
		this.latestMessage = latestMessage;
		this.unreadMessageCount = unread;
		this.receivedTime = receivedTime;
	}

	public String getTargetId() {
		return targetId;
	}

	public ConversationType getConversationType() {
		return conversationType;
	}

	public MessageContent getLatestMessage() {
		return latestMessage;
	}

	public int getUnreadMessageCount() {
		return unreadMessageCount;
	}

	public long getReceivedTime() {
		return receivedTime;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/** The latest message is not carried; the receiver asks the client for messages. */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(conversationType.getName());
		dest.writeString(targetId);
		dest.writeInt(unreadMessageCount);
		dest.writeLong(receivedTime);
	}

	public static final Creator<Conversation> CREATOR = new Creator<Conversation>() {
		public Conversation createFromParcel(Parcel in) {
			return new Conversation(ConversationType.setValue(in.readString()), in.readString(), null, in.readInt(),
					in.readLong());
		}

		public Conversation[] newArray(int size) {
			return new Conversation[size];
		}
	};
}
