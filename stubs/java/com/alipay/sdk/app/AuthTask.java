// Stand-in for the Alipay SDK's AuthTask (not served by any registry). No Alipay client or login
// page can be reached from this build, so no account is ever authorised: authV2() answers at once
// with the result the SDK gives when the authorisation did not go through (resultStatus 4000), or
// 4001 when no auth string was given.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class AuthTask {

    private final Activity activity;

    public AuthTask(Activity activity) {
        this.activity = activity;
    }

    /**
     * Asks Alipay to authorise the account described by authInfo; the answer holds resultStatus,
     * memo and result. Called off the main thread by the app, as the SDK requires.
     */
    public Map<String, String> authV2(String authInfo, boolean isShowLoading) {
        Map<String, String> answer = new HashMap<>();
        if (authInfo == null || authInfo.trim().isEmpty()) {
            answer.put("resultStatus", "4001");
            answer.put("memo", "授权参数错误");
        } else {
            answer.put("resultStatus", "4000");
            answer.put("memo", "支付宝不可用，未授权");
        }
        answer.put("result", "");
        return answer;
    }
}
