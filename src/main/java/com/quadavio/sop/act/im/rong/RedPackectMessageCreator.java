/*
 * Parcelable creator that rebuilds RedPackectMessage from a Parcel with its Parcel constructor and
 * allocates typed arrays of the requested size.
 */
package com.quadavio.sop.act.im.rong;

import android.os.Parcel;
import android.os.Parcelable;

final class RedPackectMessageCreator implements Parcelable.Creator<RedPackectMessage> {

	@Override
	public RedPackectMessage createFromParcel(Parcel source) {
		return new RedPackectMessage(source);
	}

	@Override
	public RedPackectMessage[] newArray(int size) {
		return new RedPackectMessage[size];
	}
}
