package io.rong.imlib;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/** Log events and log settings handed from the IM service to the client's log. */
public interface IFwLogCallback extends IInterface {
    void onLogEventFromSubProcess(long timestamp, int logLevel, int logMode, String from, String event) throws RemoteException;

    int onGetProtocolLogStatus() throws RemoteException;

    void onSetUserIdEventFromSubProcess(String userId) throws RemoteException;

    void onSetTokenEventFromSubProcess(String token) throws RemoteException;

    void onSetLogMonitorEventFromSubProcess(int onoff) throws RemoteException;

    /** The receiving side: the service holds the object itself and calls it directly. */
    abstract class Stub extends Binder implements IFwLogCallback {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
