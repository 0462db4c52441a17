package io.rong.imlib;

import io.rong.imlib.ipc.IpcCallbackProxy;
import io.rong.imlib.model.Message;

/** A message being sent and the caller's callback. */
class SendMessageContext {
    final IpcCallbackProxy proxy;
    final Message message;

    SendMessageContext(IpcCallbackProxy proxy, Message message) {
        this.proxy = proxy;
        this.message = message;
    }
}
