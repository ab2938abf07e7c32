/*
 * Public entry points for app updates. One builds a version check task that the caller runs; the
 * other queues a fire-and-forget APK download on the shared thread pool.
 */
package com.quadavio.sop.network;

import com.quadavio.sop.model.UpdateInfo;
import com.quadavio.sop.util.WeakCallbackTask;
import com.quadavio.sop.util.ThreadPoolManager;

public class UpdateManager {

    /**
     * 验证更新
     *
     * @return Task with result UpdateInfo
     */
    public static WeakCallbackTask<UpdateInfo> createVersionCheckTask() {
        return new VersionCheckTask();
    }

    /**
     * 下载最新apk
     *
     * @param downloadUrl url
     */
    public static void downloadApk(final String downloadUrl) {
        ThreadPoolManager.getInstance().execute(new ApkDownloadTask(downloadUrl));
    }
}
