/*
 * Plain text content tagged ISCOUNTED. obtain stores the text under the key content and getContent
 * reads the same key, whether the message was built locally or decoded from bytes or a Parcel.
 */
package io.rong.message;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

@MessageTag(value = "IM:Text", flag = MessageTag.ISCOUNTED)
public class TextMessage extends MessageContent {
    /**
     * The creator is defined inline and rebuilds a message through the Parcel constructor, so
     * MessageContent does all of the unparcelling.
     */
    public static final Parcelable.Creator<TextMessage> CREATOR = new Parcelable.Creator<TextMessage>() {
        @Override
        public TextMessage createFromParcel(Parcel source) {
            return new TextMessage(source);
        }

        @Override
        public TextMessage[] newArray(int size) {
            return new TextMessage[size];
        }
    };

    /**
     * Private, so outside code gets an empty message only through obtain, which sets content.
     */
    private TextMessage() {
    }

    public TextMessage(byte[] data) {
        super(data);
    }

    public TextMessage(Parcel in) {
        super(in);
    }

    /**
     * Builds an outgoing message. getContent on the result returns the same text, because both use
     * the key content.
     */
    public static TextMessage obtain(String text) {
        TextMessage message = new TextMessage();
        message.put("content", text);
        return message;
    }

    public String getContent() {
        return getString("content");
    }
}
