/*
 * Parcelable creator: createFromParcel makes a new CSUpdateMessage from the Parcel, and newArray
 * makes a CSUpdateMessage array of null slots.
 */
package io.rong.message;

import android.os.Parcel;
import android.os.Parcelable;

final class CSUpdateMessageCreator implements Parcelable.Creator<CSUpdateMessage> {
  @Override
  public CSUpdateMessage createFromParcel(Parcel source) {
    return new CSUpdateMessage(source);
  }

  @Override
  public CSUpdateMessage[] newArray(int size) {
    return new CSUpdateMessage[size];
  }
}
