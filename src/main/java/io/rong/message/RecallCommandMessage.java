/*
 * Recall command content tagged with the NONE flag, built from bytes or a Parcel by
 * MessageContent. getUid reads the key messageUId, the same key that ReadReceiptMessage reads.
 */
package io.rong.message;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

@MessageTag(value = "IM:RecallCommand", flag = MessageTag.NONE)
public class RecallCommandMessage extends MessageContent {
    public static final Parcelable.Creator<RecallCommandMessage> CREATOR = new RecallCommandMessageCreator();

    public RecallCommandMessage(byte[] data) {
        super(data);
    }

    public RecallCommandMessage(Parcel in) {
        super(in);
    }

    /** The uid of the message to recall. */
    public String getUid() {
        return getString("messageUId");
    }
}
