/*
 * Content type IM:File with flag ISCOUNTED and no accessors; both constructors defer to
 * MessageContent, which keeps its fields as JSON.
 */
package io.rong.message;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

@MessageTag(value = "IM:File", flag = MessageTag.ISCOUNTED)
public class FileMessage extends MessageContent {
    public static final Parcelable.Creator<FileMessage> CREATOR = new FileMessageCreator();

    public FileMessage(byte[] data) {
        super(data);
    }

    public FileMessage(Parcel in) {
        super(in);
    }
}
