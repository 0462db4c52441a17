/*
 * Parcelable creator that rebuilds a CSChangeModeMessage by passing the Parcel to its constructor,
 * and sizes arrays of that type on request.
 */
package io.rong.message;

import android.os.Parcel;
import android.os.Parcelable;

final class CSChangeModeMessageCreator implements Parcelable.Creator<CSChangeModeMessage> {
  @Override
  public CSChangeModeMessage createFromParcel(Parcel source) {
    return new CSChangeModeMessage(source);
  }

  @Override
  public CSChangeModeMessage[] newArray(int size) {
    return new CSChangeModeMessage[size];
  }
}
