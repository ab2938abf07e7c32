/*
 * Sends POST requests asynchronously to one URL that the subclass supplies, using one OkHttpClient
 * with 30-second connect, write and read timeouts. postRequest builds the request and enqueues it.
 * ResponseCallback tags each outcome with the caller's flag and hands it to onResponseReceived or
 * onRequestFailure, which run on OkHttp's background thread, not the Android main thread. The call
 * and lastRequest fields keep only the latest request, and a new postRequest replaces them while
 * earlier calls keep running.
 */
package com.quadavio.sop.api.http;

import com.squareup.okhttp.Call;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Headers;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public abstract class BaseHttpClient {
    private OkHttpClient client;
    private Call call;
    private ScheduledExecutorService scheduler;
    private Request lastRequest;


    public abstract String getUrl();

    /**
     * OkHttp delivers HTTP error statuses here too, so subclasses must check the response code
     * themselves; the flag tells concurrent requests apart.
     */
    public abstract void onResponseReceived(Response response, String flag);

    /**
     * Reached only when the exchange itself fails, such as a timeout or no connection.
     */
    public abstract void onRequestFailure(Request request, IOException e, String flag);


    public BaseHttpClient() {
        scheduler = Executors.newScheduledThreadPool(1);
        client = new OkHttpClient();
        client.setConnectTimeout(30, TimeUnit.SECONDS);
        client.setWriteTimeout(30, TimeUnit.SECONDS);
        client.setReadTimeout(30, TimeUnit.SECONDS);
    }

    protected void postRequest(String flag, Headers headers, RequestBody requestBody) {
        // getUrl is read on every call, so a subclass can change the target between requests; the
        // given headers replace any the builder had.
        lastRequest = new Request.Builder().url(getUrl()).headers(headers).post(requestBody).build();
        call = client.newCall(lastRequest);
        call.enqueue(new ResponseCallback(flag));
    }

    // Forwards the asynchronous result to the subclass together with the request's flag.
    private class ResponseCallback implements Callback {
        private String flag;

        public ResponseCallback(String flag) {
            this.flag = flag;
        }

        @Override
        public void onFailure(Request request, IOException e) {
            onRequestFailure(request, e, flag);
        }

        @Override
        public void onResponse(Response response) throws IOException {
            onResponseReceived(response, flag);
        }

    }
}
