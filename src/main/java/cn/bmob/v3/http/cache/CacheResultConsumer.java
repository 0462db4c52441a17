/*
 * Consumes a response string and, unless the strategy's policy is IGNORE_CACHE, schedules a
 * CacheWriteTask on a new IO worker so storing happens off the calling thread. Its package-visible
 * fields are read by that task.
 */
package cn.bmob.v3.http.cache;

import cn.bmob.v3.BmobQuery.CachePolicy;
import cn.bmob.v3.listener.BmobCallback;
import cn.bmob.v3.util.LogUtil;

import io.reactivex.Scheduler;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONObject;

/**
 * A consumer that contains the cache request information
 */
final class CacheResultConsumer implements Consumer {

    final CacheStrategy strategy;
    final BmobCallback callback;
    /**
     * This is the request body, from which CacheWriteTask derives the cache key.
     */
    final JSONObject object;

    CacheResultConsumer(CacheStrategy strategy, BmobCallback callback, JSONObject object) {
        this.strategy = strategy;
        this.callback = callback;
        this.object = object;
    }

    @Override
    public void accept(Object o) throws Exception {
        String content = (String) o;
        // A null callback skips caching entirely, not just notification.
        if (callback == null) {
            LogUtil.logWithTag("bmob", " listener is null ");
            return;
        }
        if (this.strategy.getPolicy() != CachePolicy.IGNORE_CACHE) {
            Scheduler.Worker worker = Schedulers.io().createWorker();
            worker.schedule(new CacheWriteTask(this, content, worker));
        } else {
            // Only the IGNORE_CACHE policy is checked here; skipsCacheWrite is not consulted.
            LogUtil.log("IGNORE_CACHE：该策略下无需缓存数据");
        }
    }

}
