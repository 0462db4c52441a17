/*
 * Receives string results for a cache-then-network query and forwards them. A success goes to
 * CacheThenNetwork.parseResult with the stored class and callback, and an exception goes to
 * CacheStrategy.handleError.
 */
package cn.bmob.v3.http.cache;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.BmobCallback;
import cn.bmob.v3.listener.QueryListener;

final class CacheThenNetworkListener extends QueryListener<String> {

    private CacheThenNetwork strategy;
    private BmobCallback callback;
    private Class clazz;

    CacheThenNetworkListener(CacheThenNetwork strategy, Class clazz, BmobCallback callback) {
        this.strategy = strategy;
        this.clazz = clazz;
        this.callback = callback;
    }

    @Override
    public final void done(String json, BmobException e) {
        handleResult(json, e);
    }

    /**
     * Each done call runs exactly one branch, so the callback hears once per delivered result.
     */
    private void handleResult(String json, BmobException exception) {
        if (exception == null) {
            this.strategy.parseResult(clazz, json, callback);
        } else {
            CacheStrategy.handleError(exception, callback);
        }
    }
}
