/*
 * Stateless creator that rebuilds CSPullLeaveMessage from a Parcel, and allocates
 * CSPullLeaveMessage arrays of the given size with null elements.
 */
package io.rong.message;

import android.os.Parcel;
import android.os.Parcelable;

final class CSPullLeaveMessageCreator implements Parcelable.Creator<CSPullLeaveMessage> {

  @Override
  public CSPullLeaveMessage createFromParcel(Parcel source) {
    return new CSPullLeaveMessage(source);
  }

  @Override
  public CSPullLeaveMessage[] newArray(int size) {
    return new CSPullLeaveMessage[size];
  }
}
