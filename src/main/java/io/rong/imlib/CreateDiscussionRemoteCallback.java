/*
 * Binder-side callback for CreateDiscussionTask that reports the created discussion's id to the
 * caller's CreateDiscussionCallback.
 */
package io.rong.imlib;

import android.os.RemoteException;

import io.rong.imlib.model.Discussion;
import io.rong.imlib.model.RemoteModelWrap;

class CreateDiscussionRemoteCallback extends IResultCallback.Stub {
    final CreateDiscussionTask task;

    CreateDiscussionRemoteCallback(CreateDiscussionTask task) {
        this.task = task;
    }

    @Override
    public void onComplete(RemoteModelWrap wrap) throws RemoteException {
        if (task.proxy.callback != null) {
            // Only the id reaches the caller. A null wrap, null content or content that is not a
            // Discussion yields onCallback(null) rather than a failure.
            if (wrap != null && wrap.getContent() != null && wrap.getContent() instanceof Discussion) {
                ((RongIMClient.CreateDiscussionCallback) task.proxy.callback).onCallback(((Discussion) wrap.getContent()).getId());
            } else {
                ((RongIMClient.CreateDiscussionCallback) task.proxy.callback).onCallback(null);
            }
            // Clearing the shared callback makes each result fire at most once; later calls on
            // this proxy do nothing.
            task.proxy.callback = null;
        }
    }

    @Override
    public void onFailure(int i) throws RemoteException {
        if (task.proxy.callback != null) {
            ((RongIMClient.CreateDiscussionCallback) task.proxy.callback).onFail(i);
            task.proxy.callback = null;
        }
    }
}
