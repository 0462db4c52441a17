/*
 * Location content IM:Location, flag ISCOUNTED; its only accessor reads the imgUri key from the
 * shared JSON fields.
 */
package io.rong.message;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

@MessageTag(value = "IM:Location", flag = MessageTag.ISCOUNTED)
public class LocationMessage extends MessageContent {
    public static final Parcelable.Creator<LocationMessage> CREATOR = new LocationMessageCreator();

    /** The picture of the map around the place. */
    public Uri getImgUri() {
        String uri = getString("imgUri");
        // A missing or null imgUri gives null without calling Uri.parse.
        return uri == null ? null : Uri.parse(uri);
    }

    public LocationMessage(byte[] data) {
        super(data);
    }

    public LocationMessage(Parcel in) {
        super(in);
    }
}
