/*
 * Image content IM:Image, flag ISCOUNTED, that keeps its thumbnail, local and remote addresses as
 * URI strings in the shared JSON; obtain builds a new one and setRemoteUri adds the remote address
 * later.
 */
package io.rong.message;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

@MessageTag(value = "IM:Image", flag = MessageTag.ISCOUNTED)
public class ImageMessage extends MessageContent {
    public static final Parcelable.Creator<ImageMessage> CREATOR = new ImageMessageCreator();

    public ImageMessage(byte[] data) {
        super(data);
    }

    public ImageMessage(Parcel in) {
        super(in);
    }

    /**
     * Only obtain calls this, so a new message starts with empty fields before its two keys are
     * put.
     */
    private ImageMessage() {
    }

    public static ImageMessage obtain(Uri thumbUri, Uri localUri) {
        ImageMessage message = new ImageMessage();
        message.put("thumbUri", thumbUri == null ? null : thumbUri.toString());
        message.put("localUri", localUri == null ? null : localUri.toString());
        return message;
    }

    public Uri getLocalUri() {
        String uri = getString("localUri");
        return uri == null ? null : Uri.parse(uri);
    }

    public Uri getRemoteUri() {
        String uri = getString("imageUri");
        return uri == null ? null : Uri.parse(uri);
    }

    public void setRemoteUri(Uri uri) {
        // A null uri keeps imageUri as JSON null, which getRemoteUri reads back as null.
        put("imageUri", uri == null ? null : uri.toString());
    }
}
