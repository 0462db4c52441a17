/*
 * Content type IM:ContactNotification, flag ISPERSISTED, with no accessors of its own;
 * MessageContent parses its bytes or Parcel text into the shared JSON fields.
 */
package io.rong.message;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

@MessageTag(value = "IM:ContactNotification", flag = MessageTag.ISPERSISTED)
public class ContactNotificationMessage extends MessageContent {
    public static final Parcelable.Creator<ContactNotificationMessage> CREATOR = new ContactNotificationMessageCreator();

    public ContactNotificationMessage(byte[] data) {
        super(data);
    }

    public ContactNotificationMessage(Parcel in) {
        super(in);
    }
}
