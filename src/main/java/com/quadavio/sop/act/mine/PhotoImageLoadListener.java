/*
 * Links an image load in a photo page fragment to that fragment's progress bar. The bar is shown
 * when loading starts and hidden when loading fails or completes.
 */
package com.quadavio.sop.act.mine;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class PhotoImageLoadListener implements ImageLoadingListener {

	final PhotoImagePagerAct.PhotoPageFragment holder;

	PhotoImageLoadListener(PhotoImagePagerAct.PhotoPageFragment holder) {
		this.holder = holder;
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
		holder.progressBar.setVisibility(View.VISIBLE);
	}

	@Override
	public void onLoadingFailed(String imageUri, View view,
			FailReason failReason) {
		holder.progressBar.setVisibility(View.GONE);
	}

	@Override
	public void onLoadingComplete(String imageUri, View view,
			Bitmap loadedImage) {
		holder.progressBar.setVisibility(View.GONE);
	}

	/**
	 * A cancelled load leaves the progress bar unchanged, so it stays visible if loading had
	 * already started.
	 */
	@Override
	public void onLoadingCancelled(String imageUri, View view) {

	}
}
