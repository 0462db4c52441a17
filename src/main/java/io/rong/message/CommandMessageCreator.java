/*
 * Rebuilds CommandMessage objects from a Parcel with their Parcel constructor, and allocates
 * CommandMessage arrays whose slots start null.
 */
package io.rong.message;

import android.os.Parcel;
import android.os.Parcelable;

final class CommandMessageCreator implements Parcelable.Creator<CommandMessage> {
    public CommandMessage createFromParcel(Parcel source) {
        return new CommandMessage(source);
    }

    public CommandMessage[] newArray(int size) {
        return new CommandMessage[size];
    }
}
