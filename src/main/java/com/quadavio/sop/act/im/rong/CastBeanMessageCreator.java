/*
 * Rebuilds CastBeanMessage objects from a Parcel through their Parcel constructor, and allocates
 * typed arrays of them.
 */
package com.quadavio.sop.act.im.rong;

import android.os.Parcel;
import android.os.Parcelable;

final class CastBeanMessageCreator implements Parcelable.Creator {
    @Override
    public CastBeanMessage createFromParcel(Parcel source) {
        return new CastBeanMessage(source);
    }

    @Override
    public CastBeanMessage[] newArray(int size) {
        return new CastBeanMessage[size];
    }
}
