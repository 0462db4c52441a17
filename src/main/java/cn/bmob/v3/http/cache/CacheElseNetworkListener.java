/*
 * Routes a string query result to a cache-else-network request's callback: JSON with no exception
 * is parsed by the request's strategy, and an exception goes to the shared error handler.
 */
package cn.bmob.v3.http.cache;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.QueryListener;

final class CacheElseNetworkListener extends QueryListener<String> {

    /**
     * Supplies the strategy, class and callback that handleResult reads for each result.
     */
    private CacheElseNetworkRequest request;

    CacheElseNetworkListener(CacheElseNetworkRequest request) {
        this.request = request;
    }

    @Override
    public final void done(String json, BmobException e) {
        handleResult(json, e);
    }

    private void handleResult(String json, BmobException exception) {
        if (exception == null) {
            request.strategy.parseResult(request.clazz, json, request.callback);
        } else {
            CacheStrategy.handleError(exception, request.callback);
        }
    }
}
