package cn.bmob.v3.http.cache;

import cn.bmob.v3.BmobQuery.CachePolicy;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.http.BmobClient;
import cn.bmob.v3.http.KeyUtils;
import cn.bmob.v3.http.ResponseParser;
import cn.bmob.v3.listener.BmobCallback;
import cn.bmob.v3.listener.FindListener;
import cn.bmob.v3.listener.QueryListener;
import cn.bmob.v3.util.CacheHelper;
import cn.bmob.v3.util.LogUtil;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 缓存策略: where a query's answer comes from. Each policy builds its stream from the cache
 * source and the network source; the answers reach the caller's callback on the main thread.
 * Strategies are shared by all queries, so they keep no state of a request.
 */
public abstract class CacheStrategy {

    private static final Gson gson = new Gson();

    public abstract Disposable execute(Class clazz, List keys, String url, JSONObject data, long maxAge, BmobCallback callback);

    public abstract CachePolicy getPolicy();

    /**
     * Each policy's flag: true for NETWORK_ONLY and IGNORE_CACHE, the two that never read the
     * cache. Whether an answer is written back is decided on the policy alone
     * (CacheResultConsumer skips IGNORE_CACHE only), so NETWORK_ONLY still writes.
     */
    public abstract boolean skipsCacheWrite();

    /** The cached data of the request, or NO_CACHE when there is none younger than maxAge. */
    protected final Observable<String> cacheObservable(final List keys, final JSONObject data, final long maxAge) {
        return Observable.fromCallable(new Callable<String>() {
            @Override
            public String call() throws Exception {
                checkKeys(keys);
                String cached = CacheHelper.get(CacheHelper.getKey(data), maxAge);
                if (cached == null) {
                    throw new BmobException(BmobException.NO_CACHE, "no cache data");
                }
                return cached;
            }
        });
    }

    /**
     * The data of the cloud's answer to the request. The raw answer first passes a
     * CacheResultConsumer, which writes it back to the cache unless the policy is IGNORE_CACHE.
     */
    protected final Observable<String> networkObservable(final List keys, final String url, final JSONObject data, BmobCallback callback) {
        return Observable.fromCallable(new Callable<String>() {
            @Override
            public String call() throws Exception {
                checkKeys(keys);
                return BmobClient.post(url, data);
            }
        }).doOnNext(new CacheResultConsumer(this, callback, data)).map(new Function<String, String>() {
            @Override
            public String apply(String response) throws Exception {
                String result = ResponseParser.parse(response);
                if (result == null) {
                    throw new BmobException(BmobException.BAD_ANSWER, "no data in the answer: " + response);
                }
                return result;
            }
        });
    }

    private static void checkKeys(List keys) throws BmobException {
        String missing = KeyUtils.firstMissing(keys);
        if (missing != null) {
            throw new BmobException(BmobException.EMPTY_VALUE, missing);
        }
    }

    /** Runs the stream off the main thread and gives each answer, the error or the end to listener on it. */
    protected final Disposable subscribe(Observable<String> observable, QueryListener listener) {
        // delayError: an error (e.g. the network's after the cache's answer) never overtakes an answer.
        return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread(), true)
                .subscribe(new CacheSuccessConsumer(this, listener), new CacheErrorConsumer(this, listener),
                        new CacheFinishAction(this, listener), new NoopConsumer(this));
    }

    /** NETWORK_ELSE_CACHE: when the network fails, the request's cached data answers instead. */
    protected final Disposable subscribe(Observable<String> observable, final NetworkElseCacheRequest request) {
        Observable<String> withFallback = observable.onErrorResumeNext(new Function<Throwable, ObservableSource<String>>() {
            @Override
            public ObservableSource<String> apply(Throwable throwable) {
                LogUtil.log("NETWORK_ELSE_CACHE: " + throwable.getMessage() + ", reading the cache");
                return cacheObservable(request.keys, request.data, request.maxAge);
            }
        });
        return subscribe(withFallback, new NetworkElseCacheListener(request));
    }

    /** Gives callback the data read as clazz: a list of rows for a FindListener, one row for a QueryListener. */
    final void parseResult(Class clazz, String json, BmobCallback callback) {
        Object result;
        try {
            if (callback instanceof FindListener) {
                result = gson.fromJson(json, TypeToken.getParameterized(List.class, clazz).getType());
            } else {
                result = gson.fromJson(json, clazz);
            }
        } catch (JsonParseException e) {
            handleError(new BmobException(BmobException.BAD_ANSWER, "can't read the answer as " + clazz.getSimpleName() + ": " + e.getMessage()), callback);
            return;
        }
        if (callback instanceof FindListener) {
            ((FindListener) callback).done((List) result, null);
        } else if (callback instanceof QueryListener) {
            ((QueryListener) callback).done(result, null);
        }
    }

    static void handleError(BmobException e, BmobCallback callback) {
        if (callback instanceof FindListener) {
            ((FindListener) callback).done(null, e);
        } else if (callback instanceof QueryListener) {
            ((QueryListener) callback).done(null, e);
        }
    }

    /**
     * Whether a network answer is worth keeping: it holds data, and that data is not an empty
     * list of rows.
     */
    static boolean isCacheable(CacheStrategy strategy, String response, BmobCallback callback) {
        String data = ResponseParser.parse(response);
        if (data == null) {
            return false;
        }
        try {
            Object value = new JSONTokener(data).nextValue();
            return !(value instanceof JSONArray) || ((JSONArray) value).length() > 0;
        } catch (JSONException e) {
            return false;
        }
    }

    static void notifyError(Throwable throwable, QueryListener listener) {
        BmobException e = throwable instanceof BmobException ? (BmobException) throwable
                : new BmobException(BmobException.BAD_ANSWER, String.valueOf(throwable));
        listener.done(null, e);
    }
}
