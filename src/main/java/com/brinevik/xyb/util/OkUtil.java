package com.brinevik.xyb.util;

import com.google.gson.JsonObject;
import com.lzy.okgo.OkGo;
import com.brinevik.xyb.util.utils.HttpUtil;

/**
 * Requests to full URLs outside the signed API, made with OkGo.
 */
public class OkUtil {

    /**
     * POSTs the parameters as a JSON body to url (through HttpUtil.getServerUrl, like every server
     * address of the app). tag marks the request and may be null. The callback gets the answer on
     * the main thread.
     */
    public static <T> void postRequest(String url, Object tag, JsonObject params, JsonCallback<T> callback) {
        OkGo.<T>post(HttpUtil.getServerUrl(url))
                .tag(tag)
                .upJson(params.toString())
                .execute(callback);
    }
}
