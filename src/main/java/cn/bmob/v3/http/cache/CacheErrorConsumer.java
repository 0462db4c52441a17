/*
 * Reactive error consumer that casts the emitted value to a Throwable and reports it to the stored
 * query listener through CacheStrategy.notifyError.
 */
package cn.bmob.v3.http.cache;

import cn.bmob.v3.listener.QueryListener;

import io.reactivex.functions.Consumer;

/**
 * A consumer that responds to an error result
 */
final class CacheErrorConsumer implements Consumer {

    private CacheStrategy strategy;
    private QueryListener listener;

    CacheErrorConsumer(CacheStrategy strategy, QueryListener listener) {
        this.strategy = strategy;
        this.listener = listener;
    }

    @Override
    public void accept(Object o) throws Exception {
        // A value that is not a Throwable makes this cast throw ClassCastException.
        Throwable throwable = (Throwable) o;
        CacheStrategy.notifyError(throwable, listener);
    }
}
