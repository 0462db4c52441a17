/*
 * Parcelable creator that rebuilds RichContentItem from a Parcel, and allocates RichContentItem
 * arrays of length i.
 */
package io.rong.message;

import android.os.Parcel;
import android.os.Parcelable;

final class RichContentItemCreator implements Parcelable.Creator<RichContentItem> {
  public RichContentItem createFromParcel(Parcel parcel) {
    return new RichContentItem(parcel);
  }

  public RichContentItem[] newArray(int i) {
    return new RichContentItem[i];
  }
}
