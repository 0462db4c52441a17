/*
 * Starts an asynchronous chat room info query for a target id through the client's remote handler,
 * asking for a member count and a member order. The answer comes back later through
 * ChatRoomInfoCallback, which reads this task's proxy and memberOrder. Failures that occur before
 * or while placing the call are reported here as IPC_DISCONNECT.
 */
package io.rong.imlib;

import android.os.RemoteException;

import io.rong.imlib.ipc.IpcCallbackProxy;
import io.rong.imlib.model.ChatRoomInfo;

class ChatRoomInfoTask implements Runnable {
    final RongIMClient client;
    final IpcCallbackProxy proxy;
    final String targetId;
    final int count;
    /**
     * Kept so the callback can copy it onto the result. Only its int value crosses the remote
     * call.
     */
    final ChatRoomInfo.ChatRoomMemberOrder memberOrder;

    ChatRoomInfoTask(RongIMClient rongIMClient, IpcCallbackProxy ipcCallbackProxy, String targetId, int count, ChatRoomInfo.ChatRoomMemberOrder memberOrder) {
        this.client = rongIMClient;
        this.proxy = ipcCallbackProxy;
        this.targetId = targetId;
        this.count = count;
        this.memberOrder = memberOrder;
    }

    public void run() {
        // A null handler fails the request at once, without any remote call.
        if (this.client.libHandler == null) {
            if (this.proxy.callback != null) {
                ((RongIMClient.ResultCallback) this.proxy.callback).onFail(RongIMClient.ErrorCode.IPC_DISCONNECT);
                this.proxy.callback = null;
            }
            return;
        }
        try {
            // Returns once the call is placed. The outcome is delivered afterwards by the callback
            // object passed here.
            this.client.libHandler.getChatRoomInfo(this.targetId, this.count, this.memberOrder.getValue(), new ChatRoomInfoCallback(this));
        } catch (RemoteException e) {
            e.printStackTrace();
            if (this.proxy.callback != null) {
                ((RongIMClient.ResultCallback) this.proxy.callback).onFail(RongIMClient.ErrorCode.IPC_DISCONNECT);
                this.proxy.callback = null;
            }
        }
    }
}
