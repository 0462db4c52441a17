/*
 * Adapts the native create-discussion result for a binder IResultCallback. On success it builds a
 * Discussion from the returned id, the requested name, the stub's currentUserId and the member
 * list, wraps it in a RemoteModelWrap and calls onComplete. On error it passes the code to
 * onFailure. A null callback drops the result.
 */
package io.rong.imlib;

import android.os.RemoteException;

import io.rong.imlib.model.Discussion;
import io.rong.imlib.model.RemoteModelWrap;

import java.util.List;

class DiscussionCreatedAdapter implements NativeClient.IResultCallback<String> {
    final LibHandlerStub stub;
    final IResultCallback callback;
    final String discussionName;
    final List memberIds;

    DiscussionCreatedAdapter(LibHandlerStub stub, IResultCallback callback, String discussionName, List memberIds) {
        this.stub = stub;
        this.callback = callback;
        this.discussionName = discussionName;
        this.memberIds = memberIds;
    }

    @Override
    public void onSuccess(String value) {
        if (this.callback != null) {
            // The name and members are the ones this adapter was built with, not values read back,
            // so the Discussion reflects the request as it was made.
            Discussion discussion = new Discussion(value, this.discussionName, this.stub.currentUserId, true, this.memberIds);
            RemoteModelWrap wrap = new RemoteModelWrap(discussion);
            try {
                this.callback.onComplete(wrap);
            } catch (RemoteException remoteException) {
                // A RemoteException goes to handleRemoteException with the stub rather than escaping.
                LibHandlerStub.handleRemoteException(this.stub, remoteException);
            }
        }
    }

    @Override
    public void onError(int errorCode) {
        if (this.callback != null) {
            try {
                this.callback.onFailure(errorCode);
            } catch (RemoteException remoteException) {
                LibHandlerStub.handleRemoteException(this.stub, remoteException);
            }
        }
    }
}
