/*
 * Delivers the result of a remote vendor token request to the caller's ResultCallback, held on the
 * VendorTokenTask's proxy. The token or the converted error code is reported once, and then the
 * callback is cleared.
 */
package io.rong.imlib;

import android.os.RemoteException;

class VendorTokenCallback extends IStringCallback.Stub {
    final VendorTokenTask task;

    VendorTokenCallback(VendorTokenTask task) {
        this.task = task;
    }

    public void onComplete(String token) throws RemoteException {
        if (this.task.proxy.callback != null) {
            ((RongIMClient.ResultCallback) this.task.proxy.callback).onCallback(token);
            this.task.proxy.callback = null;
        }
    }

    public void onFailure(int errCode) throws RemoteException {
        if (this.task.proxy.callback != null) {
            ((RongIMClient.ResultCallback) this.task.proxy.callback).onFail(RongIMClient.ErrorCode.valueOf(errCode));
            this.task.proxy.callback = null;
        }
    }
}
