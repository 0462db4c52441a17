/*
 * Consumer whose accept discards each emitted value and throws nothing, so subscribing it ignores
 * the stream's items.
 */
package cn.bmob.v3.http.cache;

import io.reactivex.functions.Consumer;

/**
 * Ignores the emitted value.
 */
final class NoopConsumer implements Consumer {

    private CacheStrategy strategy;

    NoopConsumer(CacheStrategy strategy) {
        this.strategy = strategy;
    }

    @Override
    public void accept(Object o) throws Exception {
        // Noop
    }

}
