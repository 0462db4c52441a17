/*
 * Content type IM:CSEvaluate with flag NONE and no accessors; MessageContent parses and stores its
 * fields, and CREATOR is the factory Android uses to rebuild it.
 */
package io.rong.message;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

@MessageTag(value = "IM:CSEvaluate", flag = MessageTag.NONE)
public class CSEvaluateMessage extends MessageContent {
    public static final Parcelable.Creator<CSEvaluateMessage> CREATOR = new CSEvaluateMessageCreator();

    public CSEvaluateMessage(byte[] data) {
        super(data);
    }

    public CSEvaluateMessage(Parcel in) {
        super(in);
    }
}
