/*
 * Stateless creator that rebuilds PublicServiceMultiRichContentMessage from a Parcel using its
 * Parcel constructor, and allocates arrays of that type with the requested length and null slots.
 */
package io.rong.message;

import android.os.Parcel;
import android.os.Parcelable;

final class PublicServiceMultiRichContentMessageCreator
    implements Parcelable.Creator<PublicServiceMultiRichContentMessage> {
  @Override
  public PublicServiceMultiRichContentMessage createFromParcel(Parcel source) {
    return new PublicServiceMultiRichContentMessage(source);
  }

  @Override
  public PublicServiceMultiRichContentMessage[] newArray(int size) {
    return new PublicServiceMultiRichContentMessage[size];
  }
}
