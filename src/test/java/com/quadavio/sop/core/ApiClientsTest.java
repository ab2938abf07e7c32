/*
 * Exercises the three API clients against ApiStub. ApiClient hands the raw envelope to a
 * ResultListener tagged with the path, while AsyncApiClient splits each answer into ApiCallback
 * success or error calls and toasts errors. SyncApiClient returns an HttpResponse directly.
 * Asynchronous answers are collected in got, and await runs the main looper until enough entries
 * arrive. offline removes the active network so each client's no-network path can be checked.
 */
package com.quadavio.sop.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.quadavio.sop.item.BaseItem;
import com.quadavio.sop.model.HttpResponse;
import com.quadavio.sop.util.ApiCallback;
import com.quadavio.sop.util.ApiClient;
import com.quadavio.sop.util.AsyncApiClient;
import com.quadavio.sop.util.SyncApiClient;
import com.quadavio.sop.util.JsonUtil;
import com.quadavio.sop.util.RequestParams;
import com.quadavio.sop.util.ResultListener;
import com.quadavio.sop.util.SessionUtil;
import com.quadavio.stub.api.ApiStub;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The API clients against the stand-in: answers, error envelopes, no network, no session. */
@RunWith(RobolectricTestRunner.class)
public class ApiClientsTest {

    /**
     * A fresh ApiStub from setUp; login writes straight into its users and sessions maps.
     */
    ApiStub stub;
    Context context;
    /**
     * The listener appends the tag and then the data, and the callback appends "ok"/"error" with
     * the path and then the response, so one answer always adds two entries.
     */
    final List<String> got = new ArrayList<String>();

    @Before
    public void setUp() {
        stub = ApiStub.start();
        context = RuntimeEnvironment.getApplication();
    }

    /** Logs a user in at the stand-in and saves the session as the log in screens do. */
    void login() {
        // Creates the user directly in the stub's maps and saves the session token "token" plus
        // the id (id 7 gives "token7"), with empty refresh and chat tokens, roleflag "3" and
        // masterid "0".
        long id = stub.newId();
        JSONObject user = new JSONObject();
        user.put("userid", id);
        user.put("nickname", "u" + id);
        stub.users.put(id, user);
        stub.sessions.put("token" + id, id);
        SessionUtil.saveSession(context, "token" + id, "", String.valueOf(id), "", "3", "0");
    }

