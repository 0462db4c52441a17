/*
 * Cache-only strategy that builds an observable over the cache from the keys, request body and
 * maximum age. It subscribes a CacheOnlyListener to that observable, which parses the result or
 * reports its error to the caller's callback.
 */
package cn.bmob.v3.http.cache;

import cn.bmob.v3.BmobQuery.CachePolicy;
import cn.bmob.v3.listener.BmobCallback;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.List;

import org.json.JSONObject;

/**
 * 策略： 只从缓存中获取，不从网络获取<br/>
 * 执行顺序：cache
 */
public final class CacheOnly extends CacheStrategy {
    @Override
    public final Disposable execute(Class clazz, List keys, String url, JSONObject data, long maxAge, BmobCallback listener) {
        // The URL argument goes unused here.
        Observable<String> cacheObservable = cacheObservable(keys, data, maxAge);
        return subscribe(cacheObservable, new CacheOnlyListener(this, clazz, listener));
    }

    @Override
    public final CachePolicy getPolicy() {
        return CachePolicy.CACHE_ONLY;
    }

    /**
     * Returns false, unlike NetworkOnly and IgnoreCache, which return true.
     */
    @Override
    public final boolean skipsCacheWrite() {
        return false;
    }
}
