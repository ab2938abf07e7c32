/*
 * Shows a pager page's spinner while Universal Image Loader fetches the image, and hides it when
 * loading completes or fails.
 */
package com.quadavio.sop.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class ImageLoadingProgressListener extends SimpleImageLoadingListener {
	final ImagePagerAdapter adapter;
	final ProgressBar progressBar;

	ImageLoadingProgressListener(ImagePagerAdapter adapter, ProgressBar progressBar) {
		this.adapter = adapter;
		this.progressBar = progressBar;
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
		progressBar.setVisibility(View.VISIBLE);
	}
	
	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		// Every failure type reaches the default branch, so the spinner is hidden whatever the
		// reason.
		switch (failReason.getType()) {
		default:
			progressBar.setVisibility(View.GONE);
			return;
		}
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		progressBar.setVisibility(View.GONE);
	}
}
