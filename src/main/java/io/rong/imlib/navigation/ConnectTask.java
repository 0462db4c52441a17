/*
 * Runnable that holds a client, name and value, and when run hands them to
 * NavigationClient.doConnect with false as the last argument.
 */
package io.rong.imlib.navigation;

class ConnectTask implements Runnable {
    final String name;
    final String value;
    final NavigationClient client;

    ConnectTask(NavigationClient client, String name, String value) {
        this.client = client;
        this.name = name;
        this.value = value;
    }

    public void run() {
        NavigationClient.doConnect(this.client, this.name, this.value, false);
    }
}
