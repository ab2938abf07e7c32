/*
 * Keeps the rows of a chat conversation list. updateConversations filters a raw list from the IM
 * library and moves the conversation whose target is the current user to the top. getView then
 * draws each row with an unread badge, a time, a preview text for each message type, and a name
 * and avatar. Names come from the ImSender cache; on a miss the row shows the target id and starts
 * a server request, and its callback (PrivateUserInfoCallback or GroupInfoCallback) fills the
 * views and saves the result back into the cache. countVisible repeats the filter of
 * updateConversations without changing state, so the two must change together.
 */
package com.quadavio.sop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quadavio.sop.R;
import com.quadavio.sop.act.im.ImHelper;
import com.quadavio.sop.act.im.ImSender;
import com.quadavio.sop.act.im.rong.BusinessCardMessage;
import com.quadavio.sop.act.im.rong.CastBeanMessage;
import com.quadavio.sop.act.im.rong.DiscussionInviteMessage;
import com.quadavio.sop.act.im.rong.GoodsMessage;
import com.quadavio.sop.act.im.rong.OrderMessage;
import com.quadavio.sop.act.im.rong.RedPackectMessage;
import com.quadavio.sop.act.im.rong.StatusesMessage;
import com.quadavio.sop.common.BaseListAdapter;
import com.quadavio.sop.util.ApiClient;
import com.quadavio.sop.util.DateUtils;
import com.quadavio.sop.util.PicassoLoader;
import com.quadavio.sop.util.RequestParams;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.util.ArrayList;
import java.util.List;

public class ConversationListAdapter extends BaseListAdapter {
	Context context;
	List<Conversation> conversations;
	/**
	 * Cache of names and portraits, read with kind 1 for private users and kind 2 for groups; the
	 * callbacks in this package read this field and write results back to it.
	 */
	ImSender userInfoProvider;
	/**
	 * Assigned only in the constructor.
	 */
	String currentUserId;
	
	public ConversationListAdapter(Context context) {
		this.context = context;
		conversations = new ArrayList<Conversation>();
		userInfoProvider = new ImSender(context);
		currentUserId = ImHelper.getCurrentUserId(context);
	}
	
	public void updateConversations(List<Conversation> conversationRawList) {
		// Clearing first means a null raw list leaves the adapter empty and still notifies the
		// view.
		conversations.clear();
		String discuId = ImHelper.getDiscussionHelperId(context);
		String sysId = ImHelper.getSystemMessageId(context);
		
		if (conversationRawList != null) {
			Conversation system = null;
			for (int i = 0; i < conversationRawList.size(); i++) {
				Conversation conversation = conversationRawList.get(i);
				// If several conversations target the current user, each one overwrites the last,
				// so only the last one seen is kept.
				if (conversation.getTargetId().equals(currentUserId)) {
					// 该会话最后放到列表首位
					system = conversation;
					continue;
				}
				// 这两个群组会话不显示
				if (conversation.getConversationType() == Conversation.ConversationType.GROUP) {
					if (conversation.getTargetId().equals(discuId)) {
						continue;
					} else if (conversation.getTargetId().equals(sysId)) {
						continue;
					}
				}
				
				conversations.add(conversation);
			}
			if (null != system) {
				// Inserted after the loop so it ends at index 0 wherever it appeared: for example,
				// raw [A, self, B] becomes [self, A, B].
				conversations.add(0, system);
			}
		}
		
		notifyDataSetChanged();
	}
	
	/**
	 * Counts the rows updateConversations would keep without touching the current list. The
	 * conversations targeting the current user count once, as only the last of them is kept.
	 */
	public int countVisible(List<Conversation> conversationRawList) {
		int count = 0;
		int system = 0;
		String discuId = ImHelper.getDiscussionHelperId(context);
		String sysId = ImHelper.getSystemMessageId(context);
		
		if (conversationRawList != null) {
			for (int i = 0; i < conversationRawList.size(); i++) {
				Conversation conversation = conversationRawList.get(i);
				if (conversation.getTargetId().equals(currentUserId)) {
					system = 1;
					continue;
				}
				if (conversation.getConversationType() == Conversation.ConversationType.GROUP) {
					if (conversation.getTargetId().equals(discuId)) {
						continue;
					} else if (conversation.getTargetId().equals(sysId)) {
						continue;
					}
				}
				
				count++;
			}
		}
		
		// For example, raw [A, self, hidden group, self] gives count 1 plus system 1 = 2, the same
		// two rows updateConversations keeps.
		return count + system;
	}
	
	public int getTotalUnreadCount() {
		int unreadCount = 0;
		// Sums over the filtered list only, so hidden groups add nothing.
		for (int i = 0; i < conversations.size(); i++) {
			unreadCount += conversations.get(i).getUnreadMessageCount();
		}
		return unreadCount;
	}
	
	/**
	 * 首位会话的列表项类型为 1，其余为 0
	 */
	@Override
	public int getItemViewType(int position) {
		int type = 0;
		Conversation conversation = getConversation(position);
		if (conversation != null) {
			if (conversation.getTargetId().equals(currentUserId)) {
				type = 1;
			}
		}
		// Values returned here must stay below getViewTypeCount, which is 2, for ListView
		// recycling to work.
		return type;
	}
	
	@Override
	public int getViewTypeCount() {
		return 2;
	}
	
	public Conversation getConversation(int position) {
		return conversations.get(position);
	}
	
