/*
 * Content type IM:CSSuspend with flag NONE and no accessors; both constructors defer to
 * MessageContent, which holds its JSON fields.
 */
package io.rong.message;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

@MessageTag(value = "IM:CSSuspend", flag = MessageTag.NONE)
public class CSSuspendMessage extends MessageContent {
    public static final Parcelable.Creator<CSSuspendMessage> CREATOR = new CSSuspendMessageCreator();

    public CSSuspendMessage(byte[] data) {
        super(data);
    }

    public CSSuspendMessage(Parcel in) {
        super(in);
    }
}
