/*
 * Rebuilds AgreedFriendRequestMessage objects from a Parcel through their Parcel constructor, and
 * allocates typed arrays of them.
 */
package com.quadavio.sop.act.im.rong;

import android.os.Parcel;
import android.os.Parcelable;

final class AgreedFriendRequestMessageCreator implements Parcelable.Creator {
    public AgreedFriendRequestMessage createFromParcel(Parcel source) {
        return new AgreedFriendRequestMessage(source);
    }

    public AgreedFriendRequestMessage[] newArray(int size) {
        return new AgreedFriendRequestMessage[size];
    }
}
