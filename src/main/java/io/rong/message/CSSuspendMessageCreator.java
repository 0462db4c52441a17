/*
 * Unparcels CSSuspendMessage by handing the whole Parcel to its constructor, and newArray returns
 * a CSSuspendMessage array with all entries null.
 */
package io.rong.message;

import android.os.Parcel;
import android.os.Parcelable;

final class CSSuspendMessageCreator implements Parcelable.Creator<CSSuspendMessage> {
    @Override
    public CSSuspendMessage createFromParcel(Parcel source) {
        return new CSSuspendMessage(source);
    }

    @Override
    public CSSuspendMessage[] newArray(int size) {
        return new CSSuspendMessage[size];
    }
}
