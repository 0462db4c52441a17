package io.rong.imlib;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/** A long result from the IM service, or an error code. */
public interface ILongCallback extends IInterface {
    void onComplete(long value) throws RemoteException;

    void onFailure(int errorCode) throws RemoteException;

    /** The receiving side: the service holds the object itself and calls it directly. */
    abstract class Stub extends Binder implements ILongCallback {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
