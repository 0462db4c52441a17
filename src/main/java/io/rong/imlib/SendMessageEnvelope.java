/*
 * Receives the service's three send events for one message and reposts each one to
 * RongIMClient.mainHandler as a task, so the caller's callback runs on that handler's thread. An
 * event is dropped when the proxy's callback is already null, for example after an earlier outcome
 * cleared it.
 */
package io.rong.imlib;

import io.rong.imlib.model.Message;

/** The service's report on a message being sent, handed to the caller on the main thread. */
class SendMessageEnvelope extends ISendMessageCallback.Stub {
    final SendMessageContext context;

    SendMessageEnvelope(SendMessageContext context) {
        this.context = context;
    }

    /**
     * Wraps the task's proxy and message in a fresh context, so each envelope holds its own.
     */
    SendMessageEnvelope(SendMessageTask task) {
        this(new SendMessageContext(task.proxy, task.message));
    }

    @Override
    public void onAttached(Message message) {
        if (context.proxy.callback != null) {
            RongIMClient.mainHandler.post(new SendMessageAttachedTask(this, message));
        }
    }

    @Override
    public void onSuccess(Message message) {
        if (context.proxy.callback != null) {
            RongIMClient.mainHandler.post(new SendMessageEnvelopeSuccessTask(this, message));
        }
    }

    @Override
    public void onError(Message message, int errorCode) {
        if (context.proxy.callback != null) {
            RongIMClient.mainHandler.post(new SendMessageFailureTask(this, message, errorCode));
        }
    }
}
