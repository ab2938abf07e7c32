/*
 * Shared helpers for the chat tests. newUser creates accounts at ApiStub through ChatPaths, and
 * use or home then install one of them as the app's session. Tests usually create every user first
 * and switch the acting user with use or home as they go. call makes blocking API requests as
 * whichever user the session currently holds, and text finds a view by its shown text.
 */
package com.quadavio.sop.chat;

import static com.quadavio.sop.Waits.waitFor;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.quadavio.sop.act.im.rong.RongHelper;
import com.quadavio.sop.common.TabHome;
import com.quadavio.sop.model.HttpResponse;
import com.quadavio.sop.util.SyncApiClient;
import com.quadavio.sop.util.SessionUtil;
import com.quadavio.stub.api.ApiStub;
import com.quadavio.stub.api.ChatPaths;

import io.rong.imlib.RongIMClient;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;


/** Users of this machine logging in, the server's answers arriving, and views found by text. */
final class ChatTests {
	private ChatTests() {
	}

	/**
	 * Each test runs in a new application object, as a new process would; the chat bridge, made
	 * once a process, is made anew for it.
	 */
	static void newProcess() throws Exception {
		// The private static field must be named "instance" in RongHelper. Setting it to null
		// before init makes the bridge be built for the current application.
		java.lang.reflect.Field instance = RongHelper.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
		RongHelper.init(RuntimeEnvironment.getApplication());
	}

	/** A new user, made and logged in by the API stand-in: its log in answer. */
	static JSONObject newUser(String nickname) {
		// The log-in answer must carry userid, accesstoken, refreshtoken, rongyuntoken and a
		// userinfo object, because use and id read them.
		ApiStub.start();
		return ChatPaths.logIn(nickname);
	}

	/** The app keeps the session as the log in screens do. */
	static void use(JSONObject auth) {
		// roleflag and masterid are read from the nested userinfo object. If userinfo is absent,
		// fastjson's getJSONObject gives null and this throws NullPointerException.
		SessionUtil.saveSession(RuntimeEnvironment.getApplication(), auth.getString("accesstoken"),
				auth.getString("refreshtoken"), auth.getString("userid"), auth.getString("rongyuntoken"),
				auth.getJSONObject("userinfo").getString("roleflag"), auth.getJSONObject("userinfo").getString("masterid"));
	}

	/** The user's main window opens, as after log in: it connects the chat. */
	static org.robolectric.android.controller.ActivityController<TabHome> home(JSONObject auth) {
		use(auth);
		org.robolectric.android.controller.ActivityController<TabHome> home = Robolectric.buildActivity(TabHome.class).setup();
		// Polls until the chat client exists and reports this user as current, meaning TabHome's
		// connect has finished; the caller can then act in chat as this user.
		waitFor(() -> RongIMClient.getInstance() != null && auth.getString("userid").equals(RongIMClient.getInstance().getCurrentUserId()));
		return home;
	}

	static long id(JSONObject auth) {
		// fastjson converts the userid to a long and gives 0 if the key is absent.
		return auth.getLongValue("userid");
	}

	/** A call to the API stand-in as the user of the session: its result, or "error: " and why. */
	static String call(String path, Object... keyValues) throws Exception {
		// keyValues alternate key and value. For example, call(p, "a", 1, "b", 2) sends
		// {"a":1,"b":2}, while an odd count throws ArrayIndexOutOfBoundsException.
		JSONObject params = new JSONObject();
		for (int i = 0; i < keyValues.length; i += 2) {
			params.put((String) keyValues[i], keyValues[i + 1]);
		}
		HttpResponse answer = SyncApiClient.getInstance().requestApi(path, params);
		// The "error: " prefix lets a caller tell a refusal from a result using one string.
		return answer.error != null ? "error: " + answer.error.text : answer.result;
	}

	/** The first TextView under root showing the text, or null. */
	static TextView text(View root, String text) {
		// Matches the whole text exactly and checks a view before its children, so the outermost,
		// earliest match in depth-first order wins.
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
