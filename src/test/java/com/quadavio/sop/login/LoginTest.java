/*
 * Drives the login, SMS login, registration, master choice and password change screens end to end
 * against the ApiStub. Accounts are seeded through LoginStubAccess and SMS codes are read back
 * through MineStubAccess. Every test takes a fresh phone number from a static counter, so accounts
 * made in one run never share a number. A flow moves between screens by building the next activity
 * from the intent the previous one started; await pumps the main looper until a condition holds,
 * and awaitNext turns the next started intent into its class.
 */
package com.quadavio.sop.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.quadavio.sop.R;
import com.quadavio.sop.act.login.ForgetPasswordActivity;
import com.quadavio.sop.act.login.LoginActivity;
import com.quadavio.sop.act.login.MasterAct;
import com.quadavio.sop.act.login.MasterRecommendAct;
import com.quadavio.sop.act.login.PasswordChangeAct;
import com.quadavio.sop.act.login.RegisterAct;
import com.quadavio.sop.act.login.RegisterAddHeadAct;
import com.quadavio.sop.act.login.RegisterChooseMaster;
import com.quadavio.sop.act.mine.PhoneVerifyAct;
import com.quadavio.sop.act.mine.SettingMainAct;
import com.quadavio.sop.common.MyApplication;
import com.quadavio.sop.common.TabHome;
import com.quadavio.sop.item.UserItem;
import com.quadavio.sop.util.SessionUtil;
import com.quadavio.sop.util.WaitingDialog;
import com.quadavio.sop.wxapi.Md5Util;
import com.quadavio.stub.api.ApiStub;
import com.quadavio.stub.api.LoginStubAccess;
import com.quadavio.stub.api.MineStubAccess;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
	/**
	 * Shared by all tests; the first phone handed out is 13700000001 because newPhone increments
	 * before reading.
	 */
	static final AtomicLong phones = new AtomicLong(13700000000L);
	ApiStub stub;

	@Before
	public void start() throws Exception {
		stub = ApiStub.start();
		// a waiting dialog left open by an earlier test belongs to that test's main looper
		java.lang.reflect.Field open = WaitingDialog.class.getDeclaredField("dialog");
		// The null target works because the field is static; setting it to null drops the dialog
		// held from an earlier test.
		open.setAccessible(true);
		open.set(null, null);
	}

	static String newPhone() {
		return String.valueOf(phones.incrementAndGet());
	}

	/**
	 * Polls every 5 ms, running the main looper's pending work each pass so posted callbacks can
	 * change the condition; after 10 seconds it fails and quotes the latest toast to show what the
	 * screen reported.
	 */
	static void await(BooleanSupplier done) {
		long end = System.currentTimeMillis() + 10000;
		while (!done.getAsBoolean()) {
			shadowOf(Looper.getMainLooper()).idle();
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("no answer; last toast: " + ShadowToast.getTextOfLatestToast());
			}
			try {
				Thread.sleep(5);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
		}
	}

	static void type(Activity act, int id, String text) {
		((EditText) act.findViewById(id)).setText(text);
	}

	static String text(Activity act, int id) {
		return ((TextView) act.findViewById(id)).getText().toString();
	}

	/**
	 * The one-element array lets the lambda keep the intent it saw; intents without a component
	 * are taken off the list and waiting goes on for the next one.
	 */
	static Class<?> awaitNext(Activity act) {
		Intent[] next = new Intent[1];
		await(() -> (next[0] = shadowOf(act).getNextStartedActivity()) != null && next[0].getComponent() != null);
		return shadowOf(next[0]).getIntentClass();
	}

	LoginActivity logIn(String phone, String password) {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login, R.id.et_phone, phone);
		type(login, R.id.et_password, password);
		while (shadowOf(login).getNextStartedActivity() != null) {
			// started activities are listed for the whole application: forget those of earlier steps
		}
		login.findViewById(R.id.btn_login).performClick();
		return login;
	}

	@Test
	public void passwordLogInSavesTheSessionAndOpensTabHome() {
		String phone = newPhone();
		// The stub stores the MD5 of the password, while the screen is typed the plain one;
		// accounts made with true are the ones these tests expect to land on TabHome after login.
		long id = LoginStubAccess.account(stub, phone, Md5Util.md5("secret1", null), true).getLongValue("userid");
		LoginActivity login = logIn(phone, "secret1");
		assertEquals(TabHome.class, awaitNext(login));
		assertTrue(login.isFinishing());
		assertEquals(id, MyApplication.getInstance().getUserInfo().getUserid());
		assertEquals("3", SessionUtil.getUserRole(login));
	}

	@Test
	public void wrongPasswordAndEmptyPhoneShowTheirMessages() {
		String phone = newPhone();
		LoginStubAccess.account(stub, phone, Md5Util.md5("secret1", null), true);
		LoginActivity login = logIn(phone, "secret2");
		// A wrong password is only known after the server answers, hence the wait; the two checks
		// below are expected to show their toasts at once, with no wait.
		await(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(login.isFinishing());
		logIn("", "secret1");
		assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
		// Five characters are too short, so the length check refuses the login before any request.
		logIn(phone, "12345");
		assertEquals("请输入6位数以上的密码", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void smsCodeLogInFromForgotPassword() {
		String phone = newPhone();
		// The password "x" is never typed here because this login goes by SMS code; an account
		// made with false and given an image is expected to go on to RegisterChooseMaster.
		JSONObject user = LoginStubAccess.account(stub, phone, "x", false);
		user.put("imgurl", "head.png");
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.tv_forget_password).performClick();
		Intent intent = shadowOf(login).getNextStartedActivity();
		ForgetPasswordActivity sms = Robolectric.buildActivity(ForgetPasswordActivity.class, intent).setup().get();
		type(sms, R.id.et_phone, phone);
		sms.findViewById(R.id.tv_get_code).performClick();
		// The countdown label shows the code was sent; only after that can the stub hand back the
		// code for this phone.
		await(() -> text(sms, R.id.tv_get_code).endsWith("秒后重发"));
		type(sms, R.id.et_sms_code, MineStubAccess.smsCode(phone));
		sms.findViewById(R.id.btn_login).performClick();
		assertEquals(RegisterChooseMaster.class, awaitNext(sms));
		assertEquals(user.getLongValue("userid"), MyApplication.getInstance().getUserInfo().getUserid());
	}

	@Test
	public void registerThenAvatarThenInviteCodeReachesTabHome() throws Exception {
		String phone = newPhone();
		JSONObject master = LoginStubAccess.account(stub, newPhone(), "x", true);
		RegisterAct register = Robolectric.buildActivity(RegisterAct.class).setup().get();
		// The captcha id is loaded in the background, so the test reads the private field by
		// reflection and waits until it is set before asking the stub for the matching captcha
		// text.
		java.lang.reflect.Field rid = RegisterAct.class.getDeclaredField("randomId");
		rid.setAccessible(true);
		await(() -> {
			try {
				return rid.get(register) != null;
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e);
			}
		});
		type(register, R.id.et_name, "新人");
		type(register, R.id.et_phone, phone);
		type(register, R.id.et_pwd, "secret1");
		type(register, R.id.et_verify, LoginStubAccess.captcha((String) rid.get(register)));
		register.findViewById(R.id.tv_send).performClick();
		// Sending the SMS code is asynchronous, so the test waits until the stub has recorded a
		// code for this phone.
		await(() -> MineStubAccess.smsCode(phone) != null);
		type(register, R.id.et_phoneVerify, MineStubAccess.smsCode(phone));
		register.findViewById(R.id.btn_ok).performClick();
		assertEquals(RegisterAddHeadAct.class, awaitNext(register));

		RegisterAddHeadAct head = Robolectric.buildActivity(RegisterAddHeadAct.class).setup().get();
		head.findViewById(R.id.btnOk).performClick();
		// A three-byte file in the cache directory is what the picker result below points to.
		File picked = new File(head.getCacheDir(), "head.jpg");
		try (FileOutputStream out = new FileOutputStream(picked)) {
			out.write(new byte[] {1, 2, 3});
		}
		head.findViewById(R.id.imgHead).performClick();
		// The chooser dialog's content holds a ListView as its first child; item 0 must start an
		// ACTION_PICK request, as asserted below.
		ListView from = (ListView) ((android.view.ViewGroup) org.robolectric.shadows.ShadowDialog.getLatestDialog()
				.findViewById(android.R.id.content)).getChildAt(0);
		from.performItemClick(null, 0, 0);
		Intent pick = shadowOf(head).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		// Feeds the file's URI back to the avatar screen as the picker's result.
		shadowOf(head).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(picked)));
		head.findViewById(R.id.btnOk).performClick();
		assertEquals(RegisterChooseMaster.class, awaitNext(head));
		assertNotEquals("", MyApplication.getInstance().getUserInfo().getImgurl());

		RegisterChooseMaster choose = Robolectric.buildActivity(RegisterChooseMaster.class).setup().get();
		choose.findViewById(R.id.btn_invite_code).performClick();
		android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.et_invite_code)).setText(master.getString("invitecode"));
		dialog.findViewById(R.id.btnOk).performClick();
		assertEquals(TabHome.class, awaitNext(choose));
		// The master link is checked in the stub's own user record: the new user's masterid must
		// equal the master's userid.
		assertEquals(master.getLongValue("userid"), stub.users.get(Long.valueOf(SessionUtil.getUserId(choose))).getLongValue("masterid"));

		// the phone registered with is kept: settings shows it, and the password change sends it a code
		SettingMainAct settings = Robolectric.buildActivity(SettingMainAct.class).setup().get();
		// The phone is masked as its first three digits, four stars and its last four: 13700000005
		// shows as 137****0005.
		assertEquals(phone.substring(0, 3) + "****" + phone.substring(7), text(settings, R.id.tv_phone));
		settings.findViewById(R.id.setting_item1).performClick();
		// Settings item 1 opens PasswordChangeAct, which is expected to start PhoneVerifyAct for a
		// result at once.
		PasswordChangeAct change = Robolectric.buildActivity(PasswordChangeAct.class, shadowOf(settings).getNextStartedActivity()).setup().get();
		Intent verifyIntent = shadowOf(change).getNextStartedActivityForResult().intent;
		PhoneVerifyAct verify = Robolectric.buildActivity(PhoneVerifyAct.class, verifyIntent).setup().get();
		verify.findViewById(R.id.tv_send).performClick();
		await(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void emptyAndUnknownInviteCodesAreRefused() {
		String phone = newPhone();
		LoginStubAccess.account(stub, phone, Md5Util.md5("secret1", null), false).put("imgurl", "h.png");
		assertEquals(RegisterChooseMaster.class, awaitNext(logIn(phone, "secret1")));
		RegisterChooseMaster choose = Robolectric.buildActivity(RegisterChooseMaster.class).setup().get();
		choose.findViewById(R.id.btn_invite_code).performClick();
		android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
		// An empty invite code is refused before any request, so no wait is needed here, unlike
		// the unknown code below.
		dialog.findViewById(R.id.btnOk).performClick();
		assertEquals("请先填写邀请码", ShadowToast.getTextOfLatestToast());
		((EditText) dialog.findViewById(R.id.et_invite_code)).setText("000");
		dialog.findViewById(R.id.btnOk).performClick();
		// The unknown code is refused by the server; the dialog stays open and the role stays "1",
		// so nothing was saved.
		await(() -> "邀请码无效".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(dialog.isShowing());
		assertEquals("1", SessionUtil.getUserRole(choose));
	}

	@Test
	public void recommendedMastersPageOnAndOneIsChosen() {
		// Eleven masters are one more than the ten rows the test expects on a page, so the
		// right-hand button must bring a different first row.
		for (int i = 0; i < 11; i++) {
			LoginStubAccess.account(stub, newPhone(), "x", true);
		}
		MasterRecommendAct recommend = Robolectric.buildActivity(MasterRecommendAct.class).setup().get();
		ListView list = (ListView) recommend.findViewById(R.id.list);
		await(() -> list.getAdapter().getCount() == 10);
		String first = rowName(list);
		recommend.findViewById(R.id.theme_top_tv_right).performClick();
		await(() -> list.getAdapter().getCount() > 0 && !first.equals(rowName(list)));
		String second = rowName(list);
		// Selecting a row is expected to finish the screen with the chosen UserItem under the
		// "user" extra.
		list.getAdapter().getView(0, null, list).findViewById(R.id.tvSelect).performClick();
		assertTrue(recommend.isFinishing());
		UserItem chosen = (UserItem) shadowOf(recommend).getResultIntent().getSerializableExtra("user");
		assertEquals(second, chosen.getNickname());
	}

	/** The drawable resource the master pager's dot i shows. */
	static int dot(Activity act, int i) {
		ImageView dot = (ImageView) ((ViewGroup) act.findViewById(R.id.layout_dots)).getChildAt(i);
		// Reports the resource id the dot's drawable was created from, so dots can be compared
		// with drawable ids.
		return shadowOf(dot.getDrawable()).getCreatedFromResId();
	}

	static String rowName(ListView list) {
		return ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.name)).getText().toString();
	}

	@Test
	public void masterPagerBecomesTheApprentice() {
		LoginStubAccess.account(stub, newPhone(), "x", true);
		LoginStubAccess.account(stub, newPhone(), "x", true);
		String phone = newPhone();
		LoginStubAccess.account(stub, phone, Md5Util.md5("secret1", null), false).put("imgurl", "h.png");
		assertEquals(RegisterChooseMaster.class, awaitNext(logIn(phone, "secret1")));
		// every user has recorded a voice of a minute
		stub.users.values().forEach(u -> u.put("phonetic", "voice.amr"));
		// Every voice file is given a 60-second duration and no preparation delay, so playback
		// completes after a minute of looper time.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("voice.amr"), new ShadowMediaPlayer.MediaInfo(60000, 0));
		List<ShadowMediaPlayer> players = new ArrayList<ShadowMediaPlayer>();
		// Players are collected in creation order: index 0 is the first tap's player, 1 the
		// second's, 2 the third's.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
		ActivityController<MasterAct> controller = Robolectric.buildActivity(MasterAct.class).setup();
		MasterAct masters = controller.get();
		// The master button only exists after the masters have loaded.
		await(() -> masters.findViewById(R.id.btn_master) != null);
		assertTrue(text(masters, R.id.tv_page_count).startsWith("1/"));

		// a second tap plays the voice anew, one played to its end or left playing is released
		await(() -> masters.findViewById(R.id.linVoice).getVisibility() == View.VISIBLE);
		masters.findViewById(R.id.playVoiceImg).performClick();
		masters.findViewById(R.id.playVoiceImg).performClick();
		assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
		assertEquals(ShadowMediaPlayer.State.STARTED, players.get(1).getState());
		// Sixty-one seconds pass the 60-second duration, so completion fires and the second player
		// must be released.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
		assertEquals(ShadowMediaPlayer.State.END, players.get(1).getState());
		masters.findViewById(R.id.playVoiceImg).performClick();

		// a tapped tab turns the pager to its master, and a swipe selects the tab
		ViewPager pager = (ViewPager) masters.findViewById(R.id.vp_master);
		TabHost tabs = (TabHost) masters.findViewById(android.R.id.tabhost);
		String total = "/" + pager.getAdapter().getCount();
		tabs.setCurrentTab(1); // what a tap on the tab does (Robolectric's TabHost draws no tab views)
		assertEquals(1, pager.getCurrentItem());
		assertEquals("2" + total, text(masters, R.id.tv_page_count));
		assertEquals(R.drawable.dazongshi_red, dot(masters, 1));
		assertEquals(R.drawable.dazongshi_gray, dot(masters, 0));
		pager.setCurrentItem(0);
		assertEquals(0, tabs.getCurrentTab());
		assertEquals("1" + total, text(masters, R.id.tv_page_count));
		assertEquals(R.drawable.dazongshi_red, dot(masters, 0));
		masters.findViewById(R.id.btn_master).performClick();
		assertEquals(TabHome.class, awaitNext(masters));
		assertEquals("3", SessionUtil.getUserRole(masters));
		// Tearing down the activity must release the third player, still playing from the last
		// tap.
		controller.pause().stop().destroy();
		assertEquals(ShadowMediaPlayer.State.END, players.get(2).getState());
	}

	@Test
	public void passwordIsChangedAfterThePhoneIsVerified() {
		String phone = newPhone();
		LoginStubAccess.account(stub, phone, Md5Util.md5("secret1", null), true);
		// Logging in first makes the password change apply to this account's session.
		assertEquals(TabHome.class, awaitNext(logIn(phone, "secret1")));
		PasswordChangeAct change = Robolectric.buildActivity(PasswordChangeAct.class,
				new Intent().putExtra("phone", phone).putExtra("changePwd", 1)).setup().get();
		Intent verifyIntent = shadowOf(change).getNextStartedActivityForResult().intent;
		PhoneVerifyAct verify = Robolectric.buildActivity(PhoneVerifyAct.class, verifyIntent).setup().get();
		verify.findViewById(R.id.tv_send).performClick();
		await(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
		type(verify, R.id.et_code, MineStubAccess.smsCode(phone));
		verify.findViewById(R.id.btn_ok).performClick();
		// The two activities were built separately, so the verify screen's result is passed to the
		// change screen by hand.
		shadowOf(change).receiveResult(verifyIntent, shadowOf(verify).getResultCode(), shadowOf(verify).getResultIntent());
		type(change, R.id.et_pwd, "secret9");
		type(change, R.id.et_pwd2, "secret9");
		change.findViewById(R.id.btn_ok).performClick();
		await(() -> "密码修改成功".equals(ShadowToast.getTextOfLatestToast()));
		// Logging in with the new password proves the change reached the stub.
		assertEquals(TabHome.class, awaitNext(logIn(phone, "secret9")));
	}
}
