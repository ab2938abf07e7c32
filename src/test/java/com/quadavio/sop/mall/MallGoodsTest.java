/*
 * Checks one category's goods list against ApiStub. It shelves three goods of class 4 and one of
 * class 3, then opens MallGoodsAct with a GoodsClass for class 4. It checks the default order, the
 * order after the sales and stock buttons, and that tapping a goods opens MallGoodsDetailAct with
 * that goods' id. Each sort reloads the list asynchronously, so every check first waits for the
 * three rows.
 */
package com.quadavio.sop.mall;

import static com.quadavio.sop.mall.MallTestKit.goods;
import static com.quadavio.sop.mall.MallTestKit.goodsNames;
import static com.quadavio.sop.mall.MallTestKit.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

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
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class MallGoodsTest {

	/** The goods of this test in the list (other tests may shelve goods of the same class). */
	static List<String> ours(ListView list) {
		// Every goods of class 4 shelved here has a name starting 类4-, so this keeps only this
		// test's goods, in list order.
		return goodsNames(list).stream().filter(n -> n.startsWith("类4-")).collect(Collectors.toList());
	}

	@Test
	public void categoryListsItsGoodsSortsAndOpensTheDetail() {
		MallTestKit.login(RuntimeEnvironment.getApplication());
		// The arguments are class, name, sales, stock, price and photos; only 甲's id is kept, for
		// the detail check.
		long a = goods(4, "类4-甲", 5, 8, 10f, 1);
		goods(4, "类4-乙", 9, 3, 5f, 1);
		goods(4, "类4-丙", 1, 1, 30f, 1);
		goods(3, "类3-丁", 7, 7, 40f, 1);
		GoodsClass item = new GoodsClass(4);
		item.classname = "家居";
		MallGoodsAct act = Robolectric.buildActivity(MallGoodsAct.class,
				new Intent().putExtra("item", item)).setup().get();
		ListView list = (ListView) act.findViewById(R.id.lv_goods);
		waitFor(() -> ours(list).size() == 3);
		// The default order is the reverse of shelving order, since 丙 was shelved last and 甲
		// first; by price, 甲 would come before 乙.
		assertEquals(Arrays.asList("类4-丙", "类4-乙", "类4-甲"), ours(list));

		act.findViewById(R.id.btn_sales).performClick();
		waitFor(() -> ours(list).size() == 3);
		// Sales of 9, 5 and 1 put 乙, 甲, 丙 in that order.
		assertEquals(Arrays.asList("类4-乙", "类4-甲", "类4-丙"), ours(list));

		// the third button sorts by stock, most first, and says so
		TextView stock = (TextView) act.findViewById(R.id.btn_sku);
		assertEquals("库存", stock.getText().toString());
		stock.performClick();
		waitFor(() -> ours(list).size() == 3);
		assertEquals(Arrays.asList("类4-甲", "类4-乙", "类4-丙"), ours(list));

		// The click goes to the parent of the name text, the cell of that one goods, because a row
		// can hold two goods.
		for (View row : MallTestKit.rows(list)) {
			if (MallTestKit.findText(row, "类4-甲") != null) {
				((View) MallTestKit.findText(row, "类4-甲").getParent()).performClick();
			}
		}
		Intent next = shadowOf(act).getNextStartedActivity();
		assertEquals(MallGoodsDetailAct.class.getName(), next.getComponent().getClassName());
		assertEquals(a, next.getLongExtra("goodsid", 0));
	}
}
