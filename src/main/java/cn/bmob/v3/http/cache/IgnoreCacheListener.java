/*
 * Receives the network response of an ignore-cache query. Without an exception, the IgnoreCache
 * strategy parses the JSON into the stored class and hands it to the callback; otherwise
 * CacheStrategy.handleError reports the exception to that callback.
 */
package cn.bmob.v3.http.cache;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.BmobCallback;
import cn.bmob.v3.listener.QueryListener;

/**
 * A version of QueryListener that sends the network response to the initial listener
 */
final class IgnoreCacheListener extends QueryListener<String> {

    /**
     * The fields are set once in the constructor and read on every result.
     */
    private IgnoreCache strategy;
    private BmobCallback callback;
    private Class clazz;

    IgnoreCacheListener(IgnoreCache strategy, Class clazz, BmobCallback callback) {
        this.strategy = strategy;
        this.clazz = clazz;
        this.callback = callback;
    }

    @Override
    public final void done(String json, BmobException e) {
        handleResult(json, e);
    }

    private void handleResult(String json, BmobException exception) {
        if (exception == null) {
            strategy.parseResult(clazz, json, callback);
        } else {
            CacheStrategy.handleError(exception, callback);
        }
    }
}
