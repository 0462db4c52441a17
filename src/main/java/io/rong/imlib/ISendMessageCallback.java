package io.rong.imlib;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import io.rong.imlib.model.Message;

/** The stages of sending one message in the IM service. */
public interface ISendMessageCallback extends IInterface {
    void onAttached(Message message) throws RemoteException;

    void onSuccess(Message message) throws RemoteException;

    void onError(Message message, int errorCode) throws RemoteException;

    /** The receiving side: the service holds the object itself and calls it directly. */
    abstract class Stub extends Binder implements ISendMessageCallback {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
