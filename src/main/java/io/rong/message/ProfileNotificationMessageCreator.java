/*
 * Creator that reconstructs ProfileNotificationMessage from a Parcel, one new instance per call,
 * and allocates ProfileNotificationMessage arrays whose elements start null.
 */
package io.rong.message;

import android.os.Parcel;
import android.os.Parcelable;

final class ProfileNotificationMessageCreator implements Parcelable.Creator<ProfileNotificationMessage> {
    public ProfileNotificationMessage createFromParcel(Parcel source) {
        return new ProfileNotificationMessage(source);
    }

    public ProfileNotificationMessage[] newArray(int size) {
        return new ProfileNotificationMessage[size];
    }
}
