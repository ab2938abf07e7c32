package com.quadavio.sop.mine;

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
import com.quadavio.sop.common.MyApplication;
import com.quadavio.sop.util.SessionUtil;
import com.quadavio.sop.widget.XListView;
import com.quadavio.stub.api.MineStubAccess;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest extends MineTestBase {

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
		assertEquals("我", MyApplication.getInstance().getUserInfo().getNickname());
	}

	@Test
	public void footprintsAndVisitorsAreListed() {
		long other = newUser("小王");
		call("user/info/get", "otheruserid", other);
		stub.sessions.put("mine" + other, other);
		SessionUtil.saveSession(MyApplication.getInstance(), "mine" + other, "", String.valueOf(other), "", "1", "0");
		call("user/info/get", "otheruserid", me);
		SessionUtil.saveSession(MyApplication.getInstance(), "mine" + me, "", String.valueOf(me), "", "1", "0");

		MineFootPrintMain main = Robolectric.buildActivity(MineFootPrintMain.class).setup().get();
		ViewPager pager = (ViewPager) main.findViewById(R.id.pager);
		await(() -> pager.getChildCount() == 2);
		XListView footprints = (XListView) pager.getChildAt(0).findViewById(R.id.list);
		XListView visitors = (XListView) pager.getChildAt(1).findViewById(R.id.list);
		await(() -> WalletTest.rows(footprints).getCount() == 1 && WalletTest.rows(visitors).getCount() == 1);
		assertEquals("看了小王的名片", WalletTest.row(footprints, 0, R.id.tvTitle));
		assertEquals("小王看了你的名片", WalletTest.row(visitors, 0, R.id.tvTitle));
	}

	/** A new phone through the SMS code the stand-in sent, or a wrong code. */
	MinePhoneFixAct bindPhone(boolean rightCode) {
		ActivityController<MinePhoneFixAct> fix = Robolectric.buildActivity(MinePhoneFixAct.class,
				new Intent().putExtra("phone", "13800000000")).setup();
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
}
