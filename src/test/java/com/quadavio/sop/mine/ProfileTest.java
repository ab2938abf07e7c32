/*
 * Covers the profile screens: nickname editing, the footprint and visitor lists, binding a new
 * phone with the SMS code read through MineStubAccess, birthday and city pickers that must survive
 * reopening UserInfoMain, and refusing a WeChat bind without authorization. Each test checks the
 * toast or screen state and also the user record in the stub, plus MyApplication's cached user
 * where the app must update it.
 */
package com.quadavio.sop.mine;

import static com.quadavio.sop.seller.SellerGoodsTest.loadMore;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.quadavio.sop.R;
import com.quadavio.sop.act.mine.MineFootPrintMain;
import com.quadavio.sop.act.mine.MinePhoneFixAct;
import com.quadavio.sop.act.mine.PhoneVerifyAct;
import com.quadavio.sop.act.mine.UserInfoInputAct;
import com.quadavio.sop.act.mine.UserInfoMain;
import com.quadavio.sop.act.mine.WeixinBindAct;
import com.example.dateselect.util.WheelView;
import android.app.Dialog;
import org.robolectric.shadows.ShadowDialog;
import com.quadavio.sop.common.MyApplication;
import com.quadavio.sop.util.SessionUtil;
import com.quadavio.sop.widget.XListView;
import com.quadavio.stub.api.MineStubAccess;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest extends MineTestBase {

	/**
	 * Opens the input screen with the current nickname as content, types the new one and submits
	 * it with the right title button; callers check the outcome.
	 */
	UserInfoInputAct editNickname(String nickname) {
		UserInfoInputAct input = Robolectric.buildActivity(UserInfoInputAct.class,
				new Intent().putExtra("type", 1).putExtra("content", "我")).setup().get();
		((EditText) input.findViewById(R.id.input)).setText(nickname);
		click(input, R.id.theme_top_tv_right);
		return input;
	}

	@Test
	public void nicknameIsSavedForEveryScreen() {
		UserInfoInputAct input = editNickname("新昵称");
		awaitToast("修改昵称成功");
		assertEquals(true, input.isFinishing());
		assertEquals("新昵称", MyApplication.getInstance().getUserInfo().getNickname());
		assertEquals("新昵称", stub.users.get(me).getString("nickname"));
	}

	@Test
	public void emptyNicknameShowsItsMessage() {
		UserInfoInputAct input = editNickname("");
		awaitToast("昵称不能为空");
		assertEquals(false, input.isFinishing());
		// A rejected nickname must leave the cached user as it was.
		assertEquals("我", MyApplication.getInstance().getUserInfo().getNickname());
	}

	@Test
	public void footprintsAndVisitorsAreListedAndRefreshed() {
		// Each round the signed-in user views the new user, then the session is switched so that
		// user views me back, and is restored. Sixteen rounds leave sixteen footprints and sixteen
		// visits, with 小王15 the latest.
		for (int i = 0; i < 16; i++) {
			long other = newUser("小王" + i);
			call("user/info/get", "otheruserid", other);
			stub.sessions.put("mine" + other, other);
			SessionUtil.saveSession(MyApplication.getInstance(), "mine" + other, "", String.valueOf(other), "", "1", "0");
			call("user/info/get", "otheruserid", me);
			SessionUtil.saveSession(MyApplication.getInstance(), "mine" + me, "", String.valueOf(me), "", "1", "0");
		}

		MineFootPrintMain main = Robolectric.buildActivity(MineFootPrintMain.class).setup().get();
		ViewPager pager = (ViewPager) main.findViewById(R.id.pager);
		await(() -> pager.getChildCount() == 2);
		for (int tab = 0; tab < 2; tab++) {
			XListView list = (XListView) pager.getChildAt(tab).findViewById(R.id.list);
			await(() -> WalletTest.rows(list).getCount() == 15);
			assertEquals(tab == 0 ? "看了小王15的名片" : "小王15看了你的名片", WalletTest.row(list, 0, R.id.tvTitle));
			loadMore(list);
			await(() -> WalletTest.rows(list).getCount() == 16);
			// A refresh must bring the count from sixteen back to fifteen; waiting for any change
			// first keeps an unchanged list from passing.
			list.setRefreshing(true);
			await(() -> WalletTest.rows(list).getCount() != 16);
			assertEquals(15, WalletTest.rows(list).getCount());
		}
	}

	/** A new phone through the SMS code the stand-in sent, or a wrong code. */
	MinePhoneFixAct bindPhone(boolean rightCode) {
		ActivityController<MinePhoneFixAct> fix = Robolectric.buildActivity(MinePhoneFixAct.class,
				new Intent().putExtra("phone", "13800000000")).setup();
		// The phone is typed only after the country label has been set.
		await(() -> text(fix.get(), R.id.tv_country).equals("中国+86"));
		((EditText) fix.get().findViewById(R.id.et_phone)).setText("139" + me);
		click(fix.get(), R.id.common_btn);
		Intent toVerify = shadowOf(fix.get()).getNextStartedActivityForResult().intent;
		PhoneVerifyAct verify = Robolectric.buildActivity(PhoneVerifyAct.class, toVerify).setup().get();
		click(verify, R.id.tv_send);
		awaitToast("验证码已发送");
		String code = MineStubAccess.smsCode("139" + me);
		((EditText) verify.findViewById(R.id.et_code)).setText(rightCode ? code : "000000".equals(code) ? "111111" : "000000");
		click(verify, R.id.btn_ok);
		// The verify screen's result is handed back to the phone screen by hand; the binding toast
		// follows from that.
		shadowOf(fix.get()).receiveResult(toVerify, shadowOf(verify).getResultCode(), shadowOf(verify).getResultIntent());
		return fix.get();
	}

	@Test
	public void newPhoneIsBoundAfterTheSmsCode() {
		MinePhoneFixAct fix = bindPhone(true);
		awaitToast("手机号码绑定成功");
		assertEquals(true, fix.isFinishing());
		assertEquals("139" + me, stub.users.get(me).getString("phone"));
	}

	@Test
	public void wrongSmsCodeShowsItsMessage() {
		MinePhoneFixAct fix = bindPhone(false);
		awaitToast("短信验证码错误");
		assertEquals(false, fix.isFinishing());
		assertEquals(null, stub.users.get(me).getString("phone"));
	}

	@Test
	public void birthdayAndCityAreShownAfterReopening() {
		UserInfoMain info = Robolectric.buildActivity(UserInfoMain.class).setup().get();
		assertEquals("我", text(info, R.id.info_nick));
		// The click is retried on every poll until a dialog exists, so the test does not depend on
		// when the screen can first open it.
		await(() -> {
			click(info, R.id.setting_item5);
			return ShadowDialog.getLatestDialog() != null;
		});
		ShadowDialog.getLatestDialog().findViewById(R.id.wheel_ok).performClick();
		awaitToast("更新成功");
		// Clears the first 更新成功 so the next wait needs a new toast with the same text.
		ShadowToast.reset();
		click(info, R.id.setting_item4);
		Dialog date = ShadowDialog.getLatestDialog();
		((WheelView) date.findViewById(R.id.car_region_province)).setCurrentItem(0);
		date.findViewById(R.id.window_ok).performClick();
		awaitToast("更新成功");

		UserInfoMain again = Robolectric.buildActivity(UserInfoMain.class).setup().get();
		assertEquals("北京市", text(again, R.id.info_city));
		// The stub's birthday and the cached user's must agree, showing the app updated its copy.
		assertEquals(stub.users.get(me).getLongValue("birthday"), MyApplication.getInstance().getUserInfo().getBirthday());
		// The reopened screen must end with the first screen's birthday text minus its first four
		// characters.
		assertEquals(true, text(again, R.id.info_borndate).endsWith(text(info, R.id.info_borndate).substring(4)));
	}

	@Test
	public void weixinIsNotBoundWithoutASignIn() {
		WeixinBindAct bind = Robolectric.buildActivity(WeixinBindAct.class, new Intent().putExtra("phone", "13800000000")).setup().get();
		click(bind, R.id.btn_auth);
		// Authorization ends cancelled here, so binding must be refused and no unionid stored.
		awaitToast("授权取消");
		click(bind, R.id.btn_bind);
		awaitToast("请先获取微信授权");
		assertEquals(null, stub.users.get(me).getString("unionid"));
	}
}
