/*
 * Drives the chat screens end to end under Robolectric. Each test creates users through the
 * ChatTests helpers and acts through real activities, building each one from the intent the
 * previous screen recorded. It uses waitFor to idle the main looper until asynchronous chat or API
 * work shows up in a view. The first test sends text and a picture and reads them back as the
 * other user. The second checks that a notification appears only while the home screen is stopped,
 * and the third checks that a chat token the service never issued leads back to login.
 */
package com.quadavio.sop.chat;

import static com.quadavio.sop.Waits.*;
import static com.quadavio.sop.chat.ChatTests.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.quadavio.sop.R;
import com.quadavio.sop.act.im.rong.ConversationActivity;
import com.quadavio.sop.act.im.rong.ConversationListActivity;
import com.quadavio.sop.common.AlbumActivity;
import com.quadavio.sop.util.BitmapLoader;
import com.quadavio.sop.util.ImageItem;
import com.quadavio.sop.act.login.LoginActivity;
import com.quadavio.sop.util.SessionUtil;

import com.quadavio.sop.common.TabHome;

import io.rong.imkit.RongIM;
import io.rong.imlib.LocalCloud;
import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class ChatFlowTest {

	@org.junit.Before
	public void setUp() throws Exception {
		// newProcess clears RongHelper's static singleton and initialises it again, so the chat
		// bridge is made against this test's application object.
		newProcess();
	}

	@Test
	public void textAndImageReachTheOtherUser() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// Both users exist at the server before either logs in, so b's userid is valid when a
		// starts the private chat.
		JSONObject a = newUser("小明"), b = newUser("小红");
		home(a);
		// Under Robolectric this only records the started intent on the application; the next two
		// lines fetch that intent and build the ConversationActivity from it.
		RongIM.getInstance().startPrivateChat(app, b.getString("userid"), "小红");
		Intent open = shadowOf(app).getNextStartedActivity();
		ConversationActivity chat = Robolectric.buildActivity(ConversationActivity.class, open).setup().get();
		// The conversation container's first child holds the chat UI; the input and buttons are
		// found in it by type and by shown text rather than by id.
		View screen = ((android.view.ViewGroup) chat.findViewById(R.id.conversation)).getChildAt(0);
		EditText input = findEdit(screen);
		input.setText("你好");
		// The text is sent first, so it is message 0 for the receiver; the album opened next
		// provides message 1, the picture.
		text(screen, "发送").performClick();
		text(screen, "相册").performClick();
		Intent album = shadowOf(chat).getNextStartedActivity();
		// Three bytes are enough, because the test checks only that this file's path travels to
		// the image pager, not the picture itself.
		File picture = new File(app.getCacheDir(), "p.png");
		new FileOutputStream(picture).write(new byte[] { 1, 2, 3 });
		ImageItem item = new ImageItem();
		item.path = picture.getPath();
		// BitmapLoader.imageItems is static and read by the album. Clearing it leaves only this
		// picture selected, and the size check after ok_count expects the album to empty it once
		// the picture is sent.
		BitmapLoader.imageItems.clear();
		BitmapLoader.imageItems.add(item);
		AlbumActivity albumAct = Robolectric.buildActivity(AlbumActivity.class, album).setup().get();
		albumAct.findViewById(R.id.ok_count).performClick();
		// Running one second of posted main-looper work lets the send finish before the shared
		// list is checked.
		shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
		assertEquals(0, BitmapLoader.imageItems.size());

		// home(b) overwrites the saved session with b's and waits until the chat client reports b
		// as current user, so the list built next is b's.
		home(b);
		org.robolectric.android.controller.ActivityController<ConversationListActivity> tab = Robolectric.buildActivity(ConversationListActivity.class).setup();
		ConversationListActivity list = tab.get();
		ListView rows = (ListView) list.findViewById(R.id.list);
		// The row and the sender's name are awaited separately; the asserts after them read a
		// freshly built row view.
		waitFor(() -> rows.getAdapter().getCount() == 1);
		waitFor(() -> "小明".equals(((TextView) rows.getAdapter().getView(0, null, rows).findViewById(R.id.tvName)).getText().toString()));
		View row = rows.getAdapter().getView(0, null, rows);
		// Two unread messages (text and picture); the summary shows the last one, the picture, as
		// "[图片]".
		assertEquals("2", ((TextView) row.findViewById(R.id.tvCount)).getText());
		assertEquals("[图片]", ((TextView) row.findViewById(R.id.tvContent)).getText());

		// The item click only records an intent, which is then used to build a new
		// ConversationActivity.
		rows.performItemClick(row, 0, 0);
		ConversationActivity opened = Robolectric.buildActivity(ConversationActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
		ListView shown = findList(((android.view.ViewGroup) opened.findViewById(R.id.conversation)).getChildAt(0));
		assertEquals(2, shown.getAdapter().getCount());
		assertEquals("你好", text(shown.getAdapter().getView(0, null, shown), "你好").getText().toString());
		// The picture's clickable view is reached by position: child 1 of the row, then its child
		// 1, so a change to the message row layout breaks this path.
		View image = ((android.view.ViewGroup) ((android.view.ViewGroup) shown.getAdapter().getView(1, null, shown)).getChildAt(1)).getChildAt(1);
		image.performClick();
		Intent pager = shadowOf(opened).getNextStartedActivity();
		// The pager gets a "list" holding only the sent picture's file URI and "index" 0; the
		// default of -1 makes a missing extra fail.
		assertEquals("[" + android.net.Uri.fromFile(picture) + "]", pager.getStringArrayListExtra("list").toString());
		assertEquals(0, pager.getIntExtra("index", -1));

		// Pausing and resuming the list makes it refresh; after the conversation was opened, the
		// unread badge is expected to be GONE.
		tab.pause().resume();
		waitFor(() -> rows.getAdapter().getView(0, null, rows).findViewById(R.id.tvCount).getVisibility() == View.GONE);
	}

	@Test
	public void aMessageArrivingIsNotifiedOnlyWhileTheAppIsAway() {
		Application app = RuntimeEnvironment.getApplication();
		JSONObject a = newUser("来信人"), b = newUser("收信人");
		// b's home screen is paused and stopped so the app is in the background when LocalCloud
		// delivers a's message.
		home(b).pause().stop();
		LocalCloud.send(a.getString("userid"), Conversation.ConversationType.PRIVATE, b.getString("userid"), TextMessage.obtain("在吗"));
		android.app.NotificationManager notifications = (android.app.NotificationManager) app.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
		// Exactly one notification is expected, and the next line reads it by id 1.
		waitFor(() -> shadowOf(notifications).size() == 1);
		// contentIntent is a PendingIntent; the intent saved in it must open TabHome on tab 2, and
		// the default of 0 makes a missing extra fail.
		Intent tap = shadowOf(shadowOf(notifications).getNotification(1).contentIntent).getSavedIntent();
		assertEquals(TabHome.class.getName(), tap.getComponent().getClassName());
		assertEquals(2, tap.getIntExtra("tabIndex", 0));

		// Cancelling the first notification makes the final size check count only what the second
		// message posts.
		notifications.cancelAll();
		// With the list activity created and resumed, the second message updates the row to "回个话"
		// with count 2 and must post no notification.
		ConversationListActivity list = Robolectric.buildActivity(ConversationListActivity.class).setup().get();
		ListView rows = (ListView) list.findViewById(R.id.list);
		waitFor(() -> rows.getAdapter().getCount() == 1);
		LocalCloud.send(a.getString("userid"), Conversation.ConversationType.PRIVATE, b.getString("userid"), TextMessage.obtain("回个话"));
		waitFor(() -> "回个话".equals(((TextView) rows.getAdapter().getView(0, null, rows).findViewById(R.id.tvContent)).getText().toString()));
		assertEquals("2", ((TextView) rows.getAdapter().getView(0, null, rows).findViewById(R.id.tvCount)).getText());
		assertEquals(0, shadowOf(notifications).size());
	}

	@Test
	public void anUnknownChatTokenSendsTheUserToLogIn() {
		JSONObject a = newUser("过期人");
		// The session gets a token the chat service never issued, so TabHome's connect is refused.
		a.put("rongyuntoken", "not-issued");
		use(a);
		TabHome home = Robolectric.buildActivity(TabHome.class).setup().get();
		// After the refusal, TabHome shows a dialog. Confirming it must start LoginActivity, reset
		// the saved token to "" and finish the home screen.
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		ShadowDialog.getLatestDialog().findViewById(R.id.tips_ok).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		assertEquals("", SessionUtil.getToken(home));
		assertEquals(true, home.isFinishing());
	}

	/**
	 * Searches depth first in child order and returns the first ListView, or null. The instanceof
	 * test in the loop condition ends the loop at once for a plain View.
	 */
	static ListView findList(View v) {
		if (v instanceof ListView) {
			return (ListView) v;
		}
		for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
			ListView l = findList(((android.view.ViewGroup) v).getChildAt(i));
			if (l != null) {
				return l;
			}
		}
		return null;
	}

	/**
	 * Uses the same depth-first search as findList, but returns the first EditText or null.
	 */
	static EditText findEdit(View v) {
		if (v instanceof EditText) {
			return (EditText) v;
		}
		if (v instanceof android.view.ViewGroup) {
			for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
				EditText e = findEdit(((android.view.ViewGroup) v).getChildAt(i));
				if (e != null) {
					return e;
				}
			}
		}
		return null;
	}
}
