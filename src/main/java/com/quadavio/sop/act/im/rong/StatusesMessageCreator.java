/*
 * Rebuilds StatusesMessage objects from a Parcel through their Parcel constructor, and allocates
 * typed arrays of them.
 */
package com.quadavio.sop.act.im.rong;

import android.os.Parcel;
import android.os.Parcelable;

final class StatusesMessageCreator implements Parcelable.Creator {
    @Override
    public StatusesMessage createFromParcel(Parcel source) {
        return new StatusesMessage(source);
    }

    @Override
    public StatusesMessage[] newArray(int size) {
        return new StatusesMessage[size];
    }
}
