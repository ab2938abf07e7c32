/*
 * Rebuilds OrderMessage objects from a Parcel through their Parcel constructor, and allocates
 * typed arrays of them.
 */
package com.quadavio.sop.act.im.rong;

import android.os.Parcel;
import android.os.Parcelable;

final class OrderMessageCreator implements Parcelable.Creator {
    public OrderMessage createFromParcel(Parcel source) {
        return new OrderMessage(source);
    }

    public OrderMessage[] newArray(int size) {
        return new OrderMessage[size];
    }
}
