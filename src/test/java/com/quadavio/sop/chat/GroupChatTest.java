/*
 * Tests the popup that opens from a member's portrait in a discussion. setUp builds a three-member
 * discussion, has one member post in it, and opens the owner's group conversation. It then clicks
 * that member's portrait, so every test starts with the member's popup showing and the owner
 * logged in. popup finds an item in the latest popup window. The tests then follow the member,
 * apply to be friends, shut the member up, open a private chat, check sender names, and send a
 * gift paid from the wallet.
 */
package com.quadavio.sop.chat;

import static com.quadavio.sop.Waits.*;
import static com.quadavio.sop.chat.ChatTests.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.quadavio.sop.R;
import com.quadavio.sop.act.im.rong.ConversationActivity;
import com.quadavio.stub.api.ChatPaths;
import com.quadavio.stub.pay.PayStandIn;

import io.rong.imkit.RongIM;
import io.rong.imlib.LocalCloud;
import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** A member's portrait in a discussion opens its popup: follow, apply, gift, shut up, private chat. */
@RunWith(RobolectricTestRunner.class)
public class GroupChatTest {
	/**
	 * Filled in by setUp and shared by each test; group is the discussion id returned by
	 * createDiscussion.
	 */
	Application app;
	JSONObject owner, member, second;
	long group;
	ConversationActivity chat;

	@Before
	public void setUp() throws Exception {
		newProcess();
		app = RuntimeEnvironment.getApplication();
		owner = newUser("群主");
		member = newUser("群员");
		second = newUser("二号");
		group = ChatPaths.createDiscussion(id(owner), "同学群", id(member), id(second));
		// The member posts before the owner logs in, so the message is already in the conversation
		// when it opens, as row 0.
		LocalCloud.send(member.getString("userid"), Conversation.ConversationType.GROUP, String.valueOf(group), TextMessage.obtain("大家好"));
		home(owner);
		RongIM.getInstance().startConversation(app, Conversation.ConversationType.GROUP, String.valueOf(group), "同学群");
		// startConversation only records an intent on the application; the activity is built from
		// it here.
		chat = Robolectric.buildActivity(ConversationActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
		// Child 0 of the first message row is clicked as the sender's portrait, and the click
		// shows the popup.
		ListView messages = ChatFlowTest.findList(((ViewGroup) chat.findViewById(R.id.conversation)).getChildAt(0));
		((ViewGroup) messages.getAdapter().getView(0, null, messages)).getChildAt(0).performClick();
	}

	View popup(int item) {
		// Looks up the app's latest popup window on every call, so items come from whichever popup
		// is current.
		return shadowOf(app).getLatestPopupWindow().getContentView().findViewById(item);
	}

	@Test
	public void theMemberIsFollowedAskedToBeAFriendAndShutUpInThisGroup() throws Exception {
		popup(R.id.item_group_follow).performClick();
		waitForToast("关注成功");
		popup(R.id.item_group_add).performClick();
		waitForToast("申请已经发出");
		// The session switches to the member to read its friend applications through the API, then
		// back to the owner, because popup actions run as the session's user.
		use(member);
		assertEquals(true, call("im/relation/apply/show").contains("群主"));

		use(owner);
		popup(R.id.item_group_shut).performClick();
		// After shut, a further message from the member is refused and LocalCloud.send returns a
		// negative value; waitFor keeps sending until that happens.
		waitFor(() -> LocalCloud.send(member.getString("userid"), Conversation.ConversationType.GROUP, String.valueOf(group), TextMessage.obtain("还能说吗")) < 0);

		popup(R.id.item_group_chat).performClick();
		Intent privateChat = shadowOf(chat).getNextStartedActivity();
		// The private chat intent is a URI whose last path segment is "private" and whose targetId
		// query is the member's id.
		assertEquals("private", privateChat.getData().getLastPathSegment());
		assertEquals(member.getString("userid"), privateChat.getData().getQueryParameter("targetId"));
	}

	@Test
	public void eachMemberIsShownByItsOwnName() {
		ListView messages = ChatFlowTest.findList(((ViewGroup) chat.findViewById(R.id.conversation)).getChildAt(0));
		// Row 0 must show "群员", and the later message from "二号" must show its own name rather than
		// repeat the first sender's.
		waitFor(() -> text(messages.getAdapter().getView(0, null, messages), "群员") != null);
		LocalCloud.send(second.getString("userid"), Conversation.ConversationType.GROUP, String.valueOf(group), TextMessage.obtain("我是二号"));
		waitFor(() -> messages.getAdapter().getCount() == 2);
		assertNull(text(messages.getAdapter().getView(1, null, messages), "群员"));
		waitFor(() -> text(messages.getAdapter().getView(1, null, messages), "二号") != null);
	}

	@Test
	public void aGiftIsPaidFromTheWallet() throws Exception {
		// Funds the owner's wallet before the gift. An order of 50 is bought, PayStandIn answers 0
		// while it is paid and is set to UNPAID afterwards, and payverify checks the order.
		JSONObject order = JSONObject.parseObject(call("user/wallet/green/buy", "amount", 50, "paytype", 1));
		PayStandIn.setAnswer(0);
		PayStandIn.pay(order.getString("orderpayno"));
		PayStandIn.setAnswer(PayStandIn.UNPAID);
		call("user/wallet/bean/payverify", "orderpayno", order.getString("orderpayno"));

		popup(R.id.item_group_gift).performClick();
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		Dialog gifts = ShadowDialog.getLatestDialog();
		ListView list = (ListView) gifts.findViewById(R.id.window_list);
		// The gift dialog lists three gifts, and the first is chosen.
		assertEquals(3, list.getAdapter().getCount());
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		waitForToast("送礼成功");
		// The owner goes from 50 to 40 lvdou and the member gets 10, so the first gift costs 10.
		assertEquals(40, JSONObject.parseObject(call("user/wealth/get")).getIntValue("lvdou"));
		use(member);
		assertEquals(10, JSONObject.parseObject(call("user/wealth/get")).getIntValue("lvdou"));
	}
}
