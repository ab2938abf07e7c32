/*
 * Gives every mine test a fresh ApiStub and a signed-in user nicknamed 我. The user's token, mine
 * plus its id, is registered with the stub and saved in the app session, and the stub's record is
 * cached as MyApplication's user. Tests then call the API synchronously through call, or drive
 * screens and poll with await, which idles the main looper so answers posted there get handled.
 * After each test PayStandIn goes back to answering unpaid.
 */
package com.quadavio.sop.mine;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.quadavio.sop.common.MyApplication;
import com.quadavio.sop.item.UserItem;
import com.quadavio.sop.model.HttpResponse;
import com.quadavio.sop.util.ApiClient;
import com.quadavio.sop.util.SyncApiClient;
import com.quadavio.sop.util.RequestParams;
import com.quadavio.sop.util.SessionUtil;
import com.quadavio.stub.api.ApiStub;
import com.quadavio.stub.pay.PayStandIn;

import org.junit.After;
import org.junit.Before;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

/** A signed-in user on the API stand-in, and waits for answers that come on the main thread. */
public abstract class MineTestBase {
	ApiStub stub;
	/**
	 * Id of the signed-in user; the same id forms its session token.
	 */
	long me;

	@Before
	public void signIn() {
		stub = ApiStub.start();
		me = newUser("我");
		stub.sessions.put("mine" + me, me);
		SessionUtil.saveSession(MyApplication.getInstance(), "mine" + me, "", String.valueOf(me), "", "1", "0");
		// Parsing the stub record's JSON text builds a separate UserItem, so later changes in the
		// stub do not reach the app's cached user.
		MyApplication.getInstance().setUserInfo(JSON.parseObject(stub.users.get(me).toJSONString(), UserItem.class));
	}

	@After
	public void unpaid() {
		// PayStandIn's answer is static, so a paid answer set in one test would otherwise carry
		// into the next.
		PayStandIn.setAnswer(PayStandIn.UNPAID);
	}

	long newUser(String nickname) {
		// Creates only a record with userid and nickname; no session is registered for this user.
		long id = stub.newId();
		JSONObject user = new JSONObject();
		user.put("userid", id);
		user.put("nickname", nickname);
		stub.users.put(id, user);
		return id;
	}

	/** A call of the signed-in user straight to the stand-in; returns the envelope's result. */
	static String call(String path, Object... keysAndValues) {
		JSONObject body = new JSONObject();
		// Arguments alternate key and value: call(path, "page", 1) sends {"page": 1}, and an odd
		// count throws on the missing last value.
		for (int i = 0; i < keysAndValues.length; i += 2) {
			body.put((String) keysAndValues[i], keysAndValues[i + 1]);
		}
		try {
			HttpResponse answer = SyncApiClient.getInstance().requestApi(path, body);
			assertNull(path, answer.error);
			return answer.result;
		} catch (java.io.IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Tops the balance up by a paid outside payment. */
	static void topUp(double yuan) {
		long order = JSON.parseObject(call("user/wallet/recharge", "paytype", 2, "amount", yuan)).getLongValue("orderpayno");
		// The paid answer is set just for this order and reset before the verify call, so nothing
		// else in the test is paid by accident.
		PayStandIn.setAnswer(0);
		PayStandIn.pay(String.valueOf(order));
		PayStandIn.setAnswer(PayStandIn.UNPAID);
		call("user/wallet/rechargeverify", "orderpayno", order);
	}

	/** Uploads a small picture to the user's album through the app's client. */
	static void uploadPhoto() {
		RequestParams params = new RequestParams();
		params.put("pic", new java.io.ByteArrayInputStream(new byte[] {1, 2, 3}));
		// A one-element array lets the callback count its calls; the wait ends after the first.
		int[] answers = new int[1];
		new ApiClient(MyApplication.getInstance()).upload("photo/upload", params, (tag, data) -> answers[0]++);
		await(() -> answers[0] == 1);
	}

	static void await(BooleanSupplier done) {
		// Polls for up to ten seconds of wall time; on timeout the latest toast goes into the
		// failure message.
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

	static void awaitToast(String text) {
		// Only the latest toast is compared, so an earlier toast with the same text satisfies the
		// wait at once unless toasts are reset.
		await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	static void click(Activity activity, int id) {
		View view = activity.findViewById(id);
		view.performClick();
	}

	/** The connection drops (false) or comes back (true). */
	static void online(boolean on) {
		ConnectivityManager cm = (ConnectivityManager) MyApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network reads as offline; otherwise a connected Wi-Fi network is active.
		shadowOf(cm).setActiveNetworkInfo(on ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
	}
}