	@Override
	public int getCount() {
		return conversations == null ? 0 : conversations.size();
	}

	@Override
	public Object getItem(int position) {
		return getConversation(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ConversationViewHolder holder;
		if (convertView == null) {
			holder = new ConversationViewHolder();
			// Inflated with a null parent, so layout parameters from the XML root are not applied.
			convertView = LayoutInflater.from(context).inflate(R.layout.chat_list_item, null);
			holder.nameView = (TextView) convertView.findViewById(R.id.tvName);
            holder.contentView = (TextView) convertView.findViewById(R.id.tvContent);
            holder.timeView = (TextView) convertView.findViewById(R.id.tvTime);
            holder.avatar = (ImageView) convertView.findViewById(R.id.imgUser);
            holder.countView = (TextView) convertView.findViewById(R.id.tvCount);
			convertView.setTag(holder);
		} else {
			holder = (ConversationViewHolder) convertView.getTag();
		}
		
		Conversation conversation = conversations.get(position);
		MessageContent messageContent = conversation.getLatestMessage();
		String targetId = conversation.getTargetId();
		int unreadMessageCount = conversation.getUnreadMessageCount();
		// A zero count hides the badge; the else branch also hides a badge left on a recycled row.
		if (unreadMessageCount > 0) {
			holder.countView.setText(String.valueOf(unreadMessageCount));
			holder.countView.setVisibility(View.VISIBLE);
		} else {
			holder.countView.setVisibility(View.GONE);
		}
		holder.timeView.setText(DateUtils.formatTodayShortTime(String.valueOf(conversation.getReceivedTime())));
		// A message that matches none of these, including a null latest message, shows an empty
		// preview so a recycled row does not keep its old text.
		if (messageContent instanceof TextMessage) {
			holder.contentView.setText(((TextMessage) messageContent).getContent());
		} else if (messageContent instanceof BusinessCardMessage) {
			holder.contentView.setText("[名片]");
		} else if (messageContent instanceof GoodsMessage) {
			holder.contentView.setText("[商品]");
		} else if (messageContent instanceof StatusesMessage) {
			holder.contentView.setText("[动态]");
		} else if (messageContent instanceof CastBeanMessage) {
			holder.contentView.setText("[撒豆]");
		} else if (messageContent instanceof VoiceMessage) {
			holder.contentView.setText("[语音]");
		} else if (messageContent instanceof ImageMessage) {
			holder.contentView.setText("[图片]");
		} else if (messageContent instanceof RedPackectMessage) {
			holder.contentView.setText("[红包]");
		} else if (messageContent instanceof OrderMessage) {
			holder.contentView.setText("[订单]");
		} else if (messageContent instanceof DiscussionInviteMessage) {
			holder.contentView.setText("[讨论组邀请]");
		} else {
			holder.contentView.setText("");
		}
		
		UserInfo userInfo;
		// Conversation types other than PRIVATE and GROUP fall through without setting a name or
		// avatar.
		switch (conversation.getConversationType()) {
			case PRIVATE:
				userInfo = userInfoProvider.getUserInfo(1, targetId);
				
				if (userInfo == null) {
					// 显示纯文字
					holder.nameView.setText(conversation.getTargetId());
					// The default user icon stays until the server reply loads the real avatar.
					PicassoLoader.loadImageResource(context, R.drawable.icon_im_user, holder.avatar);
					// 从服务器加载用户信息
					loadPrivateUserInfo(targetId, holder.nameView, holder.avatar);
				} else {
					PicassoLoader.loadImage(context, userInfo.getPortraitUri().toString(), holder.avatar);
					holder.nameView.setText(userInfo.getName());
				}
				break;
			case GROUP:
				// The group avatar is always the fixed discussion icon; only the name comes from
				// the cache or the server.
				PicassoLoader.loadImageResource(context, R.drawable.icon_im_discussion, holder.avatar);
				userInfo = userInfoProvider.getUserInfo(2, targetId);
				if (userInfo == null) {
					// 显示纯文字
					holder.nameView.setText(conversation.getTargetId());
					// 从服务器加载讨论组信息
					loadGroupInfo(targetId, holder.nameView);
				} else {
					holder.nameView.setText(userInfo.getName());
				}
				break;
		}
		return convertView;
	}
	
	void loadPrivateUserInfo(String targetId, TextView nameView, ImageView imgUser) {
		RequestParams paramsUserInfo = new RequestParams();
		paramsUserInfo.put("touserids", targetId);
		
		ApiClient client = new ApiClient(context);
		// The callback gets this row's name and avatar views as they are at the moment of the
		// request, and writes the reply straight into them.
		client.request("user/data/query", paramsUserInfo, new PrivateUserInfoCallback(this, nameView, imgUser, targetId));
	}
	
	void loadGroupInfo(String targetId, TextView nameView) {
		RequestParams paramsDiscussionGroupInfo = new RequestParams();
		paramsDiscussionGroupInfo.put("groupid", targetId);
		
		ApiClient client = new ApiClient(context);
		// Group lookups send the target id as groupid; the reply sets only the name.
		client.request("im/discussion/show", paramsDiscussionGroupInfo, new GroupInfoCallback(this, nameView, targetId));
	}
	
	class ConversationViewHolder {
		TextView nameView;
		TextView contentView;
		TextView timeView;
		ImageView avatar;
		TextView countView;
	}
}