    static void await(BooleanSupplier done) {
        // Allows ten seconds. Each round runs pending main-looper work, where the client callbacks
        // are posted, then sleeps 5 ms so worker threads can progress; on timeout it fails with
        // "no answer".
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            shadowOf(Looper.getMainLooper()).idle();
            if (System.currentTimeMillis() > end) {
                fail("no answer");
            }
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    final ResultListener listener = new ResultListener() {
        @Override
        public void onResponse(String tag, String data) {
            got.add(tag);
            got.add(data);
        }
    };

    final ApiCallback callback = new ApiCallback() {
        @Override
        public void onSuccess(String urlFlag, String response, Object tag) {
            got.add("ok " + urlFlag);
            got.add(response);
        }

        @Override
        public void onError(String urlFlag, String response, Object tag) {
            got.add("error " + urlFlag);
            got.add(response);
        }
    };

    void offline() {
        // Setting the active network to null makes the connectivity manager report no network.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    @Test
    public void apiClientHandsTheEnvelopeToTheListenerWithThePathAsTag() {
        login();
        RequestParams params = new RequestParams();
        params.put("type", 2);
        params.put("msg", "发送失败");
        new ApiClient(context).request("common/appmsg/add", params, listener);
        await(() -> got.size() == 2);
        assertEquals("common/appmsg/add", got.get(0));
        // The listener gets the whole envelope, with issuccess 1 and result 1, not just the
        // result.
        BaseItem envelope = JsonUtil.parseObject(got.get(1), BaseItem.class);
        assertEquals(1, envelope.getIssuccess());
        assertEquals(1, envelope.getResult());
    }

    @Test
    public void apiClientWithoutSessionGetsTheServersRefusal() {
        SessionUtil.clearSession(context);
        assertEquals("", SessionUtil.getToken(context));
        // Params may be null; with the session cleared, the server refuses with "请先登录".
        new ApiClient(context).request("user/wallet/pwd/check", (RequestParams) null, listener);
        await(() -> got.size() == 2);
        BaseItem envelope = JsonUtil.parseObject(got.get(1), BaseItem.class);
        assertEquals(0, envelope.getIssuccess());
        assertEquals("请先登录", envelope.getErr().getMsg());
    }

    @Test
    public void apiClientOfflineGivesAnErrorEnvelopeAndAToast() {
        offline();
        // Offline, ApiClient still calls the listener with a built error envelope tagged by the
        // path, and also shows the "请求失败" toast.
        new ApiClient(context).post("common/appmsg/add", new RequestParams(), listener);
        await(() -> got.size() == 2);
        assertEquals("common/appmsg/add", got.get(0));
        BaseItem envelope = JsonUtil.parseObject(got.get(1), BaseItem.class);
        assertEquals(0, envelope.getIssuccess());
        assertEquals("网络不可用", envelope.getErr().getMsg());
        assertEquals("请求失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void apiClientUploadsTheFileAsMultipart() throws Exception {
        login();
        RequestParams params = new RequestParams();
        // An InputStream value makes the request multipart. The answer's result.large URL is
        // fetched back and must hold the same three bytes.
        params.put("pic", new ByteArrayInputStream(new byte[] { 1, 2, 3 }));
        new ApiClient(context).upload("/head/upload", params, listener);
        await(() -> got.size() == 2);
        assertEquals("/head/upload", got.get(0));
        String url = JSON.parseObject(got.get(1)).getJSONObject("result").getString("large");
        byte[] served = SyncApiClient.getInstance().get(url).body().bytes();
        assertEquals(3, served.length);
        assertEquals(3, served[2]);
    }

    @Test
    public void apiClient2GivesTheResultOrTheServersMessage() {
        login();
        // The leading slash is optional, and urlFlag echoes the path as given. A success passes
        // result "1" as a string, while a missing msg calls onError with the server's message and
        // toasts it.
        new AsyncApiClient(context, null).postJson("/common/appmsg/add", "{\"type\":1,\"msg\":\"m\"}", callback);
        await(() -> got.size() == 2);
        assertEquals("ok /common/appmsg/add", got.get(0));
        assertEquals("1", got.get(1));

        got.clear();
        new AsyncApiClient(context, null).postJson("common/appmsg/add", "{\"type\":1}", callback);
        await(() -> got.size() == 2);
        assertEquals("error common/appmsg/add", got.get(0));
        assertEquals("缺少参数 msg", got.get(1));
        assertEquals("缺少参数 msg", ShadowToast.getTextOfLatestToast());

        got.clear();
        new AsyncApiClient(context, null).get("common/dic/query", callback);
        await(() -> got.size() == 2);
        assertEquals("ok common/dic/query", got.get(0));
        // The dictionary result is an object whose bang.beandic array holds 3 entries.
        assertEquals(3, JSON.parseObject(got.get(1)).getJSONObject("bang").getJSONArray("beandic").size());
    }

    @Test
    public void apiClient2OfflineOnlyShowsAToast() {
        offline();
        // Offline, AsyncApiClient calls neither callback and only toasts, so a single idle is
        // enough before checking.
        new AsyncApiClient(context, null).postJson("common/appmsg/add", "{}", callback);
        new AsyncApiClient(context, null).get("common/dic/query", callback);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("网络不可用", ShadowToast.getTextOfLatestToast());
        assertTrue(got.isEmpty());
    }

    @Test
    public void apiClient3ReadsTheEnvelope() throws Exception {
        login();
        JSONObject params = new JSONObject();
        params.put("type", 1);
        params.put("msg", "m");
        // On success error is null and result is "1". A refusal fills error.text and
        // error.position (1001 here) and leaves result as "".
        HttpResponse ok = SyncApiClient.getInstance().requestApi("common/appmsg/add", params);
        assertNull(ok.error);
        assertEquals("1", ok.result);

        HttpResponse refused = SyncApiClient.getInstance().requestApi("common/appmsg/add", new JSONObject());
        assertEquals("缺少参数 msg", refused.error.text);
        assertEquals(1001, refused.error.position);
        assertEquals("", refused.result);

        offline();
        // Offline, the HttpResponse carries the network error text instead of a server answer.
        HttpResponse offline = SyncApiClient.getInstance().requestApi("common/appmsg/add", params);
        assertEquals("网络不可用", offline.error.text);
    }
}
