/*
 * Sends the app's blocking HTTP calls through one shared OkHttp client. Callers get the single
 * instance from getInstance, then use postJson or get for a full URL, or requestApi for a path
 * under AppConfig.apiBaseUrl. Every request carries the session token from SessionUtil, looked up
 * with the application context, and a User-Agent header. requestApi also checks the network first,
 * logs the call, and turns the server's JSON envelope into an HttpResponse of an error Item and a
 * result string.
 */
package com.quadavio.sop.util;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.quadavio.base.library.item.Item;
import com.quadavio.sop.common.MyApplication;
import com.quadavio.sop.model.HttpResponse;

import java.io.IOException;

/**
 * 同步接口工具
 *
 */
public class SyncApiClient {
    /**
     * Singleton created by double-checked locking on this volatile field.
     */
    private static volatile SyncApiClient instance;
    /**
     * Content type given to every JSON body, so the server reads the text as UTF-8 JSON.
     */
    public static final MediaType JSON_MEDIA_TYPE =
            MediaType.parse("application/json; charset=utf-8");
    private OkHttpClient client;

    public static SyncApiClient getInstance() {
        // The first check skips the lock once the instance exists; the second, inside the lock,
        // stops two threads that both saw null from each building a client.
        if (instance == null) {
            synchronized (SyncApiClient.class) {
                if (instance == null) {
                    instance = new SyncApiClient();
                }
            }
        }
        return instance;
    }

    private SyncApiClient() {
        // One OkHttpClient serves every call, so connections and threads are shared.
        client = new OkHttpClient();
    }

    /**
     * POST方式提交JSON数据的接口
     *
     * @param url
     * @param json JSON格式数据
     * @return
     * @throws IOException
     */
    public String postJson(String url, String json) throws IOException {
        // Blocks on execute, so this must not run on the main thread. The body text is returned
        // whatever the HTTP status.
        RequestBody body = RequestBody.create(JSON_MEDIA_TYPE, json);
        // The token is read anew for each request rather than held by the client.
        Context context = MyApplication.getInstance();
        Request request = new Request.Builder()
                .url(url)
                .addHeader("x-stbl-token", SessionUtil.getToken(context))
                .addHeader("User-Agent", AppInfoUtil.getDeviceInfo())
                .post(body)
                .build();
        // execute runs the call on the calling thread; a connection or timeout failure reaches the
        // caller as an IOException.
        Response response = client.newCall(request).execute();
        return response.body().string();
    }

    /**
     * GET方式调用接口
     *
     * @param url 接口地址
     * @return OkHttp的Response实体
     * @throws IOException
     */
    public Response get(String url) throws IOException {
        // Blocks like postJson. The caller owns the Response and must close its body.
        Context context = MyApplication.getInstance();
        Request request = new Request.Builder()
                .url(url)
                .addHeader("x-stbl-token", SessionUtil.getToken(context))
                .addHeader("User-Agent", AppInfoUtil.getDeviceInfo())
                .build();
        return client.newCall(request).execute();
    }

    /**
     * POST方式请求接口
     *
     * @param postUrl 接口地址
     * @param params  参数
     * @return 响应
     * @throws IOException
     */
    public HttpResponse requestApi(String postUrl, JSONObject params) throws IOException {
        HttpResponse httpResponse;
        Context context = MyApplication.getInstance();

        // When offline, returns an error item and an empty result without sending a request.
        if (!NetworkUtil.isNetworkAvailable(context)) {
            Item item = new Item("网络不可用");
            return new HttpResponse(item, "");
        }

        // postUrl is a path appended to AppConfig.apiBaseUrl.
        String fullUrl = AppConfig.apiBaseUrl + postUrl;
        // params must not be null; its text is both logged and sent as the body.
        String json = params.toString();

        // The call is logged before it is sent, with the full URL and the body.
        DataLogger.logRecord(fullUrl, json);
        RequestBody body = RequestBody.create(JSON_MEDIA_TYPE, json);
        // Unlike postJson and get, this User-Agent comes from AgentInfoUtil.getUserAgent with the
        // context.
        Request request = new Request.Builder()
                .url(fullUrl)
                .addHeader("x-stbl-token", SessionUtil.getToken(context))
                .addHeader("User-Agent", AgentInfoUtil.getUserAgent(context))
                .post(body)
                .build();
        Response response = client.newCall(request).execute();
        String responseString = response.body().string();
        // The raw response is logged before parsing, so a reply that fails to parse still shows up
        // in the log.
        LogUtil.logObject("url = " + fullUrl + ", response = " + responseString);
        JSONObject jsonData;
        try {
            // Text that fails to parse yields a "数据返回错误" item. Empty text gives null, which is
            // handled below.
            jsonData = JSONObject.parseObject(responseString);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.logObject("url = " + fullUrl + ", response = " + responseString);
            return new HttpResponse(new Item("数据返回错误"), "");
        }
        if (jsonData == null) {
            httpResponse = new HttpResponse(new Item("数据返回错误"), "");
        } else {
            Item item = null;
            // A missing issuccess reads as 0 and is treated as failure. The err object must then
            // be present, or a NullPointerException follows.
            int issuccess = jsonData.getIntValue("issuccess");
            // Example: {"issuccess":0,"err":{"errcode":101,"msg":"x"}} gives Item(101, "x") and an
            // empty result; {"issuccess":1,"result":...} gives a null item and the result as text.
            if (issuccess != 1) {
                JSONObject err = jsonData.getJSONObject("err");
                int errcode = err.getIntValue("errcode");
                String msg = err.getString("msg");
                item = new Item(errcode, msg);
            }
            String result = "";
            // result is read only on success and stays "" when the key is absent. A null item
            // marks success.
            if (item == null && jsonData.containsKey("result")) {
                result = jsonData.getString("result");
            }
            httpResponse = new HttpResponse(item, result);
        }
        return httpResponse;
    }
}
