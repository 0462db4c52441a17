/*
 * Content type IM:CSPullLeave, flag NONE, adding no accessors; its two constructors pass their
 * input to MessageContent, so its fields are kept as received.
 */
package io.rong.message;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

@MessageTag(value = "IM:CSPullLeave", flag = MessageTag.NONE)
public class CSPullLeaveMessage extends MessageContent {
    public static final Parcelable.Creator<CSPullLeaveMessage> CREATOR = new CSPullLeaveMessageCreator();

    public CSPullLeaveMessage(byte[] data) {
        super(data);
    }

    public CSPullLeaveMessage(Parcel in) {
        super(in);
    }
}
