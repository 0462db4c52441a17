/*
 * Parcelable creator for CSPullEvaluateMessage; reading is left to the Parcel constructor, so this
 * class holds no state of its own.
 */
package io.rong.message;

import android.os.Parcel;
import android.os.Parcelable;

final class CSPullEvaluateMessageCreator implements Parcelable.Creator<CSPullEvaluateMessage> {
  @Override
  public CSPullEvaluateMessage createFromParcel(Parcel source) {
    return new CSPullEvaluateMessage(source);
  }

  @Override
  public CSPullEvaluateMessage[] newArray(int size) {
    return new CSPullEvaluateMessage[size];
  }
}
