/*
 * Content type IM:CSLeave, flag NONE, with no accessors; the byte[] and Parcel constructors defer
 * to MessageContent, which keeps all of its fields.
 */
package io.rong.message;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

@MessageTag(value = "IM:CSLeave", flag = MessageTag.NONE)
public class CSLeaveMessage extends MessageContent {
    public static final Parcelable.Creator<CSLeaveMessage> CREATOR = new CSLeaveMessageCreator();

    public CSLeaveMessage(byte[] data) {
        super(data);
    }

    public CSLeaveMessage(Parcel in) {
        super(in);
    }
}
