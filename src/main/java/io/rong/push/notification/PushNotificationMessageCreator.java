/*
 * Rebuilds push notification messages from Android parcels by handing each parcel to the message's
 * parcel constructor, and allocates typed arrays for parcelled collections.
 */
package io.rong.push.notification;

import android.os.Parcel;
import android.os.Parcelable;

final class PushNotificationMessageCreator implements Parcelable.Creator<PushNotificationMessage> {
    PushNotificationMessageCreator() {
    }

    @Override
    public PushNotificationMessage createFromParcel(Parcel parcel) {
        // The parcel constructor reads the parcel's contents.
        return new PushNotificationMessage(parcel);
    }

    @Override
    public PushNotificationMessage[] newArray(int size) {
        return new PushNotificationMessage[size];
    }
}
