/*
 * Rebuilds DiscussionInviteMessage objects from a Parcel through their Parcel constructor, and
 * allocates typed arrays of them.
 */
package com.quadavio.sop.act.im.rong;

import android.os.Parcel;
import android.os.Parcelable;

final class DiscussionInviteMessageCreator implements Parcelable.Creator {
    public DiscussionInviteMessage createFromParcel(Parcel source) {
        return new DiscussionInviteMessage(source);
    }

    public DiscussionInviteMessage[] newArray(int size) {
        return new DiscussionInviteMessage[size];
    }
}
