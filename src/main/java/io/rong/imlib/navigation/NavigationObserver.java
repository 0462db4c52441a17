package io.rong.imlib.navigation;

import io.rong.imlib.NativeObject;

/** Told the servers to connect to, or why there are none. */
public interface NavigationObserver {
    void onSuccess(String ipPorts, NativeObject.ConnectionEntry[] connectionEntries);

    void onError(String ipPorts, NativeObject.ConnectionEntry[] connectionEntries, int errorCode);
}
