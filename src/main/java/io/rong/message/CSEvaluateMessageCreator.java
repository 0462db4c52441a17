/*
 * Android Parcelable creator for CSEvaluateMessage: createFromParcel delegates to the Parcel
 * constructor, and newArray allocates an empty typed array.
 */
package io.rong.message;

import android.os.Parcel;
import android.os.Parcelable;

final class CSEvaluateMessageCreator implements Parcelable.Creator<CSEvaluateMessage> {
  @Override
  public CSEvaluateMessage createFromParcel(Parcel source) {
    return new CSEvaluateMessage(source);
  }

  @Override
  public CSEvaluateMessage[] newArray(int size) {
    return new CSEvaluateMessage[size];
  }
}
