/*
 * Recreates HandshakeMessage from a Parcel by calling its Parcel constructor, and newArray yields
 * a HandshakeMessage array whose entries start as null.
 */
package io.rong.message;

import android.os.Parcel;
import android.os.Parcelable;

final class HandshakeMessageCreator implements Parcelable.Creator<HandshakeMessage> {
  @Override
  public HandshakeMessage createFromParcel(Parcel source) {
    return new HandshakeMessage(source);
  }

  @Override
  public HandshakeMessage[] newArray(int size) {
    return new HandshakeMessage[size];
  }
}
