package io.rong.imlib.ipc;

/**
 * Holds the caller's callback while an operation crosses to the IM service. Whoever reports the
 * outcome clears it, so a callback hears only the first outcome.
 */
public class IpcCallbackProxy<T> {
    public T callback;

    public IpcCallbackProxy(T callback) {
        this.callback = callback;
    }
}
