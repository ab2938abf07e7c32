package com.quadavio.sop.mine;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.quadavio.sop.R;
import com.quadavio.sop.act.mine.MineBillAct;
import com.quadavio.sop.act.mine.MineWalletShitudouBuy;
import com.quadavio.sop.wxapi.Md5Util;
import com.quadavio.sop.widget.XListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

@RunWith(RobolectricTestRunner.class)
public class WalletTest extends MineTestBase {

	static ListAdapter rows(XListView list) {
		return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
	}

	static String row(XListView list, int position, int id) {
		return ((TextView) rows(list).getView(position, null, list).findViewById(id)).getText().toString();
	}

	@Test
	public void billsLoadMoreFollowsTheLastRow() {
		for (int i = 1; i <= 21; i++) {
			topUp(i);
		}
		MineBillAct bills = Robolectric.buildActivity(MineBillAct.class).setup().get();
		XListView list = (XListView) bills.findViewById(R.id.list);
		await(() -> rows(list).getCount() == 20);
		assertEquals("+ 21.0", row(list, 0, R.id.item_value));
		bills.onLoadMore(list);
		await(() -> rows(list).getCount() == 21);
		assertEquals("+ 1.0", row(list, 20, R.id.item_value));
		assertEquals("充值", row(list, 20, R.id.item_content));
	}

	/** Buys 30 gold beans from the balance, typing the pay password; returns the screen. */
	MineWalletShitudouBuy buyGold(String password) {
		topUp(100);
		call("user/wallet/pwd/set", "paypwd", Md5Util.md5("123456", null));
		MineWalletShitudouBuy buy = Robolectric.buildActivity(MineWalletShitudouBuy.class,
				new Intent().putExtra("type", 1)).setup().get();
		((EditText) buy.findViewById(R.id.inputCountDou)).setText("30");
		click(buy, R.id.btnBuy);
		await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.inputPwd)).setText(password);
		return buy;
	}

	@Test
	public void buysGoldBeansWithThePayPassword() {
		MineWalletShitudouBuy buy = buyGold("123456");
		awaitToast("购买成功");
		assertEquals(true, buy.isFinishing());
		JSONObject wealth = JSON.parseObject(call("user/wealth/get"));
		assertEquals(30, wealth.getIntValue("jindou"));
		assertEquals(70.0, wealth.getDoubleValue("amounts"), 0.001);
	}

	@Test
	public void wrongPayPasswordShowsItsMessage() {
		MineWalletShitudouBuy buy = buyGold("654321");
		awaitToast("支付密码错误");
		assertEquals(false, buy.isFinishing());
		assertEquals(0, JSON.parseObject(call("user/wealth/get")).getIntValue("jindou"));
	}
}
