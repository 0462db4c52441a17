/*
 * Content type IM:GroupNotification, flag ISPERSISTED, adding no accessors; its two constructors
 * pass their input to MessageContent, so the fields stay as received.
 */
package io.rong.message;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

@MessageTag(value = "IM:GroupNotification", flag = MessageTag.ISPERSISTED)
public class GroupNotificationMessage extends MessageContent {
    public static final Parcelable.Creator<GroupNotificationMessage> CREATOR = new GroupNotificationMessageCreator();

    public GroupNotificationMessage(byte[] data) {
        super(data);
    }

    public GroupNotificationMessage(Parcel in) {
        super(in);
    }
}
