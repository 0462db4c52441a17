/*
 * Content type IM:CSPullEvaluate with flag NONE and no accessors; MessageContent parses its bytes
 * or Parcel text and keeps the fields as JSON.
 */
package io.rong.message;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

@MessageTag(value = "IM:CSPullEvaluate", flag = MessageTag.NONE)
public class CSPullEvaluateMessage extends MessageContent {
    public static final Parcelable.Creator<CSPullEvaluateMessage> CREATOR = new CSPullEvaluateMessageCreator();

    public CSPullEvaluateMessage(byte[] data) {
        super(data);
    }

    public CSPullEvaluateMessage(Parcel in) {
        super(in);
    }
}
