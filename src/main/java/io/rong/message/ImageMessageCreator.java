/*
 * Turns a Parcel back into an ImageMessage through its Parcel constructor, and allocates
 * ImageMessage arrays of null slots.
 */
package io.rong.message;

import android.os.Parcel;
import android.os.Parcelable;

final class ImageMessageCreator implements Parcelable.Creator<ImageMessage> {

  @Override
  public ImageMessage createFromParcel(Parcel source) {
    return new ImageMessage(source);
  }

  @Override
  public ImageMessage[] newArray(int size) {
    return new ImageMessage[size];
  }
}
