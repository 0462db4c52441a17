/*
 * Message content tagged "IM:Suspend" with the NONE flag; it is made only from encoded bytes or a
 * Parcel, both handed to MessageContent.
 */
package io.rong.message;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

@MessageTag(value = "IM:Suspend", flag = MessageTag.NONE)
public class SuspendMessage extends MessageContent {
    public static final Parcelable.Creator<SuspendMessage> CREATOR = new SuspendMessageCreator();

    public SuspendMessage(byte[] data) {
        super(data);
    }

    public SuspendMessage(Parcel in) {
        super(in);
    }
}
