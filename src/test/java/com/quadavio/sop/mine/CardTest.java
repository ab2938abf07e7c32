/*
 * Checks the card screens against data written by direct API calls. Tags set with user/tags/update
 * must appear as trade, job and tag labels, uploaded photos must open the pager at the tapped one,
 * and the QR code image must become visible. The edit test changes the tags while its screen is
 * open and posts an EventTypeCommon to make it reload.
 */
package com.quadavio.sop.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.LinearLayout;

import com.quadavio.sop.R;
import com.quadavio.sop.act.mine.MineSuperCardAct;
import com.quadavio.sop.act.mine.MyQrcodeActivity;
import com.quadavio.sop.act.mine.SuperCardEditAct;
import com.quadavio.sop.item.EventTypeCommon;
import com.quadavio.sop.item.UserTag;
import com.quadavio.sop.act.mine.PhotoImagePagerAct;

import de.greenrobot.event.EventBus;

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
		// Waiting for tvTag2 to fill covers the asynchronous load before the other labels are
		// read.
		await(() -> text(card, R.id.tvTag2).length() > 0);
		assertEquals("我", text(card, R.id.name));
		assertEquals("互联网", text(card, R.id.tvTrade));
		assertEquals("摄影", text(card, R.id.tvTag1));

		LinearLayout photos = (LinearLayout) card.findViewById(R.id.photo_lin);
		// The second photo's view is tapped only once it has a click listener; it is the second of
		// two uploads, hence 2/2 in the pager.
		await(() -> photos.getChildAt(1).hasOnClickListeners());
		photos.getChildAt(1).performClick();
		PhotoImagePagerAct pager = Robolectric.buildActivity(PhotoImagePagerAct.class,
				shadowOf(card).getNextStartedActivity()).setup().get();
		assertEquals("2/2", text(pager, R.id.tv_indicator));
	}

	@Test
	public void myQrCodeIsLoaded() {
		MyQrcodeActivity qr = Robolectric.buildActivity(MyQrcodeActivity.class).setup().get();
		await(() -> qr.findViewById(R.id.iv_qrcode).getVisibility() == View.VISIBLE);
	}

	@Test
	public void cardEditShowsTagsAndOpensTheirEditor() {
		call("user/tags/update", "tradesid", 3, "professionsid", 301, "othersid", "1|2");
		SuperCardEditAct edit = Robolectric.buildActivity(SuperCardEditAct.class).setup().get();
		await(() -> text(edit, R.id.tvTag2).equals("旅行"));
		assertEquals("教师", text(edit, R.id.tvJob));
		click(edit, R.id.addTag);
		// The editor gets the user's tags as the Serializable extra tag, still carrying tradesid 3
		// from the update above.
		UserTag tag = (UserTag) shadowOf(edit).getNextStartedActivity().getSerializableExtra("tag");
		assertEquals(3, tag.getTradesid());

		call("user/tags/update", "tradesid", 1, "othersid", "3");
		EventBus.getDefault().post(new EventTypeCommon(1));
		await(() -> text(edit, R.id.tvTag1).equals("美食"));
		// With one other tag and no professionsid in the new update, the second tag row and the
		// job row both end hidden.
		assertEquals(View.GONE, edit.findViewById(R.id.tvTag2).getVisibility());
		assertEquals(View.GONE, edit.findViewById(R.id.tvJob).getVisibility());
	}
}
