/*
 * Recycles the given bitmap once its dialog is dismissed, so the bitmap must not be drawn or
 * reused after that.
 */
package com.quadavio.sop.util;

import android.content.DialogInterface;
import android.graphics.Bitmap;

final class BitmapRecycleListener implements DialogInterface.OnDismissListener {
		private final Bitmap bitmap;

		BitmapRecycleListener(Bitmap bitmap) {
			this.bitmap = bitmap;
		}

		@Override
		public void onDismiss(DialogInterface dialog) {
			bitmap.recycle();
		}
	}
