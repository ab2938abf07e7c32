package com.quadavio.sop.chat;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.quadavio.sop.model.HttpResponse;
import com.quadavio.sop.util.ApiClient3;
import com.quadavio.sop.util.SessionUtil;
import com.quadavio.stub.api.ApiStub;
import com.quadavio.stub.api.ChatPaths;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

/** Users of this machine logging in, the server's answers arriving, and views found by text. */
final class ChatTests {
	private ChatTests() {
	}

	/** A new user, made and logged in by the API stand-in: its log in answer. */
	static JSONObject newUser(String nickname) {
		ApiStub.start();
		return ChatPaths.logIn(nickname);
	}

	/** The app keeps the session as the log in screens do. */
	static void use(JSONObject auth) {
		SessionUtil.saveSession(RuntimeEnvironment.getApplication(), auth.getString("accesstoken"),
				auth.getString("refreshtoken"), auth.getString("userid"), auth.getString("rongyuntoken"),
				auth.getJSONObject("userinfo").getString("roleflag"), auth.getJSONObject("userinfo").getString("masterid"));
	}

	static long id(JSONObject auth) {
		return auth.getLongValue("userid");
	}

	/** A call to the API stand-in as the user of the session: its result, or "error: " and why. */
	static String call(String path, Object... keyValues) throws Exception {
		JSONObject params = new JSONObject();
		for (int i = 0; i < keyValues.length; i += 2) {
			params.put((String) keyValues[i], keyValues[i + 1]);
		}
		HttpResponse answer = ApiClient3.getInstance().requestApi(path, params);
		return answer.error != null ? "error: " + answer.error.text : answer.result;
	}

	static void waitFor(BooleanSupplier done) {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	static void waitForToast(String text) {
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/** The first TextView under root showing the text, or null. */
	static TextView text(View root, String text) {
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
			return (TextView) root;
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				TextView found = text(((ViewGroup) root).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
