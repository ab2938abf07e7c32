/*
 * Saves the QR bitmap loaded for GoodsQrDialog and shows the saved path in a toast; failures and
 * cancellation give the user no feedback.
 */
package com.quadavio.sop.dialog;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.quadavio.sop.util.FileUtil;
import com.quadavio.sop.util.ToastUtil;

class QrSaveListener implements ImageLoadingListener {
    final GoodsQrDialog dialog;

    QrSaveListener(GoodsQrDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {

    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        if (loadedImage != null && dialog.qrImageUrl != null && dialog.context != null) {
            // Takes the text from the last "/" up to the last "." of the URL, so
            // ".../img/ab12.png" gives "/ab12", slash included.
            String name = dialog.qrImageUrl.substring(dialog.qrImageUrl.lastIndexOf("/"),
                    dialog.qrImageUrl.lastIndexOf("."));
            String path = FileUtil.saveBitmapAndGetPath(loadedImage, name == null ? "qr.jpg" : name);
            FileUtil.scanMediaPath(dialog.context, path);
            ToastUtil.showToast(dialog.context, "图片保存在：" + path);
        }
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {

    }
}
