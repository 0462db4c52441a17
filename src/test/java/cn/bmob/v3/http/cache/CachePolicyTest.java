/*
 * Checks how BmobQuery answers getObject and findObjects under each CachePolicy, using the local
 * cloud that ServerRule starts. Each test inserts rows into the cloud, runs queries whose answers
 * a listener records in order, and then checks the answers, the cloud's apiCalls count and what
 * CacheHelper holds for the request's key. The network is taken down by pointing the server
 * property at a dead port, and it is restored after each test. Cache writes happen asynchronously,
 * so tests wait for the cache to hold the expected row before relying on it.
 */
package cn.bmob.v3.http.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.BmobQuery.CachePolicy;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;
import cn.bmob.v3.listener.QueryListener;
import cn.bmob.v3.util.CacheHelper;

import com.brinevik.xyb.ServerRule;
import com.brinevik.xyb.standin.ApiServer;
import com.brinevik.xyb.standin.BmobCloud;
import com.brinevik.xyb.util.utils.HttpUtil;
import com.google.gson.JsonObject;

import org.json.JSONObject;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * Queries of the cloud under each cache policy, against the stand-in cloud: what each reads from
 * the cache and from the network, what it writes back, and what it answers when a side fails.
 */
@RunWith(RobolectricTestRunner.class)
public class CachePolicyTest {
    /**
     * One server for the whole class, so row ids are fresh per test but apiCalls is cumulative and
     * is read before each step it checks.
     */
    private static ApiServer server;
    private static BmobCloud cloud;

    /** A row of table Score. */
    public static class Score {
        public String objectId;
        public String name;
        public int points;
    }

    /** A row of table Note (read with findObjects). */
    public static class Note {
        public String objectId;
        public String text;
    }

    /** What a QueryListener was told, in order: points of each answer, or the error. */
    static class Answers extends QueryListener<Score> {
        /**
         * Each answer is the row's points boxed as an Object, or the BmobException itself. Tests
         * compare the whole list, so both extra and missing answers show up.
         */
        final List<Object> told = new ArrayList<>();

        @Override
        public void done(Score result, BmobException e) {
            // The result is read only when there is no error, so a failed answer never touches a
            // null result.
            told.add(e == null ? (Object) result.points : e);
        }
    }

    @BeforeClass
    public static void startServer() throws Exception {
        server = ServerRule.start();
        cloud = server.state.bmobCloud;
    }

    @After
    public void networkBack() {
        // Restores the working server after each test, so a test that called networkDown does not
        // affect the next one.
        System.setProperty(HttpUtil.SERVER_PROPERTY, server.url());
    }

    private static void networkDown() {
        // Nothing listens on port 1: every request fails to connect.
        System.setProperty(HttpUtil.SERVER_PROPERTY, "http://127.0.0.1:1");
    }

    private static JsonObject score(int points) {
        JsonObject row = new JsonObject();
        row.addProperty("name", "player");
        row.addProperty("points", points);
        // The tests later change the returned object with addProperty and expect the next network
        // read to see the change, so the row returned here is the one the cloud serves.
        return cloud.insert("Score", row);
    }

    /** Runs a getObject of the row under the policy and waits for the given number of answers. */
    private static List<Object> get(CachePolicy policy, String objectId, int answers) throws Exception {
        BmobQuery<Score> query = new BmobQuery<>(Score.class);
        query.setCachePolicy(policy);
        Answers listener = new Answers();
        query.getObject(objectId, listener);
        // Waits for at least the given number of answers. settle then runs, so any extra answer
        // arriving late is also counted.
        ServerRule.await(() -> listener.told.size() >= answers);
        settle();
        return listener.told;
    }

    /** Lets anything still on its way arrive, so a count of answers is final. */
    private static void settle() throws InterruptedException {
        // About 200 ms in total: each round sleeps 10 ms and then runs everything posted to the
        // main looper, so callbacks delivered there are not held back.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static String cached(String objectId) throws Exception {
        // The key is built from the table and objectId, the same shape getObject's cache entry is
        // expected to use.
        JSONObject request = new JSONObject().put("table", "Score").put("objectId", objectId);
        // A max age of Long.MAX_VALUE accepts an entry of any age; null means nothing is cached
        // for that row.
        return CacheHelper.get(CacheHelper.getKey(request), Long.MAX_VALUE);
    }

