/*
 * Routes a string query result to a network-else-cache request's callback. Without an exception,
 * the request's strategy parses the JSON into the request's class; otherwise
 * CacheStrategy.handleError reports the exception.
 */
package cn.bmob.v3.http.cache;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.QueryListener;

/**
 * A version of QueryListener that sends the network response to the initial listener
 */
final class NetworkElseCacheListener extends QueryListener<String> {

    /**
     * Source of the strategy, class and callback, read on each result.
     */
    private NetworkElseCacheRequest request;


    NetworkElseCacheListener(NetworkElseCacheRequest request) {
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
