/*
 * Turns a Parcel back into a CSHandShakeMessage via its Parcel constructor, and supplies typed
 * arrays of the requested size with null slots.
 */
package io.rong.message;

import android.os.Parcel;
import android.os.Parcelable;

final class CSHandShakeMessageCreator implements Parcelable.Creator<CSHandShakeMessage> {

  @Override
  public CSHandShakeMessage createFromParcel(Parcel source) {
    return new CSHandShakeMessage(source);
  }

  @Override
  public CSHandShakeMessage[] newArray(int size) {
    return new CSHandShakeMessage[size];
  }
}
