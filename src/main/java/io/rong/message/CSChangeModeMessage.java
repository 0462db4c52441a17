/*
 * Content type IM:CSChangeMode with flag NONE and no accessors of its own; both constructors hand
 * their input to MessageContent, which holds all its fields.
 */
package io.rong.message;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

@MessageTag(value = "IM:CSChangeMode", flag = MessageTag.NONE)
public class CSChangeModeMessage extends MessageContent {
    public static final Parcelable.Creator<CSChangeModeMessage> CREATOR = new CSChangeModeMessageCreator();

    public CSChangeModeMessage(byte[] data) {
        super(data);
    }

    public CSChangeModeMessage(Parcel in) {
        super(in);
    }
}
