/*
 * Stand-in for the chat SDK (not served by any registry; its cloud cannot be had): a small
 * working replacement holding only the members the app calls. See io.rong.imlib.LocalCloud.
 */
package io.rong.imlib.model;

/** One message as the connected user sees it. */
public class Message {
	public enum SentStatus {
		SENDING, FAILED, SENT, RECEIVED, READ
	}

	public enum MessageDirection {
		SEND, RECEIVE
	}

	int messageId;
	Conversation.ConversationType conversationType;
	String targetId;
	String senderUserId;
	String objectName;
	MessageContent content;
	SentStatus sentStatus;
	MessageDirection messageDirection;
	long sentTime;

	public Message(int messageId, Conversation.ConversationType type, String targetId, String senderUserId,
			String objectName, MessageContent content, SentStatus status, MessageDirection direction, long sentTime) {
		this.messageId = messageId;
		this.conversationType = type;
		this.targetId = targetId;
		this.senderUserId = senderUserId;
		this.objectName = objectName;
		this.content = content;
		this.sentStatus = status;
		this.messageDirection = direction;
		this.sentTime = sentTime;
	}

	public MessageContent getContent() {
		return content;
	}

	public SentStatus getSentStatus() {
		return sentStatus;
	}

	public void setSentStatus(SentStatus sentStatus) {
		this.sentStatus = sentStatus;
	}

	/** The conversation's other side: the peer of a private chat, or the group. */
	public String getTargetId() {
		return targetId;
	}

	public int getMessageId() {
		return messageId;
	}

	public Conversation.ConversationType getConversationType() {
		return conversationType;
	}

	public String getObjectName() {
		return objectName;
	}

	public String getSenderUserId() {
		return senderUserId;
	}

	public MessageDirection getMessageDirection() {
		return messageDirection;
	}

	public long getSentTime() {
		return sentTime;
	}
}
