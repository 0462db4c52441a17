package io.rong.imlib;

/** SendMessageTask's report when the service is not bound: the same as SendMessageDisconnectedTask. */
class SendMessageIpcDisconnectTask extends SendMessageDisconnectedTask {
    SendMessageIpcDisconnectTask(SendMessageTask task) {
        super(new SendMessageContext(task.proxy, task.message));
    }
}
