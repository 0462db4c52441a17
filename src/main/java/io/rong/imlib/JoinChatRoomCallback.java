/*
 * Bridges the native result of joining a chat room to the AIDL IOperationCallback of the calling
 * process. Each outcome is first written to FwLog with its code and the room id, success being
 * logged with code 0, then forwarded if a callback was given; a RemoteException while forwarding
 * goes to stub.handleRemoteException instead of propagating.
 */
package io.rong.imlib;

import android.os.RemoteException;

import io.rong.common.fwlog.FwLog;

class JoinChatRoomCallback implements NativeClient.OperationCallback {
    private final IOperationCallback callback;
    private final String roomId;
    private final LibHandlerStub stub;

    JoinChatRoomCallback(LibHandlerStub stub, String roomId, IOperationCallback callback) {
        this.stub = stub;
        this.roomId = roomId;
        this.callback = callback;
    }

    @Override
    public void onError(int code) {
        FwLog.write(2, 64, "L-join_chatroom-R", "code|room_id", code, roomId);
        if (null != callback) {
            try {
                // The native error code is forwarded unchanged for the other side to map.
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
