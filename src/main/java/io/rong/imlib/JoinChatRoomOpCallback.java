/*
 * Relays the native outcome of a chat room join to an IOperationCallback across the process
 * boundary. Both paths log to FwLog under the same join tag with the code and room id, using 0 for
 * success, then notify the callback when one exists; failures to reach it are handed to
 * stub.handleRemoteException.
 */
package io.rong.imlib;

import android.os.RemoteException;

import io.rong.common.fwlog.FwLog;

class JoinChatRoomOpCallback implements NativeClient.OperationCallback {
    private final IOperationCallback callback;
    private final String roomId;
    private final LibHandlerStub stub;

    JoinChatRoomOpCallback(LibHandlerStub stub, String roomId, IOperationCallback callback) {
        this.stub = stub;
        this.roomId = roomId;
        this.callback = callback;
    }

    @Override
    public void onError(int code) {
        FwLog.write(2, 64, "L-join_chatroom-R", "code|room_id", code, roomId);
        if (null != callback) {
            try {
                // The code passes through as received from the native layer.
                callback.onFailure(code);
            } catch (RemoteException e) {
                stub.handleRemoteException(e);
            }
        }
    }

    @Override
    public void onSuccess() {
        FwLog.write(4, 64, "L-join_chatroom-R", "code|room_id", 0, roomId);
        if (null != callback) {
            try {
                callback.onComplete();
            } catch (RemoteException e) {
                stub.handleRemoteException(e);
            }
        }
    }
}
