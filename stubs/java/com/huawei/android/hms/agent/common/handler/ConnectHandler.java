// Stand-in for the Huawei HMS Agent kit (not served by any registry): result of connecting to HMS.
package com.huawei.android.hms.agent.common.handler;

public interface ConnectHandler {
    /** rst 0: connected; anything else is an error code. */
    void onConnect(int rst);
}
