/*
 * Stand-in for the chat SDK (not served by any registry; its cloud cannot be had): a small
 * working replacement holding only the members the app calls. See io.rong.imlib.LocalCloud.
 */
package io.rong.imlib.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A message's payload. encode() gives its wire form; each type is rebuilt from it through its
 * (byte[]) constructor, found by the type's @MessageTag value.
 */
public abstract class MessageContent implements Parcelable {
	public MessageContent() {
	}

	public abstract byte[] encode();

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeByteArray(encode());
	}
}
