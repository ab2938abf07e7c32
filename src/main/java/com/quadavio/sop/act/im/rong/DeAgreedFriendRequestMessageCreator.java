/*
 * Rebuilds DeAgreedFriendRequestMessage objects from a Parcel through their Parcel constructor,
 * and allocates typed arrays of them.
 */
package com.quadavio.sop.act.im.rong;

import android.os.Parcel;
import android.os.Parcelable;

final class DeAgreedFriendRequestMessageCreator implements Parcelable.Creator {
    public DeAgreedFriendRequestMessage createFromParcel(Parcel source) {
        return new DeAgreedFriendRequestMessage(source);
    }

    public DeAgreedFriendRequestMessage[] newArray(int size) {
        return new DeAgreedFriendRequestMessage[size];
    }
}
