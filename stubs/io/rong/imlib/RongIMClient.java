/*
 * Stand-in for the chat SDK (not served by any registry; its cloud cannot be had): the client of
 * the connected user, over the in-memory LocalCloud. Only the members the app calls.
 */
package io.rong.imlib;

import android.os.Handler;
import android.os.Looper;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Conversation.ConversationType;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.ContactNotificationMessage;
import io.rong.message.ImageMessage;
import io.rong.message.InformationNotificationMessage;
import io.rong.message.LocationMessage;
import io.rong.message.RichContentMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;
import io.rong.notification.PushNotificationMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class RongIMClient {

	public abstract static class ResultCallback<T> {
		public ResultCallback() {
		}

		public abstract void onSuccess(T t);

		public abstract void onError(ErrorCode errorCode);
	}

	/** onSuccess gets the connected user's id. */
	public abstract static class ConnectCallback extends ResultCallback<Object> {
		public abstract void onTokenIncorrect();
	}

	public abstract static class SendImageMessageCallback {
		public abstract void onAttached(Message message);

		public abstract void onError(Message message, ErrorCode errorCode);

		public abstract void onSuccess(Message message);

		public abstract void onProgress(Message message, int progress);
	}

	public enum ErrorCode {
		NOT_CONNECTED, NOT_IN_DISCUSSION, NOT_IN_GROUP
	}

	public interface OnReceiveMessageListener {
		boolean onReceived(Message message, int left);
	}

	public interface OnReceivePushMessageListener {
		boolean onReceivePushMessage(PushNotificationMessage message);
	}

	public interface ConnectionStatusListener {
		void onChanged(ConnectionStatus status);

		enum ConnectionStatus {
			CONNECTED("Connected"), DISCONNECTED("Disconnected");

			private final String message;

			ConnectionStatus(String message) {
				this.message = message;
			}

			public String getMessage() {
				return message;
			}
		}
	}

	private static final Map<String, Class<? extends MessageContent>> types = new LinkedHashMap<String, Class<? extends MessageContent>>();
	/** The kit's own views that follow arriving messages. */
	private static final List<OnReceiveMessageListener> watchers = new CopyOnWriteArrayList<OnReceiveMessageListener>();
	static OnReceiveMessageListener receiveListener;
	static OnReceivePushMessageListener pushListener;
	static ConnectionStatusListener statusListener;
	private static volatile RongIMClient current;

	static {
		for (Class<? extends MessageContent> c : new Class[] { TextMessage.class, ImageMessage.class, VoiceMessage.class,
				RichContentMessage.class, InformationNotificationMessage.class, ContactNotificationMessage.class,
				LocationMessage.class }) {
			registerMessageType(c);
		}
	}

	private final String userId;

	private RongIMClient(String userId) {
		this.userId = userId;
	}

	/** A type is read back from the wire through its (byte[]) constructor, found by its tag. */
	public static void registerMessageType(Class<? extends MessageContent> type) {
		synchronized (types) {
			types.put(type.getAnnotation(MessageTag.class).value(), type);
		}
	}

	public static void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
		receiveListener = listener;
	}

	public static void setOnReceivePushMessageListener(OnReceivePushMessageListener listener) {
		pushListener = listener;
	}

	public static void setConnectionStatusListener(ConnectionStatusListener listener) {
		statusListener = listener;
	}

	public static void watch(OnReceiveMessageListener watcher, boolean on) {
		if (on) {
			watchers.add(watcher);
		} else {
			watchers.remove(watcher);
		}
	}

	/**
	 * Logs in the token's user, replacing the one connected before; a token the cloud does not
	 * know is refused through onTokenIncorrect. The answer comes on the main thread.
	 */
	public static void connect(final String token, final ConnectCallback callback) {
		onMain(new Runnable() {
			public void run() {
				String user = LocalCloud.userOf(token);
				if (user == null) {
					callback.onTokenIncorrect();
					return;
				}
				current = new RongIMClient(user);
				if (statusListener != null) {
					statusListener.onChanged(ConnectionStatusListener.ConnectionStatus.CONNECTED);
				}
				callback.onSuccess(user);
			}
		});
	}

	/** The connected client, or null. */
	public static RongIMClient getInstance() {
		return current;
	}

	public String getCurrentUserId() {
		return userId;
	}

	public void disconnect() {
		if (current == this) {
			current = null;
			if (statusListener != null) {
				statusListener.onChanged(ConnectionStatusListener.ConnectionStatus.DISCONNECTED);
			}
		}
	}

	/** Stores and delivers the message; FAILED when the sender is not in the group it goes to. */
	public Message sendMessage(ConversationType type, String targetId, MessageContent content) {
		LocalCloud.Stored s = LocalCloud.store(userId, type, targetId, content);
		if (s == null) {
			return new Message(0, type, targetId, userId, content.getClass().getAnnotation(MessageTag.class).value(),
					content, Message.SentStatus.FAILED, Message.MessageDirection.SEND, System.currentTimeMillis());
		}
		deliver(s);
		return toMessage(s);
	}

	/** The user's conversations, latest first. */
	public void getConversationList(ResultCallback<List<Conversation>> callback) {
		Map<String, LocalCloud.Stored> latest = new LinkedHashMap<String, LocalCloud.Stored>();
		Map<String, Integer> unread = new LinkedHashMap<String, Integer>();
		for (LocalCloud.Stored s : LocalCloud.of(userId)) {
			String peer = LocalCloud.peer(s, userId);
			String key = LocalCloud.key(userId, s.type, peer);
			latest.remove(key);
			latest.put(key, s);
			int count = unread.containsKey(key) ? unread.get(key) : 0;
			if (!s.sender.equals(userId) && s.id > LocalCloud.readMark(userId, s.type, peer)) {
				count++;
			}
			unread.put(key, count);
		}
		List<Conversation> list = new ArrayList<Conversation>();
		for (Map.Entry<String, LocalCloud.Stored> e : latest.entrySet()) {
			LocalCloud.Stored s = e.getValue();
			list.add(0, new Conversation(s.type, LocalCloud.peer(s, userId), decode(s.objectName, s.data),
					unread.get(e.getKey()), s.time));
		}
		callback.onSuccess(list);
	}

	/**
	 * Messages of one conversation older than oldestId (-1: from the newest), newest first, at
	 * most count; objectName null takes every type.
	 */
	public void getHistoryMessages(ConversationType type, String targetId, String objectName, int oldestId, int count,
			ResultCallback<List<Message>> callback) {
		List<Message> list = new ArrayList<Message>();
		List<LocalCloud.Stored> all = LocalCloud.of(userId);
		Collections.reverse(all);
		for (LocalCloud.Stored s : all) {
			if (list.size() < count && s.type == type && LocalCloud.peer(s, userId).equals(targetId)
					&& (oldestId < 0 || s.id < oldestId) && (objectName == null || objectName.equals(s.objectName))) {
				list.add(toMessage(s));
			}
		}
		callback.onSuccess(list);
	}

	public void clearMessagesUnreadStatus(ConversationType type, String targetId) {
		LocalCloud.markRead(userId, type, targetId);
	}

	Message toMessage(LocalCloud.Stored s) {
		boolean mine = s.sender.equals(userId);
		String peer = LocalCloud.peer(s, userId);
		Message.SentStatus status = mine ? Message.SentStatus.SENT
				: s.id <= LocalCloud.readMark(userId, s.type, peer) ? Message.SentStatus.READ : Message.SentStatus.RECEIVED;
		return new Message(s.id, s.type, peer, s.sender, s.objectName, decode(s.objectName, s.data), status,
				mine ? Message.MessageDirection.SEND : Message.MessageDirection.RECEIVE, s.time);
	}

	/** Rebuilds a content from its wire form; null for a type this client has not registered. */
	static MessageContent decode(String objectName, byte[] data) {
		Class<? extends MessageContent> type;
		synchronized (types) {
			type = types.get(objectName);
		}
		try {
			return type == null ? null : type.getConstructor(byte[].class).newInstance((Object) data);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	static void onMain(Runnable r) {
		new Handler(Looper.getMainLooper()).post(r);
	}

	/** Hands a new message to the connected user, on the main thread, when it is one of its receivers. */
	static void deliver(final LocalCloud.Stored s) {
		onMain(new Runnable() {
			public void run() {
				RongIMClient client = current;
				if (client == null || s.sender.equals(client.userId) || !LocalCloud.concerns(s, client.userId)) {
					return;
				}
				Message message = client.toMessage(s);
				for (OnReceiveMessageListener w : watchers) {
					w.onReceived(message, 0);
				}
				if (receiveListener != null) {
					receiveListener.onReceived(message, 0);
				}
			}
		});
	}
}
