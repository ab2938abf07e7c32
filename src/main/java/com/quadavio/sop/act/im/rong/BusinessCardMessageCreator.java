/*
 * Rebuilds BusinessCardMessage objects from a Parcel through their Parcel constructor, and
 * allocates typed arrays of them.
 */
package com.quadavio.sop.act.im.rong;

import android.os.Parcel;
import android.os.Parcelable;

final class BusinessCardMessageCreator implements Parcelable.Creator {
    @Override
    public BusinessCardMessage createFromParcel(Parcel source) {
        return new BusinessCardMessage(source);
    }

    @Override
    public BusinessCardMessage[] newArray(int size) {
        return new BusinessCardMessage[size];
    }
}
