/*
 * Bridges the native result of rejoining a chat room to the AIDL IOperationCallback of the caller.
 * Each outcome is logged to FwLog with its code and room id and to RLog, the error path with the
 * code and the success path with the room id, before the callback is told; a RemoteException while
 * calling it goes to stub.handleRemoteException.
 */
package io.rong.imlib;

import android.os.RemoteException;

import io.rong.common.RLog;
import io.rong.common.fwlog.FwLog;

class RejoinChatRoomCallback implements NativeClient.OperationCallback {
    private final IOperationCallback callback;
    private final String roomId;
    private final LibHandlerStub stub;

    RejoinChatRoomCallback(LibHandlerStub stub, String roomId, IOperationCallback callback) {
        this.stub = stub;
        this.roomId = roomId;
        this.callback = callback;
    }

    @Override
    public void onError(int code) {
        FwLog.write(2, 64, "L-rejoin_chatroom-R", "code|room_id", code, roomId);
        RLog.e("LibHandlerStub", "reJoinChatRoom " + code);
        if (null != callback) {
            try {
                // The native code is forwarded unchanged.
                callback.onFailure(code);
            } catch (RemoteException e) {
                stub.handleRemoteException(e);
            }
        }
    }

    @Override
    public void onSuccess() {
        FwLog.write(4, 64, "L-rejoin_chatroom-R", "code|room_id", 0, roomId);
        RLog.d("LibHandlerStub", "reJoinChatRoom " + roomId);
        if (null != callback) {
            try {
                callback.onComplete();
            } catch (RemoteException e) {
                stub.handleRemoteException(e);
            }
        }
    }
}
