package io.rong.imlib.model;

/** A content whose object name no registered message class carries; its bytes are kept. */
public class UnknownMessage extends MessageContent {
    public UnknownMessage(byte[] data) {
        super(data);
    }
}
