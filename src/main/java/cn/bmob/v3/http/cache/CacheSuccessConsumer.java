/*
 * Consumer that casts each emitted value to a String and passes it to the stored query listener's
 * done with a null exception, so the listener treats it as a success.
 */
package cn.bmob.v3.http.cache;

import cn.bmob.v3.listener.QueryListener;

import io.reactivex.functions.Consumer;

/**
 * A consumer that responds with the successful result
 */
final class CacheSuccessConsumer implements Consumer {

    private CacheStrategy strategy;
    private QueryListener listener;

    CacheSuccessConsumer(CacheStrategy strategy, QueryListener listener) {
        this.strategy = strategy;
        this.listener = listener;
    }

    @Override
    public void accept(Object o) throws Exception {
        String result = (String) o;
        listener.done(result, null);
    }
}
