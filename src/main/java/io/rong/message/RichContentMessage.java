/*
 * Rich content tagged ISCOUNTED. It is built locally through obtain, which fills four keys, or
 * decoded from bytes or a Parcel by MessageContent.
 */
package io.rong.message;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

@MessageTag(value = "IM:RichContent", flag = MessageTag.ISCOUNTED)
public class RichContentMessage extends MessageContent {
    public static final Parcelable.Creator<RichContentMessage> CREATOR = new RichContentMessageCreator();

    /**
     * Private, so an empty instance is made only inside obtain, which fills it straight away.
     */
    private RichContentMessage() {
    }

    public static RichContentMessage obtain(String title, String content, String imgUrl, String url) {
        RichContentMessage message = new RichContentMessage();
        message.put("title", title);
        message.put("content", content);
        // The imgUrl argument is stored under the key imageUri, not imgUrl. Code that reads this
        // content back must use imageUri.
        message.put("imageUri", imgUrl);
        message.put("url", url);
        return message;
    }

    public RichContentMessage(byte[] data) {
        super(data);
    }

    public RichContentMessage(Parcel in) {
        super(in);
    }
}
