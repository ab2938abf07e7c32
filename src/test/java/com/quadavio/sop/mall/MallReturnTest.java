/*
 * Drives the return request screen for an order that OrderStore has already moved to FINISHED. One
 * test sends a return with only a reason. The other picks photos through AlbumActivity and through
 * a folder's ShowAllPhoto, then checks that they are uploaded and the return is sent once. Picked
 * photos live in the static BitmapLoader.imageItems, which the album screens and the return screen
 * share. The return screen takes up new picks when it is paused and resumed.
 */
package com.quadavio.sop.mall;

import static com.quadavio.sop.mall.MallTestKit.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.example.dateselect.util.WheelView;
import com.quadavio.sop.R;
import com.quadavio.sop.act.home.mall.MallReturnApplyAct;
import com.quadavio.sop.common.AlbumActivity;
import com.quadavio.sop.common.ImageFile;
import com.quadavio.sop.common.ShowAllPhoto;
import com.quadavio.sop.util.BitmapLoader;
import com.quadavio.sop.widgets.AlbumGalleryTest;
import com.quadavio.stub.api.OrderStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MallReturnTest {

	/**
	 * The order object is the one OrderStore updates, so the tests read its new state and
	 * refundinfo from it directly.
	 */
	JSONObject order;
	ActivityController<MallReturnApplyAct> controller;
	MallReturnApplyAct act;

	@Before
	public void setUp() {
		JSONObject user = MallTestKit.login(RuntimeEnvironment.getApplication());
		JSONObject shop = JSON.parseObject("{shopid:1,shopname:'店'}");
		order = OrderStore.create(MallTestKit.stub, user, shop,
				JSON.parseArray("[{goodsid:1,goodsname:'杯',price:5,count:2}]"), new JSONObject(), "");
		OrderStore.setState(order, OrderStore.FINISHED);
		// a failed test leaves the screen's picks and its count of loads behind
		BitmapLoader.imageItems.clear();
		BitmapLoader.pendingCount = 0;
		// The order id goes in as a long extra, and the controller is kept for the pause, resume
		// and destroy steps of the photo test.
		controller = Robolectric.buildActivity(MallReturnApplyAct.class,
				new Intent().putExtra("orderid", order.getLongValue("orderid"))).setup();
		act = controller.get();
	}

	/** Picks the reason at place index in the reason popup and writes the note. */
	void reason(int index, String note) {
		// The wheel index is a place in the popup's list, not the sent code: the tests expect
		// index 6 to arrive as reasontype 9 and index 1 as 2.
		act.findViewById(R.id.lin_comment).performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		((WheelView) popup.getContentView().findViewById(R.id.text)).setCurrentItem(index);
		popup.getContentView().findViewById(R.id.window_ok).performClick();
		((EditText) act.findViewById(R.id.inputReason)).setText(note);
	}

	@Test
	public void returnWithoutPhotosNeedsAReasonAndIsSent() {
		// The first tap is refused with a toast because no reason has been picked yet.
		act.findViewById(R.id.btn_ok).performClick();
		assertEquals("请先选择退货原因", ShadowToast.getTextOfLatestToast());
		reason(6, "不想要了");
		act.findViewById(R.id.btn_ok).performClick();
		// Sending is asynchronous, and the screen finishes only once the answer arrives.
		waitFor(() -> act.isFinishing());
		assertEquals("申请退货成功,请等待卖家答复", ShadowToast.getTextOfLatestToast());
		assertEquals(OrderStore.REFUND_GOODS, OrderStore.state(order));
		assertEquals("不想要了", order.getJSONObject("refundinfo").getString("reason"));
		assertEquals(9, order.getJSONObject("refundinfo").getIntValue("reasontype"));
	}

	/** Taps the add cell and 从相册选择, and opens the album that this starts. */
	AlbumActivity openAlbum() {
		((GridView) act.findViewById(R.id.gv_img)).performItemClick(null, BitmapLoader.imageItems.size(), 0);
		// The add cell sits after the picked photos, at position imageItems.size(); tapping it
		// opens this popup.
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		popup.getContentView().findViewById(R.id.item_popupwindows_Photo).performClick();
		Intent album = shadowOf(act).getNextStartedActivity();
		assertEquals(AlbumActivity.class.getName(), album.getComponent().getClassName());
		// At most four photos can be picked.
		assertEquals(4, album.getIntExtra("MAX_NUM", 0));
		return Robolectric.buildActivity(AlbumActivity.class, album).setup().get();
	}

	/** Taps the check of the photo at position in the screen's photo grid, and gives the count. */
	static String tap(Activity screen, int gridId, int position) {
		GridView grid = (GridView) screen.findViewById(gridId);
		// A fresh row view from the adapter is enough, because its toggle acts on the shared
		// picks; ok_count then reads picked/max, such as 3/4).
		grid.getAdapter().getView(position, null, grid).findViewById(R.id.toggle_button).performClick();
		return ((TextView) screen.findViewById(R.id.ok_count)).getText().toString();
	}

	@Test
	public void photosFromTheAlbumAreUploadedBeforeTheReturnIsSent() throws Exception {
		AlbumGalleryTest.photos.clear();
		for (int i = 0; i < 4; i++) {
			AlbumGalleryTest.photos.add(AlbumGalleryTest.png(RuntimeEnvironment.getApplication().getCacheDir(), "p" + i + ".png"));
		}
		// Serves the four PNGs as the media store images that the album lists.
		Robolectric.setupContentProvider(AlbumGalleryTest.Pictures.class, MediaStore.AUTHORITY);
		GridView grid = (GridView) act.findViewById(R.id.gv_img);
		AlbumActivity album = openAlbum();
		for (int i = 0; i < 3; i++) {
			tap(album, R.id.album_grid, i);
		}
		album.findViewById(R.id.ok_count).performClick();
		// Pause and resume make the return screen read the new picks; the grid shows one cell per
		// photo plus the add cell, so 3 picks give 4.
		controller.pause().resume();
		waitFor(() -> grid.getAdapter().getCount() == 4);

		// opened again, the album shows the earlier picks, and a tap on one unpicks it
		album = openAlbum();
		// The album starts at 3/4) because it reads the earlier picks; tapping photo 0 unpicks it,
		// taking the count from 3 to 2.
		assertEquals("3/4)", ((TextView) album.findViewById(R.id.ok_count)).getText().toString());
		assertEquals("2/4)", tap(album, R.id.album_grid, 0));
		album.findViewById(R.id.ok_count).performClick();
		controller.pause().resume();
		waitFor(() -> grid.getAdapter().getCount() == 3);

		// the same in a folder's grid
		album = openAlbum();
		album.findViewById(R.id.album_folders).performClick();
		ImageFile folders = Robolectric.buildActivity(ImageFile.class, shadowOf(album).getNextStartedActivity()).setup().get();
		GridView folderGrid = (GridView) folders.findViewById(R.id.fileGridView);
		folderGrid.getAdapter().getView(0, null, folderGrid).findViewById(R.id.file_image).performClick();
		ShowAllPhoto folder = Robolectric.buildActivity(ShowAllPhoto.class, shadowOf(folders).getNextStartedActivity()).setup().get();
		// Photos 1 and 2 are picked at this point. Position 1 unpicks photo 1 (2 to 1) and
		// position 3 picks photo 3 (1 to 2), leaving photos 2 and 3 in that order.
		assertEquals("1/4)", tap(folder, R.id.show_all_grid, 1));
		assertEquals("2/4)", tap(folder, R.id.show_all_grid, 3));
		folder.findViewById(R.id.ok_count).performClick();
		controller.pause().resume();
		waitFor(() -> grid.getAdapter().getCount() == 3);
		assertEquals(AlbumGalleryTest.photos.get(2), BitmapLoader.imageItems.get(0).getPath());
		assertEquals(AlbumGalleryTest.photos.get(3), BitmapLoader.imageItems.get(1).getPath());

		// a second tap before the uploads answer sends the return once
		reason(1, "破了");
		act.findViewById(R.id.btn_ok).performClick();
		// The second tap comes before the uploads and the send have answered.
		act.findViewById(R.id.btn_ok).performClick();
		waitFor(() -> act.isFinishing());
		// The extra second lets any late answer reach the main looper before the refusal toast is
		// checked.
		long quiet = System.currentTimeMillis() + 1000;
		waitFor(() -> System.currentTimeMillis() > quiet);
		assertFalse(ShadowToast.showedToast("该订单不能申请退货"));
		JSONArray photos = order.getJSONObject("refundinfo").getJSONArray("phonearr");
		assertEquals(2, photos.size());
		assertFalse(photos.getString(0).equals(photos.getString(1)));
		assertEquals(2, order.getJSONObject("refundinfo").getIntValue("reasontype"));
		controller.destroy();
		// Destroying the screen empties the shared picks.
		assertEquals(0, BitmapLoader.imageItems.size());
	}
}
