/*
 * Parcelable creator for GroupNotificationMessage: createFromParcel builds a fresh instance per
 * call from the Parcel, and newArray sizes a null-filled array.
 */
package io.rong.message;

import android.os.Parcel;
import android.os.Parcelable;

final class GroupNotificationMessageCreator implements Parcelable.Creator<GroupNotificationMessage> {
    public GroupNotificationMessage createFromParcel(Parcel source) {
        return new GroupNotificationMessage(source);
    }

    public GroupNotificationMessage[] newArray(int size) {
        return new GroupNotificationMessage[size];
    }
}
