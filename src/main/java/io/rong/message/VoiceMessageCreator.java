/*
 * Creator that unparcels VoiceMessage by passing the Parcel to its constructor, and allocates
 * VoiceMessage arrays of the given length.
 */
package io.rong.message;

import android.os.Parcel;
import android.os.Parcelable;

final class VoiceMessageCreator implements Parcelable.Creator<VoiceMessage> {

    @Override
    public VoiceMessage createFromParcel(Parcel source) {
        return new VoiceMessage(source);
    }

    @Override
    public VoiceMessage[] newArray(int size) {
        return new VoiceMessage[size];
    }
}
