/*
 * Album photo bean that can cross Android component boundaries as a Parcelable, but only its id
 * and url travel; the bitmap stays behind.
 */
package com.quadavio.sop.item;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * A photo of a user's album. A photo added on the phone carries its bitmap until it is uploaded.
 */
public class Photo implements Parcelable {
	private long id;
	private String url;
	/**
	 * Marked transient and never written by writeToParcel, so a photo rebuilt from a Parcel always
	 * has a null bitmap.
	 */
	private transient Bitmap bitmap;

	/**
	 * Needed by CREATOR, which builds an empty instance and then fills its fields directly.
	 */
	public Photo() {
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	/** The same address as getUrl. */
	public String getImageUrl() {
		return url;
	}

	public Bitmap getBitmap() {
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
		// The write order must match createFromParcel, id first and then url; changing one side
		// without the other mixes up the values.
		out.writeLong(id);
		out.writeString(url);
	}

	public static final Creator<Photo> CREATOR = new Creator<Photo>() {
		@Override
		public Photo createFromParcel(Parcel in) {
			Photo photo = new Photo();
			photo.id = in.readLong();
			photo.url = in.readString();
			return photo;
		}

		@Override
		public Photo[] newArray(int size) {
			return new Photo[size];
		}
	};
}
