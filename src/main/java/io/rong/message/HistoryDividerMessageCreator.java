/*
 * Parcelable creator that rebuilds HistoryDividerMessage from a Parcel, and returns
 * HistoryDividerMessage arrays of the given length, initially null.
 */
package io.rong.message;

import android.os.Parcel;
import android.os.Parcelable;

final class HistoryDividerMessageCreator implements Parcelable.Creator<HistoryDividerMessage> {
  public HistoryDividerMessage createFromParcel(Parcel source) {
    return new HistoryDividerMessage(source);
  }

  public HistoryDividerMessage[] newArray(int size) {
    return new HistoryDividerMessage[size];
  }
}
