package com.quadavio.sop.account;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.quadavio.sop.common.MyApplication;
import com.quadavio.sop.item.UserItem;
import com.quadavio.sop.util.SessionUtil;
import com.quadavio.stub.api.AccountStubAccess;
import com.quadavio.stub.api.ApiStub;

import org.junit.Before;
import org.robolectric.shadows.ShadowToast;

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
		SessionUtil.saveSession(MyApplication.getInstance(), auth.getString("accesstoken"), "", auth.getString("userid"),
				auth.getString("rongyuntoken"), me.getString("roleflag"), me.getString("masterid"));
		MyApplication.getInstance().setUserInfo(JSON.parseObject(me.toJSONString(), UserItem.class));
		return me;
	}

	static void await(BooleanSupplier done) {
		long end = System.currentTimeMillis() + 10000;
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
		return shadowOf(activity).getNextStartedActivity();
	}
}
