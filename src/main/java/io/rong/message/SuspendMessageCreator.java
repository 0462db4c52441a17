/*
 * Parcelable creator for SuspendMessage: createFromParcel delegates to the Parcel constructor, and
 * newArray allocates a SuspendMessage array of the requested size.
 */
package io.rong.message;

import android.os.Parcel;
import android.os.Parcelable;

final class SuspendMessageCreator implements Parcelable.Creator<SuspendMessage> {
    @Override
    public SuspendMessage createFromParcel(Parcel source) {
        return new SuspendMessage(source);
    }

    @Override
    public SuspendMessage[] newArray(int size) {
        return new SuspendMessage[size];
    }
}
