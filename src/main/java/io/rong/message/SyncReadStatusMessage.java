/*
 * Message content tagged "IM:SyncReadStatus" with the NONE flag; it is made only from encoded
 * bytes or a Parcel, both handed to MessageContent, with no accessors.
 */
package io.rong.message;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

@MessageTag(value = "IM:SyncReadStatus", flag = MessageTag.NONE)
public class SyncReadStatusMessage extends MessageContent {
    public static final Parcelable.Creator<SyncReadStatusMessage> CREATOR = new SyncReadStatusMessageCreator();

    public SyncReadStatusMessage(byte[] data) {
        super(data);
    }

    public SyncReadStatusMessage(Parcel in) {
        super(in);
    }
}
