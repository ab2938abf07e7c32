/*
 * Fetches an image by HTTP GET from AppConfig.apiBaseUrl plus path on whatever thread runs it. It
 * decodes the body into a Bitmap, reads the stbl_imgvertify_id header, and then posts an
 * ImageDeliverTask to the activity's UI thread, so the callback runs there. A non-200 status or an
 * I/O failure posts a ConnectionErrorTask instead, which shows a toast on the same activity. Each
 * run creates its own DefaultHttpClient.
 */
package com.quadavio.sop.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

final class ImageDownloadTask implements Runnable {
    final String path;
    final Activity activity;
    final ImageLoadCallback callback;

    ImageDownloadTask(String path, Activity activity, ImageLoadCallback callback) {
        this.path = path;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void run() {
        HttpClient client;
        HttpGet request;
        HttpResponse response;

        try {
            client = new DefaultHttpClient();
            request = new HttpGet(AppConfig.apiBaseUrl + path);
            response = client.execute(request);
            int status = response.getStatusLine().getStatusCode();

            // Only exactly 200 counts as success; for example, a 204 or 304 status falls through
            // to the error toast.
            if (status == 200) {
                try {
                    InputStream stream = response.getEntity().getContent();
                    // decodeStream returns null for data it cannot decode, and that null is still
                    // delivered to the callback.
                    Bitmap bitmap = BitmapFactory.decodeStream(stream);
                    stream.close();

                    Header[] headers = response.getHeaders("stbl_imgvertify_id");
                    // A missing header gives a null id; when there are several, only the first is
                    // used.
                    String imgId = headers.length > 0 ? headers[0].getValue() : null;
                    activity.runOnUiThread(new ImageDeliverTask(this, bitmap, imgId));
                    return;
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                    return;
                } catch (IOException e) {
                    e.printStackTrace();
                    activity.runOnUiThread(new ConnectionErrorTask(this));
                    return;
                }
            }
            // Protocol and I/O errors from execute post the same toast below.
            activity.runOnUiThread(new ConnectionErrorTask(this));
        } catch (ClientProtocolException e) {
            activity.runOnUiThread(new ConnectionErrorTask(this));
        } catch (IOException e) {
            activity.runOnUiThread(new ConnectionErrorTask(this));
        }
    }
}
