/*
 * Read receipt content tagged with the NONE flag, built from bytes or a Parcel by MessageContent.
 * Its two getters read the keys messageUId and lastMessageSendTime from the decoded content.
 */
package io.rong.message;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

@MessageTag(value = "IM:ReadReceipt", flag = MessageTag.NONE)
public class ReadReceiptMessage extends MessageContent {
    public static final Parcelable.Creator<ReadReceiptMessage> CREATOR = new ReadReceiptMessageCreator();

    public ReadReceiptMessage(byte[] data) {
        super(data);
    }

    public ReadReceiptMessage(Parcel in) {
        super(in);
    }

    /** The uid of the last message read. */
    public String getMessageUId() {
        return getString("messageUId");
    }

    /**
     * Reads the send time as a long straight from fields with optLong, rather than through
     * getString.
     */
    public long getLastMessageSendTime() {
        return fields.optLong("lastMessageSendTime");
    }
}
