/*
 * Applies a bitmap delivered by BitmapCache to its ImageView only if the view is still tagged with
 * the path the bitmap was loaded for, so a recycled view shows no stale image.
 */
package com.quadavio.sop.adapter;

import android.graphics.Bitmap;
import android.util.Log;
import android.widget.ImageView;

import com.quadavio.sop.util.BitmapCache;

class TaggedBitmapCallback implements BitmapCache.OnBitmapLoadedListener {
	final FolderAdapter owner;

	TaggedBitmapCallback(FolderAdapter owner) {
		this.owner = owner;
	}

	@Override
	public void onBitmapLoaded(ImageView imageView, Bitmap bmp, Object... data) {
		if (imageView == null || bmp == null) {
			Log.e(owner.tag, "callback, bmp null");
			return;
		}
		// data must hold at least one element, the load path as a String.
		String path = (String) data[0];
		if (path != null && path.equals(imageView.getTag())) {
			imageView.setImageBitmap(bmp);
		} else {
			Log.e(owner.tag, "callback, bmp not match");
		}
	}
}
