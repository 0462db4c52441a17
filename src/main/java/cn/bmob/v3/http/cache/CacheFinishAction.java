package cn.bmob.v3.http.cache;

import cn.bmob.v3.listener.QueryListener;

import io.reactivex.functions.Action;

/**
 * An action that notifies the listener that the request has finished
 */
final class CacheFinishAction implements Action {

    private CacheStrategy strategy;
    private QueryListener listener;

    CacheFinishAction(CacheStrategy strategy, QueryListener listener) {
        this.strategy = strategy;
        this.listener = listener;
    }

    @Override
    public void run() {
        // Only signals that the request ended; it delivers neither a result nor an error.
        listener.onFinish();
    }
}
