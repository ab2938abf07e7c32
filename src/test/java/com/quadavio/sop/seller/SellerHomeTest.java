/*
 * Robolectric tests for the seller's home screen. Each test logs a fixture seller in, then checks
 * one behaviour: the order badge counts and how they react to an EventBus post, leaving the screen
 * with two back presses, the guide link that opens a web page, and the ship button that opens the
 * orders screen on a chosen tab.
 */
package com.quadavio.sop.seller;

import static com.quadavio.sop.Waits.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.quadavio.sop.R;
import com.quadavio.sop.act.home.seller.SellerMainAct;
import com.quadavio.sop.act.home.seller.SellerOrderAct;
import com.quadavio.sop.common.CommonWeb;
import com.quadavio.sop.common.TabHome;
import com.quadavio.sop.model.SellerOrderStatistics;
import com.quadavio.sop.util.SharedPrefsUtil;
import com.quadavio.stub.api.OrderStore;
import com.quadavio.stub.api.SellerFixture;

import de.greenrobot.event.EventBus;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SellerHomeTest {

	@Before
	public void setUp() {
		// Every test starts logged in.
		SellerFixture.login(RuntimeEnvironment.getApplication());
	}

	@Test
	public void homeShowsBadgesAndHidesZeroCounts() {
		// Two orders waiting to be sent and one refund make the badge counts 2 and 1.
		SellerFixture.order(OrderStore.WAIT_SEND);
		SellerFixture.order(OrderStore.WAIT_SEND);
		SellerFixture.order(OrderStore.REFUND_AMOUNT);
		SellerMainAct act = Robolectric.buildActivity(SellerMainAct.class).setup().get();
		TextView send = act.findViewById(R.id.tv_send_count);
		TextView returning = act.findViewById(R.id.tv_return_count);
		// The counts arrive later, so the test waits for the send badge before checking the refund
		// badge.
		waitFor(() -> "2".equals(send.getText().toString()));
		assertEquals("1", returning.getText().toString());
		assertEquals(View.VISIBLE, returning.getVisibility());
		// A new SellerOrderStatistics is posted on the default bus. The badges are checked right
		// after the post, with no wait, and both are expected to be hidden.
		SellerOrderStatistics none = new SellerOrderStatistics();
		EventBus.getDefault().post(none);
		assertEquals(View.GONE, send.getVisibility());
		assertEquals(View.GONE, returning.getVisibility());
	}

	@Test
	public void homeLeavesOnTheSecondBackPress() {
		SellerMainAct act = Robolectric.buildActivity(SellerMainAct.class).setup().get();
		act.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// The first back press leaves the screen open; only the second one finishes it.
		assertFalse(act.isFinishing());
		act.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(act.isFinishing());
	}

	@Test
	public void theGuideOpensTheWebPageOnTheFirstTap() {
		// the main window fetches the guide's address
		Robolectric.buildActivity(TabHome.class).setup();
		// The test waits until the guide's address is saved under seller_guide_instrod in the
		// public_file prefs.
		waitFor(() -> !"".equals(SharedPrefsUtil.getValue("public_file", "seller_guide_instrod", "")));
		SellerMainAct act = Robolectric.buildActivity(SellerMainAct.class).setup().get();
		// The first tap on the guide opens CommonWeb with the guide's title and an address ending
		// in guide/seller.
		act.findViewById(R.id.tv_seller_guide).performClick();
		Intent first = shadowOf(act).getNextStartedActivity();
		assertEquals(CommonWeb.class.getName(), first.getComponent().getClassName());
		assertEquals("卖家指南", first.getStringExtra("title"));
		assertTrue(first.getStringExtra("url").endsWith("guide/seller"));
	}

	@Test
	public void theShipButtonOpensTheOrdersOnTheToShipTab() {
		SellerMainAct act = Robolectric.buildActivity(SellerMainAct.class).setup().get();
		act.findViewById(R.id.btn_waitForDeliver).performClick();
		Intent orders = shadowOf(act).getNextStartedActivity();
		assertEquals(SellerOrderAct.class.getName(), orders.getComponent().getClassName());
		// SUB_TAB_INDEX is 1 here, and 0 is what getIntExtra returns when the extra is missing.
		assertEquals(1, orders.getIntExtra("SUB_TAB_INDEX", 0));
	}
}
