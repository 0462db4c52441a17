package io.rong.imlib.filetransfer;

/** The end of pausing a transfer. */
public interface PauseCallback {
    void onPaused(Object tag);

    void onError(int errorCode);
}
