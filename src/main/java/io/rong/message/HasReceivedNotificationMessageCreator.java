/*
 * Unparcels HasReceivedNotificationMessage: the Parcel goes straight to the message constructor,
 * and newArray allocates a typed array with every slot null.
 */
package io.rong.message;

import android.os.Parcel;
import android.os.Parcelable;

final class HasReceivedNotificationMessageCreator
    implements Parcelable.Creator<HasReceivedNotificationMessage> {

  @Override
  public HasReceivedNotificationMessage createFromParcel(Parcel source) {
    return new HasReceivedNotificationMessage(source);
  }

  @Override
  public HasReceivedNotificationMessage[] newArray(int size) {
    return new HasReceivedNotificationMessage[size];
  }
}
