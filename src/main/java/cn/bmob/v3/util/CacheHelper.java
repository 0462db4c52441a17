package cn.bmob.v3.util;

import org.json.JSONObject;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The query cache, kept in memory for the life of the process: each entry is the data of one
 * answer with the time it was saved, under a key made from the request.
 */
public final class CacheHelper {

    private static final class Entry {
        final String data;
        final long savedAt;

        Entry(String data, long savedAt) {
            this.data = data;
            this.savedAt = savedAt;
        }
    }

    private static final Map<String, Entry> entries = new ConcurrentHashMap<String, Entry>();

    private CacheHelper() {
    }

    /**
     * The key of a request: the MD5 of its JSON, so the same query of the same table gives the
     * same key.
     */
    public static String getKey(JSONObject request) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(request.toString().getBytes(Charset.forName("UTF-8")));
            StringBuilder key = new StringBuilder();
            for (byte b : digest) {
                key.append(String.format("%02x", b & 0xff));
            }
            return key.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Keeps the data under the key, replacing what was there, timed now. */
    public static void save(String key, String data) {
        entries.put(key, new Entry(data, System.currentTimeMillis()));
    }

    /** The data saved under the key, or null when there is none or it is older than maxAge ms. */
    public static String get(String key, long maxAge) {
        Entry entry = entries.get(key);
        if (entry == null || System.currentTimeMillis() - entry.savedAt > maxAge) {
            return null;
        }
        return entry.data;
    }
}
