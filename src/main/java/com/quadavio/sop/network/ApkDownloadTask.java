/*
 * Downloads from the given URL on a background thread, streams the body into stbl.apk in the
 * download directory, logs progress, and passes the finished file to the installer. Errors are
 * only printed; nothing is reported back to a caller.
 */
package com.quadavio.sop.network;

import android.util.Log;

import com.squareup.okhttp.Response;
import com.quadavio.sop.util.SyncApiClient;
import com.quadavio.sop.util.AppInfoUtil;
import com.quadavio.sop.util.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

final class ApkDownloadTask implements Runnable {

    final String url;

    ApkDownloadTask(String url) {
        this.url = url;
    }

    @Override
    public void run() {
        try {
            Response response = SyncApiClient.getInstance().get(url);

            InputStream instream = response.body().byteStream();
            long total = response.body().contentLength();
            long count = 0;
            int reads;
            byte[] buffer = new byte[1024 * 4];
            long time = System.currentTimeMillis();
            // The same file name is reused and opened without append, so each download overwrites
            // the previous file.
            File temp = new File(FileUtil.downloadDir, "stbl.apk");
            FileOutputStream outputStream = new FileOutputStream(temp, false);

            if (instream != null) {
                try {
                    while ((reads = instream.read(buffer)) != -1) {

                        // Checked once per chunk. An interrupted thread returns without
                        // installing, and the finally block still closes both streams.
                        if (Thread.currentThread().isInterrupted()) {
                            return;
                        }

                        count += reads;
                        outputStream.write(buffer, 0, reads);
                        long nextTime = System.currentTimeMillis();

                        // 每 500 毫秒输出一次下载进度
                        if (nextTime - time >= 500) {
                            // Logs integer percent of contentLength; for example, 2,000,000 of
                            // 8,000,000 bytes logs 25%.
                            Log.i("dl", count * 100 / total + "%");
                            time = nextTime;
                        }

                    }

                    AppInfoUtil.installApk(temp);
                } finally {
                    instream.close();
                    outputStream.flush();
                    outputStream.close();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
