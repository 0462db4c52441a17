package io.rong.message;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

@MessageTag(value = "IM:DiscussionNotification", flag = MessageTag.ISPERSISTED)
public class DiscussionNotificationMessage extends MessageContent {
    public static final Parcelable.Creator<DiscussionNotificationMessage> CREATOR = new DiscussionNotificationMessageCreator();

    /** The user who changed the discussion. */
    public String getOperator() {
        return getString("operator");
    }

    /** What changed (4: members were removed). */
    public int getType() {
        return fields.optInt("type");
    }

    /** The ids the change is about, comma-separated. */
    public String getExtension() {
        return getString("extension");
    }

    public DiscussionNotificationMessage(byte[] data) {
        super(data);
    }

    public DiscussionNotificationMessage(Parcel in) {
        super(in);
    }
}
