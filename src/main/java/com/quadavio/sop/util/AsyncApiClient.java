/*
 * Issues GET, JSON POST and download calls through net.tsz.afinal.a_2. Each call is wrapped in a
 * callback object (JsonResponseCallback, ResponseHandler or SimpleResponseHandler) constructed
 * with this client, the bare urlPath and the ApiCallback. Each call shows the optional progress
 * dialog before sending. pendingCount, retryLimit, suppressErrorToast and tag are package-visible
 * state of the client those callbacks receive. fetchImage stands apart and starts its own thread
 * per image.
 */
package com.quadavio.sop.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import org.apache.http.entity.StringEntity;

/**
 * Sends requests with token and agent headers, shows the optional progress dialog, and reports
 * results through ApiCallback.
 */
public class AsyncApiClient {

    /**
     * Starts at 0 and is incremented once for each postJson that gets past the token check.
     */
    int pendingCount = 0;
    final int retryLimit = 2;
    boolean suppressErrorToast = false;
    Context context;
    private Dialog progressDialog;
    /**
     * Handed back to the listener alongside errors, as postJson's catch shows.
     */
    Object tag;

    /**
     * The dialog cannot be dismissed by touching outside it, but it can be cancelled with back.
     */
    public AsyncApiClient(Activity context, Object tag, Dialog dialog) {
        this.context = context;
        this.tag = tag;
        progressDialog = dialog;
        if (progressDialog != null) {
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(true);
        }
    }

    /**
     * This constructor sets no dialog, so showDialog and dismissDialog do nothing.
     */
    public AsyncApiClient(Context context, Object tag) {
        this.context = context;
        this.tag = tag;
    }

    private void showDialog() {
        // The Activity cast is reached only when a dialog exists, and only the Activity
        // constructor sets one. The dialog is not shown over a finishing activity.
        if (progressDialog != null
                && !((Activity) context).isFinishing()
                && !progressDialog.isShowing())
            progressDialog.show();
    }

    public void dismissDialog() {
        if (progressDialog != null) progressDialog.dismiss();
    }

    /**
     * 下载图片
     */
    public static void fetchImage(Activity activity, String path, ImageLoadCallback listener) {
        // Each call starts a new thread, outside any pool, that runs ImageDownloadTask with the
        // activity and listener.
        new Thread(new ImageDownloadTask(path, activity, listener)).start();
    }

    /**
     * get请求
     */
    public void get(final String urlPath, final ApiCallback listener) {
        // Without a network, only a toast is shown; the listener is never called.
        if (!NetworkUtil.isNetworkAvailable(context)) {
            ToastUtil.showToast(context, "网络不可用");
            return;
        }
        // Placed after the network check, so an offline call shows only the toast and no dialog.
        showDialog();
        net.tsz.afinal.a_2 http = new net.tsz.afinal.a_2();
        http.a("x-stbl-token", SessionUtil.getToken(context));
        http.a(AgentInfoUtil.getAgentInfo(context));
        // The callback is given urlPath, not this full URL.
        String url=AppConfig.apiBaseUrl + urlPath;
        http.a(url, null, new JsonResponseCallback(this, urlPath, listener));
    }

    /**
     * post请求
     */
    public void postJson(final String urlPath, String json, final ApiCallback listener) {
        if (!NetworkUtil.isNetworkAvailable(context)) {
            ToastUtil.showToast(context, "网络不可用");
            return;
        }
        showDialog();
        String token = SessionUtil.getToken(context);

        // With a null token, nothing is sent and the listener is not called.
        if (token != null) {
            // Counted before the body is built, so the count also includes a call whose body fails
            // in the catch below.
            pendingCount++;
            net.tsz.afinal.a_2 http = new net.tsz.afinal.a_2();
            http.a("x-stbl-token", token);
            http.a(AgentInfoUtil.getAgentInfo(context));
            LogUtil.logObject("json >>> " + json);
            try {
                StringEntity entity = new StringEntity(json, "UTF-8");
                // Unlike the GET callback, ResponseHandler also receives the json body.
                http.a(AppConfig.apiBaseUrl + urlPath, entity, "application/json", new ResponseHandler(this, urlPath, json, listener));
            } catch (Exception e) {
                // A failure while building the body reaches the listener as a timeout message,
                // after the dialog is dismissed.
                e.printStackTrace();
                dismissDialog();
                listener.onError(urlPath, "连接超时", tag);
                LogUtil.logError("LogUtil", urlPath + "--------" + "连接超时");
            }
        }
    }

    /**
     * Unlike get and postJson, this makes no network check and builds the URL from imgBaseUrl.
     */
    public void downloadFile(String urlPath, RequestParams params, final ApiCallback listener) {
        // Unlike postJson, the token is not checked for null here, and params are passed to the
        // request as given.
        showDialog();
        net.tsz.afinal.a_2 http = new net.tsz.afinal.a_2();
        http.a("Range", "bytes=");
        http.a("x-stbl-token", SessionUtil.getToken(context));
        http.a(AgentInfoUtil.getAgentInfo(context));
        http.a(10000);
        http.a(AppConfig.imgBaseUrl + urlPath, params, new SimpleResponseHandler(this, urlPath, listener));
    }

}
