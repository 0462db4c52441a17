/*
 * Timer task that sends a ping through the client's native object on each run. It then counts that
 * ping in pingCount.
 */
package io.rong.imlib;

import java.util.TimerTask;

class HeartbeatTask extends TimerTask {
    final NativeClient client;

    HeartbeatTask(NativeClient client) {
        this.client = client;
    }

    @Override
    public void run() {
        // The ping goes out before the counter is advanced.
        this.client.nativeObject.ping();
        // Counter wraps back to zero instead of overflowing
        this.client.pingCount = this.client.pingCount == Long.MAX_VALUE ? 0L : ++this.client.pingCount;
    }
}
