/*
 * Stand-in for the chat SDK (not served by any registry; its cloud cannot be had): the kit's
 * conversation screen, plainly drawn. Rows of a type with a registered template are drawn by it;
 * text and images by the screen itself. Clicks go to RongIM's ConversationBehaviorListener.
 */
package io.rong.imkit.fragment;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imkit.widget.provider.InputProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Long clicks and link clicks are never reported here: of ConversationBehaviorListener only
 * onMessageClick and onUserPortraitClick are called, while the kit also reports long clicks and
 * links.
 */
public class ConversationFragment extends Fragment implements RongIMClient.OnReceiveMessageListener {
	Conversation.ConversationType type;
	String targetId;
	final List<Message> messages = new ArrayList<Message>();
	ListView list;
	EditText input;
	final MessageAdapter adapter = new MessageAdapter();
	InputProvider.ExtendProvider starter;

	public static ConversationFragment newInstance(Conversation.ConversationType type, String targetId) {
		ConversationFragment f = new ConversationFragment();
		Bundle args = new Bundle();
		args.putString("type", type.getName());
		args.putString("targetId", targetId);
		f.setArguments(args);
		return f;
	}

	public Conversation getConversation() {
		return new Conversation(type, targetId, null, 0, 0);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
		type = Conversation.ConversationType.setValue(getArguments().getString("type"));
		targetId = getArguments().getString("targetId");
		Context c = getActivity();
		LinearLayout root = new LinearLayout(c);
		root.setOrientation(LinearLayout.VERTICAL);
		list = new ListView(c);
		list.setAdapter(adapter);
		root.addView(list, new LinearLayout.LayoutParams(-1, 0, 1f));
		LinearLayout plugins = new LinearLayout(c);
		for (final InputProvider.ExtendProvider p : RongIM.getInstance().getInputExtensionProviders(type)) {
			TextView button = new TextView(c);
			button.setText(p.obtainPluginTitle(c));
			button.setGravity(Gravity.CENTER);
			button.setPadding(16, 8, 16, 8);
			button.setCompoundDrawablesWithIntrinsicBounds(null, p.obtainPluginDrawable(c), null, null);
			button.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					starter = p;
					p.setCurrentFragment(ConversationFragment.this);
					p.onPluginClick(v);
				}
			});
			plugins.addView(button);
		}
		root.addView(plugins);
		LinearLayout bar = new LinearLayout(c);
		input = new EditText(c);
		bar.addView(input, new LinearLayout.LayoutParams(0, -2, 1f));
		Button send = new Button(c);
		send.setText("发送");
		send.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				sendText();
			}
		});
		bar.addView(send);
		root.addView(bar);
		return root;
	}

	@Override
	public void onResume() {
		super.onResume();
		RongIMClient.watch(this, true);
		RongIM.getInstance().shown = this;
		reload();
	}

	@Override
	public void onPause() {
		super.onPause();
		RongIMClient.watch(this, false);
		if (RongIM.getInstance().shown == this) {
			RongIM.getInstance().shown = null;
		}
	}

	/** Redraws from the client, on the main thread; everything shown counts as read. */
	public void refresh() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (isResumed()) {
					reload();
				}
			}
		});
	}

	void reload() {
		RongIM.getInstance().getRongIMClient().clearMessagesUnreadStatus(type, targetId);
		// Each reload asks for up to 500 messages in one call and redraws the whole list; older
		// history is never paged in as the list is scrolled, as it is in the kit.
		RongIM.getInstance().getRongIMClient().getHistoryMessages(type, targetId, null, -1, 500,
				new RongIMClient.ResultCallback<List<Message>>() {
					public void onSuccess(List<Message> found) {
						messages.clear();
						messages.addAll(found);
						Collections.reverse(messages);
						adapter.notifyDataSetChanged();
						list.setSelection(messages.size() - 1);
					}

					public void onError(RongIMClient.ErrorCode e) {
					}
				});
	}

	void sendText() {
		String text = input.getText().toString();
		if (text.trim().length() > 0
				&& RongIM.getInstance().getRongIMClient().sendMessage(type, targetId, TextMessage.obtain(text), null, null) != null) {
			input.setText("");
		}
	}

	@Override
	public boolean onReceived(Message message, int left) {
		if (message.getConversationType() == type && message.getTargetId().equals(targetId)) {
			reload();
		}
		return false;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (starter != null) {
			starter.onActivityResult(requestCode, resultCode, data);
		}
	}

	class MessageAdapter extends BaseAdapter {
		public int getCount() {
			return messages.size();
		}

		public Object getItem(int position) {
			return messages.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(final int position, View convertView, ViewGroup parent) {
			final Context c = getActivity();
			final Message m = messages.get(position);
			final MessageContent content = m.getContent();
			final UIMessage ui = new UIMessage(m);
			final IContainerItemProvider.MessageProvider template = RongIM.templateOf(content);
			ProviderTag tag = template == null ? null : template.getClass().getAnnotation(ProviderTag.class);
			boolean mine = m.getMessageDirection() == Message.MessageDirection.SEND;
			LinearLayout row = new LinearLayout(c);
			row.setPadding(8, 8, 8, 8);
			row.setGravity(tag != null && tag.centerInHorizontal() ? Gravity.CENTER_HORIZONTAL : mine ? Gravity.RIGHT : Gravity.LEFT);
			LinearLayout column = new LinearLayout(c);
			column.setOrientation(LinearLayout.VERTICAL);
			View body;
			if (template != null) {
				body = template.newView(c, column);
				// Only onItemClick reaches a template here; a long click on a template row calls
				// nothing.
				template.bindView(body, position, content, ui);
				body.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						template.onItemClick(v, position, content, ui);
					}
				});
			} else {
				body = builtIn(c, content, m);
				body.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						if (RongIM.conversationBehaviorListener != null) {
							RongIM.conversationBehaviorListener.onMessageClick(c, v, m);
						}
					}
				});
			}
			if (tag == null || tag.showPortrait()) {
				String id = m.getSenderUserId();
				UserInfo found = RongIM.getInstance().getUserInfo(id);
				final UserInfo user = found != null ? found : new UserInfo(id, id, null);
				TextView name = new TextView(c);
				name.setText(user.getName());
				name.setTextColor(Color.GRAY);
				column.addView(name);
				ImageView portrait = new ImageView(c);
				portrait.setBackgroundColor(Color.LTGRAY);
				show(user.getPortraitUri(), portrait);
				portrait.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						if (RongIM.conversationBehaviorListener != null) {
							RongIM.conversationBehaviorListener.onUserPortraitClick(c, type, user);
						}
					}
				});
				row.addView(portrait, new LinearLayout.LayoutParams(96, 96));
			}
			column.addView(body);
			row.addView(column, mine ? 0 : row.getChildCount());
			return row;
		}

		/** Pictures and portraits (files of this machine or addresses) load through the image loader. */
		void show(Uri uri, ImageView view) {
			if (uri != null && ImageLoader.getInstance().isInited()) {
				ImageLoader.getInstance().displayImage(uri.toString(), view);
			}
		}

		View builtIn(Context c, MessageContent content, Message m) {
			if (content instanceof ImageMessage) {
				ImageMessage image = (ImageMessage) content;
				Uri uri = image.getThumUri() != null ? image.getThumUri() : image.getRemoteUri();
				ImageView view = new ImageView(c);
				view.setAdjustViewBounds(true);
				view.setMaxWidth(400);
				view.setMaxHeight(400);
				show(uri, view);
				return view;
			}
			TextView view = new TextView(c);
			view.setText(content instanceof TextMessage ? ((TextMessage) content).getContent() : "[" + m.getObjectName() + "]");
			return view;
		}
	}
}
