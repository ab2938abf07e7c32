/*
 * Drives a page's loading spinner from image-load events: it is shown when loading starts and
 * hidden once loading fails or completes.
 */
package com.quadavio.sop.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class ProgressLoadingListener extends SimpleImageLoadingListener {

	final StatusPicPagerAdapter owner;
	final ProgressBar progress;

	ProgressLoadingListener(StatusPicPagerAdapter owner, ProgressBar progress) {
		this.owner = owner;
		this.progress = progress;
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
		progress.setVisibility(View.VISIBLE);
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		switch (failReason.getType()) {
		default:
			break;
		}
		progress.setVisibility(View.GONE);
	}

	@Override
	public void onLoadingComplete(String imageUri, View view,
			Bitmap loadedImage) {
		progress.setVisibility(View.GONE);
		// Height scaled to the target width; currently not applied
		int s_width = loadedImage.getWidth();
		int s_height = loadedImage.getHeight();
		int t_width = owner.targetWidth;
		// Keeps the source aspect ratio: an 800x600 bitmap with target width 400 gives
		// (400*600)/800 = 300; multiplying first matters, since 600/800 alone would truncate to 0.
		int t_height = (t_width * s_height) / s_width;
	}

}
