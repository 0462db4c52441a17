/*
 * Recall notification content tagged ISPERSISTED; unlike most contents here, it can also be built
 * locally from an operator id, a recall time and the recalled content's object name.
 */
package io.rong.message;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

@MessageTag(value = "IM:RecallNotification", flag = MessageTag.ISPERSISTED)
public class RecallNotificationMessage extends MessageContent {
    public static final Parcelable.Creator<RecallNotificationMessage> CREATOR = new RecallNotificationMessageCreator();

    /**
     * The implicit no-argument MessageContent constructor runs first. The three values are then
     * stored under operatorId, recallTime and originalObjectName, and recallTime is kept as a
     * long.
     */
    public RecallNotificationMessage(String operatorId, long recallTime, String originalObjectName) {
        put("operatorId", operatorId);
        put("recallTime", recallTime);
        put("originalObjectName", originalObjectName);
    }

    public RecallNotificationMessage(byte[] data) {
        super(data);
    }

    public RecallNotificationMessage(Parcel in) {
        super(in);
    }
}
