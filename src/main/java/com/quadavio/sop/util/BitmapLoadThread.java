/*
 * Decodes one bitmap off the main thread, then caches it and hands it back. It reads from the
 * local file first, or straight from the URL when useFile is false. It stores the result in
 * BitmapCache under key and posts BitmapLoadCallbackRunnable to the cache's handler.
 */
package com.quadavio.sop.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

class BitmapLoadThread extends Thread {
	final BitmapCache cache;
	final boolean useFile;
	final String filePath;
	final String url;
	final String key;
	final BitmapCache.OnBitmapLoadedListener callback;
	final ImageView view;
	Bitmap bitmap;

	BitmapLoadThread(BitmapCache cache, boolean useFile, String filePath, String url, String key, BitmapCache.OnBitmapLoadedListener callback, ImageView view) {
		this.cache = cache;
		this.useFile = useFile;
		this.filePath = filePath;
		this.url = url;
		this.key = key;
		this.callback = callback;
		this.view = view;
	}

	@Override
	public void run() {
		try {
			if (useFile) {
				// A null result from the file, such as a missing file, falls back to decoding from
				// the URL.
				bitmap = BitmapFactory.decodeFile(filePath);
				if (bitmap == null) {
					bitmap = cache.decodeSampledBitmap(url);
				}
			} else {
				bitmap = cache.decodeSampledBitmap(url);
			}
		} catch (Exception e) {
		}
		// This runs even when decoding threw, so putBitmap and the callback may receive a null
		// bitmap.
		cache.putBitmap(key, bitmap);

		cache.handler.post(new BitmapLoadCallbackRunnable(this));
	}

}
