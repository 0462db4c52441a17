package io.rong.imlib;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import io.rong.imlib.model.Message;

/** Messages arriving in the IM service, handed to the client. */
public interface OnReceiveMessageListener extends IInterface {
    boolean onReceived(Message message, int left, boolean offline, int source) throws RemoteException;

    /** The receiving side: the service holds the object itself and calls it directly. */
    abstract class Stub extends Binder implements OnReceiveMessageListener {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
