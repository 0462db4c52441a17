/*
 * Receives the result of a connect or reconnect from the other process. On success it logs, marks
 * the client CONNECTED, saves the token for the user, and resets reconnect state. It also cancels
 * any pending connect runnable and answers the proxy callback and every cached connect callback.
 * On failure it updates the status from the error code and may start a reconnect. It then fails
 * the proxy and cached callbacks, choosing onTokenIncorrect for a token error. The proxy callback
 * and the cached list are both nulled after use, so each caller hears once.
 */
package io.rong.imlib;

import android.os.RemoteException;

import io.rong.common.RLog;
import io.rong.common.fwlog.FwLog;
import io.rong.imlib.ipc.IpcCallbackProxy;
import io.rong.push.RongPushClient;

import java.util.Iterator;

class ConnectCallbackStub extends IStringCallback.Stub {
    final boolean isReconnect;
    final String token;
    /**
     * Event id used for every FwLog entry written by this stub; isReconnect chooses the reconnect
     * or connect tag.
     */
    final int logEventId;
    final IpcCallbackProxy proxy;
    final RongIMClient client;

    ConnectCallbackStub(RongIMClient client, int logEventId, boolean isReconnect, String token, IpcCallbackProxy proxy) {
        this.client = client;
        this.logEventId = logEventId;
        this.isReconnect = isReconnect;
        this.token = token;
        this.proxy = proxy;
    }

    @Override
    public void onComplete(String userId) throws RemoteException {
        // Success is always logged with code 0.
        FwLog.write(4, this.logEventId, this.isReconnect?"L-reconnect-R":"L-connect-R", "code", Integer.valueOf(0));
        RLog.d("RongIMClient", "[connect] callback onComplete");
        // Listeners see CONNECTED before currentUserId and the saved token are updated below.
        this.client.connectionStatusNotifier.notifyStatusChanged(RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED);
        RongIMClient.SingletonHolder.instance.userTokenStore.save(userId, this.token);
        this.client.currentUserId = userId;
        // A successful connect resets the reconnect counter to 0.
        this.client.reconnectCount = 0;
        // startForegroundHeartbeat runs only when foregroundHeartbeatCount is positive.
        if(this.client.foregroundHeartbeatCount > 0) {
            RLog.i("RongIMClient", "connect success and start replenish heartbeat in foreground");
            RongIMClient.startForegroundHeartbeat(this.client, true);
        }

        // commit() writes the token and user id synchronously to the "Statistics" preferences.
        this.client.context.getSharedPreferences("Statistics", 0).edit().putString("token", this.token).putString("userId", userId).commit();
        this.client.pendingConnection = null;
        // Removes a connect runnable still posted on mainHandler so it cannot run after this
        // success.
        if(this.client.connectRunnable != null) {
            RongIMClient.mainHandler.removeCallbacks(this.client.connectRunnable);
            this.client.connectRunnable = null;
        }

        if(this.proxy.callback != null) {
            RongIMClient.ConnectCallback callback = (RongIMClient.ConnectCallback)this.proxy.callback;
            callback.onCallback(userId);
            // Nulled after delivery so a later result on the same proxy does not call it again.
            this.proxy.callback = null;
        }

        // Release callbacks of connect calls that were queued while connecting
        synchronized(this.client) {
            // Guarded by the client lock because other code appends to cachedConnectCallbacks
            // while a connect is in progress.
            if(this.client.cachedConnectCallbacks != null) {
                Iterator iterator = this.client.cachedConnectCallbacks.iterator();

                while(iterator.hasNext()) {
                    RongIMClient.ConnectCallback cb = (RongIMClient.ConnectCallback)iterator.next();
                    RLog.w("RongIMClient", "Release cached callback : " + cb);
                    // Each released callback gets its own log entry with code 0.
                    FwLog.write(4, this.logEventId, this.isReconnect?"L-reconnect-R":"L-connect-R", "code", Integer.valueOf(0));
                    cb.onCallback(userId);
                }

                this.client.cachedConnectCallbacks = null;
                return;
            }
        }
    }

    @Override
    public void onFailure(int errorCode) throws RemoteException {
        FwLog.write(2, this.logEventId, this.isReconnect?"L-reconnect-R":"L-connect-R", "code", Integer.valueOf(errorCode));
        RLog.e("RongIMClient", "[connect] callback onFailure, errorCode = " + errorCode);
        // connectionStatusOf maps the error code to the status sent to listeners.
        this.client.connectionStatusNotifier.notifyStatusChanged(RongIMClient.connectionStatusOf(this.client, errorCode));
        // Reconnect starts before any callback below is told of the failure.
        if(this.client.needReconnect(errorCode)) {
            this.client.reconnect();
        }

        this.client.pendingConnection = null;
        // A user or password error goes to onTokenIncorrect instead of onFail.
        if(errorCode == RongIMClient.ErrorCode.RC_CONN_USER_OR_PASSWD_ERROR.getValue()) {
            if(this.proxy.callback != null) {
                ((RongIMClient.ConnectCallback)this.proxy.callback).onTokenIncorrect();
                this.proxy.callback = null;
            }
        } else if(errorCode == RongIMClient.ErrorCode.RC_CONN_REDIRECTED.getValue()) {
            // A redirect also notifies RongPushClient before the callback fails with the error
            // code.
            RongPushClient.redirected(this.client.context);
            if(this.proxy.callback != null) {
                ((RongIMClient.ConnectCallback)this.proxy.callback).onFail(RongIMClient.ErrorCode.valueOf(errorCode));
                this.proxy.callback = null;
            }
        } else if(this.proxy.callback != null) {
            ((RongIMClient.ConnectCallback)this.proxy.callback).onFail(RongIMClient.ErrorCode.valueOf(errorCode));
            this.proxy.callback = null;
        }

        synchronized(this.client) {
            if(this.client.cachedConnectCallbacks != null) {
                Iterator iterator = this.client.cachedConnectCallbacks.iterator();

                while(iterator.hasNext()) {
                    RongIMClient.ConnectCallback cb = (RongIMClient.ConnectCallback)iterator.next();
                    FwLog.write(2, this.logEventId, this.isReconnect?"L-reconnect-R":"L-connect-R", "code", Integer.valueOf(errorCode));
                    RLog.w("RongIMClient", "Release cached callback : " + cb);
                    cb.onFail(RongIMClient.ErrorCode.valueOf(errorCode));
                }

                // Nulled after draining so these callbacks are not released twice.
                this.client.cachedConnectCallbacks = null;
            }
        }

        // On failure only the token is saved; the user id is not written.
        this.client.context.getSharedPreferences("Statistics", 0).edit().putString("token", this.token).commit();
    }
}
