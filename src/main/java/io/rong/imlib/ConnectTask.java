package io.rong.imlib;

/** A reconnect with the last token; its outcome is logged and handed to callback (may be null). */
class ConnectTask implements Runnable {
    final RongIMClient client;
    final String token;
    final RongIMClient.ConnectCallback callback;

    ConnectTask(RongIMClient client, String token, RongIMClient.ConnectCallback callback) {
        this.client = client;
        this.token = token;
        this.callback = callback;
    }

    @Override
    public void run() {
        client.connectRunnable = null;
        client.connect(token, new ReconnectCallbackForwarder(this), true);
    }
}
