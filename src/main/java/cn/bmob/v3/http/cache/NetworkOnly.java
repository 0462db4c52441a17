/*
 * Network-only strategy that subscribes a NetworkOnlyListener to the network observable and builds
 * no cache observable, so maxAge goes unused.
 */
package cn.bmob.v3.http.cache;

import cn.bmob.v3.BmobQuery.CachePolicy;
import cn.bmob.v3.listener.BmobCallback;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.List;

import org.json.JSONObject;

/**
 * 策略： 永远只从网络获取，不从缓存中获取<br/>
 * 执行顺序：network <br/>
 */
public final class NetworkOnly extends CacheStrategy {

    @Override
    public final Disposable execute(Class clazz, List keys, String url, JSONObject data, long maxAge, BmobCallback listener) {
        Observable<String> networkObservable = networkObservable(keys, url, data, listener);
        return subscribe(networkObservable, new NetworkOnlyListener(this, clazz, listener));
    }

    @Override
    public final CachePolicy getPolicy() {
        return CachePolicy.NETWORK_ONLY;
    }

    /**
     * Returns true like IgnoreCache, yet CacheResultConsumer checks only for IGNORE_CACHE, so the
     * two policies are not treated alike there.
     */
    @Override
    public final boolean skipsCacheWrite() {
        return true;
    }
}
