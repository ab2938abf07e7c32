/*
 * Tests the wallet screens against the balances the stub keeps: bill paging, buying gold beans
 * with the pay password, WeChat charges finished through WXPayEntryActivity, bean exchange and
 * transfers, bean lists, and setting the pay password. Most tests first fund the account with
 * topUp and direct user/wallet/gold/buy calls. Each then drives one screen and checks its toast
 * and the wealth read back from user/wealth/get. rows and row are shared with the other test
 * classes for reading XListView rows.
 */
package com.quadavio.sop.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quadavio.sop.R;
import com.quadavio.sop.act.mine.ExchangeBeanActivity;
import com.quadavio.sop.act.mine.MineBillAct;
import com.quadavio.sop.act.mine.MineShitudouAct;
import com.quadavio.sop.act.mine.MineWalletAct;
import com.quadavio.sop.act.mine.PayPasswordSettingAct;
import com.quadavio.sop.act.mine.MineWalletShitudouTradeRecordAct;
import com.quadavio.sop.act.mine.MineWalletShitudouTransferAct;
import com.quadavio.sop.act.mine.WalletDetailActivity;
import android.support.v4.view.ViewPager;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

@RunWith(RobolectricTestRunner.class)
public class WalletTest extends MineTestBase {

	static ListAdapter rows(XListView list) {
		// XListView's adapter is a HeaderViewListAdapter; the wrapped adapter counts only data
		// rows, leaving out header and footer views.
		return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
	}

	static String row(XListView list, int position, int id) {
		// Inflates a fresh row view for the position, with no view to reuse, and reads one of its
		// text views.
		return ((TextView) rows(list).getView(position, null, list).findViewById(id)).getText().toString();
	}

	@Test
	public void billsLoadMoreFollowsTheLastRow() {
		// Twenty-one top-ups of 1 to 21 yuan: the first page of twenty starts with the latest, 21,
		// and load more must add the oldest, 1.
		for (int i = 1; i <= 21; i++) {
			topUp(i);
		}
		MineBillAct bills = Robolectric.buildActivity(MineBillAct.class).setup().get();
		XListView list = (XListView) bills.findViewById(R.id.list);
		await(() -> rows(list).getCount() == 20);
		assertEquals("+ 21.0", row(list, 0, R.id.item_value));
		// onLoadMore is called directly rather than by scrolling the list.
		bills.onLoadMore(list);
		await(() -> rows(list).getCount() == 21);
		assertEquals("+ 1.0", row(list, 20, R.id.item_value));
		assertEquals("充值", row(list, 20, R.id.item_content));
	}

