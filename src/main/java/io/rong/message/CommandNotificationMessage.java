/*
 * Content type IM:CommandNotification with flag ISPERSISTED and no accessors; the byte[] and
 * Parcel constructors hand their input to MessageContent, which keeps all its fields.
 */
package io.rong.message;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

@MessageTag(value = "IM:CommandNotification", flag = MessageTag.ISPERSISTED)
public class CommandNotificationMessage extends MessageContent {
    public static final Parcelable.Creator<CommandNotificationMessage> CREATOR = new CommandNotificationMessageCreator();

    public CommandNotificationMessage(byte[] data) {
        super(data);
    }

    public CommandNotificationMessage(Parcel in) {
        super(in);
    }
}
