/*
 * Stand-in for the chat SDK (not served by any registry; its cloud cannot be had): a small
 * working replacement holding only the members the app calls. See io.rong.imlib.LocalCloud.
 */
package io.rong.common;

import android.os.Parcel;

public class ParcelUtils {
	public static String readFromParcel(Parcel in) {
		return in.readInt() == 0 ? null : in.readString();
	}

	public static void writeToParcel(Parcel out, String value) {
		out.writeInt(value == null ? 0 : 1);
		if (value != null) {
			out.writeString(value);
		}
	}
}
