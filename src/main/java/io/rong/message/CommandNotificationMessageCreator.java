/*
 * Parcelable creator for CommandNotificationMessage: reading is delegated entirely to the
 * message's Parcel constructor, and newArray allocates an array of the requested length.
 */
package io.rong.message;

import android.os.Parcel;
import android.os.Parcelable;

final class CommandNotificationMessageCreator implements Parcelable.Creator<CommandNotificationMessage> {
    @Override
    public CommandNotificationMessage createFromParcel(Parcel source) {
        return new CommandNotificationMessage(source);
    }

    @Override
    public CommandNotificationMessage[] newArray(int size) {
        return new CommandNotificationMessage[size];
    }
}
