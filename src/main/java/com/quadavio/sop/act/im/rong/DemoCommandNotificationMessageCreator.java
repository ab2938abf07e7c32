/*
 * Rebuilds DemoCommandNotificationMessage objects from a Parcel through their Parcel constructor,
 * and allocates typed arrays of them.
 */
package com.quadavio.sop.act.im.rong;

import android.os.Parcel;
import android.os.Parcelable;

final class DemoCommandNotificationMessageCreator implements Parcelable.Creator {
    public DemoCommandNotificationMessage createFromParcel(Parcel source) {
        return new DemoCommandNotificationMessage(source);
    }

    public DemoCommandNotificationMessage[] newArray(int size) {
        return new DemoCommandNotificationMessage[size];
    }
}
