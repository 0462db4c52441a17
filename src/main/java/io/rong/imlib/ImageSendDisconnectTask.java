/*
 * Runnable that reports IPC_DISCONNECT for the holder's message to its SendImageMessageCallback,
 * then nulls that stored callback.
 */
package io.rong.imlib;

class ImageSendDisconnectTask implements Runnable {
    final ImageSendContext holder;

    ImageSendDisconnectTask(final ImageSendContext holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        ((RongIMClient.SendImageMessageCallback) this.holder.ref.callback).onError(this.holder.message, RongIMClient.ErrorCode.IPC_DISCONNECT);
        this.holder.ref.callback = null;
    }
}
