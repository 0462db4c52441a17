/*
 * Entry point for cached queries: one shared instance picks the strategy registered for the
 * requested cache policy and hands it the class, keys, URL, request body, maximum age and
 * callback. Each strategy is created once, in the static block, and shared by every query.
 */
package cn.bmob.v3.http.cache;

import cn.bmob.v3.BmobQuery.CachePolicy;
import cn.bmob.v3.http.KeyUtils;
import cn.bmob.v3.listener.BmobCallback;
import cn.bmob.v3.listener.QueryListener;

import io.reactivex.disposables.Disposable;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 缓存管理类
 */
public final class CacheManager {


    /**
     * The field is volatile so that a thread seeing non-null in the unlocked check also sees the
     * fully built instance.
     */
    private static volatile CacheManager instance;
    private static Map<CachePolicy, CacheStrategy> strategies = new HashMap<CachePolicy, CacheStrategy>();
    private static byte[] lock = new byte[0];

    private CacheManager() {
    }

    public static CacheManager getInstance() {
        if (instance == null) {
            // The second null check under the lock keeps two racing threads from each building an
            // instance.
            synchronized (lock) {
                if (instance == null) {
                    instance = new CacheManager();
                }
            }
        }
        return instance;
    }

    //添加缓存策略
    static {
        strategies.put(CachePolicy.IGNORE_CACHE, new IgnoreCache());
        strategies.put(CachePolicy.NETWORK_ONLY, new NetworkOnly());
        strategies.put(CachePolicy.CACHE_ONLY, new CacheOnly());
        strategies.put(CachePolicy.CACHE_ELSE_NETWORK, new CacheElseNetwork());
        strategies.put(CachePolicy.CACHE_THEN_NETWORK, new CacheThenNetwork());
        strategies.put(CachePolicy.NETWORK_ELSE_CACHE, new NetworkElseCache());
    }


    /**
     * A policy with no entry gets null here, and the execute call in query then throws
     * NullPointerException.
     */
    private static CacheStrategy getStrategy(CachePolicy policy) {
        return strategies.get(policy);
    }


    /**
     * 支持数据缓存的查询方法
     */
    public final <T> Disposable query(String tableName, Class<T> clazz, CachePolicy cachePolicy, long maxAgeInMilliseconds, String url, JSONObject data, BmobCallback callback) {
        final CacheStrategy strategy = getStrategy(cachePolicy);
        // A QueryListener callback gets a key list built from the table name and a message string;
        // any other callback gets an empty immutable list.
        List keys = callback instanceof QueryListener ? KeyUtils.toList(tableName, "objectId can't be empty") : Collections.emptyList();
        return strategy.execute(clazz, keys, url, data, maxAgeInMilliseconds, callback);
    }
}
