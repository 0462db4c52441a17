/*
 * Relays each stage of a media send (attached, progress, success, error, cancel) to the client by
 * posting a matching task through RongIMClient.postRunnable, passing along the message and any
 * progress or error code. Every event is dropped when the task's proxy has no callback, so nothing
 * is posted for a send that nobody listens to.
 */
package io.rong.imlib;

import io.rong.imlib.model.Message;

/** The service's report on a media message being sent, handed to the caller on the main thread. */
class MediaMessageSendHolder extends MediaSendHolder {
    /**
     * Keeps the send task in the inherited field that every event handler reads.
     */
    MediaMessageSendHolder(SendMediaMessageTask task) {
        super(task);
    }

    @Override
    public void onAttached(Message message) {
        if (task.proxy.callback != null) {
            RongIMClient.postRunnable(task.client, new MediaAttachedTask(this, message));
        }
    }

    @Override
    public void onProgress(Message message, int progress) {
        if (task.proxy.callback != null) {
            RongIMClient.postRunnable(task.client, new SendMediaProgressTask(this, message, progress));
        }
    }

    @Override
    public void onSuccess(Message message) {
        if (task.proxy.callback != null) {
            RongIMClient.postRunnable(task.client, new SendMediaSuccessTask(this, message));
        }
    }

    @Override
    public void onError(Message message, int errorCode) {
        if (task.proxy.callback != null) {
            RongIMClient.postRunnable(task.client, new SendMediaErrorTask(this, message, errorCode));
        }
    }

    @Override
    public void onCanceled(Message message) {
        if (task.proxy.callback != null) {
            RongIMClient.postRunnable(task.client, new SendMediaCanceledTask(this, message));
        }
    }
}
