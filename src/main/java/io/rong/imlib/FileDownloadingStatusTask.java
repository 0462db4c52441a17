/*
 * Asks the remote handler whether the file at fileUrl is downloading and passes the boolean to an
 * optional callback. A missing handler or a RemoteException both give onFail with IPC_DISCONNECT.
 */
package io.rong.imlib;

import android.os.RemoteException;

class FileDownloadingStatusTask implements Runnable {
    final RongIMClient.ResultCallback callback;
    final String fileUrl;
    final RongIMClient client;

    FileDownloadingStatusTask(RongIMClient client, RongIMClient.ResultCallback callback, String fileUrl) {
        this.client = client;
        this.callback = callback;
        this.fileUrl = fileUrl;
    }

    @Override
    public void run() {
        // With no remote handler there is no IPC link, so the call is skipped.
        if(this.client.remoteHandler == null) {
            if(this.callback != null) {
                this.callback.onFail(RongIMClient.ErrorCode.IPC_DISCONNECT);
            }

        } else {
            try {
                // fileUrl is passed as given, with no check for null or empty.
                boolean result = this.client.remoteHandler.getFileDownloadingStatus(this.fileUrl);
                if(this.callback != null) {
                    this.callback.onCallback(result);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
                if(this.callback != null) {
                    this.callback.onFail(RongIMClient.ErrorCode.IPC_DISCONNECT);
                }
            }

        }
    }
}
