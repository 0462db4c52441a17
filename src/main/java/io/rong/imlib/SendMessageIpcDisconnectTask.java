package io.rong.imlib;

/** SendMessageTask's report when the service is not bound: the same as SendMessageErrorTask2. */
class SendMessageIpcDisconnectTask extends SendMessageErrorTask2 {
    SendMessageIpcDisconnectTask(SendMessageTask task) {
        super(new SendMessageContext(task.proxy, task.message));
    }
}
