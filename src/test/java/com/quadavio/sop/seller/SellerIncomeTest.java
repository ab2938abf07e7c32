package com.quadavio.sop.seller;

import static com.quadavio.sop.seller.SellerTests.waitFor;
import static org.junit.Assert.assertEquals;

import android.widget.ListView;
import android.widget.TextView;

import com.quadavio.sop.R;
import com.quadavio.sop.act.home.seller.SellerAccountAct;
import com.quadavio.stub.api.OrderStore;
import com.quadavio.stub.api.SellerFixture;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SellerIncomeTest {

	@Before
	public void setUp() {
		SellerFixture.login(RuntimeEnvironment.getApplication());
	}

	@Test
	public void paymentDetailsListReceivedOrdersUnderTheirDay() {
		SellerFixture.order(OrderStore.FINISHED);
		SellerFixture.order(OrderStore.WAIT_SEND);
		SellerAccountAct act = Robolectric.buildActivity(SellerAccountAct.class).setup().get();
		ListView list = act.findViewById(R.id.swipe_target);
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() >= 2);
		assertEquals(2 + list.getFooterViewsCount(), list.getAdapter().getCount());
		android.view.View row = list.getAdapter().getView(1, null, list);
		assertEquals("+ 25.00元", ((TextView) row.findViewById(R.id.tv_money)).getText().toString());
	}
}
