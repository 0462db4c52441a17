/*
 * Turns a Parcel into a new RichContentMessage via its Parcel constructor, and newArray returns a
 * RichContentMessage array of null slots.
 */
package io.rong.message;

import android.os.Parcel;
import android.os.Parcelable;

final class RichContentMessageCreator implements Parcelable.Creator<RichContentMessage> {

  @Override
  public RichContentMessage createFromParcel(Parcel parcel) {
    return new RichContentMessage(parcel);
  }

  @Override
  public RichContentMessage[] newArray(int i) {
    return new RichContentMessage[i];
  }
}
