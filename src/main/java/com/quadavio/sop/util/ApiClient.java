/*
 * Sends API calls by two routes. request and send hand a form or JSON entity to net.tsz.afinal.a_2
 * along with a StringRequestCallback. upload builds an OkHttp request from the params' entity on a
 * ThreadPoolManager thread. Failures are posted to a main-looper Handler as task objects built
 * from this client, so listener and failMessage are state shared between a call and its later
 * callbacks. post, postRequest, requestJson and postJson only forward to the two request
 * overloads.
 */
package com.quadavio.sop.util;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.quadavio.sop.item.BaseItem;
import com.quadavio.sop.item.ServerError;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import org.apache.http.HttpEntity;
import org.apache.http.entity.StringEntity;
import org.apache.http.util.EntityUtils;

import java.io.IOException;

/**
 * Posts to AppConfig.apiBaseUrl + path with the token and agent headers. The listener gets the
 * path as tag and the raw envelope {issuccess, err{errcode,msg}, result}; when no answer comes
 * (no network, a failed request) it gets an error envelope (see getPayload).
 */
public class ApiClient {

    Context context;
    /**
     * Holds the listener of the most recent request or upload call, because each entry point
     * overwrites it. send also passes its listener straight to the callback.
     */
    ResultListener listener;
    /**
     * Read by getPayload to build the error envelope. send and upload switch it to the no-network
     * text before posting a RequestFailedTask.
     */
    private String failMessage = "请求失败";
    /**
     * Bound to the main looper, so every posted task runs on the UI thread, even when upload posts
     * it from a pool thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public ApiClient(Context context) {
        this.context = context;
    }

    /** Form post of the params (none when null). */
    public void request(String path, RequestParams params, ResultListener listener) {
        // Stored before sending, because the failure task posted below reads it from this client.
        this.listener = listener;
        try {
            // A null params becomes an empty RequestParams, so an entity always exists. If
            // getEntity throws IOException, send is never reached and an OperationFailedTask is
            // posted instead.
            send(path, (params == null ? new RequestParams() : params).getEntity(), null);
        } catch (IOException e) {
            handler.post(new OperationFailedTask(this));
        }
    }

    /** Post of a JSON body. */
    public void request(String path, String json, ResultListener listener) {
        this.listener = listener;
        // Encodes the body as UTF-8 and marks it application/json. The form overload passes null
        // as its content type.
        send(path, new StringEntity(json, "UTF-8"), "application/json");
    }

    public void post(String path, RequestParams params, ResultListener listener) {
        request(path, params, listener);
    }

    public void postRequest(String path, RequestParams params, ResultListener listener) {
        request(path, params, listener);
    }

    public void requestJson(String path, String json, ResultListener listener) {
        request(path, json, listener);
    }

    public void postJson(String path, String json, ResultListener listener) {
        request(path, json, listener);
    }

    private void send(String path, HttpEntity entity, String contentType) {
        // The network check comes before anything is built. The failure is posted rather than
        // called directly, so the listener still hears back later on the main thread.
        if (!NetworkUtil.isNetworkAvailable(context)) {
            failMessage = "网络不可用";
            handler.post(new RequestFailedTask(this, path));
            return;
        }
        net.tsz.afinal.a_2 http = new net.tsz.afinal.a_2();
        http.a("x-stbl-token", SessionUtil.getToken(context));
        http.a(AgentInfoUtil.getAgentInfo(context));
        // The URL joins apiBaseUrl and path, while the callback gets only the bare path as its
        // tag.
        http.a(AppConfig.apiBaseUrl + path, entity, contentType, new StringRequestCallback(this, path, listener));
    }

    /**
     * Multipart post of the params with their files ("pic"), sent off the main thread; the answer
     * comes back on it.
     */
    public void upload(final String path, final RequestParams params, ResultListener listener) {
        // Stored first, so the no-network task posted just below can reach it.
        this.listener = listener;
        if (!NetworkUtil.isNetworkAvailable(context)) {
            failMessage = "网络不可用";
            handler.post(new RequestFailedTask(this, path));
            return;
        }
        // Token and agent are read here on the calling thread, before the work moves to the pool
        // thread.
        final String token = SessionUtil.getToken(context);
        final String agent = AgentInfoUtil.getAgentInfo(context);
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // The entity is built on the pool thread. Its content type and its bytes are
                    // copied into an OkHttp body.
                    HttpEntity entity = params.getEntity();
                    Request request = new Request.Builder().url(AppConfig.apiBaseUrl + path)
                            .header("x-stbl-token", token).header("User-Agent", agent)
                            .post(RequestBody.create(MediaType.parse(entity.getContentType().getValue()),
                                    EntityUtils.toByteArray(entity)))
                            .build();
                    // Each upload uses a new OkHttpClient. execute blocks this pool thread until
                    // an answer arrives or an IOException ends the call.
                    Response response = new OkHttpClient().newCall(request).execute();
                    String body = response.body().string();
                    // An empty body counts as a failed operation. Any non-empty body goes to
                    // HandledCheckTask with the path, whatever its HTTP status.
                    if (body.length() == 0) {
                        handler.post(new OperationFailedTask(ApiClient.this));
                    } else {
                        handler.post(new HandledCheckTask(ApiClient.this, body, path));
                    }
                } catch (IOException e) {
                    // Connection and read errors are posted as a request failure for this path.
                    handler.post(new RequestFailedTask(ApiClient.this, path));
                }
            }
        });
    }

    /** This client shows no progress dialog of its own: the screens show theirs. */
    public void dismissDialog() {
    }

    /** The error envelope handed to the listener when no answer came. */
    public Object getPayload() {
        // Each call returns a fresh BaseItem whose only content set here is an err carrying the
        // current failMessage.
        BaseItem item = new BaseItem();
        ServerError err = new ServerError();
        err.setMsg(failMessage);
        item.setErr(err);
        return item;
    }

    /** An answer is handed on only while its screen is still open. */
    static boolean isHandled(ApiClient client, String key) {
        // Returns true for a context that is not an Activity, since it has no finishing state to
        // check. For an Activity, it returns false once isFinishing reports true.
        return !(client.context instanceof Activity) || !((Activity) client.context).isFinishing();
    }
}
