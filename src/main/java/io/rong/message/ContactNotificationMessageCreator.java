/*
 * Reconstructs ContactNotificationMessage from a Parcel through its Parcel constructor, and
 * creates typed arrays of the requested size filled with null.
 */
package io.rong.message;

import android.os.Parcel;
import android.os.Parcelable;

final class ContactNotificationMessageCreator implements Parcelable.Creator<ContactNotificationMessage> {
  public ContactNotificationMessage createFromParcel(Parcel source) {
    return new ContactNotificationMessage(source);
  }

  public ContactNotificationMessage[] newArray(int size) {
    return new ContactNotificationMessage[size];
  }
}
