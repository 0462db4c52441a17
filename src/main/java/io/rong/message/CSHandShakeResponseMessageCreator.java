/*
 * Creator used when unparceling CSHandShakeResponseMessage: each createFromParcel call builds a
 * fresh instance from the Parcel, and newArray allocates null-filled arrays.
 */
package io.rong.message;

import android.os.Parcel;
import android.os.Parcelable;

final class CSHandShakeResponseMessageCreator implements Parcelable.Creator<CSHandShakeResponseMessage> {
  @Override
  public CSHandShakeResponseMessage createFromParcel(Parcel source) {
    return new CSHandShakeResponseMessage(source);
  }

  @Override
  public CSHandShakeResponseMessage[] newArray(int size) {
    return new CSHandShakeResponseMessage[size];
  }
}