    /**
     * Waits until the cache holds the row with these points (the write-back runs on its own thread;
     * while it writes, what is there may not read yet: that is waited through, not thrown).
     */
    private static void awaitCached(String objectId, int points) throws Exception {
        ServerRule.await(() -> {
            try {
                String data = cached(objectId);
                // A missing entry, or one whose points differ, keeps the wait going. An unreadable
                // half-written entry is caught below and counts the same.
                return data != null && new JSONObject(data).getInt("points") == points;
            } catch (Exception e) {
                return false;
            }
        });
    }

    private static int code(Object told) {
        // Only valid on an answer that is an error; a points answer would throw
        // ClassCastException.
        return ((BmobException) told).getErrorCode();
    }

    @Test
    public void networkOnlyReadsTheNetworkAndWritesBack() throws Exception {
        JsonObject row = score(10);
        String id = row.get("objectId").getAsString();
        int calls = cloud.apiCalls.get();
        // NETWORK_ONLY answers once from the network, costing exactly one API call.
        assertEquals(List.of(10), get(CachePolicy.NETWORK_ONLY, id, 1));
        assertEquals(calls + 1, cloud.apiCalls.get());
        awaitCached(id, 10);

        // The cloud now serves 20. The second read must return it and overwrite the cached 10.
        row.addProperty("points", 20);
        assertEquals(List.of(20), get(CachePolicy.NETWORK_ONLY, id, 1));
        awaitCached(id, 20);
    }

    @Test
    public void cacheOnlyReadsTheCacheAndNeverTheNetwork() throws Exception {
        JsonObject row = score(10);
        String id = row.get("objectId").getAsString();
        int calls = cloud.apiCalls.get();
        List<Object> told = get(CachePolicy.CACHE_ONLY, id, 1);
        assertEquals(1, told.size());
        // With nothing cached, CACHE_ONLY answers NO_CACHE once and makes no API call.
        assertEquals(BmobException.NO_CACHE, code(told.get(0)));
        assertEquals(calls, cloud.apiCalls.get());

        get(CachePolicy.NETWORK_ONLY, id, 1);
        awaitCached(id, 10);
        row.addProperty("points", 20);
        calls = cloud.apiCalls.get();
        // After NETWORK_ONLY cached 10 and the row changed to 20, CACHE_ONLY still answers 10
        // without calling the cloud.
        assertEquals(List.of(10), get(CachePolicy.CACHE_ONLY, id, 1));
        assertEquals(calls, cloud.apiCalls.get());
    }

    @Test
    public void cacheOnlyIgnoresWhatIsOlderThanItsMaxAge() throws Exception {
        String id = score(10).get("objectId").getAsString();
        get(CachePolicy.NETWORK_ONLY, id, 1);
        awaitCached(id, 10);
        // The 20 ms sleep makes the cached entry older than the max age of 10 set below.
        Thread.sleep(20);

        BmobQuery<Score> query = new BmobQuery<>(Score.class);
        query.setCachePolicy(CachePolicy.CACHE_ONLY);
        query.setMaxCacheAge(10);
        Answers listener = new Answers();
        query.getObject(id, listener);
        ServerRule.await(() -> listener.told.size() == 1);
        // The entry is still stored, but it is too old for this query, so the answer is NO_CACHE.
        assertEquals(BmobException.NO_CACHE, code(listener.told.get(0)));
    }

    @Test
    public void ignoreCacheNeitherReadsNorWritesTheCache() throws Exception {
        JsonObject row = score(10);
        String id = row.get("objectId").getAsString();
        assertEquals(List.of(10), get(CachePolicy.IGNORE_CACHE, id, 1));
        // An IGNORE_CACHE read writes nothing, so the cache stays empty.
        assertNull(cached(id));

        get(CachePolicy.NETWORK_ONLY, id, 1);
        awaitCached(id, 10);
        row.addProperty("points", 20);
        // The network answer of 20 is not written back.
        assertEquals(List.of(20), get(CachePolicy.IGNORE_CACHE, id, 1));
        // The cache still holds what NETWORK_ONLY wrote.
        awaitCached(id, 10);
    }

