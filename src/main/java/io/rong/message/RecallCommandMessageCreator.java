/*
 * Creator used when unparceling RecallCommandMessage: reading is left to the message's Parcel
 * constructor, and newArray allocates an array with null elements.
 */
package io.rong.message;

import android.os.Parcel;
import android.os.Parcelable;

final class RecallCommandMessageCreator implements Parcelable.Creator<RecallCommandMessage> {

    @Override
    public RecallCommandMessage createFromParcel(Parcel source) {
        return new RecallCommandMessage(source);
    }

    @Override
    public RecallCommandMessage[] newArray(int size) {
        return new RecallCommandMessage[size];
    }
}
