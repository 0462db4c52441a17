package cn.bmob.v3.http.cache;

import cn.bmob.v3.listener.BmobCallback;

import java.util.List;

import org.json.JSONObject;

/**
 * A NETWORK_ELSE_CACHE query: what its cache fallback reads (keys, data, maxAge) and what
 * NetworkElseCacheListener answers with (strategy, clazz, callback).
 */
final class NetworkElseCacheRequest {

    final NetworkElseCache strategy;
    final List keys;
    final JSONObject data;
    final long maxAge;
    final Class clazz;
    final BmobCallback callback;

    NetworkElseCacheRequest(NetworkElseCache strategy, List keys, JSONObject data, long maxAge, Class clazz, BmobCallback callback) {
        this.strategy = strategy;
        this.keys = keys;
        this.data = data;
        this.maxAge = maxAge;
        this.clazz = clazz;
        this.callback = callback;
    }
}
