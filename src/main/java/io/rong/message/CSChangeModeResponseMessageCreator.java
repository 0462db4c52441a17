/*
 * Rebuilds a CSChangeModeResponseMessage from a Parcel through its Parcel constructor, and
 * newArray returns an array of the requested size holding only nulls.
 */
package io.rong.message;

import android.os.Parcel;
import android.os.Parcelable;

final class CSChangeModeResponseMessageCreator implements Parcelable.Creator<CSChangeModeResponseMessage> {

  @Override
  public CSChangeModeResponseMessage createFromParcel(Parcel source) {
    return new CSChangeModeResponseMessage(source);
  }

  @Override
  public CSChangeModeResponseMessage[] newArray(int size) {
    return new CSChangeModeResponseMessage[size];
  }
}
