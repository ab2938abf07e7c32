/*
 * Exercises the link list: a link is added through MineAddLinkAct and removed again in edit mode,
 * and a load more that failed offline must fetch its page again. Results between the separately
 * built activities are handed over by hand with receiveResult.
 */
package com.quadavio.sop.mine;

import static com.quadavio.sop.seller.SellerGoodsTest.loadMore;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.quadavio.sop.R;
import com.quadavio.sop.act.mine.MineAddLinkAct;
import com.quadavio.sop.act.mine.MineLinkAct;
import com.quadavio.sop.widget.XListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LinkTest extends MineTestBase {

	@Test
	public void linkIsAddedThenRemoved() {
		MineLinkAct links = Robolectric.buildActivity(MineLinkAct.class).setup().get();
		XListView list = (XListView) links.findViewById(R.id.lv_link);
		click(links, R.id.add);
		Intent toAdd = shadowOf(links).getNextStartedActivityForResult().intent;
		MineAddLinkAct add = Robolectric.buildActivity(MineAddLinkAct.class, toAdd).setup().get();
		((EditText) add.findViewById(R.id.et_title)).setText("官网");
		((EditText) add.findViewById(R.id.et_url)).setText("http://example.com");
		click(add, R.id.btn_add);
		ShadowDialog.getLatestDialog().findViewById(R.id.window_ok).performClick();
		// Waiting for the add screen to finish ensures its result code and intent are set before
		// they are passed back.
		await(add::isFinishing);
		shadowOf(links).receiveResult(toAdd, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
		assertEquals(1, WalletTest.rows(list).getCount());
		assertEquals("官网", WalletTest.row(list, 0, R.id.item_name));

		click(links, R.id.theme_top_banner_right);
		// In edit mode fl_left selects the row, and the add button turns into the delete button
		// whose label counts the selection.
		WalletTest.rows(list).getView(0, null, list).findViewById(R.id.fl_left).performClick();
		assertEquals("删除(1条链接)", text(links, R.id.add));
		click(links, R.id.add);
		ShadowDialog.getLatestDialog().findViewById(R.id.window_ok).performClick();
		awaitToast("删除成功");
		// The server list must be empty, not just the screen.
		assertEquals(0, JSON.parseArray(call("user/links/show", "page", 1, "count", 10)).size());
	}

	@Test
	public void loadMoreThatFailedLoadsItsPageAgain() {
		for (int i = 0; i < 11; i++) {
			call("user/links/create", "linktitle", "链接" + i, "linkurl", "http://example.com/" + i);
		}
		MineLinkAct links = Robolectric.buildActivity(MineLinkAct.class).setup().get();
		XListView list = (XListView) links.findViewById(R.id.lv_link);
		// Eleven links exist, but the first page holds five.
		await(() -> WalletTest.rows(list).getCount() == 5);
		// Dropping the network makes the next page load fail with the offline toast.
		online(false);
		loadMore(list);
		awaitToast("网络不可用");
		online(true);
		loadMore(list);
		// The retried load must add the row the failed one would have, here 链接0 as the sixth.
		await(() -> WalletTest.rows(list).getCount() == 6);
		assertEquals("链接0", WalletTest.row(list, 5, R.id.item_name));
	}
}
