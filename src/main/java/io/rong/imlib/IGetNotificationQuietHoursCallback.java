package io.rong.imlib;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/** The quiet hours: start time "HH:mm:ss" and span in minutes, or an error code. */
public interface IGetNotificationQuietHoursCallback extends IInterface {
    void onSuccess(String startTime, int spanMinutes) throws RemoteException;

    void onError(int errorCode) throws RemoteException;

    /** The receiving side: the service holds the object itself and calls it directly. */
    abstract class Stub extends Binder implements IGetNotificationQuietHoursCallback {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
