/*
 * Message content tagged "IM:PublicServiceMultiRichContent" with the ISCOUNTED flag; both
 * constructors pass encoded bytes or a Parcel straight to MessageContent, and the class adds no
 * accessors for its content.
 */
package io.rong.message;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

@MessageTag(value = "IM:PublicServiceMultiRichContent", flag = MessageTag.ISCOUNTED)
public class PublicServiceMultiRichContentMessage extends MessageContent {
    public static final Parcelable.Creator<PublicServiceMultiRichContentMessage> CREATOR = new PublicServiceMultiRichContentMessageCreator();

    public PublicServiceMultiRichContentMessage(byte[] data) {
        super(data);
    }

    public PublicServiceMultiRichContentMessage(Parcel in) {
        super(in);
    }
}
