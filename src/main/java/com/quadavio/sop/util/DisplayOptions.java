/*
 * Builds Universal Image Loader display options with memory and disk caching and RGB_565 bitmaps,
 * which use half the memory of ARGB_8888 and keep no alpha.
 */
package com.quadavio.sop.util;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * Universal Image Loader options: cached in memory and on disk.
 */
public class DisplayOptions {
	private static DisplayImageOptions defaultOptions;

	public static DisplayImageOptions create() {
		return new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	/**
	 * Returns one shared instance, built on the first call; create builds a new one on every call.
	 */
	public static synchronized DisplayImageOptions getDefaultOptions() {
		if (defaultOptions == null) {
			defaultOptions = create();
		}
		return defaultOptions;
	}
}
