/*
 * Keeps decoded bitmaps in memory under soft references keyed by path, and fills ImageView targets
 * from that cache. When the entry is missing or already collected, it starts a BitmapLoadThread
 * instead. decodeSampledBitmap decodes a file scaled down so that neither side exceeds 256 pixels.
 */
package com.quadavio.sop.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.util.concurrent.ConcurrentHashMap;

public class BitmapCache extends Activity {
	public interface OnBitmapLoadedListener {
		public void onBitmapLoaded(ImageView imageView, Bitmap bitmap, Object... params);
	}

	public Handler handler = new Handler();

	public final String tag = getClass().getSimpleName();
	/**
	 * Soft references let the garbage collector drop bitmaps under memory pressure, so a key that
	 * is present may still yield null.
	 */
	private ConcurrentHashMap<String, SoftReference<Bitmap>> memoryCache = new ConcurrentHashMap<String, SoftReference<Bitmap>>();
	

	public void putBitmap(String path,Bitmap bitmap){
		if (!TextUtils.isEmpty(path) && bitmap!=null){
			memoryCache.put(path, new SoftReference<Bitmap>(bitmap));
		}
	}

	public void loadBitmap(final ImageView imageView, final String localPath, final String netPath,
			final OnBitmapLoadedListener loadedHandler) {
		if (TextUtils.isEmpty(localPath) && TextUtils.isEmpty(netPath)) {
			Log.e(tag, "no paths pass in");
			return;
		}

		String key = null;

		boolean isLocalMode = true;

		// The local path wins as cache key whenever both paths are given; the network path is used
		// only when the local one is empty.
		if (!TextUtils.isEmpty(localPath)) {
			key = localPath;
			isLocalMode = true;
		} else {
			if (TextUtils.isEmpty(netPath))
				return;

			key = netPath;
			isLocalMode = false;
		}

		if (memoryCache.containsKey(key)) {
			Bitmap cacheBitmap = memoryCache.get(key).get();

			// A collected entry falls through to a fresh load below.
			if (cacheBitmap != null) {
				if(loadedHandler!=null)
					loadedHandler.onBitmapLoaded(imageView, cacheBitmap, netPath);
				imageView.setImageBitmap(cacheBitmap);
				return;
			}
		}

		// The view shows no image until the started load delivers one.
		imageView.setImageBitmap(null);

		new BitmapLoadThread(this, isLocalMode, localPath, netPath, key, loadedHandler, imageView).start();
	}

	public static Bitmap decodeSampledBitmap(String path) throws IOException {
		BufferedInputStream bis = new BufferedInputStream(new FileInputStream(new File(path)));
		final BitmapFactory.Options options = new BitmapFactory.Options();

		options.inJustDecodeBounds = true;
		Bitmap tmpbmp = BitmapFactory.decodeStream(bis, null, options);

		bis.close();

		// The first pass reads only the dimensions. Each scale step halves both sides until both
		// fit in 256, e.g. 1000x600 stops at scale 2 (250x150), giving inSampleSize 4.
		int scale = 0;
		while ((options.outWidth >> scale) > 256 || (options.outHeight >> scale) > 256)
			scale++;

		bis = new BufferedInputStream(new FileInputStream(new File(path)));

		options.inSampleSize = (int) Math.pow(2.0D, scale);
		options.inJustDecodeBounds = false;
		tmpbmp = BitmapFactory.decodeStream(bis, null, options);
		bis.close();

		return tmpbmp;
	}
}
