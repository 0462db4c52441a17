package io.rong.imlib;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/** The end of changing a push setting. */
public interface ISetPushSettingCallback extends IInterface {
    void onComplete() throws RemoteException;

    void onFailure(int errorCode) throws RemoteException;

    /** The receiving side: the service holds the object itself and calls it directly. */
    abstract class Stub extends Binder implements ISetPushSettingCallback {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
