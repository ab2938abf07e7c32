/*
 * Stand-in for the chat SDK (not served by any registry; its cloud cannot be had): the kit, over
 * the in-memory io.rong.imlib.LocalCloud. Only the members the app calls, plus the conversation
 * screen (fragment.ConversationFragment) that the app's ConversationActivity hosts.
 */
package io.rong.imkit;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import io.rong.common.SystemUtils;
import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imkit.widget.provider.InputProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

import java.util.HashMap;
import java.util.Map;

public class RongIM {

	public enum SentMessageErrorCode {
		NOT_IN_CHATROOM(1, "不在聊天室中"), NOT_IN_DISCUSSION(2, "不在讨论组中"), NOT_IN_GROUP(3, "不在群组中"),
		REJECTED_BY_BLACKLIST(4, "在对方的黑名单中");

		private final int value;
		private final String message;

		SentMessageErrorCode(int value, String message) {
			this.value = value;
			this.message = message;
		}

		public int getValue() {
			return value;
		}

		public String getMessage() {
			return message;
		}
	}

	public interface UserInfoProvider {
		UserInfo getUserInfo(String userId);
	}

	public interface GroupInfoProvider {
		Group getGroupInfo(String groupId);
	}

	public interface LocationProvider {
		void onStartLocation(Context context, LocationCallback callback);

		/**
		 * This stub's callback declares no methods, unlike the kit's, which reports a found
		 * location or a failure through it.
		 */
		interface LocationCallback {
		}
	}

	public interface OnSendMessageListener {
		Message onSend(Message message);

		boolean onSent(Message message, SentMessageErrorCode errorCode);
	}

	public interface ConversationBehaviorListener {
		boolean onUserPortraitClick(Context context, Conversation.ConversationType type, UserInfo user);

		boolean onUserPortraitLongClick(Context context, Conversation.ConversationType type, UserInfo user);

		boolean onMessageClick(Context context, View view, Message message);

		boolean onMessageLinkClick(Context context, String link);

		boolean onMessageLongClick(Context context, View view, Message message);
	}

	public interface ConversationListBehaviorListener {
		boolean onConversationClick(Context context, View view, UIConversation conversation);

		boolean onConversationPortraitClick(Context context, Conversation.ConversationType type, String targetId);

		boolean onConversationPortraitLongClick(Context context, Conversation.ConversationType type, String targetId);

		boolean onConversationLongClick(Context context, View view, UIConversation conversation);
	}

	private static RongIM instance;
	private static UserInfoProvider userInfoProvider;
	private static boolean cacheUserInfo;
	public static ConversationBehaviorListener conversationBehaviorListener;
	static final Map<Class<?>, IContainerItemProvider.MessageProvider> templates = new HashMap<Class<?>, IContainerItemProvider.MessageProvider>();

	private final Map<Conversation.ConversationType, InputProvider.ExtendProvider[]> extensions = new HashMap<Conversation.ConversationType, InputProvider.ExtendProvider[]>();
	private final Map<String, UserInfo> users = new HashMap<String, UserInfo>();
	private final RongIMClientWrapper client = new RongIMClientWrapper();
	OnSendMessageListener sendListener;
	/** The conversation screen in front, redrawn when user info changes. */
	public ConversationFragment shown;

	/** Starts the kit once for the application (each application object gets a kit of its own). */
	public static void init(Context context) {
		if (instance == null || RongContext.getInstance().getBaseContext() != context.getApplicationContext()) {
			RongContext.init(context);
			SystemUtils.watch((Application) context.getApplicationContext());
			instance = new RongIM();
		}
	}

	public static RongIM getInstance() {
		return instance;
	}

	/** See RongIMClient.connect. */
	public static void connect(String token, RongIMClient.ConnectCallback callback) {
		RongIMClient.connect(token, callback);
	}

	public static void setUserInfoProvider(UserInfoProvider provider, boolean cache) {
		userInfoProvider = provider;
		cacheUserInfo = cache;
	}

	/** Group info is asked by no screen of the stand-in. */
	public static void setGroupInfoProvider(GroupInfoProvider provider, boolean cache) {
	}

	public static void setConversationBehaviorListener(ConversationBehaviorListener listener) {
		conversationBehaviorListener = listener;
	}

	/** The app draws its own conversation list, so the kit's list behaviour is not asked. */
	public static void setConversationListBehaviorListener(ConversationListBehaviorListener listener) {
	}

	public static void setOnReceivePushMessageListener(RongIMClient.OnReceivePushMessageListener listener) {
		RongIMClient.setOnReceivePushMessageListener(listener);
	}

	public static void registerMessageType(Class<? extends MessageContent> type) {
		RongIMClient.registerMessageType(type);
	}

	/** The template draws the rows of the content type its @ProviderTag names. */
	public static void registerMessageTemplate(IContainerItemProvider.MessageProvider provider) {
		templates.put(provider.getClass().getAnnotation(ProviderTag.class).messageContent(), provider);
	}

	public static IContainerItemProvider.MessageProvider templateOf(MessageContent content) {
		return content == null ? null : templates.get(content.getClass());
	}

	public RongIMClientWrapper getRongIMClient() {
		return client;
	}

	public void setSendMessageListener(OnSendMessageListener listener) {
		sendListener = listener;
	}

	public void resetInputExtensionProvider(Conversation.ConversationType type, InputProvider.ExtendProvider[] providers) {
		extensions.put(type, providers);
	}

	public InputProvider.ExtendProvider[] getInputExtensionProviders(Conversation.ConversationType type) {
		InputProvider.ExtendProvider[] p = extensions.get(type);
		return p == null ? new InputProvider.ExtendProvider[0] : p;
	}

	public void startPrivateChat(Context context, String targetId, String title) {
		startConversation(context, Conversation.ConversationType.PRIVATE, targetId, title);
	}

	/** Opens the app's conversation screen: the activity that takes rong://<package>/conversation/<type>. */
	public void startConversation(Context context, Conversation.ConversationType type, String targetId, String title) {
		Uri uri = Uri.parse("rong://" + context.getPackageName()).buildUpon().appendPath("conversation")
				.appendPath(type.getName()).appendQueryParameter("targetId", targetId)
				.appendQueryParameter("title", title == null ? "" : title).build();
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	/** From the cache, else from the app's provider (kept when it asked for caching); null meanwhile. */
	public synchronized UserInfo getUserInfo(String userId) {
		UserInfo info = users.get(userId);
		if (info == null && userInfoProvider != null) {
			info = userInfoProvider.getUserInfo(userId);
			if (info != null && cacheUserInfo) {
				users.put(userId, info);
			}
		}
		return info;
	}

	public void refreshUserInfoCache(UserInfo info) {
		synchronized (this) {
			users.put(info.getUserId(), info);
		}
		if (shown != null) {
			shown.refresh();
		}
	}
}