    @Test
    public void cacheElseNetworkAsksTheNetworkOnlyWhenNothingIsCached() throws Exception {
        JsonObject row = score(10);
        String id = row.get("objectId").getAsString();
        int calls = cloud.apiCalls.get();
        // First read: the cache misses, so the network answers and one API call is made.
        assertEquals(List.of(10), get(CachePolicy.CACHE_ELSE_NETWORK, id, 1));
        assertEquals(calls + 1, cloud.apiCalls.get());
        awaitCached(id, 10);

        row.addProperty("points", 20);
        // Second read: the cache hits and answers the old 10 even though the cloud holds 20, and
        // the API call count does not move.
        assertEquals(List.of(10), get(CachePolicy.CACHE_ELSE_NETWORK, id, 1));
        assertEquals(calls + 1, cloud.apiCalls.get());
    }

    @Test
    public void networkElseCacheAnswersFromTheNetworkAndWritesBack() throws Exception {
        JsonObject row = score(10);
        String id = row.get("objectId").getAsString();
        assertEquals(List.of(10), get(CachePolicy.NETWORK_ELSE_CACHE, id, 1));
        awaitCached(id, 10);

        row.addProperty("points", 20);
        // Network-first reads the current 20 and writes it back over the cached 10.
        assertEquals(List.of(20), get(CachePolicy.NETWORK_ELSE_CACHE, id, 1));
        awaitCached(id, 20);
    }

    @Test
    public void cacheThenNetworkAnswersTwiceOnceSomethingIsCached() throws Exception {
        JsonObject row = score(10);
        String id = row.get("objectId").getAsString();
        // Nothing is cached yet, so only the network answers; settle in get confirms that no
        // second answer follows.
        assertEquals(List.of(10), get(CachePolicy.CACHE_THEN_NETWORK, id, 1));
        awaitCached(id, 10);

        row.addProperty("points", 20);
        // Once something is cached there are two answers, in order: the cached 10 first, then the
        // network's 20.
        assertEquals(List.of(10, 20), get(CachePolicy.CACHE_THEN_NETWORK, id, 2));
        awaitCached(id, 20);
    }

    @Test
    public void findObjectsGivesTheRowsAndFallsBackToThemWhenTheNetworkFails() throws Exception {
        JsonObject first = new JsonObject();
        first.addProperty("text", "first");
        cloud.insert("Note", first);
        JsonObject second = new JsonObject();
        second.addProperty("text", "second");
        cloud.insert("Note", second);

        // NETWORK_ELSE_CACHE: the first call fills the cache from the network, and the second,
        // made offline, must fall back to that entry.
        BmobQuery<Note> query = new BmobQuery<>(Note.class);
        query.setCachePolicy(CachePolicy.NETWORK_ELSE_CACHE);
        List<List<Note>> answers = new ArrayList<>();
        FindListener<Note> listener = new FindListener<Note>() {
            @Override
            public void done(List<Note> results, BmobException e) {
                // Both calls are expected to succeed with rows; an error here is a failure of the
                // fallback.
                assertNull(e);
                answers.add(results);
            }
        };
        query.findObjects(listener);
        ServerRule.await(() -> answers.size() == 1);
        assertEquals(2, answers.get(0).size());
        // The rows come back in insertion order: first, then second.
        assertEquals("first", answers.get(0).get(0).text);
        assertEquals("second", answers.get(0).get(1).text);
        JSONObject request = new JSONObject().put("table", "Note");
        // The list query's cache key is built from the table alone, with no objectId.
        ServerRule.await(() -> CacheHelper.get(CacheHelper.getKey(request), Long.MAX_VALUE) != null);

        networkDown();
        query.findObjects(listener);
        ServerRule.await(() -> answers.size() == 2);
        assertEquals(2, answers.get(1).size());
        // Offline, the two rows come from the cache in the same order as before.
        assertEquals("second", answers.get(1).get(1).text);
    }

