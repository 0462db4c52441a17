/*
 * Content type IM:CSHandShakeResponse with flag NONE and no accessors of its own; its fields live
 * in the MessageContent JSON, which both constructors fill.
 */
package io.rong.message;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

@MessageTag(value = "IM:CSHandShakeResponse", flag = MessageTag.NONE)
public class CSHandShakeResponseMessage extends MessageContent {
    public static final Parcelable.Creator<CSHandShakeResponseMessage> CREATOR = new CSHandShakeResponseMessageCreator();

    public CSHandShakeResponseMessage(byte[] data) {
        super(data);
    }

    public CSHandShakeResponseMessage(Parcel in) {
        super(in);
    }
}
