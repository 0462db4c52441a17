/*
 * Creates a discussion through the IPC handler, shortening long names first, and returns the
 * result through CreateDiscussionRemoteCallback. A missing handler and a RemoteException both
 * report IPC_DISCONNECT and clear the callback so it fires only once.
 */
package io.rong.imlib;

import android.os.RemoteException;
import android.text.TextUtils;

import io.rong.imlib.ipc.IpcCallbackProxy;

import java.util.List;

class CreateDiscussionTask implements Runnable {
    final RongIMClient client;
    final IpcCallbackProxy proxy;
    final String discussionName;
    final List memberIds;

    CreateDiscussionTask(RongIMClient client, IpcCallbackProxy proxy, String discussionName, List memberIds) {
        this.client = client;
        this.proxy = proxy;
        this.discussionName = discussionName;
        this.memberIds = memberIds;
    }

    @Override
    public void run() {
        if (this.client.libHandler == null) {
            if (this.proxy.callback != null) {
                ((RongIMClient.CreateDiscussionCallback) this.proxy.callback).onFail(RongIMClient.ErrorCode.IPC_DISCONNECT);
                this.proxy.callback = null;
            }
            // Returns early so that no IPC call is attempted without a handler.
            return;
        }
        try {
            String name = this.discussionName;
            // Overlong names are truncated before being sent
            if (!TextUtils.isEmpty(this.discussionName) && this.discussionName.length() > 40) {
                // Names over 40 characters keep their first 39: a 45-character name becomes 39
                // characters, while one of exactly 40 is sent unchanged. Empty or null names pass
                // through as they are.
                name = this.discussionName.substring(0, 39);
            }
            this.client.libHandler.createDiscussion(name, this.memberIds, new CreateDiscussionRemoteCallback(this));
        } catch (RemoteException remoteException) {
            if (this.proxy.callback != null) {
                ((RongIMClient.CreateDiscussionCallback) this.proxy.callback).onFail(RongIMClient.ErrorCode.IPC_DISCONNECT);
                this.proxy.callback = null;
            }
        }
    }
}
