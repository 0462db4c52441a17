/*
 * Content type IM:CSHandShake, flag NONE, with no accessors; both constructors pass straight to
 * MessageContent, so encode returns whatever JSON was received.
 */
package io.rong.message;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

@MessageTag(value = "IM:CSHandShake", flag = MessageTag.NONE)
public class CSHandShakeMessage extends MessageContent {
    public static final Parcelable.Creator<CSHandShakeMessage> CREATOR = new CSHandShakeMessageCreator();

    public CSHandShakeMessage(byte[] data) {
        super(data);
    }

    public CSHandShakeMessage(Parcel in) {
        super(in);
    }
}
