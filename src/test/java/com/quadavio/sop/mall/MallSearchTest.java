/*
 * Checks the two search screens against ApiStub. MallSearchAct searches all classes and swaps
 * between a result list and a history list. MallClassSearchAct searches one class, refuses an
 * empty word and shows earlier words again on a new screen. The second MallClassSearchAct shows
 * that the history outlives the screen that stored it.
 */
package com.quadavio.sop.mall;

import static com.quadavio.sop.mall.MallTestKit.goods;
import static com.quadavio.sop.mall.MallTestKit.goodsNames;
import static com.quadavio.sop.mall.MallTestKit.rows;
import static com.quadavio.sop.mall.MallTestKit.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.quadavio.sop.R;
import com.quadavio.sop.act.home.mall.MallSearchAct;
import com.quadavio.sop.act.home.mall.MallClassSearchAct;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class MallSearchTest {

	@Before
	public void setUp() {
		MallTestKit.login(RuntimeEnvironment.getApplication());
	}

	@Test
	public void searchShowsResultsAndAHistoryWordFillsTheBox() {
		goods(1, "青瓷盏-大", 1, 1, 1f, 1);
		goods(2, "青瓷盏-小", 1, 1, 1f, 1);
		goods(2, "白瓷碗", 1, 1, 1f, 1);
		MallSearchAct act = Robolectric.buildActivity(MallSearchAct.class).setup().get();
		EditText box = (EditText) act.findViewById(R.id.et_search);
		box.setText("青瓷盏");
		act.findViewById(R.id.button1).performClick();
		// The result list exists only after the search, so it is looked up once it appears.
		waitFor(() -> act.findViewById(R.id.lv_goods) != null);
		ListView results = (ListView) act.findViewById(R.id.lv_goods);
		waitFor(() -> goodsNames(results).size() == 2);
		// Both 青瓷盏 goods match even though they are in classes 1 and 2, while 白瓷碗 does not contain
		// the word.
		assertEquals(Arrays.asList("青瓷盏-小", "青瓷盏-大"), goodsNames(results));
		ListView records = (ListView) act.findViewById(R.id.lv_record);
		assertFalse(records.isShown());

		// An empty word shows the history instead of the results, with the word just searched in
		// its first row.
		box.setText("");
		act.findViewById(R.id.button1).performClick();
		waitFor(() -> records.isShown());
		assertFalse(results.isShown());
		View word = rows(records).get(0);
		assertEquals("青瓷盏", ((TextView) word).getText().toString());
		// Tapping a history word copies it into the box.
		records.performItemClick(word, 0, 0);
		assertEquals("青瓷盏", box.getText().toString());
	}

	@Test
	public void categorySearchNeedsAWordAndReusesItsHistory() {
		goods(3, "紫砂壶-甲", 1, 1, 1f, 1);
		goods(2, "紫砂壶-乙", 1, 1, 1f, 1);
		Intent intent = new Intent().putExtra("classid", 3);
		MallClassSearchAct act = Robolectric.buildActivity(MallClassSearchAct.class, intent).setup().get();
		// Nothing has been typed yet, so the tap only shows the toast.
		act.findViewById(R.id.button1).performClick();
		assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());

		((EditText) act.findViewById(R.id.et_search)).setText("紫砂壶");
		act.findViewById(R.id.button1).performClick();
		ListView list = (ListView) act.findViewById(R.id.lv_content);
		waitFor(() -> goodsNames(list).size() == 1);
		// Only the class 3 goods is found, because 紫砂壶-乙 is in class 2.
		assertEquals(Collections.singletonList("紫砂壶-甲"), goodsNames(list));
		assertEquals(View.GONE, act.findViewById(R.id.lin_history).getVisibility());

		// A new screen for the same class lists the stored word in lv_content, the same list that
		// later shows results.
		MallClassSearchAct again = Robolectric.buildActivity(MallClassSearchAct.class, intent).setup().get();
		ListView history = (ListView) again.findViewById(R.id.lv_content);
		assertEquals(1, rows(history).size());
		// The position equals the header count, which is the first word; the tap fills the box and
		// searches again, so the list then holds results.
		history.performItemClick(rows(history).get(0), history.getHeaderViewsCount(), 0);
		assertEquals("紫砂壶", ((EditText) again.findViewById(R.id.et_search)).getText().toString());
		waitFor(() -> goodsNames(history).size() == 1);
		assertEquals(Collections.singletonList("紫砂壶-甲"), goodsNames(history));
	}
}
