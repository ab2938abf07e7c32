/*
 * Stand-in for the chat SDK's cloud, which cannot be had: the messages of the users of this
 * machine, kept in memory. The API stand-in hands it the chat tokens it issues at log in
 * (useTokens) and the members of groups and discussions (setMembers), and sends the server's own
 * notices (send). The rest of the stand-in (io.rong.*) is the client the app calls.
 */
package io.rong.imlib;

import io.rong.imlib.model.Conversation.ConversationType;
import io.rong.imlib.model.MessageContent;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class LocalCloud {

	/** One message as kept: who sent it to which user or group, its type name and wire form. */
	static final class Stored {
		int id;
		ConversationType type;
		String sender;
		String target;
		String objectName;
		byte[] data;
		long time;
	}

	private static Map<String, ? extends Number> tokens = new HashMap<String, Long>();
	private static final Map<String, Set<String>> members = new HashMap<String, Set<String>>();
	private static final Set<String> muted = new HashSet<String>();
	private static final Map<String, Integer> readMarks = new HashMap<String, Integer>();
	private static final List<Stored> messages = new ArrayList<Stored>();

	private LocalCloud() {
	}

	/** The chat tokens issued at log in (token to user id): connecting with one logs that user in. */
	public static synchronized void useTokens(Map<String, ? extends Number> issued) {
		tokens = issued;
	}

	static synchronized String userOf(String token) {
		Number id = token == null ? null : tokens.get(token);
		return id == null ? null : String.valueOf(id.longValue());
	}

	/** The members of a group or discussion; only they may send to it and get its messages. */
	public static synchronized void setMembers(String groupId, Collection<String> userIds) {
		members.put(groupId, new HashSet<String>(userIds));
	}

	/** The member may no longer send to the group. */
	public static synchronized void mute(String groupId, String userId) {
		muted.add(groupId + "|" + userId);
	}

	/** Sends as the given user, as the server does for its notices; the connected recipient gets it. */
	public static int send(String senderId, ConversationType type, String targetId, MessageContent content) {
		Stored s = store(senderId, type, targetId, content);
		if (s == null) {
			return -1;
		}
		RongIMClient.deliver(s);
		return s.id;
	}

	/** Keeps the message; null when the sender is not a member of the group it goes to, or is muted there. */
	static synchronized Stored store(String senderId, ConversationType type, String targetId, MessageContent content) {
		if (type != ConversationType.PRIVATE && (!isMember(targetId, senderId) || muted.contains(targetId + "|" + senderId))) {
			return null;
		}
		Stored s = new Stored();
		s.id = messages.size() + 1;
		s.type = type;
		s.sender = senderId;
		s.target = targetId;
		s.objectName = content.getClass().getAnnotation(MessageTag.class).value();
		s.data = content.encode();
		s.time = System.currentTimeMillis();
		messages.add(s);
		return s;
	}

	static synchronized boolean isMember(String groupId, String userId) {
		Set<String> m = members.get(groupId);
		return m != null && m.contains(userId);
	}

	/** Whether the user takes part in the message, as its sender or one of its receivers. */
	static synchronized boolean concerns(Stored s, String userId) {
		if (s.type == ConversationType.PRIVATE) {
			return s.sender.equals(userId) || s.target.equals(userId);
		}
		return s.sender.equals(userId) || isMember(s.target, userId);
	}

	/** The conversation's other side for this user. */
	static String peer(Stored s, String userId) {
		return s.type == ConversationType.PRIVATE && s.target.equals(userId) ? s.sender : s.target;
	}

	static synchronized List<Stored> of(String userId) {
		List<Stored> list = new ArrayList<Stored>();
		for (Stored s : messages) {
			if (concerns(s, userId)) {
				list.add(s);
			}
		}
		return list;
	}

	static String key(String userId, ConversationType type, String peer) {
		return userId + "|" + type + "|" + peer;
	}

	static synchronized int readMark(String userId, ConversationType type, String peer) {
		Integer mark = readMarks.get(key(userId, type, peer));
		return mark == null ? 0 : mark;
	}

	static synchronized void markRead(String userId, ConversationType type, String peer) {
		readMarks.put(key(userId, type, peer), messages.size());
	}
}
