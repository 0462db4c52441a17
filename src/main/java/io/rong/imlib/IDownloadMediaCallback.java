package io.rong.imlib;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/** The stages of downloading a media file in the IM service. */
public interface IDownloadMediaCallback extends IInterface {
    void onProgress(int progress) throws RemoteException;

    void onComplete(String localPath) throws RemoteException;

    void onFailure(int errorCode) throws RemoteException;

    void onCanceled() throws RemoteException;

    /** The receiving side: the service holds the object itself and calls it directly. */
    abstract class Stub extends Binder implements IDownloadMediaCallback {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
