package com.quadavio.sop.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.quadavio.sop.R;
import com.quadavio.sop.act.mine.ExchangeBeanActivity;
import com.quadavio.sop.act.mine.MineBillAct;
import com.quadavio.sop.act.mine.MineWalletAct;
import com.quadavio.sop.act.mine.TransferBeanActivity;
import com.quadavio.sop.act.mine.WalletChargeActivity;
import com.quadavio.sop.item.UserItem;
import com.quadavio.sop.item.WealthInfo;
import com.quadavio.sop.item.EventTypeWallet;
import com.example.dateselect.util.WheelView;
import de.greenrobot.event.EventBus;
import com.quadavio.sop.act.mine.MineWalletChargeAct;
import com.quadavio.sop.act.mine.MineWalletShitudouBuy;
import com.quadavio.sop.wxapi.WXPayEntryActivity;
import com.quadavio.stub.api.MineStubAccess;
import com.quadavio.stub.pay.PayStandIn;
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

	@Test
	public void paidWeixinTopUpIsCredited() {
		PayStandIn.setAnswer(0);
		MineWalletChargeAct charge = Robolectric.buildActivity(MineWalletChargeAct.class).setup().get();
		((EditText) charge.findViewById(R.id.input_value)).setText("50");
		click(charge, R.id.pay_weixin);
		await(() -> shadowOf(charge).peekNextStartedActivity() != null);
		Robolectric.buildActivity(WXPayEntryActivity.class, shadowOf(charge).getNextStartedActivity()).setup();
		awaitToast("充值成功");
		assertEquals(true, charge.isFinishing());
		assertEquals(50.0, JSON.parseObject(call("user/wealth/get")).getDoubleValue("amounts"), 0.001);
	}

	/** Opens the wheel dialog of the row and takes its item at index. */
	static void pick(Activity activity, int row, int index) {
		click(activity, row);
		Dialog wheel = ShadowDialog.getLatestDialog();
		((WheelView) wheel.findViewById(R.id.wheel_view)).setCurrentItem(index);
		wheel.findViewById(R.id.tv_done).performClick();
	}

	static WealthInfo wealth() {
		return JSON.parseObject(call("user/wealth/get"), WealthInfo.class);
	}

	@Test
	public void walletHomeShowsBalancesAndReloadsAfterAPurchase() {
		topUp(100);
		MineWalletAct wallet = Robolectric.buildActivity(MineWalletAct.class).setup().get();
		await(() -> text(wallet, R.id.tv_account_balance).equals("100.0"));
		assertEquals("0", text(wallet, R.id.tv_gold_balance));
		call("user/wallet/gold/buy", "paytype", 3, "amount", 40);
		EventBus.getDefault().post(new EventTypeWallet(2));
		await(() -> text(wallet, R.id.tv_gold_balance).equals("40"));
		assertEquals("60.0", text(wallet, R.id.tv_account_balance));
	}

	@Test
	public void chargeEndsUnpaidAndCreditsNothing() {
		WalletChargeActivity charge = Robolectric.buildActivity(WalletChargeActivity.class,
				new Intent().putExtra("wealth_info", wealth())).setup().get();
		((EditText) charge.findViewById(R.id.et_charge_amount)).setText("50");
		click(charge, R.id.btn_weixin);
		await(() -> shadowOf(charge).peekNextStartedActivity() != null);
		Robolectric.buildActivity(WXPayEntryActivity.class, shadowOf(charge).getNextStartedActivity()).setup();
		awaitToast("支付失败");
		assertEquals(false, charge.isFinishing());
		assertEquals(0.0, wealth().getAmounts(), 0.001);
	}

	@Test
	public void greenBeansAreExchangedForGoldBeans() {
		topUp(20);
		call("user/wallet/gold/buy", "paytype", 3, "amount", 20);
		ExchangeBeanActivity exchange = Robolectric.buildActivity(ExchangeBeanActivity.class,
				new Intent().putExtra("wealth_info", wealth())).setup().get();
		pick(exchange, R.id.layout_type, 1);
		await(() -> {
			click(exchange, R.id.layout_amount);
			ShadowDialog.getLatestDialog().dismiss();
			WheelView wheel = (WheelView) ShadowDialog.getLatestDialog().findViewById(R.id.wheel_view);
			return wheel.getAdapter() != null && wheel.getAdapter().getItemsCount() == 4;
		});
		pick(exchange, R.id.layout_amount, 2);
		pick(exchange, R.id.layout_pay, 1);
		assertEquals("需支付：10个金豆", text(exchange, R.id.tv_cost));
		click(exchange, R.id.btn_submit);
		awaitToast("兑换成功");
		assertEquals(true, exchange.isFinishing());
		assertEquals(100, wealth().getLvdou());
		assertEquals(10, wealth().getJindou());
	}

	@Test
	public void beansAreTransferredToAPickedFriend() {
		topUp(10);
		call("user/wallet/gold/buy", "paytype", 3, "amount", 10);
		UserItem friend = new UserItem();
		friend.setUserid(newUser("好友"));
		friend.setNickname("好友");
		TransferBeanActivity transfer = Robolectric.buildActivity(TransferBeanActivity.class).setup().get();
		click(transfer, R.id.layout_friend);
		Intent toPicker = shadowOf(transfer).getNextStartedActivityForResult().intent;
		shadowOf(transfer).receiveResult(toPicker, Activity.RESULT_OK, new Intent().putExtra("user_item", friend));
		assertEquals("好友", text(transfer, R.id.tv_friend));
		((EditText) transfer.findViewById(R.id.et_amount)).setText("4");
		click(transfer, R.id.btn_submit);
		awaitToast("转让成功");
		assertEquals(6, wealth().getJindou());
		assertEquals(4, MineStubAccess.goldBeans(friend.getUserid()));
	}
}
