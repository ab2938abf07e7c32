package com.quadavio.sop.mall;

import static com.quadavio.sop.mall.MallTestKit.goods;
import static com.quadavio.sop.mall.MallTestKit.goodsNames;
import static com.quadavio.sop.mall.MallTestKit.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.quadavio.sop.R;
import com.quadavio.sop.act.home.mall.MallGoodsAct;
import com.quadavio.sop.act.home.mall.MallGoodsDetailAct;
import com.quadavio.sop.model.GoodsClass;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MallGoodsTest {

	@Test
	public void categoryListsItsGoodsSortsAndOpensTheDetail() {
		MallTestKit.login(RuntimeEnvironment.getApplication());
		long a = goods(4, "类4-甲", 5, 8, 10f, 1);
		goods(4, "类4-乙", 9, 3, 20f, 1);
		goods(4, "类4-丙", 1, 1, 30f, 1);
		goods(3, "类3-丁", 7, 7, 40f, 1);
		GoodsClass item = new GoodsClass(4);
		item.classname = "家居";
		MallGoodsAct act = Robolectric.buildActivity(MallGoodsAct.class,
				new Intent().putExtra("item", item)).setup().get();
		ListView list = (ListView) act.findViewById(R.id.lv_goods);
		waitFor(() -> goodsNames(list).size() == 3);
		assertEquals(Arrays.asList("类4-丙", "类4-乙", "类4-甲"), goodsNames(list));

		act.findViewById(R.id.btn_sales).performClick();
		waitFor(() -> goodsNames(list).size() == 3);
		assertEquals(Arrays.asList("类4-乙", "类4-甲", "类4-丙"), goodsNames(list));

		act.findViewById(R.id.btn_sku).performClick();
		waitFor(() -> goodsNames(list).size() == 3);
		assertEquals(Arrays.asList("类4-甲", "类4-乙", "类4-丙"), goodsNames(list));

		MallTestKit.rows(list).get(0).findViewById(R.id.item1).performClick();
		Intent next = shadowOf(act).getNextStartedActivity();
		assertEquals(MallGoodsDetailAct.class.getName(), next.getComponent().getClassName());
		assertEquals(a, next.getLongExtra("goodsid", 0));
	}
}
