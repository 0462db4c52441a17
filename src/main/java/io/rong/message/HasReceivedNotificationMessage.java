/*
 * Content type IM:HasReceivedNotification, flag NONE, with no accessors; both constructors defer
 * to MessageContent, which holds its fields and turns them back into bytes in encode.
 */
package io.rong.message;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

@MessageTag(value = "IM:HasReceivedNotification", flag = MessageTag.NONE)
public class HasReceivedNotificationMessage extends MessageContent {
    public static final Parcelable.Creator<HasReceivedNotificationMessage> CREATOR = new HasReceivedNotificationMessageCreator();

    public HasReceivedNotificationMessage(byte[] data) {
        super(data);
    }

    public HasReceivedNotificationMessage(Parcel in) {
        super(in);
    }
}
