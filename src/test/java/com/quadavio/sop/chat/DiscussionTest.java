/*
 * Tests renaming a discussion. The first test creates a discussion through ChatPaths and lists it
 * in MessageContactGroupAct. It then opens DiscussionInputAct from the intent the row click
 * records, renames the discussion, and checks both the returned result and the refreshed list. The
 * second test starts DiscussionInputAct directly with a DiscussionTeam extra and checks that
 * clearing the name gets the server's refusal while the screen stays open.
 */
package com.quadavio.sop.chat;

import static com.quadavio.sop.Waits.*;
import static com.quadavio.sop.chat.ChatTests.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.quadavio.sop.R;
import com.quadavio.sop.act.im.DiscussionInputAct;
import com.quadavio.sop.act.im.MessageContactGroupAct;
import com.quadavio.sop.item.im.DiscussionTeam;
import com.quadavio.stub.api.ChatPaths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** My discussions: listed with their member counts; one renamed; an empty name refused. */
@RunWith(RobolectricTestRunner.class)
public class DiscussionTest {

	@Test
	public void aDiscussionIsRenamed() {
		JSONObject a = newUser("讨论甲"), b = newUser("讨论乙");
		// a creates the discussion with b as member, so the member count reads "2人": the creator
		// plus one.
		ChatPaths.createDiscussion(id(a), "周末", id(b));
		// The list is opened as b, a member rather than the creator, so the discussion must be
		// listed for members too.
		use(b);
		ActivityController<MessageContactGroupAct> groups = Robolectric.buildActivity(MessageContactGroupAct.class).setup();
		ListView list = (ListView) groups.get().findViewById(R.id.list);
		waitFor(() -> list.getAdapter().getCount() == 1);
		android.view.View row = list.getAdapter().getView(0, null, list);
		assertEquals("周末", ((TextView) row.findViewById(R.id.name)).getText());
		assertEquals("2人", ((TextView) row.findViewById(R.id.num)).getText());
		list.performItemClick(row, 0, 0);
		Intent rename = shadowOf(groups.get()).getNextStartedActivity();

		// The input screen is built from the intent the row click recorded, which carries the
		// discussion, so its name is prefilled.
		DiscussionInputAct input = Robolectric.buildActivity(DiscussionInputAct.class, rename).setup().get();
		EditText name = (EditText) input.findViewById(R.id.input);
		assertEquals("周末", name.getText().toString());
		input.findViewById(R.id.delete).performClick();
		// The new name has spaces around it; the returned name is compared after trim.
		name.setText("  周日  ");
		input.findViewById(R.id.theme_top_tv_right).performClick();
		waitForToast("修改名称成功");
		// On success the screen returns RESULT_OK with the updated DiscussionTeam under
		// "discussionInfo".
		assertEquals(Activity.RESULT_OK, shadowOf(input).getResultCode());
		assertEquals("周日", ((DiscussionTeam) shadowOf(input).getResultIntent().getSerializableExtra("discussionInfo")).getGroupname().trim());

		// Pausing and resuming refreshes the list, which must then show the new name.
		groups.pause().resume();
		waitFor(() -> "周日".equals(((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.name)).getText().toString()));
	}

	@Test
	public void anEmptyNameIsRefusedAndTheScreenStays() {
		JSONObject a = newUser("讨论丙");
		DiscussionTeam team = new DiscussionTeam();
		// createDiscussion returns the new id as a number; DiscussionTeam keeps it as a string
		// groupid.
		team.setGroupid(String.valueOf(ChatPaths.createDiscussion(id(a), "私密")));
		team.setGroupname("私密");
		use(a);
		DiscussionInputAct input = Robolectric.buildActivity(DiscussionInputAct.class,
				new Intent().putExtra("discussionInfo", team)).setup().get();
		input.findViewById(R.id.delete).performClick();
		input.findViewById(R.id.theme_top_tv_right).performClick();
		// Clearing the field sends no group name, so the toast shown is the server's
		// missing-parameter message, and the screen must not finish.
		waitForToast("缺少参数 groupname");
		assertEquals(false, input.isFinishing());
	}
}
