/*
 * Bridges FwLog's ILogEventCallback onto an IFwLogCallback binder. Log events, log-status queries
 * and token or user id updates raised here reach the process that registered the callback. Every
 * method does the same null check and catch, differing only in the call.
 */
package io.rong.imlib;

import android.os.RemoteException;

import io.rong.common.fwlog.FwLog;

/**
 * Forwards FwLog events to a callback in another process. A null callback or a RemoteException
 * drops the event, and the exception goes to handleRemoteException with the handler.
 */
class FwLogEventForwarder implements FwLog.ILogEventCallback {
    final IFwLogCallback callback;
    final LibHandlerStub handler;

    FwLogEventForwarder(LibHandlerStub handler, IFwLogCallback callback) {
        this.handler = handler;
        this.callback = callback;
    }

    @Override
    public int onGetProtocolLogStatus() {
        if (this.callback != null) {
            try {
                return this.callback.onGetProtocolLogStatus();
            } catch (RemoteException e) {
                LibHandlerStub.handleRemoteException(this.handler, e);
            }
        }

        return 0;
    }

    @Override
    public void onLogEventFromSubProcess(long timestamp, int logLevel, int logMode, String from, String event) {
        if (this.callback != null) {
            try {
                // All five event values are passed through unchanged; nothing comes back.
                this.callback.onLogEventFromSubProcess(timestamp, logLevel, logMode, from, event);
            } catch (RemoteException e) {
                LibHandlerStub.handleRemoteException(this.handler, e);
            }
        }

    }

    @Override
    public void onSetLogMonitorEventFromSubProcess(int onoff) {
        if (this.callback != null) {
            try {
                // The on/off flag is forwarded as the raw int received.
                this.callback.onSetLogMonitorEventFromSubProcess(onoff);
            } catch (RemoteException e) {
                LibHandlerStub.handleRemoteException(this.handler, e);
            }
        }

    }

    @Override
    public void onSetTokenEventFromSubProcess(String token) {
        if (this.callback != null) {
            try {
                // The token is forwarded as-is, and null is not checked.
                this.callback.onSetTokenEventFromSubProcess(token);
            } catch (RemoteException e) {
                LibHandlerStub.handleRemoteException(this.handler, e);
            }
        }

    }

    @Override
    public void onSetUserIdEventFromSubProcess(String userId) {
        if (this.callback != null) {
            try {
                // The user id is forwarded as-is; a failure is handled like the others.
                this.callback.onSetUserIdEventFromSubProcess(userId);
            } catch (RemoteException e) {
                LibHandlerStub.handleRemoteException(this.handler, e);
            }
        }

    }
}
