/*
 * Message content tagged "IM:ReadReceiptResponse" with the NONE flag; it is made only from encoded
 * bytes or a Parcel, both handed to MessageContent, with no accessors.
 */
package io.rong.message;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

@MessageTag(value = "IM:ReadReceiptResponse", flag = MessageTag.NONE)
public class ReadReceiptResponseMessage extends MessageContent {
    public static final Parcelable.Creator<ReadReceiptResponseMessage> CREATOR = new ReadReceiptResponseMessageCreator();

    public ReadReceiptResponseMessage(byte[] data) {
        super(data);
    }

    public ReadReceiptResponseMessage(Parcel in) {
        super(in);
    }
}
