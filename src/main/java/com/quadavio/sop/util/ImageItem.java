/*
 * Parcelable record for one local image, holding its id, thumbnail path, full path, selection flag
 * and an optional bitmap that is decoded on first request.
 */
package com.quadavio.sop.util;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.IOException;

public class ImageItem implements Parcelable {
	public String imageId;
	public String thumbPath;
	public String path;
	public boolean selected = false;

	private Bitmap bitmap;

	public static final Parcelable.Creator<ImageItem> CREATOR = new ImageItemCreator();

	public ImageItem() {

	}

	/**
	 * Fields are read in exactly the order writeToParcel writes them; changing one side alone
	 * shifts every later value.
	 */
	public ImageItem(Parcel in) {
		imageId = in.readString();
		thumbPath = in.readString();
		path = in.readString();
		bitmap = in.readParcelable(Bitmap.class.getClassLoader());
		selected = ((in.readByte() != 0));
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public Bitmap getBitmap() {
		// A failed decode leaves bitmap null, so the next call tries again.
		if (bitmap == null) {
			try {
				bitmap = BitmapCache.decodeSampledBitmap(path);
			}
			catch (IOException e) {
				// file not found etc
				e.printStackTrace();
			}
			catch (Exception e) {
				e.printStackTrace();
			}
		}

		return bitmap;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(imageId);
		out.writeString(thumbPath);
		out.writeString(path);
		out.writeParcelable(bitmap, 0);
		// The boolean travels as a byte, 1 for selected.
		out.writeByte((byte) (selected ? 1 : 0));
	}
}
