/*
 * Parcelable creator for ReadReceiptRequestMessage: each createFromParcel call builds a new
 * instance from the Parcel, and newArray allocates typed null-filled arrays.
 */
package io.rong.message;

import android.os.Parcel;
import android.os.Parcelable;

final class ReadReceiptRequestMessageCreator implements Parcelable.Creator<ReadReceiptRequestMessage> {
  @Override
  public ReadReceiptRequestMessage createFromParcel(Parcel source) {
    return new ReadReceiptRequestMessage(source);
  }

  @Override
  public ReadReceiptRequestMessage[] newArray(int size) {
    return new ReadReceiptRequestMessage[size];
  }
}
