/*
 * Receives remote send-message events and reports them to the caller through the client. While the
 * callback on the task's proxy is still set, each event posts a task via RongIMClient.postRunnable
 * to report attached, success or error. The success and error tasks clear the proxy callback after
 * reporting.
 */
package io.rong.imlib;

import android.os.RemoteException;

import io.rong.imlib.model.Message;

class SendMessageCallbackRelay extends ISendMessageCallback.Stub {
    final SendMessageTask task;

    SendMessageCallbackRelay(SendMessageTask task) {
        this.task = task;
    }

    public void onAttached(Message msg) throws RemoteException {
        if (this.task.proxy.callback != null) {
            // The attached report gets the send task wrapped in a SendMessageEnvelope. The success
            // and error reports take this relay instead.
            RongIMClient.postRunnable(this.task.client, new SendMessageAttachedTask(new SendMessageEnvelope(this.task), msg));
        }
    }

    public void onSuccess(Message msg) throws RemoteException {
        if (this.task.proxy.callback != null) {
            RongIMClient.postRunnable(this.task.client, new SendMessageSuccessTask(this, msg));
        }
    }

    public void onError(Message msg, int errCode) throws RemoteException {
        if (this.task.proxy.callback != null) {
            RongIMClient.postRunnable(this.task.client, new SendMessageErrorTask(this, msg, errCode));
        }
    }
}
