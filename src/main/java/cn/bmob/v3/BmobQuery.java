package cn.bmob.v3;

import cn.bmob.v3.http.BmobClient;
import cn.bmob.v3.http.cache.CacheManager;
import cn.bmob.v3.listener.FindListener;
import cn.bmob.v3.listener.QueryListener;

import io.reactivex.disposables.Disposable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A query of one table of the cloud (named after the class of its rows), answered under a cache
 * policy: see {@link CachePolicy}. The answer comes on the main thread.
 */
public class BmobQuery<T> {

    /**
     * Where a query's answer comes from, and whether it is kept for later queries.
     */
    public enum CachePolicy {
        /** Network only, nothing read from or written to the cache. */
        IGNORE_CACHE,
        /** Network only; the answer is written to the cache. */
        NETWORK_ONLY,
        /** Cache only; no network. */
        CACHE_ONLY,
        /** The cache, or the network (written back) when nothing is cached. */
        CACHE_ELSE_NETWORK,
        /** The cache first when something is cached, then the network (written back). */
        CACHE_THEN_NETWORK,
        /** The network (written back), or the cache when the network fails. */
        NETWORK_ELSE_CACHE
    }

    private final Class<T> clazz;
    private CachePolicy cachePolicy = CachePolicy.IGNORE_CACHE;
    private long maxCacheAge = Long.MAX_VALUE;

    public BmobQuery(Class<T> clazz) {
        this.clazz = clazz;
    }

    public void setCachePolicy(CachePolicy cachePolicy) {
        this.cachePolicy = cachePolicy;
    }

    /** How old a cached answer may be, in milliseconds, to be used (no limit unless set). */
    public void setMaxCacheAge(long maxAgeInMilliseconds) {
        this.maxCacheAge = maxAgeInMilliseconds;
    }

    /** All rows of the table. */
    public Disposable findObjects(FindListener<T> listener) {
        JSONObject data = request(null);
        return CacheManager.getInstance().query(clazz.getSimpleName(), clazz, cachePolicy, maxCacheAge,
                BmobClient.url("find"), data, listener);
    }

    /**
     * The row with this objectId. For a QueryListener, CacheManager checks the value given as
     * its first argument with the message "objectId can't be empty", so the objectId goes there.
     */
    public Disposable getObject(String objectId, QueryListener<T> listener) {
        JSONObject data = request(objectId);
        return CacheManager.getInstance().query(objectId, clazz, cachePolicy, maxCacheAge,
                BmobClient.url("get"), data, listener);
    }

    /** The request body, which is also what the cache key is made from. */
    private JSONObject request(String objectId) {
        JSONObject data = new JSONObject();
        try {
            data.put("table", clazz.getSimpleName());
            if (objectId != null) {
                data.put("objectId", objectId);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return data;
    }
}
