/*
 * Runnable, run on an IO worker, that stores a response in the cache. If CacheStrategy.isCacheable
 * accepts it, the parsed response is saved under a key derived from the owner's request body.
 */
package cn.bmob.v3.http.cache;

import cn.bmob.v3.http.ResponseParser;
import cn.bmob.v3.util.CacheHelper;
import cn.bmob.v3.util.LogUtil;

import io.reactivex.Scheduler;

final class CacheWriteTask implements Runnable {

    private CacheResultConsumer owner;
    private String data;
    private Scheduler.Worker worker;

    CacheWriteTask(CacheResultConsumer owner, String data, Scheduler.Worker worker) {
        this.owner = owner;
        this.data = data;
        this.worker = worker;
    }

    @Override
    public void run() {
        if (CacheStrategy.isCacheable(owner.strategy, data, owner.callback)) {
            CacheHelper.save(CacheHelper.getKey(owner.object), ResponseParser.parse(data));
            // The worker is disposed in both branches because it was created for this single task.
            worker.dispose();
        } else {
            LogUtil.log("no data need to be cache");
            worker.dispose();
        }
    }
}
