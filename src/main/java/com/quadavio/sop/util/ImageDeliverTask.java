/*
 * Runnable that hands a decoded bitmap and its image id, along with the requested path, to the
 * download task's callback; ImageDownloadTask posts it to the UI thread.
 */
package com.quadavio.sop.util;

import android.graphics.Bitmap;

class ImageDeliverTask implements Runnable {
    final ImageDownloadTask owner;
    final Bitmap bitmap;
    final String imageId;

    ImageDeliverTask(ImageDownloadTask owner, Bitmap bitmap, String imageId) {
        this.owner = owner;
        this.bitmap = bitmap;
        this.imageId = imageId;
    }

    @Override
    public void run() {
        owner.callback.onLoaded(owner.path, bitmap, imageId);
    }
}