	/** Buys 30 gold beans from the balance, typing the pay password; returns the screen. */
	MineWalletShitudouBuy buyGold(String password) {
		// Funds 100, so 30 beans are affordable and a balance remains to check.
		topUp(100);
		call("user/wallet/pwd/set", "paypwd", Md5Util.md5("123456", null));
		MineWalletShitudouBuy buy = Robolectric.buildActivity(MineWalletShitudouBuy.class,
				new Intent().putExtra("type", 1)).setup().get();
		((EditText) buy.findViewById(R.id.inputCountDou)).setText("30");
		click(buy, R.id.btnBuy);
		// The password dialog opens asynchronously; typing waits until it is showing.
		await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.inputPwd)).setText(password);
		// Nothing is clicked after the password is typed; callers go straight to waiting for the
		// toast, so entering it must be enough to submit.
		return buy;
	}

	@Test
	public void buysGoldBeansWithThePayPassword() {
		MineWalletShitudouBuy buy = buyGold("123456");
		awaitToast("购买成功");
		assertEquals(true, buy.isFinishing());
		JSONObject wealth = JSON.parseObject(call("user/wealth/get"));
		assertEquals(30, wealth.getIntValue("jindou"));
		// Thirty beans leave 70.0 of the 100 topped up.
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
		// The payment is answered as paid for this test; @After restores unpaid.
		PayStandIn.setAnswer(0);
		MineWalletChargeAct charge = Robolectric.buildActivity(MineWalletChargeAct.class).setup().get();
		((EditText) charge.findViewById(R.id.input_value)).setText(".");
		click(charge, R.id.pay_weixin);
		// A lone dot is not an amount; its message is checked at once, with no wait.
		assertEquals("请输入充值金额", ShadowToast.getTextOfLatestToast());
		((EditText) charge.findViewById(R.id.input_value)).setText("50");
		click(charge, R.id.pay_weixin);
		await(() -> shadowOf(charge).peekNextStartedActivity() != null);
		// The intent the charge screen started is run as WXPayEntryActivity, which leads to the
		// result toast.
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
		// Buying 40 gold through the API takes 40 from the 100; the screen is expected to show
		// this after the posted EventTypeWallet makes it reload.
		call("user/wallet/gold/buy", "paytype", 3, "amount", 40);
		EventBus.getDefault().post(new EventTypeWallet(2));
		await(() -> text(wallet, R.id.tv_gold_balance).equals("40"));
		assertEquals("60.0", text(wallet, R.id.tv_account_balance));
	}

	@Test
	public void chargeEndsUnpaidAndCreditsNothing() {
		// No paid answer is set, so the payment ends unpaid; the screen stays open and nothing is
		// credited.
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
		// Each poll opens the amount dialog and dismisses it so dialogs don't stack. It then reads
		// the wheel of that last dialog until it holds four items.
		await(() -> {
			click(exchange, R.id.layout_amount);
			ShadowDialog.getLatestDialog().dismiss();
			WheelView wheel = (WheelView) ShadowDialog.getLatestDialog().findViewById(R.id.wheel_view);
			return wheel.getAdapter() != null && wheel.getAdapter().getItemsCount() == 4;
		});
		pick(exchange, R.id.layout_amount, 2);
		pick(exchange, R.id.layout_pay, 1);
		// With amount item 2 and pay item 1 the cost is 10 gold beans; the exchange leaves 100
		// green beans and 10 of the 20 gold.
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
		// Returns the friend as the picker's result, as the friend picker would.
		shadowOf(transfer).receiveResult(toPicker, Activity.RESULT_OK, new Intent().putExtra("user_item", friend));
		assertEquals("好友", text(transfer, R.id.tv_friend));
		((EditText) transfer.findViewById(R.id.et_amount)).setText("4");
		click(transfer, R.id.btn_submit);
		awaitToast("转让成功");
		// Four of ten gold beans go to the friend, whose count is read from the stub.
		assertEquals(6, wealth().getJindou());
		assertEquals(4, MineStubAccess.goldBeans(friend.getUserid()));
	}

	@Test
	public void beanScreensShowBalanceDetailAndRecords() {
		topUp(6);
		call("user/wallet/gold/buy", "paytype", 3, "amount", 5);
		MineShitudouAct beans = Robolectric.buildActivity(MineShitudouAct.class).setup().get();
		await(() -> "5".equals(text(beans, R.id.jindou_account)));

		WalletDetailActivity detail = Robolectric.buildActivity(WalletDetailActivity.class,
				new Intent().putExtra("current_page", 1)).setup().get();
		ViewPager pager = (ViewPager) detail.findViewById(R.id.vp);
		assertEquals(1, pager.getCurrentItem());
		await(() -> pager.getChildCount() == 3);
		XListView gold = (XListView) pager.getChildAt(1).findViewById(R.id.lv);
		await(() -> rows(gold).getCount() == 1);
		assertEquals("+ 5金豆", row(gold, 0, R.id.item_value));

		MineWalletShitudouTradeRecordAct records = Robolectric.buildActivity(MineWalletShitudouTradeRecordAct.class).setup().get();
		XListView list = (XListView) records.findViewById(R.id.list);
		await(() -> rows(list).getCount() == 1);
		assertEquals("购买金豆", row(list, 0, R.id.item_content));

		click(records, R.id.theme_top_banner_right);
		// The filter popup opened by the title button must close on OK.
		PopupWindow filter = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		filter.getContentView().findViewById(R.id.dialog_ok).performClick();
		assertEquals(false, filter.isShowing());
		// An offline refresh must show the toast; after another purchase made online, a refresh
		// shows both records.
		online(false);
		list.setRefreshing(true);
		awaitToast("网络不可用");
		online(true);
		call("user/wallet/gold/buy", "paytype", 3, "amount", 1);
		list.setRefreshing(true);
		await(() -> rows(list).getCount() == 2);
	}

	@Test
	public void legacyTransferPicksTheFriendAndSends() {
		topUp(5);
		call("user/wallet/gold/buy", "paytype", 3, "amount", 5);
		UserItem friend = new UserItem();
		friend.setUserid(newUser("老李"));
		friend.setNickname("老李");
		MineWalletShitudouTransferAct transfer = Robolectric.buildActivity(MineWalletShitudouTransferAct.class,
				new Intent().putExtra("type", 1)).setup().get();
		click(transfer, R.id.shitudou_transfer_pick);
		Intent toPicker = shadowOf(transfer).getNextStartedActivityForResult().intent;
		// Hands the friend back as the picker's result; the screen then names the friend in its
		// label.
		shadowOf(transfer).receiveResult(toPicker, Activity.RESULT_OK, new Intent().putExtra("user_item", friend));
		assertEquals("选择了好友:老李", text(transfer, R.id.tvSharedUserName));
		((EditText) transfer.findViewById(R.id.inputCountDou)).setText("3");
		click(transfer, R.id.btnTransfer);
		awaitToast("转让成功");
		assertEquals(3, MineStubAccess.goldBeans(friend.getUserid()));
	}

	@Test
	public void payPasswordIsSet() {
		PayPasswordSettingAct set = Robolectric.buildActivity(PayPasswordSettingAct.class).setup().get();
		((EditText) set.findViewById(R.id.et_pwd)).setText("246810");
		((EditText) set.findViewById(R.id.et_pwd2)).setText("246810");
		click(set, R.id.btn_ok);
		awaitToast("支付密码设置成功");
		// Two matching entries set the password; the check call must then answer true.
		assertEquals("true", call("user/wallet/pwd/check"));
	}
}
