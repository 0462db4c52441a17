/*
 * Parcelable creator that reconstructs CSHumanEvaluateItem objects from a Parcel, and provides
 * null-filled arrays of that type sized as asked.
 */
package io.rong.message;

import android.os.Parcel;
import android.os.Parcelable;

final class CSHumanEvaluateItemCreator implements Parcelable.Creator<CSHumanEvaluateItem> {
  @Override
  public CSHumanEvaluateItem createFromParcel(Parcel source) {
    return new CSHumanEvaluateItem(source);
  }

  @Override
  public CSHumanEvaluateItem[] newArray(int size) {
    return new CSHumanEvaluateItem[size];
  }
}
