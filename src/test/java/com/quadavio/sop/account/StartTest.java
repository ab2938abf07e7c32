package com.quadavio.sop.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.quadavio.sop.R;
import com.quadavio.sop.act.login.GuideActivity;
import com.quadavio.sop.act.login.LoginActivity;
import com.quadavio.sop.act.login.RegisterAct;
import com.quadavio.sop.act.login.StartActivity;
import com.quadavio.sop.act.login.PasswordChangeAct;
import com.quadavio.sop.act.mine.AboutUsAct;
import com.quadavio.sop.act.mine.SettingMainAct;
import com.quadavio.sop.common.MyApplication;
import com.quadavio.sop.common.TabHome;
import com.quadavio.sop.util.SessionUtil;
import com.quadavio.sop.util.SharedPrefsUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends AccountTestBase {

	@Test
	public void noTokenOpensTheGuideWhoseLoginButtonOpensTheLoginScreen() {
		StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
		// No session has been saved in this test, so the start screen sends the user to the guide
		// and closes itself.
		Intent guideIntent = next(start);
		assertEquals(GuideActivity.class.getName(), guideIntent.getComponent().getClassName());
		assertTrue(start.isFinishing());

		GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, guideIntent).setup().get();
		// The guide pager holds four pages.
		assertEquals(4, ((ViewPager) guide.findViewById(R.id.vp)).getAdapter().getCount());
		guide.findViewById(R.id.layout_login).performClick();
		assertEquals(LoginActivity.class.getName(), next(guide).getComponent().getClassName());
		guide.findViewById(R.id.btn_register).performClick();
		assertEquals(RegisterAct.class.getName(), next(guide).getComponent().getClassName());

		// the main window closes the guide
		logIn("13900000301", "123456");
		// Opening the main window after a login is what closes the still-open guide, once the main
		// looper runs.
		Robolectric.buildActivity(TabHome.class).setup();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertTrue(guide.isFinishing());
	}

	@Test
	public void savedSessionRoutesByRole() {
		logIn("13900000302", "123456");
		StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
		// A session saved by logIn routes straight to the main window.
		assertEquals(TabHome.class.getName(), next(start).getComponent().getClassName());

		// A session with role flag "1" and master id "0" still lands on the guide, not the main
		// window.
		SessionUtil.saveSession(MyApplication.getInstance(), "t", "", "1", "", "1", "0");
		start = Robolectric.buildActivity(StartActivity.class).setup().get();
		assertEquals(GuideActivity.class.getName(), next(start).getComponent().getClassName());

		// a log in answer without the user's info keeps no role
		SessionUtil.saveSession(MyApplication.getInstance(), "t", "", "1", "", null, "");
		start = Robolectric.buildActivity(StartActivity.class).setup().get();
		assertEquals(GuideActivity.class.getName(), next(start).getComponent().getClassName());
	}

	@Test
	public void logOutClosesTheMainWindowAndStartOpensTheGuideAgain() {
		TabHome home = logInOnTheLoginScreen("13900000303", "123456");
		SettingMainAct settings = Robolectric.buildActivity(SettingMainAct.class).setup().get();
		// The phone row masks the middle digits: 13900000303 shows as 139****0303.
		assertEquals("139****0303", text(settings.findViewById(R.id.tv_phone)));

		// Row six is log out, and it needs the confirm dialog's OK before it acts.
		settings.findViewById(R.id.setting_item6).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.tips_ok).performClick();
		assertEquals(GuideActivity.class.getName(), next(settings).getComponent().getClassName());
		assertTrue(settings.isFinishing());
		// The main window closes separately from the settings screen and later, so it is awaited
		// rather than asserted at once.
		await(home::isFinishing);
		assertFalse(SessionUtil.isLogin(settings));
		// Log out clears both the saved session and the in-memory user info.
		assertNull(MyApplication.getInstance().getUserInfo());

		StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
		assertEquals(GuideActivity.class.getName(), next(start).getComponent().getClassName());
	}

	@Test
	public void settingsRowsOpenTheirScreensAndClearTheCache() throws Exception {
		logInOnTheLoginScreen("13900000304", "123456");
		// the main window fetched the dictionary with the FAQ page's address
		await(() -> !"".equals(SharedPrefsUtil.getValue("public_file", "problem_instrod", "")));
		SettingMainAct settings = Robolectric.buildActivity(SettingMainAct.class).setup().get();
		// Row one opens the password change screen with the logged-in phone attached.
		settings.findViewById(R.id.setting_item1).performClick();
		Intent intent = next(settings);
		assertEquals(PasswordChangeAct.class.getName(), intent.getComponent().getClassName());
		assertEquals("13900000304", intent.getStringExtra("phone"));
		settings.findViewById(R.id.setting_item3).performClick();
		assertTrue(page(next(settings).getStringExtra("url")).contains("<h1>常见问题</h1>"));
		settings.findViewById(R.id.setting_item5).performClick();
		assertEquals(AboutUsAct.class.getName(), next(settings).getComponent().getClassName());

		// Row two clears stored values such as the FAQ address after confirmation, but keeps the
		// login session.
		settings.findViewById(R.id.setting_item2).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.tips_ok).performClick();
		assertEquals("清理完成", ShadowToast.getTextOfLatestToast());
		assertEquals("", SharedPrefsUtil.getValue("public_file", "problem_instrod", ""));
		assertTrue(SessionUtil.isLogin(settings));
	}
}
