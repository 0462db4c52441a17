/*
 * Adds members to a discussion through the IPC handler and reports IPC_DISCONNECT to the caller's
 * OperationCallback when the handler is missing or the binder call throws. When the call goes
 * through, the proxy is handed to an OperationCallbackWrapper, which delivers the later result.
 */
package io.rong.imlib;

import android.os.RemoteException;

import io.rong.imlib.ipc.IpcCallbackProxy;

import java.util.List;

class AddDiscussionMemberTask implements Runnable {
    final RongIMClient client;
    final IpcCallbackProxy proxy;
    final String discussionId;
    final List memberIds;

    AddDiscussionMemberTask(RongIMClient client, IpcCallbackProxy proxy, String discussionId, List memberIds) {
        this.client = client;
        this.proxy = proxy;
        this.discussionId = discussionId;
        this.memberIds = memberIds;
    }

    @Override
    public void run() {
        // Both failure paths clear proxy.callback after reporting, so the callback fires at most
        // once. A callback that is already cleared is skipped.
        if (this.client.libHandler == null) {
            if (this.proxy.callback != null) {
                ((RongIMClient.OperationCallback) this.proxy.callback).onFail(RongIMClient.ErrorCode.IPC_DISCONNECT);
                this.proxy.callback = null;
            }
        } else {
            try {
                this.client.libHandler.addMemberToDiscussion(this.discussionId, this.memberIds, this.client.new OperationCallbackWrapper(this.proxy));
            } catch (RemoteException remoteException) {
                if (this.proxy.callback != null) {
                    ((RongIMClient.OperationCallback) this.proxy.callback).onFail(RongIMClient.ErrorCode.IPC_DISCONNECT);
                    this.proxy.callback = null;
                }
            }
        }
    }
}
