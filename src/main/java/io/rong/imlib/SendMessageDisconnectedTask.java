/*
 * A Runnable that fails a pending send with IPC_DISCONNECT for the context's message, then clears
 * the proxy callback so no later report reaches it. If the callback is already cleared, it does
 * nothing.
 */
package io.rong.imlib;

class SendMessageDisconnectedTask implements Runnable {
    final SendMessageContext owner;

    SendMessageDisconnectedTask(SendMessageContext context) {
        this.owner = context;
    }

    @Override
    public void run() {
        if (owner.proxy.callback != null) {
            ((IRongCallback.ISendMessageCallback) owner.proxy.callback).onError(owner.message, RongIMClient.ErrorCode.IPC_DISCONNECT);
            owner.proxy.callback = null;
        }

    }
}
