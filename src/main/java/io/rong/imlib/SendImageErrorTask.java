/*
 * Runnable that turns the stored int code into an ErrorCode with valueOf and reports it, with the
 * message, to the SendImageMessageCallback held at holder.context.ref. It then nulls that stored
 * callback.
 */
package io.rong.imlib;

import io.rong.imlib.model.Message;

class SendImageErrorTask implements Runnable {
    final ImageSendRef holder;
    final Message message;
    final int code;

    SendImageErrorTask(final ImageSendRef holder, final Message message, final int code) {
        this.holder = holder;
        this.message = message;
        this.code = code;
    }

    @Override
    public void run() {
        ((RongIMClient.SendImageMessageCallback) this.holder.context.ref.callback).onError(this.message, RongIMClient.ErrorCode.valueOf(this.code));
        this.holder.context.ref.callback = null;
    }
}
