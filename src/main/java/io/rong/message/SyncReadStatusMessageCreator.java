/*
 * Recreates SyncReadStatusMessage from a Parcel via its constructor, one new object per call, and
 * supplies typed arrays whose slots start null.
 */
package io.rong.message;

import android.os.Parcel;
import android.os.Parcelable;

final class SyncReadStatusMessageCreator implements Parcelable.Creator<SyncReadStatusMessage> {
  @Override
  public SyncReadStatusMessage createFromParcel(Parcel source) {
    return new SyncReadStatusMessage(source);
  }

  @Override
  public SyncReadStatusMessage[] newArray(int size) {
    return new SyncReadStatusMessage[size];
  }
}
