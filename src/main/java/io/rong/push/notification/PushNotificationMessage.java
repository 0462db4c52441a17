/*
 * Holds a push notification's five strings and carries them across a Parcel. Only the target id
 * and the shown text have getters; the conversation type, sender and push data are kept only so
 * they survive parcelling.
 */
package io.rong.push.notification;

import android.os.Parcel;
import android.os.Parcelable;

/** A push notification for an IM message: who sent it, where, and the text shown. */
public class PushNotificationMessage implements Parcelable {
    public static final Parcelable.Creator<PushNotificationMessage> CREATOR = new PushNotificationMessageCreator();

    private final String conversationType;
    private final String targetId;
    private final String senderId;
    private final String pushContent;
    private final String pushData;

    /**
     * The fields are read in the same order that writeToParcel writes them. Reordering either side
     * alone would put each value in the wrong field.
     */
    public PushNotificationMessage(Parcel in) {
        conversationType = in.readString();
        targetId = in.readString();
        senderId = in.readString();
        pushContent = in.readString();
        pushData = in.readString();
    }

    public String getTargetId() {
        return targetId;
    }

    public String getPushContent() {
        return pushContent;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is conversationType, targetId, senderId, pushContent, pushData. It must
        // match the reads in the Parcel constructor exactly.
        dest.writeString(conversationType);
        dest.writeString(targetId);
        dest.writeString(senderId);
        dest.writeString(pushContent);
        dest.writeString(pushData);
    }
}
