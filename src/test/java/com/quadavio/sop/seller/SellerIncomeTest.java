/*
 * Robolectric tests for the seller's money screens: the income balance, binding and replacing a
 * bank card behind a password check, withdrawing, the withdrawal history, settlements and payment
 * details. Each test logs a fixture seller in, builds the screen, drives it through view ids and
 * checks what it shows, what it starts and what the stub stored in SellerPaths. The helpers
 * confirm and next drive password dialogs and the next screen in that order, withdrawScreen sets
 * up a balance and a card before opening the withdrawal screen, and rows and swipe help with lists
 * that page or are pulled to reload.
 */
package com.quadavio.sop.seller;

import static com.quadavio.sop.Waits.waitFor;
import static com.quadavio.sop.Waits.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.quadavio.sop.R;
import com.quadavio.sop.act.home.seller.OrderDetailAct;
import com.quadavio.sop.act.home.seller.SellerAccountAct;
import com.quadavio.sop.act.home.seller.SellerBindingBankAct;
import com.quadavio.sop.act.home.seller.SellerHaveWithDrawalAct;
import com.quadavio.sop.act.home.seller.SellerIncomeAct;
import com.quadavio.sop.act.home.seller.SellerMyBindBankCardAct;
import com.quadavio.sop.act.home.seller.SellerPhoneVerifyAct;
import com.quadavio.sop.act.home.seller.SellerTheSettlementAct;
import com.quadavio.sop.act.home.seller.SellerTheSettlementFinishAct;
import com.quadavio.sop.act.home.seller.SellerWithdrawlAct;
import com.quadavio.sop.model.BankCardInfo;
import com.quadavio.sop.util.SessionUtil;
import com.quadavio.stub.api.OrderStore;
import com.quadavio.stub.api.SellerFixture;
import com.quadavio.stub.api.SellerPaths;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SellerIncomeTest {
	/**
	 * The logged-in seller; its userid is the key into SellerPaths.cards and
	 * SellerPaths.withdrawals.
	 */
	JSONObject seller;

	@Before
	public void setUp() {
		seller = SellerFixture.login(RuntimeEnvironment.getApplication());
	}

	static String text(Activity act, int id) {
		return ((TextView) act.findViewById(id)).getText().toString();
	}

	/**
	 * Types into the input of the latest dialog and confirms it, which is how every password check
	 * here is answered.
	 */
	static void confirm(String input) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.tips_input)).setText(input);
		dialog.findViewById(R.id.tips_ok).performClick();
	}

	/**
	 * Waits until the screen starts something and then takes that intent. Taking it removes it
	 * from the queue, so the next call sees the next one.
	 */
	static Intent next(Activity act, Class<?> expected) {
		waitFor(() -> shadowOf(act).peekNextStartedActivity() != null);
		Intent intent = shadowOf(act).getNextStartedActivity();
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		return intent;
	}

	@Test
	public void incomeShowsTheBalanceWithThousandsSeparators() {
		// One finished order of 1234.56 and one order still waiting to be received.
		SellerFixture.order(OrderStore.FINISHED).put("totalamount", 1234.56);
		SellerFixture.order(OrderStore.WAIT_RECEIVE);
		SellerIncomeAct act = Robolectric.buildActivity(SellerIncomeAct.class).setup().get();
		// The balance is grouped with a comma, 1,234.56, but the settled total below shows 1234.56
		// without one.
		waitFor(() -> "1,234.56".equals(text(act, R.id.tv_money)));
		// 25.00 comes from the order still waiting to be received; the fixture's orders show 25.00
		// unless their totalamount is set.
		assertEquals("25.00", text(act, R.id.tv_the_settlement_total));
		assertEquals("1234.56", text(act, R.id.tv_settlement_finish_total));
	}

	@Test
	public void bindsACardAfterThePasswordCheck() {
		SellerIncomeAct act = Robolectric.buildActivity(SellerIncomeAct.class).setup().get();
		// The card row first shows a dialog with window_ok; pressing it brings up the password
		// dialog that confirm answers.
		act.findViewById(R.id.rl_my_debit_card).performClick();
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.window_ok) != null);
		ShadowDialog.getLatestDialog().findViewById(R.id.window_ok).performClick();
		confirm(SellerFixture.PASSWORD);
		Intent bind = next(act, SellerBindingBankAct.class);
		SellerBindingBankAct bindAct = Robolectric.buildActivity(SellerBindingBankAct.class, bind).setup().get();
		((EditText) bindAct.findViewById(R.id.et_real_name)).setText("张三");
		((EditText) bindAct.findViewById(R.id.et_bank_name)).setText("招商银行");
		// a refused card number is told on the verify page, which stays open
		((EditText) bindAct.findViewById(R.id.et_card_no)).setText("6225");
		// The bind screen goes on to the phone-verify page even with a short card number; the
		// number is refused only when the verify page submits.
		bindAct.findViewById(R.id.button1).performClick();
		SellerPhoneVerifyAct refused = Robolectric.buildActivity(SellerPhoneVerifyAct.class,
				next(bindAct, SellerPhoneVerifyAct.class)).setup().get();
		refused.findViewById(R.id.button1).performClick();
		waitForToast("银行卡号不正确");
		// After the refusal the verify page stays open.
		assertFalse(refused.isFinishing());

		((EditText) bindAct.findViewById(R.id.et_card_no)).setText("6225880112345678");
		bindAct.findViewById(R.id.button1).performClick();
		Intent verify = next(bindAct, SellerPhoneVerifyAct.class);
		SellerPhoneVerifyAct verifyAct = Robolectric.buildActivity(SellerPhoneVerifyAct.class, verify).setup().get();
		verifyAct.findViewById(R.id.button1).performClick();
		// The verify page finishes once the card is accepted.
		waitFor(() -> verifyAct.isFinishing());
		// The stub keeps the bound card under the seller's userid.
		assertEquals("6225880112345678", SellerPaths.cards.get(seller.getLong("userid")).getString("bankcardno"));
	}

	@Test
	public void aWrongPasswordIsRefused() {
		SellerIncomeAct act = Robolectric.buildActivity(SellerIncomeAct.class).setup().get();
		act.findViewById(R.id.rl_my_debit_card).performClick();
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.window_ok) != null);
		ShadowDialog.getLatestDialog().findViewById(R.id.window_ok).performClick();
		// A wrong password gets the wrong-password toast.
		confirm("123");
		waitForToast("密码错误");
	}

	static SellerWithdrawlAct withdrawScreen(JSONObject seller, float balance) {
		// A finished order of the given amount gives the seller that balance.
		SellerFixture.order(OrderStore.FINISHED).put("totalamount", balance);
		BankCardInfo card = new BankCardInfo();
		card.id = 77;
		card.bankname = "招商银行";
		card.bankcardno = "6225880112345678";
		// The card is also stored in the stub under the userid, as JSON made through a fastjson
		// round trip.
		SellerPaths.cards.put(seller.getLong("userid"), JSONObject.parseObject(JSONObject.toJSONString(card)));
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SellerWithdrawlAct.class);
		intent.putExtra("card", card);
		intent.putExtra("balance", balance);
		SellerWithdrawlAct act = Robolectric.buildActivity(SellerWithdrawlAct.class, intent).setup().get();
		// A 16-digit number is shown as 12 asterisks and its last four digits.
		assertEquals("************5678", text(act, R.id.tv_card_no));
		// The daily limit text arrives later, so the wait also means the screen has finished
		// loading.
		waitFor(() -> "今日最多可提现50000元".equals(text(act, R.id.tv_today_max_withdrawal)));
		return act;
	}

	@Test
	public void withdrawsAndTheHistoryShowsIt() {
		SellerWithdrawlAct act = withdrawScreen(seller, 100);
		((EditText) act.findViewById(R.id.et_withdrawal_money)).setText("30.456");
		assertEquals("30.45", text(act, R.id.et_withdrawal_money));
		act.findViewById(R.id.btn_withdrawal_confirm).performClick();
		confirm(SellerFixture.PASSWORD);
		ListView history = act.findViewById(R.id.ilv_history);
		// The history's adapter grows to two items, and position 0 is the new withdrawal.
		waitFor(() -> history.getAdapter().getCount() == 2);
		assertTrue(((TextView) history.getAdapter().getView(0, null, history).findViewById(R.id.tv_money)).getText()
				.toString().startsWith("30.45"));
		// The stub recorded the amount as 30.45.
		assertEquals(30.45f, SellerPaths.withdrawalsOf(seller, false).get(0).getFloatValue("amount"), 0.001f);
	}

	@Test
	public void anAmountOverTheBalanceIsRefused() {
		SellerWithdrawlAct act = withdrawScreen(seller, 100);
		act.findViewById(R.id.tv_all_withdraw).performClick();
		// The all button fills in the balance as a float's text, so 100 shows as 100.0.
		assertEquals("100.0", text(act, R.id.et_withdrawal_money));
		((EditText) act.findViewById(R.id.et_withdrawal_money)).setText("200");
		act.findViewById(R.id.btn_withdrawal_confirm).performClick();
		confirm(SellerFixture.PASSWORD);
		waitForToast("余额不足");
		assertTrue(SellerPaths.withdrawalsOf(seller, false).isEmpty());
	}

	@Test
	public void settlementRowsOpenTheirOrder() {
		JSONObject order = SellerFixture.order(OrderStore.WAIT_RECEIVE);
		SellerTheSettlementAct act = Robolectric.buildActivity(SellerTheSettlementAct.class).setup().get();
		ListView list = act.findViewById(R.id.swipe_target);
		// The wait needs two items because the test taps position 1, which is the order's row.
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() >= 2);
		list.getAdapter().getView(1, null, list).performClick();
		Intent detail = next(act, OrderDetailAct.class);
		// The order detail gets the order id as a long extra.
		assertEquals(order.getLongValue("orderid"), detail.getLongExtra("orderid", 0));
	}

	@Test
	public void paymentDetailsListReceivedOrdersUnderTheirDay() {
		SellerFixture.order(OrderStore.FINISHED);
		SellerFixture.order(OrderStore.WAIT_SEND);
		SellerAccountAct act = Robolectric.buildActivity(SellerAccountAct.class).setup().get();
		ListView list = act.findViewById(R.id.swipe_target);
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() >= 2);
		// Besides the footers there are exactly two items, so only one of the two orders is
		// listed, in row 1.
		assertEquals(2 + list.getFooterViewsCount(), list.getAdapter().getCount());
		android.view.View row = list.getAdapter().getView(1, null, list);
		// Row 1 shows the fixture's 25.00 with a plus sign.
		assertEquals("+ 25.00元", ((TextView) row.findViewById(R.id.tv_money)).getText().toString());
	}

	@Test
	public void myCardIsMaskedAndReplacingItAsksThePasswordFirst() {
		BankCardInfo card = new BankCardInfo();
		card.bankname = "招商银行";
		card.realname = "张三";
		card.bankcardno = "6225880112345678";
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SellerMyBindBankCardAct.class);
		intent.putExtra("card", card);
		SellerMyBindBankCardAct act = Robolectric.buildActivity(SellerMyBindBankCardAct.class, intent).setup().get();
		assertEquals("************5678", text(act, R.id.tv_card_no));
		// Replacing the card asks for the password first.
		act.findViewById(R.id.btn_replace_my_bind).performClick();
		confirm(SellerFixture.PASSWORD);
		// The bind screen receives the current card as a serializable extra, and this screen
		// finishes.
		assertEquals(card.bankcardno, ((BankCardInfo) next(act, SellerBindingBankAct.class).getSerializableExtra("card")).bankcardno);
		assertTrue(act.isFinishing());
	}

	@Test
	public void aFailedWithdrawalOffersToCallTheService() {
		// A failed record with status 2 and an error message under err.content.
		JSONObject failed = JSONObject.parseObject("{amount:20,remark:'提现',createtime:'1500000000000',status:2,"
				+ "statusname:'提现失败',err:{content:'银行卡已冻结'}}");
		// Called for its effect: it leaves the seller a list in SellerPaths.withdrawals, which the
		// next line reads through get and adds to.
		SellerPaths.withdrawalsOf(seller, false);
		SellerPaths.withdrawals.get(seller.getLong("userid")).add(failed);
		SellerWithdrawlAct act = withdrawScreen(seller, 100);
		ListView history = act.findViewById(R.id.ilv_history);
		waitFor(() -> history.getAdapter().getCount() == 2);
		// Tapping the failed row opens a dialog with the error message.
		history.getAdapter().getView(0, null, history).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("银行卡已冻结", ((TextView) dialog.findViewById(R.id.tips_content)).getText().toString());
		dialog.findViewById(R.id.tips_cancel).performClick();
		// The dialog's cancel button dials a number through ACTION_DIAL.
		assertEquals(Intent.ACTION_DIAL, shadowOf(act).getNextStartedActivity().getAction());
	}

	@Test
	public void finishedWithdrawalsAreListed() {
		SellerWithdrawlAct act = withdrawScreen(seller, 100);
		((EditText) act.findViewById(R.id.et_withdrawal_money)).setText("40");
		act.findViewById(R.id.btn_withdrawal_confirm).performClick();
		confirm(SellerFixture.PASSWORD);
		// Waits until the stub lists the 40 withdrawal when withdrawalsOf is called with true.
		waitFor(() -> !SellerPaths.withdrawalsOf(seller, true).isEmpty());
		// Twenty more records make 21 in all, which is more than the first page of 15.
		for (int i = 0; i < 20; i++) {
			SellerPaths.withdrawals.get(seller.getLong("userid")).add(JSONObject.parseObject(
					"{amount:1,remark:'提现',createtime:'1500000000000',status:1}"));
		}
		SellerHaveWithDrawalAct done = Robolectric.buildActivity(SellerHaveWithDrawalAct.class).setup().get();
		ListView list = done.findViewById(R.id.lv_account);
		waitFor(() -> rows(list) == 15);
		// The 40 withdrawal is the first row, after any headers.
		View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
		assertEquals("40.00元", ((TextView) row.findViewById(R.id.tv_money)).getText().toString());

		// loading more fails once (the session has lapsed), and the next try gets the same page
		String token = SessionUtil.getToken(done);
		// Removing the session makes the next load fail with the login toast. It is put back
		// afterwards under the same token.
		Long id = SellerFixture.stub.sessions.remove(token);
		SellerGoodsTest.loadMore(list);
		waitForToast("请先登录");
		SellerFixture.stub.sessions.put(token, id);
		SellerGoodsTest.loadMore(list);
		// The retry loads the 6 rows that were left, for 21, so the failed load did not move on to
		// a later page.
		waitFor(() -> rows(list) == 21);
	}

	static int rows(ListView list) {
		// Counts only data rows; for example 17 adapter items with one header and one footer give
		// 15.
		return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	@Test
	public void settledOrdersAreListed() {
		SellerFixture.order(OrderStore.FINISHED).put("totalamount", 88);
		SellerFixture.order(OrderStore.WAIT_SEND);
		SellerTheSettlementFinishAct act = Robolectric.buildActivity(SellerTheSettlementFinishAct.class).setup().get();
		ListView list = act.findViewById(R.id.swipe_target);
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() >= 2);
		// Two items besides the footers: the one settled order is in row 1, and the order waiting
		// to be sent is not listed.
		assertEquals(2 + list.getFooterViewsCount(), list.getAdapter().getCount());
		assertEquals("88.00元", ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.tv_money)).getText().toString());

		// more orders settle: a pull down lists a full first page, and a pull up loads the rest
		for (int i = 0; i < 15; i++) {
			SellerFixture.order(OrderStore.FINISHED);
		}
		View swipe = act.findViewById(R.id.swipe_to_load_layout);
		// A downward drag from y 100 to 500 reloads from the top: the footer goes away and the
		// list shows the first 15 orders plus the item counted at position 0.
		swipe(swipe, 100, 500);
		waitFor(() -> list.getFooterViewsCount() == 0 && list.getAdapter().getCount() == 1 + 15);
		// An upward drag loads the rest, which gives 16 orders, the item at position 0 and one
		// more.
		swipe(swipe, 500, 100);
		waitFor(() -> list.getAdapter().getCount() == 1 + 16 + 1);
	}

	/**
	 * Sends a down, a move and an up event straight to the layout's onTouchEvent, all at time 0
	 * and x 0; only the y values set which way it is pulled.
	 */
	static void swipe(View layout, float fromY, float toY) {
		layout.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, fromY, 0));
		layout.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 0, toY, 0));
		layout.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, toY, 0));
	}
}
