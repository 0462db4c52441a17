/*
 * Asks the remote handler whether resuming a broken transfer is supported for mediaUrl. The
 * boolean goes to an optional callback, and a missing handler or a RemoteException gives onFail
 * with IPC_DISCONNECT.
 */
package io.rong.imlib;

import android.os.RemoteException;

class SupportResumeBrokenTransferTask implements Runnable {
    final String mediaUrl;
    final RongIMClient.ResultCallback callback;
    final RongIMClient client;

    SupportResumeBrokenTransferTask(RongIMClient client, RongIMClient.ResultCallback callback, String mediaUrl) {
        this.client = client;
        this.callback = callback;
        this.mediaUrl = mediaUrl;
    }

    @Override
    public void run() {
        if(client.remoteHandler == null) {
            if(callback != null) {
                callback.onFail(RongIMClient.ErrorCode.IPC_DISCONNECT);
            }
        } else {
            try {
                // mediaUrl is passed as given and is not checked.
                boolean result = client.remoteHandler.supportResumeBrokenTransfer(mediaUrl);
                if(callback != null) {
                    callback.onCallback(result);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
                if(callback != null) {
                    callback.onFail(RongIMClient.ErrorCode.IPC_DISCONNECT);
                }
            }
        }

    }
}
