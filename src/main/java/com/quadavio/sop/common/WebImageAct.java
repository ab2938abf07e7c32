/*
 * Activity that shows the page named by the "url" extra in a zoomable WebView and offers to save
 * images from it. A long press reaches showSaveImageDialog, which keeps the pressed image's
 * address in imageUrl and asks for confirmation. Confirming runs ImageDownloadTask, which copies
 * the image into the Download folder on external storage, registers it with the media store and
 * toasts the outcome.
 */
package com.quadavio.sop.common;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.quadavio.sop.R;
import com.quadavio.sop.util.TipsDialog;
import com.quadavio.sop.util.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Date;

public class WebImageAct extends Activity {

	/**
	 * Set to this activity in onCreate; the dialog and the result toast use it as their context.
	 */
	WebImageAct activity;
    WebView webView;
    /**
     * Replaced in onCreate by the "url" extra.
     */
    String url = "http://baidu.com/";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_image);
        activity=this;
        webView = (WebView) findViewById(R.id.web);
        //详细设置WebSettings
        WebSettings webSettings = webView.getSettings();
        // A wide view port with overview mode fits the page to the screen width, and the zoom
        // settings allow pinch zoom.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setSupportZoom(true);
        url = getIntent().getStringExtra("url");
        webView.loadUrl(url);
        webView.setOnLongClickListener(new ImageLongClickListener(this));
    }

    public void showSaveImageDialog(WebView webView) {
        WebView.HitTestResult result = webView.getHitTestResult();
        if (null == result)
            return;
        int type = result.getType();
        // Only plain images and linked images offer an address to save; other long presses do
        // nothing.
        if (type == WebView.HitTestResult.IMAGE_TYPE || type == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
            // The address is kept in a field because the download task reads it instead of taking
            // it as an argument.
            imageUrl = result.getExtra();
            TipsDialog.showDialog(activity, "保存图片到手机吗？", "", "", new SaveImageConfirmListener(this));
        }
    }

    private String imageUrl = "";

    /**
     * Raw AsyncTask: doInBackground downloads on a worker thread and onPostExecute shows the
     * returned message on the UI thread.
     */
    class ImageDownloadTask extends AsyncTask {


        @Override
        protected Object doInBackground(Object[] params) {
            return downloadImage((String[]) params);
        }

        @Override
        protected void onPostExecute(Object o) {
            showResult((String) o);
        }

          protected String downloadImage(String... params) {
            String result;
            try {
                String sdCard = Environment.getExternalStorageDirectory().toString();
                File folder = new File(sdCard + "/Download");
                if (!folder.exists()) {
                    folder.mkdirs();
                }
                int index = imageUrl.lastIndexOf(".");
                // The extension is kept only when the last dot comes after the last slash;
                // ".../a/pic.jpg" keeps ".jpg", while ".../v1.2/pic" keeps none.
                String ext = index > imageUrl.lastIndexOf("/") ? imageUrl.substring(index) : "";
                // Naming by the current time in milliseconds keeps successive saves from
                // overwriting each other, unless two start in the same millisecond.
                String fileName = new Date().getTime() + ext;
                File file = new File(sdCard + "/Download/" + fileName);
                URL url = new URL(imageUrl);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setRequestMethod("GET");
                // Only the connect wait is limited, to 20 seconds; no read timeout is set here.
                connection.setConnectTimeout(20000);
                InputStream inputStream = null;
                if (connection.getResponseCode() == 200) {
                    inputStream = connection.getInputStream();
                }
                byte[] buffer = new byte[4096];
                int read = -1;
                FileOutputStream output = new FileOutputStream(file);
                // The body is copied in 4096-byte chunks until read returns -1 at end of stream.
                while ((read = inputStream.read(buffer)) != -1) {
                    output.write(buffer, 0, read);
                }
                output.close();
                // insertImage adds a copy of the saved file to the system gallery under fileName.
                MediaStore.Images.Media.insertImage(getContentResolver(), file.getAbsolutePath(), fileName, null);
                result = "图片已保存至：" + file.getAbsolutePath();
            } catch (Exception e) {
                result = "";
                result += e.getLocalizedMessage();
            }
            return result;
        }

        protected void showResult(String result) {
            ToastUtil.showToast(activity, result);
        }
    }
	
	
	
	
}
