/*
 * The conversation list screen. Its adapter is filled from RongIM's client on every resume and
 * whenever a NEW_MESSAGE broadcast arrives. The receiver is registered in onCreate and removed in
 * onDestroy, so the list also reloads while the screen is in the background. Taps on the four
 * entry views start their screens. A tap on a row looks up a kept name through ImSender and opens
 * the chat.
 */
package com.quadavio.sop.act.im.rong;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.quadavio.sop.R;
import com.quadavio.sop.act.im.AddFriendFromPhoneAct;
import com.quadavio.sop.act.im.ApplyAddListAct;
import com.quadavio.sop.act.im.GangMainAct;
import com.quadavio.sop.act.im.ImSender;
import com.quadavio.sop.act.im.MessageContactGroupAct;
import com.quadavio.sop.adapter.ConversationListAdapter;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import java.util.List;

/**
 * The messages tab (TabHome index 2): the user's conversations with names, portraits and unread
 * counts, newest first, refreshed on every NEW_MESSAGE; a row opens the chat. Above the list, the
 * entries to applications, invitations, discussions and the live screen.
 */
public class ConversationListActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {
	ConversationListAdapter adapter;

	/**
	 * Held in a field so the same receiver object is used to both register and unregister.
	 */
	final BroadcastReceiver newMessageReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			loadConversations();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.conversation_list);
		findViewById(R.id.back).setOnClickListener(new FinishClickListener(this));
		// All four entries share this activity as their listener, and onClick tells them apart by
		// view id.
		for (int id : new int[] { R.id.entry_apply, R.id.entry_invite, R.id.entry_groups, R.id.entry_live }) {
			findViewById(id).setOnClickListener(this);
		}
		adapter = new ConversationListAdapter(this);
		ListView list = (ListView) findViewById(R.id.list);
		list.setAdapter(adapter);
		list.setOnItemClickListener(this);
		// Registered for the activity's whole life rather than only while visible, so broadcasts
		// that arrive in the background still trigger a reload.
		registerReceiver(newMessageReceiver, new IntentFilter("NEW_MESSAGE"));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads on every return to the screen, including the first, which comes right after
		// onCreate.
		loadConversations();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(newMessageReceiver);
	}

	void loadConversations() {
		RongIM.getInstance().getRongIMClient().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
			@Override
			public void onSuccess(List<Conversation> conversations) {
				adapter.updateConversations(conversations);
			}

			@Override
			public void onError(RongIMClient.ErrorCode errorCode) {
				// On error the adapter is given null instead of keeping its previous rows.
				adapter.updateConversations(null);
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.entry_apply:
				startActivity(new Intent(this, ApplyAddListAct.class));
				break;
			case R.id.entry_invite:
				startActivity(new Intent(this, AddFriendFromPhoneAct.class));
				break;
			case R.id.entry_groups:
				startActivity(new Intent(this, MessageContactGroupAct.class));
				break;
			case R.id.entry_live:
				startActivity(new Intent(this, GangMainAct.class));
				break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Conversation c = adapter.getConversation(position);
		// Private chats look up kind 1 and every other type kind 2, matching the kinds ImSender
		// stores.
		UserInfo info = new ImSender(this).getUserInfo(c.getConversationType() == Conversation.ConversationType.PRIVATE ? 1 : 2, c.getTargetId());
		// When nothing is kept for the id, the target id itself becomes the title.
		RongIM.getInstance().startConversation(this, c.getConversationType(), c.getTargetId(), info == null ? c.getTargetId() : info.getName());
	}
}
