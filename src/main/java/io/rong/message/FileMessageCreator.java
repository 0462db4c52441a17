/*
 * Creator that rebuilds FileMessage from a Parcel via its constructor, and allocates FileMessage
 * arrays with null entries.
 */
package io.rong.message;

import android.os.Parcel;
import android.os.Parcelable;

final class FileMessageCreator implements Parcelable.Creator<FileMessage> {

  @Override
  public FileMessage createFromParcel(Parcel source) {
    return new FileMessage(source);
  }

  @Override
  public FileMessage[] newArray(int size) {
    return new FileMessage[size];
  }
}
