/*
 * Keeps uploaded files in memory. issueKey hands out temporary keys through the API server. serve
 * accepts a PUT only after checkSignature rebuilds the string to sign with that key's secret and
 * matches its HMAC, and a GET then returns what was stored.
 */
package com.brinevik.xyb.standin;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the app's file store (an OSS-style object store), kept in memory.
 *
 * - New API path xiyitong/ossInfo hands out temporary keys: an AccessKeyId, its AccessKeySecret
 *   and a Security token, valid for an hour, with the bucket name and the store's endpoints
 *   (OSSInfoEntity's fields).
 * - Host xyb-files.example is the store. PUT /BUCKET/KEY stores the body when it is signed with a
 *   key issued here: "Authorization: OSS keyId:signature", signature =
 *   Base64(HMAC-SHA1(secret, "PUT\n" + Content-MD5 + "\n" + Content-Type + "\n" + Date + "\n"
 *   + the x-oss-* headers as "name:value\n", sorted + "/BUCKET/KEY")), with the key's token in
 *   x-oss-security-token. Anything else is refused with 403. GET /BUCKET/KEY serves a stored file
 *   (query such as ?x-oss-process=... is ignored), 404 if there is none.
 */
public class FileStore {
    public static final String HOST = "xyb-files.example";
    public static final String BUCKET = "xyb-media";
    public static final String OSS_INFO_PATH = "xiyitong/ossInfo";
    private static final long KEY_LIFE = 60 * 60 * 1000L;

    private static class Key {
        final String secret;
        final String security;
        final long expire;

        Key(String secret, String security, long expire) {
            this.secret = secret;
            this.security = security;
            this.expire = expire;
        }
    }

    /** One stored file. */
    public static class StoredFile {
        public final byte[] bytes;
        public final String contentType;

        StoredFile(byte[] bytes, String contentType) {
            this.bytes = bytes;
            this.contentType = contentType;
        }
    }

    private final SecureRandom random = new SecureRandom();
    private final Map<String, Key> keys = new ConcurrentHashMap<>();
    /** Stored files by "BUCKET/KEY". */
    public final Map<String, StoredFile> files = new ConcurrentHashMap<>();

    public void register(ApiServer server) {
        server.on(OSS_INFO_PATH, call -> issueKey());
        server.onHost(HOST, this::serve);
    }

    private JsonObject issueKey() {
        String id = "STS." + randomText(12);
        String secret = randomText(24);
        String security = randomText(32);
        long expire = System.currentTimeMillis() + KEY_LIFE;
        keys.put(id, new Key(secret, security, expire));
        SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        iso.setTimeZone(TimeZone.getTimeZone("UTC"));
        JsonObject info = new JsonObject();
        info.addProperty("AccessKeyId", id);
        info.addProperty("AccessKeySecret", secret);
        info.addProperty("Expiration", iso.format(new Date(expire)));
        info.addProperty("Security", security);
        info.addProperty("buketName", BUCKET);
        info.addProperty("endPoint", "http://" + HOST);
        info.addProperty("endPointForImg", "http://" + HOST + "/" + BUCKET + "/");
        info.addProperty("status", 200);
        return info;
    }

    private String randomText(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(b);
    }

    private void serve(String path, HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        if ("PUT".equals(method)) {
            byte[] body = ApiServer.readAll(exchange.getRequestBody());
            String refusal = checkSignature(path, exchange);
            if (refusal != null) {
                reply(exchange, 403, "text/plain; charset=utf-8", refusal.getBytes(StandardCharsets.UTF_8));
                return;
            }
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            files.put(path, new StoredFile(body, type == null ? "application/octet-stream" : type));
            reply(exchange, 200, "text/plain; charset=utf-8", new byte[0]);
        } else if ("GET".equals(method)) {
            StoredFile file = files.get(path);
            if (file == null) {
                reply(exchange, 404, "text/plain; charset=utf-8", ("no such file " + path).getBytes(StandardCharsets.UTF_8));
            } else {
                reply(exchange, 200, file.contentType, file.bytes);
            }
        } else {
            reply(exchange, 405, "text/plain; charset=utf-8", ("method not allowed " + method).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Null when the PUT is signed with a valid key issued here, otherwise why not. */
    private String checkSignature(String path, HttpExchange exchange) {
        if (!path.startsWith(BUCKET + "/") || path.length() == BUCKET.length() + 1) {
            return "no such bucket or empty key";
        }
        String authorization = exchange.getRequestHeaders().getFirst("Authorization");
        if (authorization == null || !authorization.startsWith("OSS ") || authorization.indexOf(':') < 0) {
            return "missing signature";
        }
        String credentials = authorization.substring("OSS ".length());
        int colon = credentials.lastIndexOf(':');
        String id = credentials.substring(0, colon);
        String signature = credentials.substring(colon + 1);
        Key key = keys.get(id);
        if (key == null) {
            return "unknown key";
        }
        if (key.expire < System.currentTimeMillis()) {
            return "key expired";
        }
        String security = exchange.getRequestHeaders().getFirst("x-oss-security-token");
        if (!key.security.equals(security)) {
            return "wrong security token";
        }
        // The Date header only enters the string to sign and its age is never checked, whereas the
        // OSS service refuses a request whose Date is too far from its own clock.
        String date = exchange.getRequestHeaders().getFirst("Date");
        if (date == null) {
            return "missing date";
        }
        StringBuilder toSign = new StringBuilder("PUT\n");
        // Content-MD5 only enters the signature and is never compared with the body, whereas OSS
        // refuses an upload whose Content-MD5 does not match the bytes sent.
        toSign.append(header(exchange, "Content-MD5")).append('\n');
        toSign.append(header(exchange, "Content-Type")).append('\n');
        toSign.append(date).append('\n');
        TreeMap<String, String> ossHeaders = new TreeMap<>();
        for (Map.Entry<String, List<String>> e : exchange.getRequestHeaders().entrySet()) {
            String name = e.getKey().toLowerCase(Locale.ROOT);
            if (name.startsWith("x-oss-")) {
                ossHeaders.put(name, String.join(",", e.getValue()).trim());
            }
        }
        for (Map.Entry<String, String> e : ossHeaders.entrySet()) {
            toSign.append(e.getKey()).append(':').append(e.getValue()).append('\n');
        }
        toSign.append('/').append(path);
        String expected = hmacSha1(key.secret, toSign.toString());
        if (!MessageDigest.isEqual(expected.getBytes(StandardCharsets.UTF_8), signature.getBytes(StandardCharsets.UTF_8))) {
            return "signature does not match";
        }
        return null;
    }

    private static String header(HttpExchange exchange, String name) {
        String value = exchange.getRequestHeaders().getFirst(name);
        return value == null ? "" : value;
    }

    static String hmacSha1(String secret, String text) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            return Base64.getEncoder().encodeToString(mac.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Refusals here are plain text, where OSS answers errors with an XML body.
     */
    private static void reply(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
