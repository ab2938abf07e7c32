/*
 * Drives the seller order screens end to end against the SellerFixture order store. One test opens
 * the order list activity, waits for shown list views to hold the expected order ids, then clicks
 * a row and checks the intent for the detail screen. The other tests open OrderDetailAct for one
 * fixture order through detail(), press an action button, answer the popup or dialog, and wait for
 * OrderStore to report the new state. The shipping test also subscribes this instance to the
 * default EventBus so it can count the PageState events that the shipping step posts.
 */
package com.quadavio.sop.seller;

import static com.quadavio.sop.Waits.waitFor;
import static com.quadavio.sop.Waits.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.quadavio.sop.R;
import com.quadavio.sop.act.home.seller.OrderDetailAct;
import com.quadavio.sop.act.home.seller.PageState;
import com.quadavio.sop.act.home.seller.SellerOrderAct;
import com.quadavio.sop.model.SellerOrderInfo;
import com.quadavio.sop.model.SellerOrderItem;
import com.quadavio.stub.api.OrderStore;
import com.quadavio.stub.api.SellerFixture;

import de.greenrobot.event.EventBus;

import io.rong.imkit.RongIM;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SellerOrderTest {

	@Before
	public void setUp() {
		// Each test starts with the fixture's seller logged in on the application, before any
		// activity is built.
		SellerFixture.login(RuntimeEnvironment.getApplication());
	}

	/** The order ids of every order list shown, one list per list view. */
	static List<List<Long>> lists(View view, List<List<Long>> into) {
		// Only list views with id R.id.list that are shown are read. Any other view is searched
		// through its children, so hidden tab pages add nothing.
		if (view instanceof ListView && view.getId() == R.id.list && view.isShown()) {
			List<Long> ids = new ArrayList<Long>();
			ListView list = (ListView) view;
			for (int i = 0; i < list.getAdapter().getCount(); i++) {
				Object item = list.getAdapter().getItem(i);
				// Adapter entries that are not SellerOrderItem are skipped, so an id list holds
				// only order ids.
				if (item instanceof SellerOrderItem) {
					ids.add(((SellerOrderItem) item).orderid);
				}
			}
			// An empty list is still added, so each shown list gives exactly one entry, for
			// example [[12], []].
			into.add(ids);
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				lists(((ViewGroup) view).getChildAt(i), into);
			}
		}
		return into;
	}

	@Test
	public void orderTabsListTheirOrdersAndARowOpensTheDetail() {
		long toShip = SellerFixture.order(OrderStore.WAIT_SEND).getLongValue("orderid");
		long refund = SellerFixture.order(OrderStore.REFUND_GOODS).getLongValue("orderid");
		SellerFixture.order(OrderStore.WAIT_PAY);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SellerOrderAct.class);
		// Tab 0 with sub-tab 3 is the page that the first two waits check.
		intent.putExtra("TAB_INDEX", 0);
		intent.putExtra("SUB_TAB_INDEX", 3);
		SellerOrderAct act = Robolectric.buildActivity(SellerOrderAct.class, intent).setup().visible().get();
		TextView afterSaleCount = act.findViewById(R.id.tv_count4);
		// With the three orders created above, the counter is expected to settle on 1.
		waitFor(() -> "1".equals(afterSaleCount.getText().toString()));
		// Matching "[" + id + "]" on the printed lists needs a shown list holding exactly that one
		// id. With refund 7, "[[7]]" matches but "[[7, 9]]" does not, because "[7" is followed by
		// ", " and not "]".
		waitFor(() -> lists(act.getWindow().getDecorView(), new ArrayList<List<Long>>()).toString().contains("[" + refund + "]"));
		// Tapping radio1 changes the page. The next wait then expects the to-ship order alone in a
		// shown list.
		act.findViewById(R.id.radio1).performClick();
		waitFor(() -> lists(act.getWindow().getDecorView(), new ArrayList<List<Long>>()).toString().contains("[" + toShip + "]"));

		ListView shown = findList(act.findViewById(R.id.lin_fragment), toShip);
		// The position counts every adapter entry, including any that lists() skips.
		shown.performItemClick(shown, 1, 1);
		// The start may come later than the click, so the test polls with peek, which leaves the
		// intent in place, before get consumes it.
		waitFor(() -> shadowOf(act).peekNextStartedActivity() != null);
		Intent detail = shadowOf(act).getNextStartedActivity();
		assertEquals(OrderDetailAct.class.getName(), detail.getComponent().getClassName());
		assertEquals(toShip, ((SellerOrderInfo) detail.getSerializableExtra("INTENT_ORDER_INFO")).orderid);
		assertEquals(2, detail.getIntExtra("INTENT_CLASS_1", 0));
	}

	static ListView findList(View view, long orderid) {
		// lists() only reads list views with id R.id.list, so any other list view prints as "[]"
		// and is passed over. The id check is a substring test on the printed ids.
		if (view instanceof ListView && view.isShown() && lists(view, new ArrayList<List<Long>>()).toString().contains("" + orderid)) {
			return (ListView) view;
		}
		// The search is depth-first and returns the first match in child order, or null when no
		// shown list holds the id.
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				ListView found = findList(((ViewGroup) view).getChildAt(i), orderid);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	static OrderDetailAct detail(JSONObject order) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailAct.class);
		// The detail screen is opened by order id alone.
		intent.putExtra("orderid", order.getLongValue("orderid"));
		OrderDetailAct act = Robolectric.buildActivity(OrderDetailAct.class, intent).setup().visible().get();
		TextView state = act.findViewById(R.id.tv_state);
		// Returns only once the state label shows the fixture's state name, so callers work on a
		// loaded page.
		waitFor(() -> order.getString("orderstatename").equals(state.getText().toString()));
		return act;
	}

	static void confirm(String input) {
		// Acts on the most recent dialog, so it must be called right after the click that opened
		// it.
		Dialog dialog = ShadowDialog.getLatestDialog();
		// With null the input field is not touched, for dialogs confirmed without text. An empty
		// string clears the field.
		if (input != null) {
			((EditText) dialog.findViewById(R.id.tips_input)).setText(input);
		}
		dialog.findViewById(R.id.tips_ok).performClick();
	}

	final List<PageState> pageStates = new ArrayList<PageState>();

	/**
	 * The greenrobot EventBus of this package finds subscriber methods named onEvent by
	 * reflection, so the method must keep this name and stay public.
	 */
	public void onEvent(PageState state) {
		pageStates.add(state);
	}

	@Test
	public void shipsAnOrderWithTheExpressNumberAndTellsTheLists() {
		JSONObject order = SellerFixture.order(OrderStore.WAIT_SEND);
		OrderDetailAct act = detail(order);
		// Registration comes after detail(), so only events posted by the shipping step are
		// counted.
		EventBus.getDefault().register(this);
		try {
			act.findViewById(R.id.btn_action1).performClick();
			// The express form is a popup window, read from the application's latest popup rather
			// than from a dialog.
			View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
			((EditText) popup.findViewById(R.id.et_express_no)).setText("SF1234567");
			// btn_fast and then button1 submit the form; the delivery type it leads to is asserted
			// below as 2.
			popup.findViewById(R.id.btn_fast).performClick();
			popup.findViewById(R.id.button1).performClick();
			waitFor(() -> OrderStore.state(order) == OrderStore.WAIT_RECEIVE);
			assertEquals("SF1234567", order.getJSONObject("express").getString("expressno"));
			assertEquals(2, order.getJSONObject("express").getIntValue("deliverytype"));
			// Exactly one PageState is expected, asking for page 0.
			waitFor(() -> pageStates.size() == 1);
			assertEquals(0, pageStates.get(0).getPageNo());
		} finally {
			// Unregistering in finally means the default bus does not keep this test instance
			// subscribed after a failed assertion.
			EventBus.getDefault().unregister(this);
		}
	}

	@Test
	public void agreesToARefund() {
		JSONObject order = SellerFixture.order(OrderStore.REFUND_AMOUNT);
		OrderDetailAct act = detail(order);
		act.findViewById(R.id.btn_action1).performClick();
		// The refund is agreed without any text.
		confirm(null);
		waitFor(() -> OrderStore.state(order) == OrderStore.REFUNDED);
	}

	@Test
	public void refusesAReturnWithAReasonAndTheOrderGoesBack() {
		JSONObject order = SellerFixture.order(OrderStore.REFUND_GOODS);
		OrderDetailAct act = detail(order);
		act.findViewById(R.id.btn_action2).performClick();
		// A refused return with a reason is expected to move the order to FINISHED.
		confirm("商品已使用");
		waitFor(() -> OrderStore.state(order) == OrderStore.FINISHED);
	}

	@Test
	public void refusingWithoutAReasonShowsTheMessage() {
		JSONObject order = SellerFixture.order(OrderStore.REFUND_AMOUNT);
		OrderDetailAct act = detail(order);
		act.findViewById(R.id.btn_action2).performClick();
		// An empty reason must bring up the toast and leave the order in REFUND_AMOUNT.
		confirm("");
		waitForToast("请输入拒绝原因");
		assertEquals(OrderStore.REFUND_AMOUNT, OrderStore.state(order));
	}

	@Test
	public void chatsWithTheBuyerAndCopiesTheOrder() {
		JSONObject order = SellerFixture.order(OrderStore.WAIT_PAY);
		OrderDetailAct act = detail(order);
		// RongIM is set up before the chat button is clicked.
		RongIM.init(RuntimeEnvironment.getApplication());
		act.findViewById(R.id.btn_chat).performClick();
		// The chat activity is read at once, without waiting, and its URI must carry the buyer's
		// userid as targetId.
		Uri chat = shadowOf(act).getNextStartedActivity().getData();
		assertEquals(order.getJSONObject("buyerinfoview").getString("userid"), chat.getQueryParameter("targetId"));
		act.findViewById(R.id.btn_copy).performClick();
		ClipboardManager clipboard = (ClipboardManager) act.getSystemService(Context.CLIPBOARD_SERVICE);
		String copied = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
		// The copied text must contain the order-number line and the goods line exactly as the
		// fixture's item is formatted.
		assertTrue(copied.contains("订单号：" + order.getLongValue("orderid")));
		assertTrue(copied.contains("T恤  12.5x2"));
	}
}
