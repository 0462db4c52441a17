/*
 * Creator that rebuilds a CSTerminateMessage from a Parcel via its constructor, and hands out
 * empty typed arrays of the requested size.
 */
package io.rong.message;

import android.os.Parcel;
import android.os.Parcelable;

final class CSTerminateMessageCreator implements Parcelable.Creator<CSTerminateMessage> {
  @Override
  public CSTerminateMessage createFromParcel(Parcel source) {
    return new CSTerminateMessage(source);
  }

  @Override
  public CSTerminateMessage[] newArray(int size) {
    return new CSTerminateMessage[size];
  }
}
