/*
 * Stand-in for the chat SDK (not served by any registry; its cloud cannot be had): the kit's view
 * of the connected client. Sends pass through the app's send listener (RongIM.OnSendMessageListener).
 */
package io.rong.imkit;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.ImageMessage;

import java.util.List;

public class RongIMClientWrapper {

	RongIMClientWrapper() {
	}

	public static void setOnReceiveMessageListener(RongIMClient.OnReceiveMessageListener listener) {
		RongIMClient.setOnReceiveMessageListener(listener);
	}

	public static void setOnReceivePushMessageListener(RongIMClient.OnReceivePushMessageListener listener) {
		RongIMClient.setOnReceivePushMessageListener(listener);
	}

	public static void setConnectionStatusListener(RongIMClient.ConnectionStatusListener listener) {
		RongIMClient.setConnectionStatusListener(listener);
	}

	public void getHistoryMessages(Conversation.ConversationType type, String targetId, String objectName,
			int oldestId, int count, RongIMClient.ResultCallback<List<Message>> callback) {
		RongIMClient c = RongIMClient.getInstance();
		if (c == null) {
			callback.onError(RongIMClient.ErrorCode.NOT_CONNECTED);
		} else {
			c.getHistoryMessages(type, targetId, objectName, oldestId, count, callback);
		}
	}

	public void getConversationList(RongIMClient.ResultCallback<List<Conversation>> callback) {
		RongIMClient c = RongIMClient.getInstance();
		if (c == null) {
			callback.onError(RongIMClient.ErrorCode.NOT_CONNECTED);
		} else {
			c.getConversationList(callback);
		}
	}

	public void clearMessagesUnreadStatus(Conversation.ConversationType type, String targetId) {
		RongIMClient c = RongIMClient.getInstance();
		if (c != null) {
			c.clearMessagesUnreadStatus(type, targetId);
		}
	}

	/** Null when not connected or when the send listener dropped the message. */
	public Message sendMessage(Conversation.ConversationType type, String targetId, MessageContent content,
			String pushContent, String pushData) {
		// pushContent and pushData are ignored here; the SDK uses them for the push notice that an
		// offline receiver gets.
		RongIMClient c = RongIMClient.getInstance();
		RongIM kit = RongIM.getInstance();
		if (c == null) {
			return null;
		}
		Message draft = new Message(0, type, targetId, c.getCurrentUserId(), null, content, Message.SentStatus.SENDING,
				Message.MessageDirection.SEND, System.currentTimeMillis());
		if (kit.sendListener != null) {
			draft = kit.sendListener.onSend(draft);
			if (draft == null) {
				return null;
			}
		}
		Message sent = c.sendMessage(draft.getConversationType(), draft.getTargetId(), draft.getContent());
		RongIM.SentMessageErrorCode code = null;
		// A failed send is always reported as NOT_IN_GROUP for a group and NOT_IN_DISCUSSION for
		// any other type, so a failed private send also reads as a discussion error, where the SDK
		// gives the actual cause.
		if (sent.getSentStatus() == Message.SentStatus.FAILED) {
			code = type == Conversation.ConversationType.GROUP ? RongIM.SentMessageErrorCode.NOT_IN_GROUP
					: RongIM.SentMessageErrorCode.NOT_IN_DISCUSSION;
		}
		if (kit.sendListener != null) {
			kit.sendListener.onSent(sent, code);
		}
		if (kit.shown != null) {
			kit.shown.refresh();
		}
		return sent;
	}

	/** The picture stays where it is, readable by the users of this machine: that is its remote Uri. */
	public void sendImageMessage(Conversation.ConversationType type, String targetId, MessageContent content,
			String pushContent, String pushData, RongIMClient.SendImageMessageCallback callback) {
		// Nothing is uploaded here: the callback gets onAttached, onProgress at 100 and onSuccess
		// back to back, where the SDK reports upload progress as it goes.
		ImageMessage image = (ImageMessage) content;
		image.setRemoteUri(image.getLocalUri());
		Message sent = sendMessage(type, targetId, image, pushContent, pushData);
		if (callback == null) {
			return;
		}
		if (sent == null) {
			callback.onError(null, RongIMClient.ErrorCode.NOT_CONNECTED);
		} else if (sent.getSentStatus() == Message.SentStatus.FAILED) {
			callback.onError(sent, type == Conversation.ConversationType.GROUP ? RongIMClient.ErrorCode.NOT_IN_GROUP
					: RongIMClient.ErrorCode.NOT_IN_DISCUSSION);
		} else {
			callback.onAttached(sent);
			callback.onProgress(sent, 100);
			callback.onSuccess(sent);
		}
	}
}
