package com.brinevik.xyb.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the cloud behind the SDK part cn.bmob.v3 (its REST API and its file store), kept in
 * memory. Requests arrive as /HOST/PATH through the xyb.server setting.
 *
 * - API_HOST, the REST API: POST 8/PATH with a JSON body; answers {"data": ...}, or an HTTP error
 *   status with {"code", "error"}:
 *   - find {"table"}: the table's rows (a list, empty for an unknown table);
 *   - get {"table", "objectId"}: the row, or 404 code 101;
 *   - upload {"filename", "size"}: a place for a file: bucket, path, token (its signing key),
 *     headers (JSON text of the headers to send with each request: X-Bmob-Place) and url (the
 *     finished file's address).
 * - STORE_HOST, the file store: PUT /BUCKET/PATH in three stages named by X-Upyun-Multi-Stage:
 *   initiate (X-Upyun-Multi-Length; answers the upload's X-Upyun-Multi-UUID), upload (that UUID,
 *   X-Upyun-Part-ID from 0, the part as body), complete (that UUID: joins the parts received, in
 *   order, refusing with 400 when one is missing or the length differs from the announced one).
 *   Every PUT must carry the place's X-Bmob-Place, a Date and "Authorization: BMOB " +
 *   Base64(HMAC-SHA1(token, "PUT&/BUCKET/PATH&" + Date)) (401 otherwise). GET /BUCKET/PATH serves
 *   a finished file.
 */
public class BmobCloud {
    public static final String API_HOST = "api.bmobcloud.example";
    public static final String STORE_HOST = "files.bmobcloud.example";
    public static final String BUCKET = "bmob-files";

    private static class Place {
        final String path;
        final String token;

        Place(String path, String token) {
            this.path = path;
            this.token = token;
        }
    }

    private static class Upload {
        final String path;
        final long length;
        final Map<Integer, byte[]> parts = new ConcurrentHashMap<>();

        Upload(String path, long length) {
            this.path = path;
            this.length = length;
        }
    }

    private final SecureRandom random = new SecureRandom();
    /** Rows by table, then by objectId. */
    private final Map<String, Map<String, JsonObject>> tables = new ConcurrentHashMap<>();
    private final Map<String, Place> places = new ConcurrentHashMap<>();
    private final Map<String, Upload> uploads = new ConcurrentHashMap<>();
    /** Finished files by "BUCKET/PATH". */
    public final Map<String, byte[]> files = new ConcurrentHashMap<>();
    /** REST calls answered. */
    public final AtomicInteger apiCalls = new AtomicInteger();
    /** Parts received and kept by the store. */
    public final AtomicInteger partsReceived = new AtomicInteger();
    /** Part numbers the store fails to write (as with a full disk): answered with 500. */
    public final Set<Integer> failingParts = ConcurrentHashMap.newKeySet();

    public void register(ApiServer server) {
        server.onHost(API_HOST, this::serveApi);
        server.onHost(STORE_HOST, this::serveStore);
    }

    /** Adds a row to the table, giving it an objectId; returns the stored row (changes to it are seen by later calls). */
    public JsonObject insert(String table, JsonObject row) {
        String objectId = randomText(8);
        row.addProperty("objectId", objectId);
        tables.computeIfAbsent(table, t -> java.util.Collections.synchronizedMap(new LinkedHashMap<>())).put(objectId, row);
        return row;
    }

    private void serveApi(String path, HttpExchange exchange) throws IOException {
        byte[] body = ApiServer.readAll(exchange.getRequestBody());
        apiCalls.incrementAndGet();
        JsonObject request;
        try {
            request = JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (RuntimeException e) {
            error(exchange, 400, 107, "invalid json");
            return;
        }
        JsonElement data;
        if ("8/find".equals(path)) {
            JsonArray rows = new JsonArray();
            Map<String, JsonObject> table = tables.get(string(request, "table"));
            if (table != null) {
                synchronized (table) {
                    table.values().forEach(row -> rows.add(row.deepCopy()));
                }
            }
            data = rows;
        } else if ("8/get".equals(path)) {
            Map<String, JsonObject> table = tables.get(string(request, "table"));
            JsonObject row = table == null ? null : table.get(string(request, "objectId"));
            if (row == null) {
                error(exchange, 404, 101, "object not found for " + string(request, "objectId"));
                return;
            }
            data = row.deepCopy();
        } else if ("8/upload".equals(path)) {
            String name = string(request, "filename");
            if (name == null || name.isEmpty()) {
                error(exchange, 400, 301, "filename is empty");
                return;
            }
            String placeId = randomText(12);
            String filePath = "/" + placeId + "/" + name;
            Place place = new Place(filePath, randomText(24));
            places.put(placeId, place);
            JsonObject headers = new JsonObject();
            headers.addProperty("X-Bmob-Place", placeId);
            JsonObject answer = new JsonObject();
            answer.addProperty("bucket", BUCKET);
            answer.addProperty("path", filePath);
            answer.addProperty("token", place.token);
            answer.addProperty("headers", headers.toString());
            answer.addProperty("url", "https://" + STORE_HOST + "/" + BUCKET + filePath);
            data = answer;
        } else {
            error(exchange, 404, 404, "no such path " + path);
            return;
        }
        JsonObject envelope = new JsonObject();
        envelope.add("data", data);
        ApiServer.send(exchange, 200, envelope.toString());
    }

    private void serveStore(String path, HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        if ("GET".equals(method)) {
            byte[] file = files.get(path);
            if (file == null) {
                reply(exchange, 404, ("no such file " + path).getBytes(StandardCharsets.UTF_8));
            } else {
                reply(exchange, 200, file);
            }
            return;
        }
        byte[] body = ApiServer.readAll(exchange.getRequestBody());
        if (!"PUT".equals(method)) {
            reply(exchange, 405, ("method not allowed " + method).getBytes(StandardCharsets.UTF_8));
            return;
        }
        String refusal = checkSignature(path, exchange);
        if (refusal != null) {
            reply(exchange, 401, refusal.getBytes(StandardCharsets.UTF_8));
            return;
        }
        String stage = header(exchange, "X-Upyun-Multi-Stage");
        if ("initiate".equals(stage)) {
            long length;
            try {
                length = Long.parseLong(header(exchange, "X-Upyun-Multi-Length"));
            } catch (NumberFormatException e) {
                reply(exchange, 400, "missing length".getBytes(StandardCharsets.UTF_8));
                return;
            }
            String uuid = UUID.randomUUID().toString();
            uploads.put(uuid, new Upload(path, length));
            exchange.getResponseHeaders().set("X-Upyun-Multi-UUID", uuid);
            reply(exchange, 204, new byte[0]);
            return;
        }
        Upload upload = uploads.get(header(exchange, "X-Upyun-Multi-UUID"));
        if (upload == null || !upload.path.equals(path)) {
            reply(exchange, 404, "no such upload".getBytes(StandardCharsets.UTF_8));
            return;
        }
        if ("upload".equals(stage)) {
            int part;
            try {
                part = Integer.parseInt(header(exchange, "X-Upyun-Part-ID"));
            } catch (NumberFormatException e) {
                reply(exchange, 400, "missing part id".getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (failingParts.contains(part)) {
                reply(exchange, 500, ("could not store part " + part).getBytes(StandardCharsets.UTF_8));
                return;
            }
            upload.parts.put(part, body);
            partsReceived.incrementAndGet();
            reply(exchange, 204, new byte[0]);
        } else if ("complete".equals(stage)) {
            TreeMap<Integer, byte[]> parts = new TreeMap<>(upload.parts);
            ByteArrayOutputStream file = new ByteArrayOutputStream();
            int expected = 0;
            for (Map.Entry<Integer, byte[]> part : parts.entrySet()) {
                if (part.getKey() != expected) {
                    break;
                }
                file.write(part.getValue());
                expected++;
            }
            if (expected < parts.size() || file.size() != upload.length) {
                reply(exchange, 400, ("part " + expected + " missing: " + file.size() + " of " + upload.length
                        + " bytes").getBytes(StandardCharsets.UTF_8));
                return;
            }
            uploads.remove(header(exchange, "X-Upyun-Multi-UUID"));
            files.put(path, file.toByteArray());
            reply(exchange, 204, new byte[0]);
        } else {
            reply(exchange, 400, ("unknown stage " + stage).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Null when the PUT is signed with its place's token, otherwise why not. */
    private String checkSignature(String path, HttpExchange exchange) {
        Place place = places.get(header(exchange, "X-Bmob-Place"));
        if (place == null || !path.equals(BUCKET + place.path)) {
            return "no such place";
        }
        String date = header(exchange, "Date");
        String authorization = header(exchange, "Authorization");
        if (date.isEmpty() || !authorization.startsWith("BMOB ")) {
            return "missing signature";
        }
        String expected = hmacSha1(place.token, "PUT&/" + path + "&" + date);
        if (!MessageDigest.isEqual(expected.getBytes(StandardCharsets.UTF_8),
                authorization.substring("BMOB ".length()).getBytes(StandardCharsets.UTF_8))) {
            return "signature does not match";
        }
        return null;
    }

    private static String hmacSha1(String key, String text) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            return Base64.getEncoder().encodeToString(mac.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String string(JsonObject object, String name) {
        JsonElement e = object.get(name);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static String header(HttpExchange exchange, String name) {
        String value = exchange.getRequestHeaders().getFirst(name);
        return value == null ? "" : value;
    }

    private String randomText(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(b);
    }

    private static void error(HttpExchange exchange, int status, int code, String message) throws IOException {
        JsonObject error = new JsonObject();
        error.addProperty("code", code);
        error.addProperty("error", message);
        ApiServer.send(exchange, status, error.toString());
    }

    private static void reply(HttpExchange exchange, int status, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
