/*
 * Ties the app to the RongIM SDK through one process-wide helper. init creates it and registers
 * providers, message types and input extensions; the SDK then calls back into it for received and
 * sent messages, user lookups and clicks. Received messages become broadcasts, plus a status-bar
 * notification when the app is not in front. The group member popup and the gift dialog post
 * requests through ApiClient with this object as listener, and onResponse routes each reply by
 * URL. The gift flow shares giftDialog and giftList, which showAwardWindow must build before
 * showGifts runs.
 */
package com.quadavio.sop.act.im.rong;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.sea_monster.b.a_2;
import com.sea_monster.b.b_2;
import com.sea_monster.exception.BaseException;
import com.quadavio.sop.R;
import com.quadavio.sop.act.im.ImSender;
import com.quadavio.sop.adapter.GiftListAdapter;
import com.quadavio.sop.common.TabHome;
import com.quadavio.sop.item.BaseItem;
import com.quadavio.sop.item.Gift;
import com.quadavio.sop.network.CommonTask;
import com.quadavio.sop.util.ApiClient;
import com.quadavio.sop.util.PayHelper;
import com.quadavio.sop.util.AppConfig;
import com.quadavio.sop.util.JsonUtil;
import com.quadavio.sop.util.LocalBroadcastUtil;
import com.quadavio.sop.util.LogUtil;
import com.quadavio.sop.util.RequestParams;
import com.quadavio.sop.util.ResultListener;
import com.quadavio.sop.util.SessionUtil;
import com.quadavio.sop.util.ToastUtil;

import io.rong.common.SystemUtils;
import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.provider.CameraInputProvider;
import io.rong.imkit.widget.provider.InputProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ContactNotificationMessage;
import io.rong.message.ImageMessage;
import io.rong.message.InformationNotificationMessage;
import io.rong.message.LocationMessage;
import io.rong.message.RichContentMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;
import io.rong.notification.PushNotificationMessage;

import java.util.List;

/**
 * One object receives every callback. The constructor registers the providers and click listeners;
 * receive, send and connection callbacks reach it only through registerRongListeners.
 */
