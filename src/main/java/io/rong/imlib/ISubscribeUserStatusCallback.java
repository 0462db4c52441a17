package io.rong.imlib;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/** Online status changes of users the client subscribed to. */
public interface ISubscribeUserStatusCallback extends IInterface {
    void onStatusReceived(String userId, String statusList) throws RemoteException;

    /** The receiving side: the service holds the object itself and calls it directly. */
    abstract class Stub extends Binder implements ISubscribeUserStatusCallback {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
