/*
 * Parcel creator whose untyped interface methods delegate to typed helpers that rebuild an
 * ImageItem from a Parcel or allocate an ImageItem array.
 */
package com.quadavio.sop.util;

import android.os.Parcel;
import android.os.Parcelable;

final class ImageItemCreator implements Parcelable.Creator {
	ImageItemCreator() {
	}

	@Override
	public Object createFromParcel(Parcel source) {
		return fromParcel(source);
	}

	@Override
	public Object[] newArray(int size) {
		return newImageItemArray(size);
	}

	public ImageItem fromParcel(Parcel source) {
		return new ImageItem(source);
	}

	public ImageItem[] newImageItemArray(int size) {
		return new ImageItem[size];
	}
}
