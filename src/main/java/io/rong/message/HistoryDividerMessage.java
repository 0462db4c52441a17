/*
 * Content type IM:HistoryDivider with flag ISPERSISTED and no accessors of its own; its fields
 * live in the MessageContent JSON, which both constructors fill.
 */
package io.rong.message;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

@MessageTag(value = "IM:HistoryDivider", flag = MessageTag.ISPERSISTED)
public class HistoryDividerMessage extends MessageContent {
    public static final Parcelable.Creator<HistoryDividerMessage> CREATOR = new HistoryDividerMessageCreator();

    public HistoryDividerMessage(byte[] data) {
        super(data);
    }

    public HistoryDividerMessage(Parcel in) {
        super(in);
    }
}
