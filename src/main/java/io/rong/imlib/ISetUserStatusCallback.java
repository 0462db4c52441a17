package io.rong.imlib;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/** The end of setting the user's own online status. */
public interface ISetUserStatusCallback extends IInterface {
    void onComplete() throws RemoteException;

    void onFailure(int errorCode) throws RemoteException;

    /** The receiving side: the service holds the object itself and calls it directly. */
    abstract class Stub extends Binder implements ISetUserStatusCallback {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
