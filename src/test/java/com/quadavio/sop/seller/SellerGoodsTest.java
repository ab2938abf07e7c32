/*
 * Robolectric tests for the seller's goods screens: adding goods with photos and models, refusing
 * bad input, editing, and the management list with its tabs, sorting, class filter, paging and row
 * actions. Each test logs a fixture seller in, builds one activity, drives it through view ids,
 * and waits with waitFor or waitForToast for work that finishes later. Results are checked in the
 * stub stores, in the fixture goods objects, in the clipboard or in the intents the screens start.
 * The helpers popup, addPhotos, type, names and loadMore are shared by the tests, and loadMore is
 * also used by SellerIncomeTest.
 */
package com.quadavio.sop.seller;

import static com.quadavio.sop.Waits.waitFor;
import static com.quadavio.sop.Waits.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.example.dateselect.util.WheelView;
import com.quadavio.sop.R;
import com.quadavio.sop.act.home.seller.SellerAddGoodsAct;
import com.quadavio.sop.common.AlbumActivity;
import com.quadavio.sop.dialog.GoodsQrDialog;
import com.quadavio.sop.act.home.seller.SellerEditGoodsAct;
import com.quadavio.sop.act.home.seller.SellerGoodsDetailAct;
import com.quadavio.sop.act.home.seller.SellerGoodsMngAct;
import com.quadavio.sop.model.SellerGoods;
import com.quadavio.sop.util.BitmapLoader;
import com.quadavio.sop.util.ImageItem;
import com.quadavio.sop.widget.XListView;
import com.quadavio.stub.api.GoodsStore;
import com.quadavio.stub.api.SellerFixture;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class SellerGoodsTest {
	/**
	 * Set by the login in setUp; its userid is expected back as the shopid of added goods.
	 */
	JSONObject seller;

	@Before
	public void setUp() {
		// Runs before every test, so each screen starts with a logged-in seller.
		seller = SellerFixture.login(RuntimeEnvironment.getApplication());
	}

	/**
	 * Looks up the newest popup window every time it is called, so a popup opened after an earlier
	 * call is still found.
	 */
	static View popup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
	}

	/** Taps the add cell and the in-app album, which hands back photos of the device. */
	static void addPhotos(Activity act, int count) throws Exception {
		// The photo grid ends with an add cell, which comes after any photos already chosen.
		GridView grid = act.findViewById(R.id.gv_img);
		// The add cell is the adapter's last position, for example 0 on an empty form and 1 on an
		// edit form that already holds one photo.
		int add = grid.getAdapter().getCount() - 1;
		// performItemClick needs a view, so the cell is built through the adapter, as the grid
		// would build it.
		grid.performItemClick(grid.getAdapter().getView(add, null, grid), add, 0);
		// Both choices of the popup are checked before the album choice is tapped.
		assertEquals("从相册选择", ((TextView) popup().findViewById(R.id.item_popupwindows_Photo)).getText().toString());
		assertEquals("拍照", ((TextView) popup().findViewById(R.id.item_popupwindows_camera)).getText().toString());
		popup().findViewById(R.id.item_popupwindows_Photo).performClick();
		// The album is started for a result and is never run; the test takes its intent so it can
		// answer it.
		ShadowActivity.IntentForResult album = shadowOf(act).getNextStartedActivityForResult();
		assertEquals(AlbumActivity.class.getName(), album.intent.getComponent().getClassName());
		// Real 40 by 30 JPEG files are written, so the paths added to the static
		// BitmapLoader.imageItems list point at images that can be decoded.
		for (int i = 0; i < count; i++) {
			File file = File.createTempFile("photo", ".jpg");
			ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", file);
			ImageItem item = new ImageItem();
			item.setPath(file.getPath());
			BitmapLoader.imageItems.add(item);
		}
		// The answer is RESULT_OK with an empty intent, so the chosen photos reach the screen only
		// through BitmapLoader.imageItems.
		shadowOf(act).receiveResult(album.intent, Activity.RESULT_OK, new Intent());
	}

	/**
	 * Sets the text directly, with no key events; the screen's text watchers still see the change.
	 */
	static void type(Activity act, int id, String text) {
		((EditText) act.findViewById(id)).setText(text);
	}

	@Test
	public void addsGoodsWithPhotosAndModels() throws Exception {
		// visible() attaches the activity's window; the popups opened below are anchored to its
		// views.
		SellerAddGoodsAct act = Robolectric.buildActivity(SellerAddGoodsAct.class).setup().visible().get();
		// Two photos here make the imginfos count of 2 checked at the end.
		addPhotos(act, 2);
		type(act, R.id.editText1, "纯棉T恤");
		type(act, R.id.editText7, "M码");
		type(act, R.id.editText4, "59.9");
		type(act, R.id.editText5, "10");
		// button3 adds a model row to lin_xinghao, and child 0 is that row; with the model typed
		// into editText7 the goods gets the two skulist entries checked below.
		act.findViewById(R.id.button3).performClick();
		ViewGroup row = (ViewGroup) ((ViewGroup) act.findViewById(R.id.lin_xinghao)).getChildAt(0);
		((EditText) row.findViewById(R.id.et_xinghao_name)).setText("L码");
		((EditText) row.findViewById(R.id.et_xinghao_price)).setText("69.9");
		((EditText) row.findViewById(R.id.et_xinghao_sku)).setText("5");
		// The class wheel opens in a popup; the wait polls until the popup's content holds the
		// wheel.
		act.findViewById(R.id.lin_comment).performClick();
		waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.text) != null);
		((WheelView) popup().findViewById(R.id.text)).setCurrentItem(1);
		popup().findViewById(R.id.window_ok).performClick();
		act.findViewById(R.id.button1).performClick();
		waitForToast("添加成功");
		// The goods are read back from the stub store rather than from the form, so the checks
		// cover what was sent.
		JSONObject added = GoodsStore.all().get(0);
		assertEquals("纯棉T恤", added.getString("goodsname"));
		assertEquals(seller.getLongValue("userid"), added.getLongValue("shopid"));
		assertEquals(2, added.getIntValue("firstclassid"));
		assertEquals(2, added.getJSONArray("imginfos").size());
		assertEquals(2, added.getJSONArray("skulist").size());
		// A successful add goes on to the goods management list.
		assertEquals(SellerGoodsMngAct.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aShortTitleOrABarePointForPriceIsRefused() throws Exception {
		// A photo is added first, so the refusals below come from the typed fields.
		SellerAddGoodsAct act = Robolectric.buildActivity(SellerAddGoodsAct.class).setup().visible().get();
		addPhotos(act, 1);
		// A one-character title gets the title-length toast.
		type(act, R.id.editText1, "T");
		act.findViewById(R.id.button1).performClick();
		waitForToast("商品标题必须大于2个字，小于30个字");

		type(act, R.id.editText1, "纯棉T恤");
		type(act, R.id.editText7, "M码");
		// A lone decimal point is refused with the price toast, even though every other field and
		// the class are filled.
		type(act, R.id.editText4, ".");
		type(act, R.id.editText5, "10");
		act.findViewById(R.id.lin_comment).performClick();
		waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.text) != null);
		// The wheel is confirmed at its default item, so the class is set.
		popup().findViewById(R.id.window_ok).performClick();
		act.findViewById(R.id.button1).performClick();
		waitForToast("请输入商品价格");
	}

	@Test
	public void editsGoodsAndTakesThemOffSale() throws Exception {
		// The fixture returns the goods record itself, and the checks at the end read it after the
		// edit, so the stub changes that object in place.
		JSONObject goods = SellerFixture.goods("旧标题", 1, 1, 3);
		// A stored photo is added to the goods, so the edit form opens with one existing picture.
		String photo = GoodsStore.savePhoto(SellerFixture.stub, new byte[] { 1 });
		goods.getJSONArray("imginfos").add(JSONObject.parseObject("{imgid:'" + photo + "',description:''}"));
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SellerEditGoodsAct.class);
		// The screen is given the goods id as a String extra.
		intent.putExtra("GET_GOODS_ID", goods.getString("goodsid"));
		SellerEditGoodsAct act = Robolectric.buildActivity(SellerEditGoodsAct.class, intent).setup().visible().get();
		EditText title = act.findViewById(R.id.editText1);
		// The form is filled later, so the test waits until the old title shows before typing over
		// it.
		waitFor(() -> "旧标题".equals(title.getText().toString()));
		title.setText("新标题");
		// Adds one new photo after the existing one, which gives the two imginfos checked below,
		// with the old photo still first.
		addPhotos(act, 1);
		((CheckBox) act.findViewById(R.id.cb_onshelf)).setChecked(false);
		// Unchecking cb_onshelf before saving is expected to store isonshelf as 0.
		act.findViewById(R.id.button1).performClick();
		waitForToast("编辑成功");
		assertEquals("新标题", goods.getString("goodsname"));
		assertEquals(0, goods.getIntValue("isonshelf"));
		assertEquals(2, goods.getJSONArray("imginfos").size());
		assertEquals(photo, goods.getJSONArray("imginfos").getJSONObject(0).getString("imgid"));
	}

	/**
	 * Only SellerGoods items are counted, so other adapter items do not enter the name list.
	 */
	static List<String> names(ListView list) {
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			Object item = list.getAdapter().getItem(i);
			if (item instanceof SellerGoods) {
				names.add(((SellerGoods) item).goodsname);
			}
		}
		return names;
	}

	@Test
	public void filtersByClassAndSortsByStock() {
		// The fixture's fourth argument is the stock used by the sorts below (A 5, B 9, C 1). A, C
		// and D share the second argument and B does not. D differs in the third and never shows
		// in the list checked here.
		SellerFixture.goods("A", 1, 1, 5);
		SellerFixture.goods("B", 2, 1, 9);
		SellerFixture.goods("C", 1, 1, 1);
		SellerFixture.goods("D", 1, 0, 1);
		SellerGoodsMngAct act = Robolectric.buildActivity(SellerGoodsMngAct.class).setup().visible().get();
		ViewGroup pager = act.findViewById(R.id.pager);
		// A one-element array lets the lambda hand back the list it finds, since a lambda can only
		// capture effectively final locals.
		ListView[] found = new ListView[1];
		// The pager holds one list per tab. The wait searches every page for the list showing C,
		// B, A, the one without D.
		waitFor(() -> {
			for (int i = 0; i < pager.getChildCount(); i++) {
				ListView list = pager.getChildAt(i).findViewById(android.R.id.list);
				if (names(list).toString().equals("[C, B, A]")) {
					found[0] = list;
				}
			}
			return found[0] != null;
		});
		ListView onSale = found[0];
		((View) onSale.getParent().getParent()).findViewById(R.id.btn_sku).performClick();
		// The first tap orders by stock from high to low: B 9, A 5, C 1.
		waitFor(() -> names(onSale).toString().equals("[B, A, C]"));
		((View) onSale.getParent().getParent()).findViewById(R.id.btn_sku).performClick();
		// The second tap reverses it to low to high: C 1, A 5, B 9.
		waitFor(() -> names(onSale).toString().equals("[C, A, B]"));

		act.findViewById(R.id.top_banner_right).performClick();
		// The wait keeps tapping the banner button until a popup with the tag cloud is shown.
		waitFor(() -> {
			act.findViewById(R.id.top_banner_right).performClick();
			return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
					&& popup().findViewById(R.id.tagcloud) != null;
		});
		((ViewGroup) popup().findViewById(R.id.tagcloud)).getChildAt(1).performClick();
		// Tag 1 is chosen and button2 applies it.
		popup().findViewById(R.id.button2).performClick();
		// Only A and C stay, the two that share the fixture's second argument, and they keep the
		// low-to-high stock order.
		waitFor(() -> names(onSale).toString().equals("[C, A]"));
	}

	/** Taps the list's footer, which loads the next page. */
	public static void loadMore(ListView list) {
		((ViewGroup) list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list)).getChildAt(0).performClick();
	}

	@Test
	public void aRefreshOrAnotherOrderLoadsOnFromTheSecondPage() {
		// 31 goods fill two pages of 15 and leave one for a third page.
		for (int i = 0; i < 31; i++) {
			SellerFixture.goods("G" + i, 1, 1, i);
		}
		SellerGoodsMngAct act = Robolectric.buildActivity(SellerGoodsMngAct.class).setup().visible().get();
		ViewGroup pager = act.findViewById(R.id.pager);
		XListView[] found = new XListView[1];
		waitFor(() -> {
			for (int i = 0; i < pager.getChildCount(); i++) {
				XListView list = pager.getChildAt(i).findViewById(android.R.id.list);
				// The first page of the list holds 15 goods.
				if (names(list).size() == 15) {
					found[0] = list;
				}
			}
			return found[0] != null;
		});
		XListView list = found[0];
		loadMore(list);
		// Loading more adds page two, for 30 goods; the next load adds the one left, for 31.
		waitFor(() -> names(list).size() == 30);
		loadMore(list);
		waitFor(() -> names(list).size() == 31);
		list.setRefreshing(true);
		// A refresh drops the list back to the first page.
		waitFor(() -> names(list).size() == 15);
		loadMore(list);
		// After the refresh, loading more gives 30 again, so the next page counts from page two
		// once more.
		waitFor(() -> names(list).size() == 30);
		((View) list.getParent().getParent()).findViewById(R.id.btn_sku).performClick();
		// Changing the sort order also resets the list to one page of 15.
		waitFor(() -> names(list).size() == 15);
		loadMore(list);
		waitFor(() -> names(list).size() == 30);
		// All 30 names are distinct, so the load after the sort change did not repeat goods
		// already listed.
		assertEquals(30, new HashSet<String>(names(list)).size());
	}

	@Test
	public void rowActionsOpenTheDetailTheQrCodeAndCopyTheLink() {
		JSONObject goods = SellerFixture.goods("A", 1, 1, 5);
		SellerGoodsMngAct act = Robolectric.buildActivity(SellerGoodsMngAct.class).setup().visible().get();
		ViewGroup pager = act.findViewById(R.id.pager);
		ListView[] found = new ListView[1];
		waitFor(() -> {
			for (int i = 0; i < pager.getChildCount(); i++) {
				ListView list = pager.getChildAt(i).findViewById(android.R.id.list);
				if (names(list).toString().equals("[A]")) {
					found[0] = list;
				}
			}
			return found[0] != null;
		});
		// Position getHeaderViewsCount() is the first goods row, A.
		View row = found[0].getAdapter().getView(found[0].getHeaderViewsCount(), null, found[0]);
		row.performClick();
		Intent detail = shadowOf(act).getNextStartedActivity();
		// Tapping the row starts the detail screen.
		assertEquals(SellerGoodsDetailAct.class.getName(), detail.getComponent().getClassName());
		// The detail screen is built from the intent the list sent.
		SellerGoodsDetailAct detailAct = Robolectric.buildActivity(SellerGoodsDetailAct.class, detail).setup().get();
		TextView status = detailAct.findViewById(R.id.tv_status);
		// The detail screen loads A and shows its on-sale status.
		waitFor(() -> "出售中".equals(status.getText().toString()));
		row.findViewById(R.id.btn_qr).performClick();
		// The QR button opens a GoodsQrDialog.
		assertTrue(ShadowDialog.getLatestDialog() instanceof GoodsQrDialog);
		row.findViewById(R.id.btn_link).performClick();
		// The link button opens a popup, and its first item copies the goods.
		popup().findViewById(R.id.item_0).performClick();
		ClipboardManager clipboard = (ClipboardManager) act.getSystemService(Context.CLIPBOARD_SERVICE);
		// The copied text is the goods name, a line break and then a link starting with http.
		waitFor(() -> clipboard.hasPrimaryClip() && clipboard.getPrimaryClip().getItemAt(0).getText().toString().startsWith("A\nhttp"));
		// The detail intent carries the goods id as a long extra.
		assertEquals(goods.getLongValue("goodsid"), detail.getLongExtra("goodsid", 0));
	}

	@Test
	public void leavingAFilledFormAsksFirst() {
		SellerAddGoodsAct act = Robolectric.buildActivity(SellerAddGoodsAct.class).setup().get();
		type(act, R.id.editText1, "纯棉T恤");
		// Back is pressed after the form has text in it.
		act.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// The screen stays open and a dialog asks first.
		assertFalse(act.isFinishing());
		// Confirming that dialog finishes the screen.
		ShadowDialog.getLatestDialog().findViewById(R.id.tips_ok).performClick();
		assertTrue(act.isFinishing());
	}
}
