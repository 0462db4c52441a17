package cn.bmob.v3.http.cache;

import cn.bmob.v3.listener.BmobCallback;

/**
 * What CacheElseNetworkListener needs to answer: the strategy that parses, the row class and the
 * caller's callback.
 */
final class CacheElseNetworkRequest {

    final CacheElseNetwork strategy;
    final Class clazz;
    final BmobCallback callback;

    CacheElseNetworkRequest(CacheElseNetwork strategy, Class clazz, BmobCallback callback) {
        this.strategy = strategy;
        this.clazz = clazz;
        this.callback = callback;
    }
}
