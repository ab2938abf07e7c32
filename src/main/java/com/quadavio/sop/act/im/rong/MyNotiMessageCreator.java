/*
 * Rebuilds MyNotiMessage objects from a Parcel through their Parcel constructor, and allocates
 * typed arrays of them.
 */
package com.quadavio.sop.act.im.rong;

import android.os.Parcel;
import android.os.Parcelable;

final class MyNotiMessageCreator implements Parcelable.Creator {
    public MyNotiMessage createFromParcel(Parcel source) {
        return new MyNotiMessage(source);
    }

    public MyNotiMessage[] newArray(int size) {
        return new MyNotiMessage[size];
    }
}
