package io.rong.imlib;

import io.rong.imlib.model.Message;

/**
 * The service's report on a media message sent to only some members of a group or discussion;
 * progress and success reach the caller through their own tasks, the rest as for any media send.
 */
class DirectionalMediaSendHolder extends MediaMessageSendHolder {
    DirectionalMediaSendHolder(SendMediaMessageTask task) {
        super(task);
    }

    @Override
    public void onProgress(Message message, int progress) {
        if (task.proxy.callback != null) {
            RongIMClient.postRunnable(task.client, new MediaProgressTask(this, message, progress));
        }
    }

    @Override
    public void onSuccess(Message message) {
        if (task.proxy.callback != null) {
            RongIMClient.postRunnable(task.client, new MediaSuccessTask(this, message));
        }
    }
}
