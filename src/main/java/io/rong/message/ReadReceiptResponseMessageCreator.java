/*
 * Recreates ReadReceiptResponseMessage from a Parcel through its Parcel constructor, and hands out
 * ReadReceiptResponseMessage arrays of the requested length with null entries.
 */
package io.rong.message;

import android.os.Parcel;
import android.os.Parcelable;

final class ReadReceiptResponseMessageCreator implements Parcelable.Creator<ReadReceiptResponseMessage> {
  @Override
  public ReadReceiptResponseMessage createFromParcel(Parcel source) {
    return new ReadReceiptResponseMessage(source);
  }

  @Override
  public ReadReceiptResponseMessage[] newArray(int size) {
    return new ReadReceiptResponseMessage[size];
  }
}
