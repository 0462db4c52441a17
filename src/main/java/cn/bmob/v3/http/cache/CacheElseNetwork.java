/*
 * Answers a query from the cache and, only when that read fails, from the network; this strategy
 * parses the results, which a CacheElseNetworkListener delivers.
 */
package cn.bmob.v3.http.cache;

import cn.bmob.v3.BmobQuery.CachePolicy;
import cn.bmob.v3.listener.BmobCallback;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.List;

import org.json.JSONObject;

/**
 * 策略：先从缓存获取，缓存没有时从网络获取。<br/>
 * 执行顺序：cache —> onError —> network
 */
public final class CacheElseNetwork extends CacheStrategy {

    @Override
    public final Disposable execute(Class clazz, List keys, String url, JSONObject data, long maxAge, BmobCallback listener) {
        // The network is asked only when the cache read fails.
        Observable<String> result = cacheObservable(keys, data, maxAge)
                .onErrorResumeNext(networkObservable(keys, url, data, listener));
        // An empty key value fails the cache read with EMPTY_VALUE, and the network source fails
        // the same check, so no request is sent.
        return subscribe(result, new CacheElseNetworkListener(new CacheElseNetworkRequest(this, clazz, listener)));
    }

    @Override
    public final CachePolicy getPolicy() {
        return CachePolicy.CACHE_ELSE_NETWORK;
    }

    @Override
    public final boolean skipsCacheWrite() {
        // False because this policy reads the cache.
        return false;
    }
}
