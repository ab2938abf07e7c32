/*
 * Receives bitmaps loaded for PhotoGridAdapter cells. Each bitmap goes into its ImageView only
 * when the first extra parameter, the requested path, equals the view's current tag. Null views or
 * bitmaps and path mismatches are logged under the adapter's tag and dropped.
 */
package com.quadavio.sop.adapter;

import android.graphics.Bitmap;
import android.util.Log;
import android.widget.ImageView;

import com.quadavio.sop.util.BitmapCache;

class PhotoLoadCallback implements BitmapCache.OnBitmapLoadedListener {
	final PhotoGridAdapter adapter;

	PhotoLoadCallback(PhotoGridAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onBitmapLoaded(ImageView imageView, Bitmap bitmap, Object... params) {
		if (imageView == null || bitmap == null) {
			Log.e(adapter.tag, "callback, bmp null");
			return;
		}
		String path = (String) params[0];
		if (path == null || !path.equals(imageView.getTag())) {
			Log.e(adapter.tag, "callback, bmp not match");
			return;
		}
		imageView.setImageBitmap(bitmap);
	}
	
}
