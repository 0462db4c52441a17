/*
 * Receives the network response of a network-only query and forwards it. A success goes to
 * NetworkOnly.parseResult with the stored class and callback, and an exception goes to
 * CacheStrategy.handleError for the same callback.
 */
package cn.bmob.v3.http.cache;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.BmobCallback;
import cn.bmob.v3.listener.QueryListener;

final class NetworkOnlyListener extends QueryListener<String> {

    private NetworkOnly strategy;
    private BmobCallback callback;
    private Class clazz;

    NetworkOnlyListener(NetworkOnly strategy, Class clazz, BmobCallback callback) {
        this.strategy = strategy;
        this.clazz = clazz;
        this.callback = callback;
    }

    @Override
    public final void done(String json, BmobException e) {
        handleResult(json, e);
    }

    /**
     * One branch runs per done call, chosen by whether the exception is null.
     */
    private void handleResult(String json, BmobException exception) {
        if (exception == null) {
            strategy.parseResult(clazz, json, callback);
        } else {
            CacheStrategy.handleError(exception, callback);
        }
    }
}
