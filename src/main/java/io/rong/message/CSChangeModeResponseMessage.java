/*
 * Content type IM:CSChangeModeResponse, flag NONE, adding no accessors; its byte[] and Parcel
 * constructors defer to MessageContent, so its JSON fields are kept unchanged.
 */
package io.rong.message;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

@MessageTag(value = "IM:CSChangeModeResponse", flag = MessageTag.NONE)
public class CSChangeModeResponseMessage extends MessageContent {
    public static final Parcelable.Creator<CSChangeModeResponseMessage> CREATOR = new CSChangeModeResponseMessageCreator();

    public CSChangeModeResponseMessage(byte[] data) {
        super(data);
    }

    public CSChangeModeResponseMessage(Parcel in) {
        super(in);
    }
}
