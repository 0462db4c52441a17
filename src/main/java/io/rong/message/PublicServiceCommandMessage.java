/*
 * Message content tagged "IM:PublicServiceCommand" with the ISPERSISTED flag; it is built only
 * from encoded bytes or a Parcel, both handed unchanged to MessageContent, and reads no fields
 * itself.
 */
package io.rong.message;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

@MessageTag(value = "IM:PublicServiceCommand", flag = MessageTag.ISPERSISTED)
public class PublicServiceCommandMessage extends MessageContent {
    public static final Parcelable.Creator<PublicServiceCommandMessage> CREATOR = new PublicServiceCommandMessageCreator();

    public PublicServiceCommandMessage(byte[] data) {
        super(data);
    }

    public PublicServiceCommandMessage(Parcel in) {
        super(in);
    }
}
