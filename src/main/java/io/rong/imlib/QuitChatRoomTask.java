/*
 * Runnable that quits a chat room: it first drops the room from local bookkeeping and cancels any
 * pending rejoin, notifies the global chat room listener, and only then asks the lib handler to
 * quit. The OperationCallbackWrapper around the proxy delivers the result; a missing handler or a
 * RemoteException fails the callback with IPC_DISCONNECT and clears it.
 */
package io.rong.imlib;

import android.os.RemoteException;

import io.rong.common.fwlog.FwLog;
import io.rong.imlib.ipc.IpcCallbackProxy;

class QuitChatRoomTask implements Runnable {
    private final String roomId;
    private final RongIMClient client;
    private final IpcCallbackProxy proxy;

    QuitChatRoomTask(RongIMClient client, String roomId, IpcCallbackProxy proxy) {
        this.client = client;
        this.roomId = roomId;
        this.proxy = proxy;
    }

    @Override
    public void run() {
        // Local state is cleared before the IPC call, so the room counts as left even when the
        // quit request fails.
        client.joinedChatRooms.remove(roomId);
        // Removing the queued rejoin from workHandler keeps it from joining the room again after
        // this quit.
        Runnable reJoinTask = client.pendingChatRoomTasks.remove(roomId);
        if (reJoinTask != null) {
            client.workHandler.removeCallbacks(reJoinTask);
        }

        if (RongIMClient.chatRoomActionListener != null) {
            // The listener hears of the quit before the request is sent and regardless of its
            // result.
            RongIMClient.chatRoomActionListener.onQuited(roomId);
        }

        if (client.libHandler == null) {
            FwLog.write(2, 1, "A-quit_chatroom-R", "code|room_id", -1002, roomId);
            if (proxy.callback != null) {
                ((RongIMClient.OperationCallback) proxy.callback).onFail(RongIMClient.ErrorCode.IPC_DISCONNECT);
                proxy.callback = null;
            }
            return;
        }
        try {
            client.libHandler.quitChatRoom(roomId, client.new OperationCallbackWrapper(proxy));
            // Code 0 here only records that the request was handed to the handler, not that the
            // server confirmed it.
            FwLog.write(2, 1, "A-quit_chatroom-R", "code|room_id", 0, roomId);
        } catch (RemoteException e) {
            FwLog.write(1, 1, "A-quit_chatroom-R", "code|room_id|stacks", -1000, roomId, FwLog.stackToString(e));
            e.printStackTrace();
            if (proxy.callback != null) {
                ((RongIMClient.OperationCallback) proxy.callback).onFail(RongIMClient.ErrorCode.IPC_DISCONNECT);
                proxy.callback = null;
            }
        }
    }
}
