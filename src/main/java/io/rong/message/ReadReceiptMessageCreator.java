/*
 * Creator that turns a Parcel into a new ReadReceiptMessage via its constructor, and supplies
 * null-filled ReadReceiptMessage arrays.
 */
package io.rong.message;

import android.os.Parcel;
import android.os.Parcelable;

final class ReadReceiptMessageCreator implements Parcelable.Creator<ReadReceiptMessage> {
  @Override
  public ReadReceiptMessage createFromParcel(Parcel source) {
    return new ReadReceiptMessage(source);
  }

  @Override
  public ReadReceiptMessage[] newArray(int size) {
    return new ReadReceiptMessage[size];
  }
}