public final class RongHelper implements Handler.Callback, b_2,
		ResultListener, RongIM.ConversationBehaviorListener,
		RongIM.ConversationListBehaviorListener, RongIM.GroupInfoProvider,
		RongIM.LocationProvider, RongIM.OnSendMessageListener,
		RongIM.UserInfoProvider, RongIMClient.ConnectionStatusListener,
		RongIMClient.OnReceiveMessageListener,
		RongIMClient.OnReceivePushMessageListener {

	private static final String TAG = RongHelper.class.getSimpleName();
	/**
	 * Set once by init; getInstance returns null until init has run.
	 */
	private static RongHelper instance;
	Context context;
	private Handler handler;

	/**
	 * RongIM.init runs on every call, but the helper is created only on the first, so later calls
	 * keep the first context and registrations.
	 */
	public static void init(Context context) {
		RongIM.init(context);
		if (instance == null) {
			synchronized (RongHelper.class) {
				if (instance == null) {
					instance = new RongHelper(context);
				}
			}
		}
	}

	/**
	 * Called only from init, after RongIM.init, so the SDK is initialised before registerListeners
	 * configures it.
	 */
	private RongHelper(Context context) {
		this.context = context;
		registerListeners();
		// The handler's callback is this object, whose handleMessage returns false for every
		// message.
		handler = new Handler(this);
	}

	private void registerListeners() {
		RongIM.setUserInfoProvider(this, true);
		RongIM.setGroupInfoProvider(this, true);
		RongIM.setConversationBehaviorListener(this);
		RongIM.setConversationListBehaviorListener(this);
		RongIM.setOnReceivePushMessageListener(this);
		registerMessageTypes();
	}

	/**
	 * Nothing in this class calls it, so message receipt, send results and connection changes
	 * arrive only after a caller invokes it; the push listener is set on both the client and
	 * RongIM.
	 */
	public void registerRongListeners() {
		RongIM.getInstance().getRongIMClient().setOnReceiveMessageListener(this);
		RongIM.getInstance().getRongIMClient().setOnReceivePushMessageListener(this);
		RongIM.setOnReceivePushMessageListener(this);
		RongIM.getInstance().setSendMessageListener(this);
		RongIM.getInstance().getRongIMClient().setConnectionStatusListener(this);
	}

	/**
	 * Registers the custom message classes. Display templates are registered only for
	 * MyNotiMessage, OrderMessage, GoodsMessage and contact notifications; the other classes get
	 * no template here.
	 */
	private void registerMessageTypes() {
		RongIM.registerMessageType(MyNotiMessage.class);
		RongIM.registerMessageTemplate(new MyNotiMessageProvider());
		RongIM.registerMessageType(OrderMessage.class);
		RongIM.registerMessageTemplate(new OrderMessageProvider());
		RongIM.registerMessageType(GoodsMessage.class);
		RongIM.registerMessageTemplate(new GoodsMessageProvider());
		RongIM.registerMessageTemplate(new ContactNotificationProvider());
		RongIM.registerMessageType(StatusesMessage.class);
		RongIM.registerMessageType(CastBeanMessage.class);
		RongIM.registerMessageType(BusinessCardMessage.class);
		RongIM.registerMessageType(RedPackectMessage.class);
		RongIM.registerMessageType(DiscussionInviteMessage.class);
		RongIM.registerMessageType(AgreedFriendRequestMessage.class);
		RongIM.registerMessageType(DeAgreedFriendRequestMessage.class);
		RongIM.registerMessageType(DemoCommandNotificationMessage.class);

		// Every conversation type gets an album and a camera extension. Private and customer
		// service conversations share one array, and discussion and group conversations share the
		// other.
		InputProvider.ExtendProvider[] privateProviders = {
				new AlbumProvider(RongContext.getInstance()),
				new CameraInputProvider(RongContext.getInstance()) };
		InputProvider.ExtendProvider[] groupProviders = {
				new AlbumProvider(RongContext.getInstance()),
				new CameraInputProvider(RongContext.getInstance()) };

		RongIM.getInstance().resetInputExtensionProvider(
				Conversation.ConversationType.PRIVATE, privateProviders);
		RongIM.getInstance().resetInputExtensionProvider(
				Conversation.ConversationType.DISCUSSION, groupProviders);
		RongIM.getInstance().resetInputExtensionProvider(
				Conversation.ConversationType.GROUP, groupProviders);
		RongIM.getInstance().resetInputExtensionProvider(
				Conversation.ConversationType.CUSTOMER_SERVICE, privateProviders);
	}

	@Override
	public boolean onReceivePushMessage(
			PushNotificationMessage pushNotificationMessage) {
		LogUtil.logError(TAG, "onReceivePushMessage");
		return false;
	}

	public static RongHelper getInstance() {
		return instance;
	}

	/**
	 * Sent with context.sendBroadcast, a global broadcast, unlike the local broadcaster used for
	 * order updates.
	 */
	void notifyNewMessage() {
		Intent intent = new Intent("NEW_MESSAGE");
		context.sendBroadcast(intent);
	}

	void notifyNewApply() {
		Intent intent = new Intent("NEW_Apply");
		context.sendBroadcast(intent);
	}

	/**
	 * Every received message first triggers NEW_MESSAGE, and the content type then picks the
	 * notification text. Contact notifications broadcast NEW_Apply and return true with no
	 * notification. A text whose content is exactly "11" returns false with no notification. All
	 * other types go on to the foreground check and return true.
	 */
	@Override
	public boolean onReceived(Message message, int left) {
		Log.e(TAG, "onReceived");
		notifyNewMessage();
		MessageContent messageContent = message.getContent();

		String text;

		if (messageContent instanceof TextMessage) {
			TextMessage textMessage = (TextMessage) messageContent;

			// For text messages, the message's own content becomes the notification text.
			text = textMessage.getContent();
			Log.d(TAG, "onReceived-TextMessage:" + textMessage.getContent());

			if (textMessage.getContent().equals("11")) {
				Log.e(TAG, "---onReceived--111111--");
				return false;
			}

		} else if (messageContent instanceof ImageMessage) {
			ImageMessage imageMessage = (ImageMessage) messageContent;
			Log.d(TAG, "onReceived-ImageMessage:" + imageMessage.getRemoteUri());
			text = "你有一条图片消息";
		} else if (messageContent instanceof VoiceMessage) {
			VoiceMessage voiceMessage = (VoiceMessage) messageContent;
			Log.d(TAG, "onReceived-voiceMessage:"
					+ voiceMessage.getUri().toString());
			text = "你有一条语音消息";

		} else if (messageContent instanceof RichContentMessage) {
			RichContentMessage richContentMessage = (RichContentMessage) messageContent;
			Log.d(TAG,
					"onReceived-RichContentMessage:"
							+ richContentMessage.getContent());
			text = "你有一条新消息";
		} else if (messageContent instanceof InformationNotificationMessage) {
			InformationNotificationMessage informationNotificationMessage = (InformationNotificationMessage) messageContent;
			Log.d(TAG, "onReceived-informationNotificationMessage:"
					+ informationNotificationMessage.getMessage());
			text = "你有一条新消息";
		} else if (messageContent instanceof ContactNotificationMessage) {
			ContactNotificationMessage contactContentMessage = (ContactNotificationMessage) messageContent;
			Log.e(TAG, "onReceived-ContactNotificationMessage:getExtra;"
					+ contactContentMessage.getExtra());
			Log.e(TAG, "onReceived-ContactNotificationMessage:+getmessage:"
					+ contactContentMessage.getMessage().toString());

			notifyNewApply();
			return true;
		} else if (messageContent instanceof OrderMessage) {
			// Order and goods messages both send update_order_count through the local broadcaster
			// before the notification step.
			Intent intent = new Intent("update_order_count");
			text = "你有一条订单消息";
			LocalBroadcastUtil.getInstance().sendBroadcast(intent);
		} else if (messageContent instanceof GoodsMessage) {
			Intent intent = new Intent("update_order_count");
			text = "你有一条商品消息";
			LocalBroadcastUtil.getInstance().sendBroadcast(intent);
		} else {
			Log.e(TAG, "onReceived-其他消息，自己来判断处理");
			text = "你有一条新消息";
		}

		// A notification is posted only when the app is not on top; in the foreground, the
		// broadcasts alone report the message.
		if (! SystemUtils.isAppRunningOnTop(context, AppConfig.packageName)) {
			showNotification(text);
		}

		return true;
	}

	/**
	 * Uses the first argument as the text, or a default text when called with none; any further
	 * arguments are ignored.
	 */
	void showNotification(String... contents) {
		LogUtil.logError(TAG, "sendNotificationBar");
		String content;
		if (contents.length > 0) {
			content = contents[0];
		} else {
			content = "你有一条新消息";
		}

		NotificationManager notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = new Notification(R.drawable.icon, content,
				System.currentTimeMillis());
		// FLAG_AUTO_CANCEL removes the notification once it is tapped.
		notification.flags = Notification.FLAG_AUTO_CANCEL;

		// Tapping opens TabHome with tabIndex 2. Request code 0 with FLAG_UPDATE_CURRENT reuses
		// one PendingIntent and refreshes its extras.
		Intent intent =new Intent(context, TabHome.class);
		intent.putExtra("tabIndex",2);
		PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		notification.setLatestEventInfo(context, context.getString(R.string.app_name),
				content, pendingIntent);
		notification.defaults = Notification.DEFAULT_SOUND;
		// Every call uses notification id 1, so each new notification replaces the previous one
		// instead of stacking.
		notificationManager.notify(1, notification);
	}

	@Override
	public Message onSend(Message message) {
		return message;
	}

	/**
	 * Every send result, failed or not, broadcasts NEW_MESSAGE. Failures are reported through
	 * CommonTask with their error code, and only the blacklist code shows a toast; false is
	 * returned in all cases.
	 */
	@Override
	public boolean onSent(Message message,
			RongIM.SentMessageErrorCode sentMessageErrorCode) {
		LogUtil.logObject(TAG + "     onSent");
		notifyNewMessage();
		if (message.getSentStatus() == Message.SentStatus.FAILED) {
			CommonTask.uploadImSentError(sentMessageErrorCode, message);
			if (sentMessageErrorCode == RongIM.SentMessageErrorCode.NOT_IN_CHATROOM
					|| sentMessageErrorCode == RongIM.SentMessageErrorCode.NOT_IN_DISCUSSION
					|| sentMessageErrorCode == RongIM.SentMessageErrorCode.NOT_IN_GROUP) {
			} else if (sentMessageErrorCode == RongIM.SentMessageErrorCode.REJECTED_BY_BLACKLIST) {
				ToastUtil.showToast(context, "你在对方的黑名单中");
			}
		}

		MessageContent messageContent = message.getContent();

		if (messageContent instanceof TextMessage) {
			TextMessage textMessage = (TextMessage) messageContent;
			Log.d(TAG, "onSent-TextMessage:" + textMessage.getContent());
		} else if (messageContent instanceof ImageMessage) {
			ImageMessage imageMessage = (ImageMessage) messageContent;
			Log.d(TAG, "onSent-ImageMessage:" + imageMessage.getRemoteUri());
		} else if (messageContent instanceof VoiceMessage) {
			VoiceMessage voiceMessage = (VoiceMessage) messageContent;
			Log.d(TAG, "onSent-voiceMessage:"
					+ voiceMessage.getUri().toString());
		} else if (messageContent instanceof RichContentMessage) {
			RichContentMessage richContentMessage = (RichContentMessage) messageContent;
			Log.d(TAG,
					"onSent-RichContentMessage:"
							+ richContentMessage.getContent());
		} else {
			Log.d(TAG, "onSent-其他消息，自己来判断处理");
		}
		return false;
	}

	/**
	 * Written by UserInfoCallback when a server lookup succeeds. It holds whichever user was
	 * fetched last; getUserInfo returns it only for that user's id.
	 */
	UserInfo pendingUserInfo = null;

	/**
	 * Checks the local store first with type 1. On a miss it posts a lookup and returns
	 * pendingUserInfo only if that holds the same id, otherwise null. Example: the first call for
	 * an uncached id returns null, and UserInfoCallback later fills pendingUserInfo and the store.
	 */
	@Override
	public UserInfo getUserInfo(String userId) {
		Log.e(TAG, "----getUserInfo:" + userId);

		ImSender imSender = new ImSender(context);
		UserInfo u = imSender.queryUserInfo(1, userId);
		if (u == null) {
			RequestParams params=new RequestParams();
			params.put("touserids", userId);
			// The result arrives asynchronously; a user fetched before for this id is returned meanwhile
			new ApiClient(context).post(
					"user/data/query", params,
					new UserInfoCallback(this, userId, imSender));
			if (pendingUserInfo != null && userId.equals(pendingUserInfo.getUserId())) u = pendingUserInfo;
		}
		return u;
	}

	/**
	 * No group data is provided; every lookup returns null.
	 */
	@Override
	public Group getGroupInfo(String groupId) {
		Log.e(TAG, "----getGroupInfo");

		return null;
	}

	/**
	 * Opens the member popup only for a non-null user in a group conversation whose id differs
	 * from SessionUtil's user id; every path returns false.
	 */
	@Override
	public boolean onUserPortraitClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo) {
		Log.e(TAG, "----onUserPortraitClick userId:" + (userInfo != null ? userInfo.getUserId() : null) + "   会话类型:" + conversationType.getName());
		if (userInfo != null && conversationType.equals(Conversation.ConversationType.GROUP)) {
			if(SessionUtil.getUserId(context).equals(userInfo.getUserId())){
				return false;
			}else{
				showGroupUserWindow(context, userInfo);
			}
		}
		LogUtil.logObject("大概进入DePersonalDetailActivity这样的页面 ");
		return false;
	}

	@Override
	public boolean onUserPortraitLongClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo) {
		Log.e(TAG, "----onUserPortraitLongClick");
		return true;
	}

	/**
	 * Shows a popup sized to the display's full width and height with a transparent background.
	 * Being outside-touchable and focusable with a background set, it closes on a touch outside it
	 * or on the back key. One GroupWindowClickListener serves all eight buttons and holds the
	 * popup so that actions can dismiss it.
	 */
	void showGroupUserWindow(Context context, UserInfo userInfo) {
		String userId=userInfo.getUserId();
		Log.e(TAG, "----showGroupUserPortraitClickWindow userId:");
		View popupView = LayoutInflater.from(context).inflate(
				R.layout.im_group_window, null);
		WindowManager wm =(WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
		int width = wm.getDefaultDisplay().getWidth();
		int height = wm.getDefaultDisplay().getHeight();

		final PopupWindow popup = new PopupWindow(popupView,width,height);
		popup.setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.transparent)));
		popup.setOutsideTouchable(true);
		popup.setFocusable(true);
		popup.showAtLocation(popupView, Gravity.NO_GRAVITY, 0, 0);

		GroupWindowClickListener listener=new GroupWindowClickListener(this,userId,context,popup,userInfo);
		popupView.findViewById(R.id.item_group_follow).setOnClickListener(listener);
		popupView.findViewById(R.id.item_group_add).setOnClickListener(listener);
		popupView.findViewById(R.id.item_group_supercard).setOnClickListener(listener);
		popupView.findViewById(R.id.item_group_gift).setOnClickListener(listener);
		popupView.findViewById(R.id.item_group_report).setOnClickListener(listener);
		popupView.findViewById(R.id.item_group_chat).setOnClickListener(listener);
		popupView.findViewById(R.id.item_group_shut).setOnClickListener(listener);
		popupView.findViewById(R.id.item_popupwindows_cancel).setOnClickListener(listener);
	}

	/**
	 * Posts a follow request; onResponse shows a success toast for this URL.
	 */
	void followUser(String userId) {
		RequestParams params = new RequestParams();
		params.put("target_userid", userId);
		ApiClient apiClient = new ApiClient(context);
		apiClient.post("user/attention/create", params, this);
	}

	/**
	 * Sends a join application to the chosen user with applytype 2; on success, onResponse
	 * confirms it with a toast.
	 */
	final void applyToJoin(String userId) {
		RequestParams params = new RequestParams();
		params.put("touserid", userId);
		params.put("applytype", 2);
		ApiClient apiClient = new ApiClient(context);
		apiClient.post("im/relation/apply/join", params, this);
	}

	final void showSuperCard(String businessId) {
	}

	/**
	 * Requests the gift list with no parameters. onResponse passes the parsed list to showGifts,
	 * which needs showAwardWindow to have run first.
	 */
	final void loadGifts(){
		ApiClient apiClient=new ApiClient(context);
		apiClient.post("user/gift/show", (RequestParams) null, this);
	}

	/**
	 * Shared with DismissClickListener and GiftItemClickListener. They are null until
	 * showAwardWindow first runs and are replaced on each later call.
	 */
	Dialog giftDialog;
	ListView giftList;

	/**
	 * Builds the dialog without showing it; showGifts shows it once the gift list arrives. The
	 * business id is carried by GiftItemClickListener to the later sendGift call.
	 */
	void showAwardWindow(Context context, String businessId){
		giftDialog = new Dialog(context, R.style.dialog);
		View view = LayoutInflater.from(context).inflate(R.layout.award_window, null);
		View close = view.findViewById(R.id.window_close);
		close.setOnClickListener(new DismissClickListener(this));
		giftList = (ListView)view.findViewById(R.id.window_list);
		giftDialog.setContentView(view);
		giftList.setOnItemClickListener(new GiftItemClickListener(this, businessId));
	}


	/**
	 * Sets a fresh adapter and shows the dialog only when it is not already showing, so a list
	 * that arrives while the dialog is open is dropped.
	 */
	void showGifts(List<Gift> gifts){
		if(! giftDialog.isShowing()) {
			GiftListAdapter adapter=new GiftListAdapter(context, gifts);
			giftList.setAdapter(adapter);
			giftDialog.show();
		}
	}

	/**
	 * Hands the businessid and giftid parameters, with a GiftSendCallback, to PayHelper instead of
	 * posting them directly.
	 */
	void sendGift(String businessId, int giftId){
		RequestParams params=new RequestParams();
		params.put("businessid", businessId);
		params.put("giftid", giftId);
		PayHelper.request(context, new GiftSendCallback(this, params));
	}

	final void report(String businessId) {

	}

	/**
	 * Posts the group id with a single member id as memberids. onResponse has no case for this
	 * URL, so success is silent and only an error shows a toast.
	 */
	final void shutUpMember(String groupId, String memberId) {
		RequestParams params = new RequestParams();
		params.put("groupid", groupId);
		params.put("memberids", memberId);
		ApiClient apiClient = new ApiClient(context);
		apiClient.post("im/group/member/shutup", params, this);
	}

	/**
	 * Only image messages trigger an action, loading the conversation's image history. The
	 * location and rich content branches do nothing, and every click returns false.
	 */
	@Override
	public boolean onMessageClick(final Context context, View view,
			Message message) {
		Log.e(TAG, "----onMessageClick");
		MessageContent messageContent = message.getContent();

		if (messageContent instanceof LocationMessage) {
		} else if (messageContent instanceof RichContentMessage) {
		} else if (messageContent instanceof ImageMessage) {
			loadImageHistory(context, message.getTargetId(), message);
		}

		Log.d("Begavior", message.getObjectName() + ":" + message.getMessageId());

		return false;
	}

	/**
	 * Requests this conversation's messages with object name RC:ImgMsg, starting from id -1 and
	 * asking for up to Integer.MAX_VALUE of them. ImageListCallback gets the result along with the
	 * clicked message's id and the context.
	 */
	void loadImageHistory(Context context, String targetId, Message message) {
		int messageId = message.getMessageId();
		Conversation.ConversationType conversationType = message.getConversationType();
		RongIM.getInstance().getRongIMClient()
				.getHistoryMessages(
						conversationType,
						targetId,
						"RC:ImgMsg",
						- 1,
						Integer.MAX_VALUE,
						new ImageListCallback(this, messageId, context));
	}

	@Override
	public boolean onMessageLinkClick(Context context, String link) {
		return false;
	}

	@Override
	public boolean onMessageLongClick(Context context, View view,
			Message message) {
		Log.e(TAG, "----onMessageLongClick");
		return false;
	}

	@Override
	public void onChanged(
			RongIMClient.ConnectionStatusListener.ConnectionStatus connectionStatus) {
		Log.d(TAG, "onChanged:" + connectionStatus);
		if (connectionStatus
				.getMessage()
				.equals(io.rong.imlib.RongIMClient.ConnectionStatusListener.ConnectionStatus.DISCONNECTED
						.getMessage())) {

		}
	}

	@Override
	public void onStartLocation(Context context,
			RongIM.LocationProvider.LocationCallback locationCallback) {
		Log.e(TAG, "----onStartLocation 想打开第三方地图");

	}

	@Override
	public boolean onConversationClick(Context context, View view,
			UIConversation uiConversation) {
		Log.e(TAG, "----onConversationClick ");
		return false;
	}

	@Override
	public boolean onConversationPortraitClick(Context context,
			Conversation.ConversationType conversationType, String targetId) {
		return false;
	}

	@Override
	public boolean onConversationPortraitLongClick(Context context,
			Conversation.ConversationType conversationType, String targetId) {
		return false;
	}

	@Override
	public boolean onConversationLongClick(Context context, View view,
			UIConversation uiConversation) {
		return false;
	}

	@Override
	public void onComplete(a_2 request, Object result) {
		Log.e(TAG, "----接口回调onComplete ");
	}

	@Override
	public void onFailure(a_2 request, BaseException e) {

	}

	@Override
	public boolean handleMessage(android.os.Message message) {
		return false;
	}

	/**
	 * Shared reply handler for every request posted with this object as listener. A reply whose
	 * issuccess is not 1 shows the server's error message. Otherwise the reply is routed by URL,
	 * and URLs without a case are ignored.
	 */
	@Override
	public void onResponse(String url, String response) {
		BaseItem item = JsonUtil.parseObject(response, BaseItem.class);
		if (item.getIssuccess() != 1) {// 错误处理
			ToastUtil.showToast(context, item.getErr().getMsg());
		} else {
			// The parsed result is serialized back to JSON text so that parseList can read it as a
			// Gift list.
			String result = JsonUtil.toJson(item.getResult());
			switch (url) {
				case "user/attention/create":
					ToastUtil.showToast(context, "关注成功");
					break;
				case "im/relation/apply/join":
					ToastUtil.showToast(context, "申请已经发出");
					break;
				case "user/gift/show":
					showGifts(JsonUtil.parseList(result, Gift.class));
					break;
				case "im/gift/send":
					ToastUtil.showToast(context, "送礼成功");
					break;
				default:
					break;
			}
		}
	}
}
