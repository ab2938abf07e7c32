package com.quadavio.sop.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.LinearLayout;

import com.quadavio.sop.R;
import com.quadavio.sop.act.mine.MineSuperCardAct;
import com.quadavio.sop.act.mine.PhotoImagePagerAct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CardTest extends MineTestBase {

	@Test
	public void cardShowsTagsAndOpensItsPhotos() {
		call("user/tags/update", "tradesid", 1, "othersid", "1|2");
		uploadPhoto();
		uploadPhoto();
		MineSuperCardAct card = Robolectric.buildActivity(MineSuperCardAct.class).setup().get();
		await(() -> text(card, R.id.tvTag2).length() > 0);
		assertEquals("我", text(card, R.id.name));
		assertEquals("互联网", text(card, R.id.tvTrade));
		assertEquals("摄影", text(card, R.id.tvTag1));

		LinearLayout photos = (LinearLayout) card.findViewById(R.id.photo_lin);
		await(() -> photos.getChildAt(1).hasOnClickListeners());
		photos.getChildAt(1).performClick();
		PhotoImagePagerAct pager = Robolectric.buildActivity(PhotoImagePagerAct.class,
				shadowOf(card).getNextStartedActivity()).setup().get();
		assertEquals("2/2", text(pager, R.id.tv_indicator));
	}
}
