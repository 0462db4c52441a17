package io.rong.push.core;

/** Starts the push daemon and asks which vendor push this device uses. */
public class PushConnectivityManager {
    final PushClient parent;

    public PushConnectivityManager(PushClient parent) {
        this.parent = parent;
    }

    public void start() {
        new Thread(new DaemonStarter(parent.context), "push_daemon").start();
        parent.queryPushType(new PushTypeQueryCallback(this));
    }
}
