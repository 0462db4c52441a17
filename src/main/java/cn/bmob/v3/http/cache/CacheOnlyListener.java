/*
 * Receives the string result of a cache-only query. With no exception, the CacheOnly strategy
 * parses the JSON into the stored class for the callback; otherwise the exception goes to
 * CacheStrategy.handleError.
 */
package cn.bmob.v3.http.cache;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.BmobCallback;
import cn.bmob.v3.listener.QueryListener;

final class CacheOnlyListener extends QueryListener<String> {

    private CacheOnly strategy;
    private BmobCallback callback;
    private Class clazz;

    CacheOnlyListener(CacheOnly strategy, Class clazz, BmobCallback callback) {
        this.strategy = strategy;
        this.clazz = clazz;
        this.callback = callback;
    }

    @Override
    public final void done(String json, BmobException e) {
        handleResult(json, e);
    }

    /**
     * done delegates here, and each call runs exactly one of parseResult or handleError.
     */
    private void handleResult(String json, BmobException exception) {
        if (exception == null) {
            strategy.parseResult(clazz, json, callback);
        } else {
            CacheStrategy.handleError(exception, callback);
        }
    }
}
