/*
 * Stateless creator that turns a Parcel into a new DiscussionNotificationMessage using its
 * constructor, and newArray returns a DiscussionNotificationMessage array with null elements.
 */
package io.rong.message;

import android.os.Parcel;
import android.os.Parcelable;

final class DiscussionNotificationMessageCreator
    implements Parcelable.Creator<DiscussionNotificationMessage> {

  @Override
  public DiscussionNotificationMessage createFromParcel(Parcel source) {
    return new DiscussionNotificationMessage(source);
  }

  @Override
  public DiscussionNotificationMessage[] newArray(int size) {
    return new DiscussionNotificationMessage[size];
  }
}
