/*
 * Sticker content tagged "IM:Sticker" with the ISCOUNTED flag; it is made only from encoded bytes
 * or a Parcel, both handed to MessageContent.
 */
package io.rong.message;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

@MessageTag(value = "IM:Sticker", flag = MessageTag.ISCOUNTED)
public class StickerMessage extends MessageContent {
    public static final Parcelable.Creator<StickerMessage> CREATOR = new StickerMessageCreator();

    public StickerMessage(byte[] data) {
        super(data);
    }

    public StickerMessage(Parcel in) {
        super(in);
    }
}
