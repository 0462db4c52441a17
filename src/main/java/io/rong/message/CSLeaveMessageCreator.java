/*
 * Recreates CSLeaveMessage instances from a Parcel through their Parcel constructor, and newArray
 * gives a typed array with every slot null.
 */
package io.rong.message;

import android.os.Parcel;
import android.os.Parcelable;

final class CSLeaveMessageCreator implements Parcelable.Creator<CSLeaveMessage> {
  @Override
  public CSLeaveMessage createFromParcel(Parcel source) {
    return new CSLeaveMessage(source);
  }

  @Override
  public CSLeaveMessage[] newArray(int size) {
    return new CSLeaveMessage[size];
  }
}
