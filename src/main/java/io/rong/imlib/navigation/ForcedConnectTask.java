/*
 * Same shape as ConnectTask, but its run passes true instead of false as the last argument to
 * NavigationClient.doConnect.
 */
package io.rong.imlib.navigation;

class ForcedConnectTask implements Runnable {
    final String name;
    final String value;
    final NavigationClient client;

    ForcedConnectTask(NavigationClient client, String name, String value) {
        this.client = client;
        this.name = name;
        this.value = value;
    }

    public void run() {
        NavigationClient.doConnect(this.client, this.name, this.value, true);
    }
}
