package cn.bmob.v3.datatype.upload;

/**
 * Work that talks to the network, run off the main thread through a ConnectRunner.
 */
interface Connector {

    void connect();
}
