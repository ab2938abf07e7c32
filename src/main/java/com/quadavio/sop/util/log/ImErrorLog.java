/*
 * Holds the details of one failed chat message. Callers fill it through the setters; the class has
 * no getters, so nothing in it reads the fields back.
 */
package com.quadavio.sop.util.log;

/**
 * A chat message that failed to send, reported to the server as JSON (see CommonTask).
 */
public class ImErrorLog {
	private String conversationType;
	private String userId;
	private int errorCode;
	private String errorMessage;
	private int messageId;
	private String targetId;
	private String objectName;
	private String senderUserId;
	/**
	 * The send time is kept as text, not as a number of milliseconds.
	 */
	private String sentTime;

	public void setConversationType(String conversationType) {
		this.conversationType = conversationType;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	public void setMessageId(int messageId) {
		this.messageId = messageId;
	}

	public void setTargetId(String targetId) {
		this.targetId = targetId;
	}

	public void setObjectName(String objectName) {
		this.objectName = objectName;
	}

	public void setSenderUserId(String senderUserId) {
		this.senderUserId = senderUserId;
	}

	public void setSentTime(String sentTime) {
		this.sentTime = sentTime;
	}
}
