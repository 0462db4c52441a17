/*
 * Runnable that reports a send failure to a SendMessageCallback. The int code is turned into an
 * ErrorCode with valueOf only when the task runs.
 */
package io.rong.imlib;

class SendMessageCallbackErrorTask implements Runnable {
    final RongIMClient.SendMessageCallback callback;
    final Integer messageId;
    final int code;

    SendMessageCallbackErrorTask(final RongIMClient.SendMessageCallback callback, final Integer messageId, final int code) {
        this.callback = callback;
        this.messageId = messageId;
        this.code = code;
    }

    @Override
    public void run() {
        this.callback.onError(this.messageId, RongIMClient.ErrorCode.valueOf(this.code));
    }
}
