package com.quadavio.sop.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.quadavio.sop.R;
import com.quadavio.sop.act.mine.AboutUsAct;
import com.quadavio.sop.common.CommonWeb;
import com.quadavio.sop.dialog.UpdateDialog;
import com.quadavio.sop.util.SharedPrefsUtil;
import com.quadavio.stub.api.AccountStubAccess;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AboutUsTest extends AccountTestBase {

	@After
	public void unpublish() {
		// Publishes version 1 with an empty file again after each test, so later tests start with
		// no newer version on offer.
		AccountStubAccess.publish(stub, 1, 0, new byte[0]);
	}

	@Test
	public void manualCheckSaysLatestOrShowsTheNewVersion() {
		logIn("13900000201", "123456");
		AboutUsAct about = Robolectric.buildActivity(AboutUsAct.class).setup().get();
		about.findViewById(R.id.about_update).performClick();
		// With only the baseline version published, the hand check answers with the up-to-date
		// toast, not a dialog.
		await(() -> "已经是最新版本了".equals(ShadowToast.getTextOfLatestToast()));

		// an ignored version still shows when checked by hand
		AccountStubAccess.publish(stub, 2, 0, new byte[] {1});
		// Writes version 2, the one just published, into the ignore key of the same preferences
		// file the automatic check reads.
		SharedPrefsUtil.putValue("public_file", "ignore_version_code", 2);
		about.findViewById(R.id.about_update).performClick();
		await(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog && ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void websiteOpensInTheWebPage() throws Exception {
		logInOnTheLoginScreen("13900000202", "123456");
		// The feature page address arrives asynchronously after login and is stored under
		// func_instrod. Waiting for a non-empty value ensures about_func has an address to open.
		await(() -> !"".equals(SharedPrefsUtil.getValue("public_file", "func_instrod", "")));
		AboutUsAct about = Robolectric.buildActivity(AboutUsAct.class).setup().get();
		about.findViewById(R.id.about_website).performClick();
		Intent intent = next(about);
		assertEquals(CommonWeb.class.getName(), intent.getComponent().getClassName());
		// The address passed to the web page is exactly the text shown in the website row.
		assertEquals(text(about.findViewById(R.id.tv_official_website)), intent.getStringExtra("url"));

		about.findViewById(R.id.about_func).performClick();
		intent = next(about);
		CommonWeb web = Robolectric.buildActivity(CommonWeb.class, intent).setup().get();
		assertEquals("功能介绍", text(web.findViewById(R.id.theme_top_banner_middle)));
		WebView page = (WebView) web.findViewById(R.id.web);
		assertTrue(page(shadowOf(page).getLastLoadedUrl()).contains("<h1>功能介绍</h1>"));
		// Reporting 100 percent progress by hand is what makes the page hide its progress bar.
		shadowOf(page).getWebChromeClient().onProgressChanged(page, 100);
		assertEquals(View.GONE, web.findViewById(R.id.pb_web).getVisibility());
	}
}
