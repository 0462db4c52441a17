/*
 * Cache-then-network strategy that joins the cache observable and the network observable through
 * ObservableBuilder. It subscribes a CacheThenNetworkListener, which parses the results or reports
 * errors to the caller's callback.
 */
package cn.bmob.v3.http.cache;

import cn.bmob.v3.BmobQuery.CachePolicy;
import cn.bmob.v3.http.rx.ObservableBuilder;
import cn.bmob.v3.listener.BmobCallback;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.List;

import org.json.JSONObject;

/**
 * 策略： 先从缓存获取，再从网络获取<br/>
 * 执行顺序：cache -->network<br/>
 */
public final class CacheThenNetwork extends CacheStrategy {

    @Override
    public final Disposable execute(Class clazz, List keys, String url, JSONObject data, long maxAge, BmobCallback listener) {
        // The cache source is given to combine before the network source, matching the cache then
        // network order; prepare and build finish the joined observable.
        Observable<String> result = new ObservableBuilder().combine(cacheObservable(keys, data, maxAge), networkObservable(keys, url, data, listener)).prepare().build();
        return subscribe(result, new CacheThenNetworkListener(this, clazz, listener));
    }

    @Override
    public final CachePolicy getPolicy() {
        return CachePolicy.CACHE_THEN_NETWORK;
    }

    @Override
    public final boolean skipsCacheWrite() {
        return false;
    }
}
