/*
 * Rebuilds LocationMessage from a Parcel via its constructor, and newArray gives a LocationMessage
 * array of the requested size with null entries.
 */
package io.rong.message;

import android.os.Parcel;
import android.os.Parcelable;

final class LocationMessageCreator implements Parcelable.Creator<LocationMessage>{
    @Override
    public LocationMessage createFromParcel(Parcel source) {
        return new LocationMessage(source);
    }

    @Override
    public LocationMessage[] newArray(int size) {
        return new LocationMessage[size];
    }
}
