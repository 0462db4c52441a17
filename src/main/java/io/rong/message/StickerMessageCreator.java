/*
 * Stateless creator that rebuilds StickerMessage from a Parcel through its constructor, and
 * allocates StickerMessage arrays with null entries.
 */
package io.rong.message;

import android.os.Parcel;
import android.os.Parcelable;

final class StickerMessageCreator implements Parcelable.Creator<StickerMessage> {
  @Override
  public StickerMessage createFromParcel(Parcel source) {
    return new StickerMessage(source);
  }

  @Override
  public StickerMessage[] newArray(int size) {
    return new StickerMessage[size];
  }
}
