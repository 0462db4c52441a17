// Stand-in for the Huawei HMS Agent kit (not served by any registry): result of a push token
// request.
package com.huawei.android.hms.agent.push.handler;

public interface GetTokenHandler {
    /** rst 0: the request was accepted; anything else is an error code. */
    void onResult(int rst);
}
