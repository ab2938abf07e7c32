/*
 * Saves trade, job and other tags through SuperTagsAct and reads them back with user/tags/get. The
 * screen starts from the user's current UserTag, takes the trade and job through onTagSelected as
 * if chosen in their pickers, and toggles other tags by grid position.
 */
package com.quadavio.sop.mine;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.GridView;

import com.alibaba.fastjson.JSON;
import com.quadavio.sop.R;
import com.quadavio.sop.act.mine.SuperTagsAct;
import com.quadavio.sop.item.Tag;
import com.quadavio.sop.item.UserTag;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TagsTest extends MineTestBase {

	static Tag tag(int id, String title) {
		Tag tag = new Tag();
		tag.setId(id);
		tag.setTitle(title);
		return tag;
	}

	@Test
	public void tradeJobAndTagsAreSaved() {
		UserTag mine = JSON.parseObject(call("user/tags/get"), UserTag.class);
		SuperTagsAct tags = Robolectric.buildActivity(SuperTagsAct.class, new Intent().putExtra("tag", mine)).setup().get();
		GridView grid = (GridView) tags.findViewById(R.id.gridTags);
		// The grid fills asynchronously and must reach position 2 before that position is clicked.
		await(() -> grid.getAdapter().getCount() > 2);
		tags.onTagSelected(tag(2, "金融"), 1);
		tags.onTagSelected(tag(201, "分析师"), 2);
		// Positions 0 and 2 become the two other tags, saved in that order.
		grid.performItemClick(null, 0, 0);
		grid.performItemClick(null, 2, 2);
		click(tags, R.id.tadAddBtn);
		awaitToast("更新成功");
		assertEquals(true, tags.isFinishing());

		UserTag saved = JSON.parseObject(call("user/tags/get"), UserTag.class);
		assertEquals("金融", saved.getTradesname());
		assertEquals("分析师", saved.getProfessionsname());
		assertEquals(2, saved.getOthers().size());
		assertEquals(((Tag) grid.getAdapter().getItem(2)).getTitle(), saved.getOthers().get(1).getTitle());
	}
}
