/*
 * Content type IM:Handshake with flag NONE and no accessors; MessageContent parses whatever the
 * byte[] or Parcel constructor is given.
 */
package io.rong.message;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

@MessageTag(value = "IM:Handshake", flag = MessageTag.NONE)
public class HandshakeMessage extends MessageContent {
    public static final Parcelable.Creator<HandshakeMessage> CREATOR = new HandshakeMessageCreator();

    public HandshakeMessage(byte[] data) {
        super(data);
    }

    public HandshakeMessage(Parcel in) {
        super(in);
    }
}
