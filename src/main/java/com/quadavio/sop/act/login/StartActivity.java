/*
 * Chooses the first screen at launch and then finishes itself: an empty session token or a
 * non-master role opens the guide, and a master role opens the tab home. Back presses are ignored
 * while it runs.
 */
package com.quadavio.sop.act.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.quadavio.sop.common.TabHome;
import com.quadavio.sop.item.UserRole;
import com.quadavio.sop.util.SessionUtil;

/**
 * 启动界面,本身不显示内容:
 * 1 如果未登录,跳到引导界面;
 * 2 如果已登录,非大咖跳到引导界面,否则跳到主界面;
 */
public class StartActivity extends Activity{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (SessionUtil.getToken(this).equals("")){
			this.startActivity(new Intent(this, GuideActivity.class));
			finish();
		} else {
			try {
				if (UserRole.isNotMaster(Integer.valueOf(SessionUtil.getUserRole(this)))) {
					startActivity(new Intent(this, GuideActivity.class));
				} else {
					startActivity(new Intent(this, TabHome.class));
				}
			} catch (Exception e) {
				// A missing or non-numeric role is no master's
				startActivity(new Intent(this, GuideActivity.class));
			}
			// Reached after the try and after the catch alike, so this screen does not stay in the
			// back stack on any path.
			finish();
		}
	}

	@Override
	public void onBackPressed() {
	}
}
