/*
 * Unparcels PublicServiceRichContentMessage by delegating to its Parcel constructor, and newArray
 * creates a PublicServiceRichContentMessage array of the given size with all elements null.
 */
package io.rong.message;

import android.os.Parcel;
import android.os.Parcelable;

final class PublicServiceRichContentMessageCreator
    implements Parcelable.Creator<PublicServiceRichContentMessage> {

  @Override
  public PublicServiceRichContentMessage createFromParcel(Parcel source) {
    return new PublicServiceRichContentMessage(source);
  }

  @Override
  public PublicServiceRichContentMessage[] newArray(int size) {
    return new PublicServiceRichContentMessage[size];
  }
}
