/*
 * Message content tagged "IM:ReadReceiptRequest" with the NONE flag; it is made only from encoded
 * bytes or a Parcel, both handed to MessageContent, with no accessors.
 */
package io.rong.message;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

@MessageTag(value = "IM:ReadReceiptRequest", flag = MessageTag.NONE)
public class ReadReceiptRequestMessage extends MessageContent {
    public static final Parcelable.Creator<ReadReceiptRequestMessage> CREATOR = new ReadReceiptRequestMessageCreator();

    public ReadReceiptRequestMessage(byte[] data) {
        super(data);
    }

    public ReadReceiptRequestMessage(Parcel in) {
        super(in);
    }
}
