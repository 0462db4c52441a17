package io.rong.message;

import io.rong.imlib.model.Message;

/** Told when a message's content has been prepared for sending (0: ready). */
public interface IHandleMessageListener {
    void onHandleResult(Message message, int errorCode);
}
