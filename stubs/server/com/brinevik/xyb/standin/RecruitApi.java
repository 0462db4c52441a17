package com.brinevik.xyb.standin;

import com.google.gson.JsonObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Part of the API stand-in: recruits (招聘) on the old API.
 *
 * - xyb/xybRecruit/browse {recruitId, sessionKey}: a form post the app sends as it opens a
 *   recruit's web page (WebViewActivity; recruitId "0" when the page is not a recruit's). Counts
 *   one browse of that recruit, from a guest too, and answers {"result": true}; a missing or
 *   non-numeric recruitId is refused with code 400.
 */
public class RecruitApi {
    /** Browses by recruit id. */
    private final Map<Long, Integer> browses = new ConcurrentHashMap<>();

    /** How often the recruit has been browsed. */
    public int browses(long recruitId) {
        Integer count = browses.get(recruitId);
        return count == null ? 0 : count;
    }

    void register(ApiServer server) {
        server.onOld("xyb/xybRecruit/browse", call -> {
            call.required("recruitId");
            browses.merge(call.number("recruitId", 0), 1, Integer::sum);
            JsonObject result = new JsonObject();
            result.addProperty("result", true);
            return result;
        });
    }
}
