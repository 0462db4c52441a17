/*
 * Content type IM:Command, flag NONE, adding no accessors; both constructors pass to
 * MessageContent, so encode returns the received JSON.
 */
package io.rong.message;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

@MessageTag(value = "IM:Command", flag = MessageTag.NONE)
public class CommandMessage extends MessageContent {
    public static final Parcelable.Creator<CommandMessage> CREATOR = new CommandMessageCreator();

    public CommandMessage(byte[] data) {
        super(data);
    }

    public CommandMessage(Parcel in) {
        super(in);
    }
}
