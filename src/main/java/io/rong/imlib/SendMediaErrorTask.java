/*
 * Delivers a failed media send as the final result: the raw code is mapped with ErrorCode.valueOf
 * and reported with the Message, then proxy.callback is cleared. The callback must still be
 * present when this runs.
 */
package io.rong.imlib;

import io.rong.imlib.model.Message;

class SendMediaErrorTask implements Runnable {
    final MediaMessageSendHolder holder;
    final Message message;
    final int errorCode;

    SendMediaErrorTask(MediaMessageSendHolder holder, Message message, int errorCode) {
        this.holder = holder;
        this.message = message;
        this.errorCode = errorCode;
    }

    @Override
    public void run() {
        ((IRongCallback.ISendMediaMessageCallback) this.holder.task.proxy.callback).onError(this.message, RongIMClient.ErrorCode.valueOf(this.errorCode));
        this.holder.task.proxy.callback = null;
    }
}
