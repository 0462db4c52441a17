/*
 * Parcelable creator for PublicServiceCommandMessage: createFromParcel passes the Parcel to the
 * message constructor, and newArray returns a typed array of null entries.
 */
package io.rong.message;

import android.os.Parcel;
import android.os.Parcelable;

final class PublicServiceCommandMessageCreator implements Parcelable.Creator<PublicServiceCommandMessage> {

  @Override
  public PublicServiceCommandMessage createFromParcel(Parcel source) {
    return new PublicServiceCommandMessage(source);
  }

  @Override
  public PublicServiceCommandMessage[] newArray(int size) {
    return new PublicServiceCommandMessage[size];
  }
}
