/*
 * Callback handed a bitmap together with its request flag and image URL.
 */
package com.quadavio.sop.util;

import android.graphics.Bitmap;

public interface ImageLoadCallback {
    void onLoaded(String flag, Bitmap bitmap, String imageUrl);
}