    @Test
    public void networkFailureUnderCacheElseNetwork() throws Exception {
        String cachedId = score(10).get("objectId").getAsString();
        get(CachePolicy.NETWORK_ONLY, cachedId, 1);
        awaitCached(cachedId, 10);
        String freshId = score(30).get("objectId").getAsString();

        networkDown();
        // The cached row is answered offline without needing the network.
        assertEquals(List.of(10), get(CachePolicy.CACHE_ELSE_NETWORK, cachedId, 1));
        List<Object> told = get(CachePolicy.CACHE_ELSE_NETWORK, freshId, 1);
        assertEquals(1, told.size());
        // The uncached row has to go to the network, so the answer is the network's NETWORK_ERROR.
        assertEquals(BmobException.NETWORK_ERROR, code(told.get(0)));
    }

    @Test
    public void networkFailureUnderNetworkElseCache() throws Exception {
        String cachedId = score(10).get("objectId").getAsString();
        get(CachePolicy.NETWORK_ONLY, cachedId, 1);
        awaitCached(cachedId, 10);
        String freshId = score(30).get("objectId").getAsString();

        networkDown();
        // The network fails, so the cached 10 is answered instead.
        assertEquals(List.of(10), get(CachePolicy.NETWORK_ELSE_CACHE, cachedId, 1));
        // Neither side has it: the cache's error is the answer.
        List<Object> told = get(CachePolicy.NETWORK_ELSE_CACHE, freshId, 1);
        assertEquals(1, told.size());
        assertEquals(BmobException.NO_CACHE, code(told.get(0)));
    }

    @Test
    public void networkFailureUnderCacheThenNetwork() throws Exception {
        String cachedId = score(10).get("objectId").getAsString();
        get(CachePolicy.NETWORK_ONLY, cachedId, 1);
        awaitCached(cachedId, 10);
        String freshId = score(30).get("objectId").getAsString();

        networkDown();
        // The cached row gives two answers: the cached 10, then the network's NETWORK_ERROR.
        List<Object> told = get(CachePolicy.CACHE_THEN_NETWORK, cachedId, 2);
        assertEquals(2, told.size());
        assertEquals(10, told.get(0));
        assertEquals(BmobException.NETWORK_ERROR, code(told.get(1)));
        // For the uncached row, the cache miss produces no answer of its own; the single answer is
        // NETWORK_ERROR.
        told = get(CachePolicy.CACHE_THEN_NETWORK, freshId, 1);
        assertEquals(1, told.size());
        assertEquals(BmobException.NETWORK_ERROR, code(told.get(0)));
    }

    @Test
    public void networkFailureWithoutFallback() throws Exception {
        String id = score(10).get("objectId").getAsString();
        get(CachePolicy.NETWORK_ONLY, id, 1);
        awaitCached(id, 10);

        networkDown();
        // NETWORK_ONLY and IGNORE_CACHE have no fallback, so both fail offline even though the row
        // is cached.
        assertEquals(BmobException.NETWORK_ERROR, code(get(CachePolicy.NETWORK_ONLY, id, 1).get(0)));
        assertEquals(BmobException.NETWORK_ERROR, code(get(CachePolicy.IGNORE_CACHE, id, 1).get(0)));
        // CACHE_ONLY never needs the network, so it still answers 10 offline.
        assertEquals(List.of(10), get(CachePolicy.CACHE_ONLY, id, 1));
    }

    @Test
    public void theCloudsRefusalReachesTheListener() throws Exception {
        List<Object> told = get(CachePolicy.NETWORK_ONLY, "no-such-id", 1);
        // The cloud's own error code for a missing row, 101, reaches the listener unchanged.
        assertEquals(101, code(told.get(0)));
        // An error answer is not cached.
        assertNull(cached("no-such-id"));
    }

    @Test
    public void getObjectWantsAnObjectId() throws Exception {
        int calls = cloud.apiCalls.get();
        // An empty objectId is rejected with EMPTY_VALUE and this exact message before the cache
        // or the network is tried, even under CACHE_ELSE_NETWORK, so the API call count stays the
        // same.
        List<Object> told = get(CachePolicy.CACHE_ELSE_NETWORK, "", 1);
        assertEquals(1, told.size());
        assertEquals(BmobException.EMPTY_VALUE, code(told.get(0)));
        assertEquals("objectId can't be empty", ((BmobException) told.get(0)).getMessage());
        assertEquals(calls, cloud.apiCalls.get());
    }
}
