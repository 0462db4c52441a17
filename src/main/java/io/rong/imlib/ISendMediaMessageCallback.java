package io.rong.imlib;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import io.rong.imlib.model.Message;

/** The stages of sending one media message in the IM service. */
public interface ISendMediaMessageCallback extends IInterface {
    void onAttached(Message message) throws RemoteException;

    void onProgress(Message message, int progress) throws RemoteException;

    void onSuccess(Message message) throws RemoteException;

    void onError(Message message, int errorCode) throws RemoteException;

    void onCanceled(Message message) throws RemoteException;

    /** The receiving side: the service holds the object itself and calls it directly. */
    abstract class Stub extends Binder implements ISendMediaMessageCallback {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
