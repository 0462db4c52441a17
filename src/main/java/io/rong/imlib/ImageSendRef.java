/*
 * Receives the stages of one image send from the service and passes them to the
 * SendImageMessageCallback held in the context's proxy. Attach and progress go straight to its
 * notify methods. Success and error are wrapped in tasks and posted through
 * RongIMClient.postRunnable. Every stage is dropped once the proxy's callback is null.
 */
package io.rong.imlib;

import io.rong.imlib.model.Message;

/** The service's report on an image being sent, handed to the caller on the main thread. */
class ImageSendRef extends ISendMediaMessageCallback.Stub {
    final RongIMClient client;
    final ImageSendContext context;

    ImageSendRef(RongIMClient client, ImageSendContext context) {
        this.client = client;
        this.context = context;
    }

    @Override
    public void onAttached(Message message) {
        if (context.ref.callback != null) {
            ((RongIMClient.SendImageMessageCallback) context.ref.callback).notifyAttached(message);
        }
    }

    @Override
    public void onProgress(Message message, int progress) {
        if (context.ref.callback != null) {
            ((RongIMClient.SendImageMessageCallback) context.ref.callback).notifyProgress(message, progress);
        }
    }

    @Override
    public void onSuccess(Message message) {
        if (context.ref.callback != null) {
            RongIMClient.postRunnable(client, new SendImageSuccessTask(this, message));
        }
    }

    @Override
    public void onError(Message message, int errorCode) {
        if (context.ref.callback != null) {
            RongIMClient.postRunnable(client, new SendImageErrorTask(this, message, errorCode));
        }
    }

    @Override
    public void onCanceled(Message message) {
        // A cancel is reported as an ordinary send failure with RC_MSG_SEND_FAIL, so the caller
        // sees no separate cancel event.
        onError(message, RongIMClient.ErrorCode.RC_MSG_SEND_FAIL.getValue());
    }
}
