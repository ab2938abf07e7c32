package com.quadavio.sop.mall;

import static com.quadavio.sop.mall.MallTestKit.rows;
import static com.quadavio.sop.mall.MallTestKit.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.quadavio.sop.R;
import com.quadavio.sop.act.home.mall.MallGoodsAct;
import com.quadavio.sop.act.home.mall.MallMainAct;
import com.quadavio.sop.act.home.mall.MallSearchAct;
import com.quadavio.sop.act.home.mall.address.MallAddressAct;
import com.quadavio.sop.model.GoodsClass;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MallMainTest {

	@Test
	public void mallRootListsTheClassesAndOpensTheBuyerScreens() {
		MallTestKit.login(RuntimeEnvironment.getApplication());
		MallMainAct act = Robolectric.buildActivity(MallMainAct.class).setup().get();
		ListView classes = (ListView) act.findViewById(R.id.lv_class);
		waitFor(() -> classes.getAdapter().getCount() > 1);
		assertEquals("数码", ((TextView) rows(classes).get(1)).getText().toString());
		classes.performItemClick(null, 1, 0);
		Intent goods = shadowOf(act).getNextStartedActivity();
		assertEquals(MallGoodsAct.class.getName(), goods.getComponent().getClassName());
		assertEquals(2, ((GoodsClass) goods.getSerializableExtra("item")).getClassid());

		act.findViewById(R.id.et_search).performClick();
		assertEquals(MallSearchAct.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
		act.findViewById(R.id.btn_address).performClick();
		assertEquals(MallAddressAct.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
	}
}
