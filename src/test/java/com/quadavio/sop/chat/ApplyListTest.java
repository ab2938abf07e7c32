package com.quadavio.sop.chat;

import static com.quadavio.sop.Waits.*;
import static com.quadavio.sop.chat.ChatTests.*;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.quadavio.sop.R;
import com.quadavio.sop.act.im.ApplyAddListAct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The applications a user got: accepted (then they are friends), or deleted from the swipe menu. */
@RunWith(RobolectricTestRunner.class)
public class ApplyListTest {

	ExpandableListView openList() {
		ApplyAddListAct activity = Robolectric.buildActivity(ApplyAddListAct.class).setup().get();
		ExpandableListView list = (ExpandableListView) activity.findViewById(R.id.list);
		// The adapter is set only after the list loads, so waiting on it waits for the data.
		waitFor(() -> list.getExpandableListAdapter() != null);
		return list;
	}

	static View row(ExpandableListView list, int group, int child) {
		// Builds a fresh child view with no view to reuse, so calling again after a change shows
		// the current data.
		return list.getExpandableListAdapter().getChildView(group, child, true, null, list);
	}

	@Test
	public void anAcceptedApplicationMakesFriends() throws Exception {
		JSONObject a = newUser("阿甲"), b = newUser("阿乙");
		use(a);
		// Sends a friend application with a message as user a. The list is then opened as b, who
		// received it.
		call("im/relation/apply/join", "touserid", id(b), "applytype", 2, "applymsg", "加个好友");
		use(b);
		ExpandableListView list = openList();
		// The first group's header reads as friend applications.
		assertEquals("好友申请", ((TextView) list.getExpandableListAdapter().getGroupView(0, true, null, list).findViewById(R.id.tvName)).getText());
		View row = row(list, 0, 0);
		assertEquals("阿甲", ((TextView) row.findViewById(R.id.tvName)).getText());
		assertEquals("加个好友", ((TextView) row.findViewById(R.id.tvApplyMsg)).getText());
		row.findViewById(R.id.tvReceive).performClick();
		waitForToast("处理成功");
		// The row is rebuilt after the toast, since the earlier view shows the state from before
		// acceptance.
		assertEquals("已接受", ((TextView) row(list, 0, 0).findViewById(R.id.tvReceived)).getText());
		assertEquals(true, call("im/relation/show").contains("阿甲"));
		use(a);
		// Acceptance makes the relation mutual: each side's relation list now names the other.
		assertEquals(true, call("im/relation/show").contains("阿乙"));
	}

	@Test
	public void aDeletedApplicationIsGone() throws Exception {
		JSONObject a = newUser("阿丙"), b = newUser("阿丁");
		use(a);
		call("im/relation/apply/join", "touserid", id(b));
		use(b);
		ExpandableListView list = openList();
		// The row's first child holds the swipe menu's buttons.
		View menu = ((android.view.ViewGroup) row(list, 0, 0)).getChildAt(0);
		text(menu, "删除").performClick();
		waitForToast("删除成功");
		assertEquals(0, list.getExpandableListAdapter().getChildrenCount(0));
		assertEquals("[]", call("im/relation/apply/show"));
	}
}
