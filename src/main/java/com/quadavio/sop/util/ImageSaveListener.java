/*
 * Once the image has loaded, writes the bitmap to a file named after the current time in
 * milliseconds, has the media scanner index it, and toasts the path; an empty path from the save,
 * or a failed load, toasts a failure instead.
 */
package com.quadavio.sop.util;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.File;

/**
 * Saves an image that FileUtil.preloadImage loaded to the phone's photos.
 */
class ImageSaveListener extends SimpleImageLoadingListener {

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        String path = FileUtil.saveBitmapAndGetPath(loadedImage, String.valueOf(System.currentTimeMillis()));
        if (path.length() == 0) {
            ToastUtil.showToast("保存失败");
            return;
        }
        FileUtil.scanMediaFile(new File(path));
        ToastUtil.showToast("已保存到 " + path);
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        ToastUtil.showToast("保存失败");
    }
}
