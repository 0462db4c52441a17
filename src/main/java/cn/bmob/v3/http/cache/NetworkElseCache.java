/*
 * Network-else-cache strategy that subscribes a NetworkElseCacheRequest to the network observable.
 * The request holds the keys, request body and maximum age (the inputs cacheObservable takes in
 * other strategies), plus the class and callback.
 */
package cn.bmob.v3.http.cache;

import cn.bmob.v3.BmobQuery.CachePolicy;
import cn.bmob.v3.listener.BmobCallback;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.List;

import org.json.JSONObject;

/**
 * 策略：从网络获取，如果网络获取失败，从缓存中获取。<br/>
 * 执行顺序：network —> onError —> cache —> onError
 */
public final class NetworkElseCache extends CacheStrategy {


    @Override
    public final Disposable execute(Class clazz, List keys, String url, JSONObject data, long maxAge, BmobCallback listener) {
        Observable<String> networkObservable = networkObservable(keys, url, data, listener);
        // The URL goes only to the network observable; the request object keeps the other inputs.
        NetworkElseCacheRequest request = new NetworkElseCacheRequest(this, keys, data, maxAge, clazz, listener);
        return subscribe(networkObservable, request);
    }

    @Override
    public final CachePolicy getPolicy() {
        return CachePolicy.NETWORK_ELSE_CACHE;
    }

    @Override
    public final boolean skipsCacheWrite() {
        return false;
    }

}
