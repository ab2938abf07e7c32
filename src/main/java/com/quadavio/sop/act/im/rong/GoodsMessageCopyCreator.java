package com.quadavio.sop.act.im.rong;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Produces GoodsMessage exactly as GoodsMessageCreator does.
 */
final class GoodsMessageCopyCreator implements Parcelable.Creator {
    public GoodsMessage createFromParcel(Parcel source) {
        return new GoodsMessage(source);
    }

    public GoodsMessage[] newArray(int size) {
        return new GoodsMessage[size];
    }
}
