package com.quadavio.sop.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The photos picked for the screen being edited (shared with the album and gallery screens),
 * and how many are still being loaded.
 */
public class BitmapLoader {
	public static List<ImageItem> imageItems = new ArrayList<ImageItem>();
	public static int pendingCount = 0;

	/**
	 * Decodes the file with both sides sampled down to 256 px or less.
	 */
	public static Bitmap decodeSampledBitmap(String path) throws IOException {
		if (!new java.io.File(path).isFile()) {
			throw new FileNotFoundException(path);
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int scale = 0;
		while ((options.outWidth >> scale) > 256 || (options.outHeight >> scale) > 256) {
			scale++;
		}
		options.inSampleSize = 1 << scale;
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(path, options);
	}
}
