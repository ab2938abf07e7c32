/*
 * Tests SingleSelectFriendActivity. friendOf makes real friendships through the relation API,
 * switching the session between the two users. The picker loads the friends, files them by initial
 * letter with index headers, and filters them by the search text. It returns the chosen UserItem,
 * which the transfer screen then shows. Each test builds the picker only after all friendships
 * exist, so the first load already holds them.
 */
package com.quadavio.sop.chat;

import static com.quadavio.sop.Waits.*;
import static com.quadavio.sop.chat.ChatTests.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.quadavio.sop.R;
import com.quadavio.sop.act.home.help.SingleSelectFriendActivity;
import com.quadavio.sop.act.mine.MineWalletShitudouTransferAct;
import com.quadavio.sop.item.UserItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Picking one friend (for a transfer): filed by the letter of the name, searched, returned. */
@RunWith(RobolectricTestRunner.class)
public class FriendPickerTest {

	static JSONObject friendOf(JSONObject me, String nickname) throws Exception {
		JSONObject friend = newUser(nickname);
		use(friend);
		String applyid = call("im/relation/apply/join", "touserid", id(me));
		use(me);
		call("im/relation/apply/handle", "applyid", applyid, "handleresult", 1);
		return friend;
	}

	/**
	 * Builds a fresh row view for the position and reads its tv_name.
	 */
	static String name(ListView list, int position) {
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.tv_name)).getText().toString();
	}

	@Test
	public void aFriendIsPickedForTheTransfer() throws Exception {
		JSONObject me = newUser("转账人");
		friendOf(me, "张三");
		friendOf(me, "Amy");
		JSONObject li = friendOf(me, "李四");
		// The transfer screen opens with type 2; its pick button records the picker intent, which
		// is used to build the picker so the result can go back.
		MineWalletShitudouTransferAct transfer = Robolectric.buildActivity(MineWalletShitudouTransferAct.class,
				new Intent().putExtra("type", 2)).setup().get();
		transfer.findViewById(R.id.shitudou_transfer_pick).performClick();
		Intent pick = shadowOf(transfer).getNextStartedActivity();
		SingleSelectFriendActivity picker = Robolectric.buildActivity(SingleSelectFriendActivity.class, pick).setup().get();
		ListView list = (ListView) picker.findViewById(R.id.lv_contacts);
		waitFor(() -> list.getAdapter().getCount() == 3);
		// Friends are ordered by initial letter: "Amy" under A, "李四" under L, "张三" under Z. Row 1
		// shows its header letter "L".
		assertEquals("Amy 李四 张三", name(list, 0) + " " + name(list, 1) + " " + name(list, 2));
		assertEquals("L", ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.tv_index)).getText());

		// Confirming with nothing chosen shows a toast and sets no result.
		picker.findViewById(R.id.btn_confirm).performClick();
		assertEquals("还没选择好友", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

		((EditText) picker.findViewById(R.id.et_search)).setText("李");
		// Typing "李" filters the list to one row, so the adapter is read again after filtering.
		waitFor(() -> list.getAdapter().getCount() == 1);
		ListAdapter found = list.getAdapter();
		// Clicking the row's layout_item selects it; confirming then sets RESULT_OK with the
		// friend under "user_item".
		found.getView(0, null, list).findViewById(R.id.layout_item).performClick();
		picker.findViewById(R.id.btn_confirm).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
		assertEquals(id(li), ((UserItem) shadowOf(picker).getResultIntent().getSerializableExtra("user_item")).getUserid());
		// receiveResult hands the picker's result intent back to the transfer screen, as the
		// system would, and the screen shows the chosen name.
		shadowOf(transfer).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
		assertEquals("选择了好友:李四", ((TextView) transfer.findViewById(R.id.tvSharedUserName)).getText().toString());
	}

	@Test
	public void clearingTheSearchShowsEveryFriendAgain() throws Exception {
		JSONObject me = newUser("搜索人");
		friendOf(me, "王五");
		friendOf(me, "赵六");
		SingleSelectFriendActivity picker = Robolectric.buildActivity(SingleSelectFriendActivity.class).setup().get();
		ListView list = (ListView) picker.findViewById(R.id.lv_contacts);
		waitFor(() -> list.getAdapter().getCount() == 2);
		((EditText) picker.findViewById(R.id.et_search)).setText("没有");
		// A search that matches no one empties the list.
		waitFor(() -> list.getAdapter().getCount() == 0);
		// The clear icon empties the search; all rows must be back with no wait, and the icon
		// becomes INVISIBLE.
		picker.findViewById(R.id.ivClearText).performClick();
		assertEquals(2, list.getAdapter().getCount());
		assertEquals(View.INVISIBLE, picker.findViewById(R.id.ivClearText).getVisibility());
	}

	@Test
	public void friendsWithoutALetterComeLastInTheServersOrder() throws Exception {
		JSONObject me = newUser("排序人");
		// "9号" starts with a digit and "" has no character at all, so neither has a letter; both
		// follow the lettered names in the server's order.
		friendOf(me, "9号");
		friendOf(me, "");
		friendOf(me, "Bob");
		SingleSelectFriendActivity picker = Robolectric.buildActivity(SingleSelectFriendActivity.class).setup().get();
		ListView list = (ListView) picker.findViewById(R.id.lv_contacts);
		waitFor(() -> list.getAdapter().getCount() == 3);
		// The trailing space is the separator before the empty third name.
		assertEquals("Bob 9号 ", name(list, 0) + " " + name(list, 1) + " " + name(list, 2));
	}
}
