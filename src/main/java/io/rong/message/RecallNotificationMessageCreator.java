/*
 * Rebuilds RecallNotificationMessage from a Parcel by calling its constructor, and allocates
 * RecallNotificationMessage arrays of the given size, initially null.
 */
package io.rong.message;

import android.os.Parcel;
import android.os.Parcelable;

final class RecallNotificationMessageCreator implements Parcelable.Creator<RecallNotificationMessage> {
  public RecallNotificationMessage createFromParcel(Parcel source) {
    return new RecallNotificationMessage(source);
  }

  public RecallNotificationMessage[] newArray(int size) {
    return new RecallNotificationMessage[size];
  }
}
