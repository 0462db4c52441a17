/*
 * Ignore-cache strategy that subscribes an IgnoreCacheListener to the network observable alone. It
 * reports IGNORE_CACHE as its policy, which CacheResultConsumer checks in order to skip scheduling
 * any cache write.
 */
package cn.bmob.v3.http.cache;

import cn.bmob.v3.BmobQuery.CachePolicy;
import cn.bmob.v3.listener.BmobCallback;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.List;

import org.json.JSONObject;

/**
 * 只从网络获取数据，不进行缓存<br/>
 * 执行顺序：network<br/>
 * <p>
 * 此种策略缓存一律不生效，并不等同于{@link NetworkOnly}
 */
public final class IgnoreCache extends CacheStrategy {


    @Override
    public final Disposable execute(Class clazz, List keys, String url, JSONObject data, long maxAge, BmobCallback listener) {
        // maxAge is not used because no cache observable is built.
        Observable<String> networkObservable = networkObservable(keys, url, data, listener);
        return subscribe(networkObservable, new IgnoreCacheListener(this, clazz, listener));
    }

    @Override
    public final CachePolicy getPolicy() {
        return CachePolicy.IGNORE_CACHE;
    }

    /**
     * Returns true, like NetworkOnly.
     */
    @Override
    public final boolean skipsCacheWrite() {
        return true;
    }
}
