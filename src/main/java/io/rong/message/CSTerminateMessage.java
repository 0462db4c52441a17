/*
 * Content type IM:CSTerminate, flag NONE, with no accessors of its own; MessageContent parses
 * whatever bytes or Parcel text the constructors receive.
 */
package io.rong.message;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

@MessageTag(value = "IM:CSTerminate", flag = MessageTag.NONE)
public class CSTerminateMessage extends MessageContent {
    public static final Parcelable.Creator<CSTerminateMessage> CREATOR = new CSTerminateMessageCreator();

    public CSTerminateMessage(byte[] data) {
        super(data);
    }

    public CSTerminateMessage(Parcel in) {
        super(in);
    }
}
