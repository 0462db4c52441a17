/*
 * Adapts a Connector to Runnable so connect() can be handed to an executor or thread.
 */
package cn.bmob.v3.datatype.upload;

final class ConnectRunner implements Runnable {

    private Connector connector;

    ConnectRunner(Connector connector) {
        this.connector = connector;
    }


    @Override
    public final void run() {
        connector.connect();
    }
}
