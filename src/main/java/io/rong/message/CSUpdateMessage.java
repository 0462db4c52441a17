/*
 * Content type IM:CSUpdate with flag NONE and no accessors; its fields sit in the MessageContent
 * JSON, which both constructors fill.
 */
package io.rong.message;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

@MessageTag(value = "IM:CSUpdate", flag = MessageTag.NONE)
public class CSUpdateMessage extends MessageContent {
    public static final Parcelable.Creator<CSUpdateMessage> CREATOR = new CSUpdateMessageCreator();

    public CSUpdateMessage(byte[] data) {
        super(data);
    }

    public CSUpdateMessage(Parcel in) {
        super(in);
    }
}
