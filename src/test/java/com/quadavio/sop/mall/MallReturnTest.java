package com.quadavio.sop.mall;

import static com.quadavio.sop.mall.MallTestKit.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.example.dateselect.util.WheelView;
import com.quadavio.sop.R;
import com.quadavio.sop.act.home.mall.MallReturnApplyAct;
import com.quadavio.sop.common.AlbumActivity;
import com.quadavio.sop.util.BitmapLoader;
import com.quadavio.sop.util.ImageItem;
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
		BitmapLoader.imageItems.clear();
		controller = Robolectric.buildActivity(MallReturnApplyAct.class,
				new Intent().putExtra("orderid", order.getLongValue("orderid"))).setup();
		act = controller.get();
	}

	/** Picks the reason at place index in the reason popup and writes the note. */
	void reason(int index, String note) {
		act.findViewById(R.id.lin_comment).performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		((WheelView) popup.getContentView().findViewById(R.id.text)).setCurrentItem(index);
		popup.getContentView().findViewById(R.id.window_ok).performClick();
		((EditText) act.findViewById(R.id.inputReason)).setText(note);
	}

	@Test
	public void returnWithoutPhotosNeedsAReasonAndIsSent() {
		act.findViewById(R.id.btn_ok).performClick();
		assertEquals("请先选择退货原因", ShadowToast.getTextOfLatestToast());
		reason(6, "不想要了");
		act.findViewById(R.id.btn_ok).performClick();
		waitFor(() -> act.isFinishing());
		assertEquals("申请退货成功,请等待卖家答复", ShadowToast.getTextOfLatestToast());
		assertEquals(OrderStore.REFUND_GOODS, OrderStore.state(order));
		assertEquals("不想要了", order.getJSONObject("refundinfo").getString("reason"));
		assertEquals(9, order.getJSONObject("refundinfo").getIntValue("reasontype"));
	}

	@Test
	public void photosFromTheAlbumAreUploadedBeforeTheReturnIsSent() {
		GridView grid = (GridView) act.findViewById(R.id.gv_img);
		grid.performItemClick(null, 0, 0);
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		popup.getContentView().findViewById(R.id.item_popupwindows_Photo).performClick();
		Intent album = shadowOf(act).getNextStartedActivity();
		assertEquals(AlbumActivity.class.getName(), album.getComponent().getClassName());
		assertEquals(4, album.getIntExtra("MAX_NUM", 0));
		for (int i = 0; i < 2; i++) {
			ImageItem photo = new ImageItem();
			photo.setBitmap(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
			BitmapLoader.imageItems.add(photo);
		}
		controller.pause().resume();
		waitFor(() -> grid.getAdapter().getCount() == 3);

		reason(1, "破了");
		act.findViewById(R.id.btn_ok).performClick();
		waitFor(() -> act.isFinishing());
		JSONArray photos = order.getJSONObject("refundinfo").getJSONArray("phonearr");
		assertEquals(2, photos.size());
		assertFalse(photos.getString(0).equals(photos.getString(1)));
		assertEquals(2, order.getJSONObject("refundinfo").getIntValue("reasontype"));
		controller.destroy();
		assertEquals(0, BitmapLoader.imageItems.size());
	}
}
