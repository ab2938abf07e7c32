/*
 * Checks the main window. A newer published version brings up the update dialog, and its update
 * button downloads the file and starts an install. The rules for ignored and forced versions are
 * exercised on UpdateDialog directly. The tabs, the notification intent, the mine list and the
 * exit broadcast are covered too.
 */
package com.quadavio.sop.account;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;

import com.quadavio.sop.R;
import com.quadavio.sop.act.home.mall.MallMainAct;
import com.quadavio.sop.act.home.seller.SellerMainAct;
import com.quadavio.sop.act.im.rong.ConversationListActivity;
import com.quadavio.sop.common.MyApplication;
import com.quadavio.sop.common.TabHome;
import com.quadavio.sop.dialog.UpdateDialog;
import com.quadavio.sop.model.UpdateInfo;
import com.quadavio.sop.util.FileUtil;
import com.quadavio.sop.util.SharedPrefsUtil;
import com.quadavio.stub.api.AccountStubAccess;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class TabHomeTest extends AccountTestBase {

	@After
	public void unpublish() {
		// Puts version 1 with an empty file back, so a newer version never leaks into other tests.
		AccountStubAccess.publish(stub, 1, 0, new byte[0]);
	}

	@Test
	public void newerVersionBringsUpTheDialogAndUpdateDownloadsTheFile() throws Exception {
		logIn("13900000101", "123456");
		byte[] apk = "APK-2.0".getBytes("UTF-8");
		AccountStubAccess.publish(stub, 2, 0, apk);
		TabHome home = Robolectric.buildActivity(TabHome.class).setup().get();
		await(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog && ShadowDialog.getLatestDialog().isShowing());
		Dialog dialog = ShadowDialog.getLatestDialog();
		// The published version 2 is shown as "2.0".
		assertEquals("2.0", text(dialog.findViewById(R.id.tv_version)));

		File file = new File(FileUtil.downloadDir, "stbl.apk");
		// An old download is removed first, so the byte comparison below can only pass on a fresh
		// download.
		file.delete();
		dialog.findViewById(R.id.btn_update).performClick();
		// The install intent is started from the application context, not from the main window.
		await(() -> shadowOf(MyApplication.getInstance()).peekNextStartedActivity() != null);
		Intent install = shadowOf(MyApplication.getInstance()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The saved file holds exactly the published bytes.
		assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
		home.finish();
	}

	@Test
	public void ignoredVersionShowsOnlyBelowTheForcedOne() {
		logIn("13900000102", "123456");
		UpdateInfo info = new UpdateInfo();
		info.setVersioncode(3);
		SharedPrefsUtil.putValue("public_file", "ignore_version_code", 3);
		// Each case uses a new dialog, so a show from an earlier case cannot be mistaken for this
		// one.
		UpdateDialog ignored = new UpdateDialog(MyApplication.getInstance());
		ignored.checkUpdate(info);
		// Version 3 equals the ignored code, so nothing is shown.
		assertFalse(ignored.isShowing());

		info.setForceversioncode(2);
		UpdateDialog forced = new UpdateDialog(MyApplication.getInstance());
		forced.checkUpdate(info);
		// The same ignored version 3 shows once force version 2 is set.
		assertTrue(forced.isShowing());

		info.setVersioncode(1);
		UpdateDialog same = new UpdateDialog(MyApplication.getInstance());
		same.checkUpdate(info);
		// Version 1 with force version 2 shows nothing.
		assertFalse(same.isShowing());
	}

	@Test
	public void tabsOpenTheirRootsAndExitClosesTheWindow() {
		logIn("13900000103", "123456");
		ActivityController<TabHome> controller = Robolectric.buildActivity(TabHome.class).setup();
		TabHome home = controller.get();
		home.findViewById(R.id.tab_seller).performClick();
		assertEquals(SellerMainAct.class.getName(), next(home).getComponent().getClassName());
		home.findViewById(R.id.tab_mall).performClick();
		assertEquals(MallMainAct.class.getName(), next(home).getComponent().getClassName());
		home.findViewById(R.id.tab_message).performClick();
		assertEquals(ConversationListActivity.class.getName(), next(home).getComponent().getClassName());

		// the chat notification opens the messages tab
		controller.newIntent(new Intent(home, TabHome.class).putExtra("tabIndex", 2));
		// Tab index 2 in a new intent opens the same conversation list as the messages tab.
		assertEquals(ConversationListActivity.class.getName(), next(home).getComponent().getClassName());

		ListView mine = (ListView) home.findViewById(R.id.lv_mine);
		assertTrue(mine.getAdapter().getCount() > 0);
		shadowOf(mine).performItemClick(0);
		// The first mine entry opens a screen inside this app.
		assertEquals(home.getPackageName(), next(home).getComponent().getPackageName());
		// That click started exactly one screen.
		assertNull(next(home));

		home.sendBroadcast(new Intent("exit"));
		// The main window finishes on the "exit" broadcast, asynchronously.
		await(home::isFinishing);
	}
}
