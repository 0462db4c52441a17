/*
 * Content type IM:InformationNotification, flag ISPERSISTED, with no accessors; the byte[] and
 * Parcel constructors pass to MessageContent, which keeps all of its fields as JSON.
 */
package io.rong.message;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

@MessageTag(value = "IM:InformationNotification", flag = MessageTag.ISPERSISTED)
public class InformationNotificationMessage extends MessageContent {
    public static final Parcelable.Creator<InformationNotificationMessage> CREATOR = new InformationNotificationMessageCreator();

    public InformationNotificationMessage(byte[] data) {
        super(data);
    }

    public InformationNotificationMessage(Parcel in) {
        super(in);
    }
}
