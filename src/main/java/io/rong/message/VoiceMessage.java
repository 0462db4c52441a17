/*
 * Voice message content, sent under the object name "IM:Voice", built from raw bytes or restored
 * from a Parcel.
 */
package io.rong.message;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

/**
 * ISCOUNTED is 3, so its bits include ISPERSISTED (1): a voice message is both stored and counted.
 */
@MessageTag(value = "IM:Voice", flag = MessageTag.ISCOUNTED)
public class VoiceMessage extends MessageContent {
    public static final Parcelable.Creator<VoiceMessage> CREATOR = new VoiceMessageCreator();

    public VoiceMessage(byte[] data) {
        super(data);
    }

    public VoiceMessage(Parcel in) {
        super(in);
    }
}
