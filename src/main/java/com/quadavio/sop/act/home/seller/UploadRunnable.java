/*
 * Each run uploads at most one photo and then returns, so photos go up one at a time. A run that
 * finds no entry without an id submits the goods on the UI thread instead.
 */
package com.quadavio.sop.act.home.seller;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.quadavio.sop.util.BitmapUtil;

/**
 * Runs off the main thread: uploads the first photo that has no uploaded id yet, decoded within
 * 500 x 500. When every photo has one, it submits the goods on the main thread.
 */
class UploadRunnable implements Runnable {
    final SellerAddGoodsAct activity;

    UploadRunnable(SellerAddGoodsAct activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        for (int i = 0; i < activity.imageInfos.size(); i++) {
            if (activity.imageInfos.get(i).getImgId() == null) {
                String path = activity.imageInfos.get(i).getImgurl();
                BitmapFactory.Options options = new BitmapFactory.Options();
                // The first decode reads only the image size. inSampleSize is chosen from it
                // against maxDecodeWidth and maxDecodeHeight, and the second decode loads the
                // scaled-down bitmap.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(path, options);
                options.inSampleSize = BitmapUtil.calculateInSampleSize(options,
                        activity.maxDecodeWidth, activity.maxDecodeHeight);
                options.inJustDecodeBounds = false;
                Bitmap bitmap = BitmapFactory.decodeFile(path, options);
                // The index tells uploadPhoto which entry this bitmap belongs to. Returning here
                // leaves later photos for another run.
                activity.uploadPhoto(i, 0, bitmap);
                return;
            }
        }
        // Reached only when every entry has an id, an empty list included, so submitGoods then
        // never waits for an upload.
        activity.runOnUiThread(new SubmitRunnable(activity));
    }

    static class SubmitRunnable implements Runnable {
        final SellerAddGoodsAct activity;

        SubmitRunnable(SellerAddGoodsAct activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            activity.submitGoods();
        }
    }
}
