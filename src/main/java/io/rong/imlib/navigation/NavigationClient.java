/*
 * Resolves the server list for an app key on a private handler thread. requestNavi queues a lookup
 * task there. doConnect takes the cached list or the built-in one, caches it, turns each host:port
 * into a connection entry, sorts the entries and reports them to the single registered observer.
 * With no observer it does nothing, and with no token it reports error 31004.
 */
package io.rong.imlib.navigation;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import java.util.Arrays;

import io.rong.common.RLog;
import io.rong.imlib.NativeObject;

/**
 * Finds the servers to connect to ("host:port;host:port") for an app key, from the cached answer or
 * the built-in list, best first, and tells the observer.
 */
public class NavigationClient {
    private static final String TAG = "NavigationClient";
    /** The servers used when nothing is cached. */
    static final String DEFAULT_SERVERS = "im.standin.local:443;im2.standin.local:443";

    private static final NavigationClient instance = new NavigationClient();
    private final Handler handler;
    private Context context;
    /**
     * Holds only one observer; addObserver replaces any earlier one.
     */
    private NavigationObserver observer;

    private NavigationClient() {
        // A dedicated looper thread runs the posted lookups one at a time, in the order
        // requestNavi queued them.
        HandlerThread thread = new HandlerThread("navigation");
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    public static NavigationClient getInstance() {
        return instance;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public synchronized void addObserver(NavigationObserver observer) {
        this.observer = observer;
    }

    public synchronized void clearObserver() {
        observer = null;
    }

    /** Looks up the servers; force skips the cached answer. */
    public void requestNavi(String appKey, String token, boolean force) {
        handler.post(force ? new ForcedConnectTask(this, appKey, token) : new ConnectTask(this, appKey, token));
    }

    static void doConnect(NavigationClient client, String appKey, String token, boolean force) {
        NavigationObserver observer;
        synchronized (client) {
            // Copied under the lock so that a concurrent clearObserver cannot null it between the
            // check and the callbacks, which then run without holding the lock.
            observer = client.observer;
        }
        if (observer == null) {
            return;
        }
        // With force the cache is ignored, and the defaults written below then overwrite any
        // cached list for this key.
        String ipPorts = force ? null : NavigationCacheHelper.getCmpServers(client.context, appKey);
        if (TextUtils.isEmpty(ipPorts)) {
            ipPorts = DEFAULT_SERVERS;
            NavigationCacheHelper.saveCmpServers(client.context, appKey, ipPorts);
        }
        if (TextUtils.isEmpty(token)) {
            observer.onError(ipPorts, null, 31004);
            return;
        }
        String[] servers = ipPorts.split(";");
        NativeObject.ConnectionEntry[] entries = new NativeObject.ConnectionEntry[servers.length];
        for (int i = 0; i < servers.length; i++) {
            String[] hostPort = servers[i].split(":");
            // A server without a port gets 443, so "a:80;b" gives the entries (a, 80) and (b,
            // 443).
            entries[i] = new NativeObject.ConnectionEntry(hostPort[0], hostPort.length > 1 ? Integer.parseInt(hostPort[1]) : 443);
        }
        Arrays.sort(entries, new ConnectionEntryComparator());
        RLog.d(TAG, "servers " + ipPorts);
        observer.onSuccess(ipPorts, entries);
    }
}
