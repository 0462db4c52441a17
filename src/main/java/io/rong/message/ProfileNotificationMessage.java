/*
 * Message content tagged "IM:ProfileNotification" with the ISPERSISTED flag; it is made only from
 * encoded bytes or a Parcel, both passed to MessageContent, and adds no accessors.
 */
package io.rong.message;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

@MessageTag(value = "IM:ProfileNotification", flag = MessageTag.ISPERSISTED)
public class ProfileNotificationMessage extends MessageContent {
    public static final Parcelable.Creator<ProfileNotificationMessage> CREATOR = new ProfileNotificationMessageCreator();

    public ProfileNotificationMessage(byte[] data) {
        super(data);
    }

    public ProfileNotificationMessage(Parcel in) {
        super(in);
    }
}
