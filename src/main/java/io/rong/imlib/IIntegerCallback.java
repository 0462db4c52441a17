package io.rong.imlib;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/** An int result from the IM service, or an error code. */
public interface IIntegerCallback extends IInterface {
    void onComplete(int value) throws RemoteException;

    void onFailure(int errorCode) throws RemoteException;

    /** The receiving side: the service holds the object itself and calls it directly. */
    abstract class Stub extends Binder implements IIntegerCallback {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
