package io.rong.imlib;

import io.rong.imlib.ipc.IpcCallbackProxy;
import io.rong.imlib.model.Message;

/** An image message being sent and the caller's SendImageMessageCallback. */
class ImageSendContext {
    final IpcCallbackProxy ref;
    final Message message;

    ImageSendContext(IpcCallbackProxy ref, Message message) {
        this.ref = ref;
        this.message = message;
    }
}
