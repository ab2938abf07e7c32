package com.quadavio.sop.account;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.quadavio.sop.R;
import com.quadavio.sop.act.login.LoginActivity;
import com.quadavio.sop.common.MyApplication;
import com.quadavio.sop.common.TabHome;
import com.quadavio.sop.item.UserItem;
import com.quadavio.sop.util.SessionUtil;
import com.quadavio.stub.api.AccountStubAccess;
import com.quadavio.stub.api.ApiStub;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

/** The API stand-in, a seller logged in on this device, and waits for answers on the main thread. */
public abstract class AccountTestBase {
	ApiStub stub;
	JSONObject me;

	@Before
	public void startStub() {
		stub = ApiStub.start();
	}

	/** A registered master (seller), logged in on this device. */
	JSONObject logIn(String phone, String password) {
		me = AccountStubAccess.newMaster(stub, phone, password);
		JSONObject auth = AccountStubAccess.token(stub, me.getLongValue("userid"));
		// Stores the token, user id, chat token, role flag and master id as the login screen
		// would. The second argument is left empty.
		SessionUtil.saveSession(MyApplication.getInstance(), auth.getString("accesstoken"), "", auth.getString("userid"),
				auth.getString("rongyuntoken"), me.getString("roleflag"), me.getString("masterid"));
		// Round-trips the JSON through a string so the app holds a UserItem built from the same
		// fields.
		MyApplication.getInstance().setUserInfo(JSON.parseObject(me.toJSONString(), UserItem.class));
		return me;
	}

	/** A registered master logs in on the login screen and the main window it goes to opens. */
	TabHome logInOnTheLoginScreen(String phone, String password) {
		me = AccountStubAccess.newMaster(stub, phone, password);
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.et_phone)).setText(phone);
		((EditText) login.findViewById(R.id.et_password)).setText(password);
		login.findViewById(R.id.btn_login).performClick();
		await(login::isFinishing);
		return Robolectric.buildActivity(TabHome.class, next(login)).setup().get();
	}

	/** The text of a page the API stand-in serves. */
	static String page(String url) throws IOException {
		try (InputStream in = new URL(url).openStream()) {
			// Reads the whole response as UTF-8 text.
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	static void await(BooleanSupplier done) {
		long end = System.currentTimeMillis() + 10000;
		// Unlike Waits.waitFor, this checks before draining the looper, so a condition that
		// already holds returns without running posted work. A timeout fails with the last toast
		// to show what the app said.
		while (!done.getAsBoolean()) {
			shadowOf(Looper.getMainLooper()).idle();
			if (System.currentTimeMillis() > end) {
				fail("no answer; last toast: " + ShadowToast.getTextOfLatestToast());
			}
			try {
				Thread.sleep(5);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
		}
	}

	static String text(Object view) {
		return ((TextView) view).getText().toString();
	}

	static Intent next(Activity activity) {
		// Consumes the intent; a second call returns the one started after it, or null.
		return shadowOf(activity).getNextStartedActivity();
	}
}
