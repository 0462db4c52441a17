/*
 * Message content tagged "IM:PublicServiceRichContent" with the ISCOUNTED flag; it is built only
 * from encoded bytes or a Parcel, each handed unchanged to MessageContent, and adds no accessors.
 */
package io.rong.message;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

@MessageTag(value = "IM:PublicServiceRichContent", flag = MessageTag.ISCOUNTED)
public class PublicServiceRichContentMessage extends MessageContent {
    public static final Parcelable.Creator<PublicServiceRichContentMessage> CREATOR = new PublicServiceRichContentMessageCreator();

    public PublicServiceRichContentMessage(byte[] data) {
        super(data);
    }

    public PublicServiceRichContentMessage(Parcel in) {
        super(in);
    }
}
