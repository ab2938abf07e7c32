/*
 * Delivers a finished BitmapLoadThread result on the handler's thread, to the listener if one was
 * given and otherwise straight into the ImageView.
 */
package com.quadavio.sop.util;

class BitmapLoadCallbackRunnable implements Runnable {
	final BitmapLoadThread loader;
	
	BitmapLoadCallbackRunnable(BitmapLoadThread loader) {
		this.loader = loader;
	}

	@Override
	public void run() {
		if (loader.callback != null)
			loader.callback.onBitmapLoaded(loader.view, loader.bitmap, loader.url);
		else
			loader.view.setImageBitmap(loader.bitmap);
	}
}
