/*
 * Stand-in for afinal's FinalHttp client (the library is served by no registry). It hands the
 * real HTTP work to okhttp 2.7.5 and delivers the body text to the callback on the main thread;
 * an HTTP status of 300 or more is a failure with an HttpResponseException.
 */
package net.tsz.afinal;

import android.os.Handler;
import android.os.Looper;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.apache.http.HttpEntity;
import org.apache.http.client.HttpResponseException;
import org.apache.http.util.EntityUtils;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class a_2 {
	private static final OkHttpClient shared = new OkHttpClient();
	private static final Handler mainHandler = new Handler(Looper.getMainLooper());

	private final Map<String, String> headers = new LinkedHashMap<String, String>();
	private int timeout = 15000;

	/** Adds a header to every request. */
	public void a(String name, String value) {
		headers.put(name, value);
	}

	/** Sets the User-Agent. */
	public void a(String userAgent) {
		headers.put("User-Agent", userAgent);
	}

	/** Connect and read timeout in milliseconds. */
	public void a(int timeout) {
		this.timeout = timeout;
	}

	/** GET, the params in the query. */
	public void a(String url, AjaxParams params, final net.tsz.afinal.b.a_2<String> callBack) {
		StringBuilder full = new StringBuilder(url);
		if (params != null && !params.urlParams.isEmpty()) {
			full.append(url.contains("?") ? '&' : '?');
			try {
				for (Map.Entry<String, String> p : params.urlParams.entrySet()) {
					full.append(URLEncoder.encode(p.getKey(), "UTF-8")).append('=')
							.append(URLEncoder.encode(p.getValue(), "UTF-8")).append('&');
				}
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
			full.setLength(full.length() - 1);
		}
		send(builder(full.toString()).get().build(), callBack);
	}

	/** POST of the params: multipart when they hold files, else a form. */
	public void a(String url, AjaxParams params, AjaxCallBack<String> callBack) {
		try {
			a(url, (params == null ? new AjaxParams() : params).getEntity(), null, callBack);
		} catch (IOException e) {
			callBack.onFailure(e, e.getMessage());
		}
	}

	/** POST of an entity; a null content type takes the entity's own. */
	public void a(String url, HttpEntity entity, String contentType, final net.tsz.afinal.b.a_2<String> callBack) {
		byte[] data;
		try {
			data = EntityUtils.toByteArray(entity);
		} catch (IOException e) {
			callBack.a(e, e.getMessage());
			return;
		}
		String type = contentType != null ? contentType : entity.getContentType().getValue();
		send(builder(url).post(RequestBody.create(MediaType.parse(type), data)).build(), callBack);
	}

	private Request.Builder builder(String url) {
		Request.Builder b = new Request.Builder().url(url);
		for (Map.Entry<String, String> h : headers.entrySet()) {
			if (h.getValue() != null) {
				b.header(h.getKey(), h.getValue());
			}
		}
		return b;
	}

	private void send(Request request, final net.tsz.afinal.b.a_2<String> delivery) {
		OkHttpClient client = shared.clone();
		client.setConnectTimeout(timeout, TimeUnit.MILLISECONDS);
		client.setReadTimeout(timeout, TimeUnit.MILLISECONDS);
		client.newCall(request).enqueue(new Callback() {
			@Override
			public void onFailure(Request request, final IOException e) {
				mainHandler.post(new Runnable() {
					public void run() {
						delivery.a(e, e.getMessage());
					}
				});
			}

			@Override
			public void onResponse(Response response) throws IOException {
				final String body = response.body().string();
				final int code = response.code();
				final String message = response.message();
				mainHandler.post(new Runnable() {
					public void run() {
						if (code >= 300) {
							delivery.a(new HttpResponseException(code, message), message);
						} else {
							delivery.a(body);
						}
					}
				});
			}
		});
	}
}
