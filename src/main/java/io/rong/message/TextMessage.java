package io.rong.message;

import android.os.Parcel;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

@MessageTag(value = "IM:Text", flag = MessageTag.ISCOUNTED)
public class TextMessage extends MessageContent {
    private TextMessage() {
    }

    public TextMessage(byte[] data) {
        super(data);
    }

    public TextMessage(Parcel in) {
        super(in);
    }

    public static TextMessage obtain(String text) {
        TextMessage message = new TextMessage();
        message.put("content", text);
        return message;
    }

    public String getContent() {
        return getString("content");
    }
}
