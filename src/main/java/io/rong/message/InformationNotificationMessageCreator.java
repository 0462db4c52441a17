/*
 * Parcelable creator for InformationNotificationMessage; it keeps no state, leaves all field
 * reading to the message's Parcel constructor, and allocates null-filled arrays on request.
 */
package io.rong.message;

import android.os.Parcel;
import android.os.Parcelable;

final class InformationNotificationMessageCreator
    implements Parcelable.Creator<InformationNotificationMessage> {

  @Override
  public InformationNotificationMessage createFromParcel(Parcel source) {
    return new InformationNotificationMessage(source);
  }

  @Override
  public InformationNotificationMessage[] newArray(int size) {
    return new InformationNotificationMessage[size];
  }
}
