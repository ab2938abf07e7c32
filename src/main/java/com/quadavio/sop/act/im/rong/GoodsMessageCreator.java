/*
 * Rebuilds GoodsMessage objects from a Parcel through their Parcel constructor, and allocates
 * typed arrays of them.
 */
package com.quadavio.sop.act.im.rong;

import android.os.Parcel;
import android.os.Parcelable;

final class GoodsMessageCreator implements Parcelable.Creator {
    public GoodsMessage createFromParcel(Parcel source) {
        return new GoodsMessage(source);
    }

    public GoodsMessage[] newArray(int size) {
        return new GoodsMessage[size];
    }
}
