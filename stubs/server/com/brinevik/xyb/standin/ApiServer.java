package com.brinevik.xyb.standin;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the app's servers, which can't be had: a small HTTP server on this machine that
 * answers the paths the app calls from its own in-memory state ({@link ServerState}).
 *
 * The app reaches it through the system property xyb.server (HttpUtil.getServerUrl): a request
 * for http://HOST/PATH arrives here as /HOST/PATH. Two hosts are served:
 * - the new API, www.service-host.example: POST auth gives a token and its random key; every
 *   other path wants "Authorization: Bearer TOKEN" and a body {"object": Base64(JSON),
 *   "sign": MD5(object + randomKey)}, and answers {"code", "message", "data"};
 * - the old API, 203.0.113.10:8082: form fields (sessionKey for the user), answering
 *   {"code", "data": {"response", "time"}, "messages": [{"code", "message"}]}.
 * Paths are added with {@link #on} and {@link #onOld}; each area registers its own in
 * {@link ServerState#register}.
 */
public class ApiServer {
    public static final String NEW_HOST = "www.service-host.example";
    public static final String OLD_HOST = "203.0.113.10:8082";

    /** A path's work: reads the call, changes or reads the state, returns the data. */
    public interface Handler {
        Object handle(Call call) throws ApiException;
    }

    /** Serves every request for one more host (e.g. a file store): path below the host, and the exchange. */
    public interface HostHandler {
        void serve(String path, HttpExchange exchange) throws IOException;
    }

    /** A refusal, sent with its code and message. */
    public static class ApiException extends Exception {
        public final int code;

        public ApiException(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** One request: its path, its parameters, and the user it comes from (null for a guest). */
    public static class Call {
        public final String path;
        public final JsonObject params;
        public final ServerState.User user;

        Call(String path, JsonObject params, ServerState.User user) {
            this.path = path;
            this.params = params;
            this.user = user;
        }

        public String string(String name) {
            JsonElement e = params.get(name);
            return e == null || e.isJsonNull() ? null : e.getAsString();
        }

        /** A parameter that must be there and not be empty. */
        public String required(String name) throws ApiException {
            String value = string(name);
            if (value == null || value.trim().isEmpty()) {
                throw new ApiException(400, "缺少参数" + name);
            }
            return value;
        }

        public long number(String name, long defaultValue) throws ApiException {
            String value = string(name);
            if (value == null || value.isEmpty()) {
                return defaultValue;
            }
            try {
                return Long.parseLong(value);
            } catch (NumberFormatException e) {
                throw new ApiException(400, "参数错误" + name);
            }
        }

        /** The logged-in user, or code 100 (the app then asks the user to log in). */
        public ServerState.User user() throws ApiException {
            if (user == null) {
                throw new ApiException(100, "用户信息失效,请重新登录");
            }
            return user;
        }
    }

    private static class Token {
        final String randomKey;
        final long expire;

        Token(String randomKey, long expire) {
            this.randomKey = randomKey;
            this.expire = expire;
        }
    }

    private static final long TOKEN_LIFE = 2 * 60 * 60 * 1000L;

    public final ServerState state = new ServerState();
    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Token> tokens = new ConcurrentHashMap<>();
    private final Map<String, Handler> newPaths = new ConcurrentHashMap<>();
    private final Map<String, Handler> oldPaths = new ConcurrentHashMap<>();
    private final Map<String, HostHandler> hosts = new ConcurrentHashMap<>();
    private HttpServer http;

    public ApiServer() {
        state.register(this);
    }

    /** Serves path with handler; answers the handler it had before, or null. */
    public Handler on(String path, Handler handler) {
        return newPaths.put(path, handler);
    }

    public Handler onOld(String path, Handler handler) {
        return oldPaths.put(path, handler);
    }

    public void onHost(String host, HostHandler handler) {
        hosts.put(host, handler);
    }

    /** Starts on 127.0.0.1; port 0 takes a free one. */
    public ApiServer start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.start();
        return this;
    }

    public void stop() {
        http.stop(0);
    }

    /** The value for the xyb.server property. */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** Forgets a token, as when it expires. */
    public void expireTokens() {
        tokens.clear();
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath().substring(1);
            int slash = path.indexOf('/');
            String host = slash < 0 ? path : path.substring(0, slash);
            String rest = slash < 0 ? "" : path.substring(slash + 1);
            if (hosts.containsKey(host)) {
                hosts.get(host).serve(rest, exchange);
                return;
            }
            String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
            String answer;
            if (NEW_HOST.equals(host)) {
                answer = serveNew(exchange, rest, body);
            } else if (OLD_HOST.equals(host)) {
                answer = serveOld(exchange, rest, body);
            } else {
                send(exchange, 404, "no such host " + host);
                return;
            }
            if (answer == null) {
                send(exchange, 404, "no such path " + rest);
            } else {
                send(exchange, 200, answer);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, String.valueOf(e));
        }
    }

    private String serveNew(HttpExchange exchange, String path, String body) {
        if ("auth".equals(path)) {
            String token = UUID.randomUUID().toString().replace("-", "");
            String randomKey = Long.toHexString(random.nextLong());
            long expire = System.currentTimeMillis() + TOKEN_LIFE;
            tokens.put(token, new Token(randomKey, expire));
            JsonObject data = new JsonObject();
            data.addProperty("token", token);
            data.addProperty("randomKey", randomKey);
            data.addProperty("expire", String.valueOf(expire));
            return newEnvelope(200, "成功", data);
        }
        Handler handler = newPaths.get(path);
        if (handler == null) {
            return null;
        }
        String authorization = exchange.getRequestHeaders().getFirst("Authorization");
        Token token = authorization == null || !authorization.startsWith("Bearer ")
                ? null : tokens.get(authorization.substring("Bearer ".length()));
        if (token == null || token.expire < System.currentTimeMillis()) {
            return newEnvelope(415, "token失效", null);
        }
        JsonObject params;
        try {
            JsonObject request = JsonParser.parseString(body).getAsJsonObject();
            String object = request.get("object").getAsString();
            if (!md5(object + token.randomKey).equalsIgnoreCase(request.get("sign").getAsString())) {
                return newEnvelope(401, "签名错误", null);
            }
            params = JsonParser.parseString(new String(Base64.getDecoder().decode(object), StandardCharsets.UTF_8))
                    .getAsJsonObject();
        } catch (RuntimeException e) {
            return newEnvelope(400, "请求格式错误", null);
        }
        String sessionUser = params.has("userId") ? params.get("userId").getAsString() : null;
        try {
            Object data = handler.handle(new Call(path, params, state.userById(sessionUser)));
            return newEnvelope(200, "成功", gson.toJsonTree(data));
        } catch (ApiException e) {
            return newEnvelope(e.code, e.getMessage(), null);
        }
    }

    private String serveOld(HttpExchange exchange, String path, String body) {
        Handler handler = oldPaths.get(path);
        if (handler == null) {
            return null;
        }
        JsonObject params = new JsonObject();
        String query = exchange.getRequestURI().getRawQuery();
        for (String form : new String[]{query, body}) {
            if (form == null || form.isEmpty()) {
                continue;
            }
            for (String pair : form.split("&")) {
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
                String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
                params.addProperty(key, value);
            }
        }
        JsonObject envelope = new JsonObject();
        com.google.gson.JsonArray messages = new com.google.gson.JsonArray();
        try {
            Object data = handler.handle(new Call(path, params, state.userBySession(
                    params.has("sessionKey") ? params.get("sessionKey").getAsString() : null)));
            JsonObject wrapped = new JsonObject();
            wrapped.add("response", gson.toJsonTree(data));
            wrapped.addProperty("time", System.currentTimeMillis());
            envelope.addProperty("code", 200);
            envelope.add("data", wrapped);
        } catch (ApiException e) {
            JsonObject message = new JsonObject();
            message.addProperty("code", e.code);
            message.addProperty("message", e.getMessage());
            messages.add(message);
            envelope.addProperty("code", e.code);
        }
        envelope.add("messages", messages);
        return envelope.toString();
    }

    /** A refusal carries "data": "" (no data of the asked-for type). */
    private String newEnvelope(int code, String message, JsonElement data) {
        JsonObject envelope = new JsonObject();
        envelope.addProperty("code", code);
        envelope.addProperty("message", message);
        if (code == 200) {
            envelope.add("data", data == null ? JsonNull.INSTANCE : data);
        } else {
            envelope.addProperty("data", "");
        }
        return envelope.toString();
    }

    static String md5(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02X", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    static void send(HttpExchange exchange, int status, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Runs the stand-in alone: java ... ApiServer [port]. */
    public static void main(String[] args) throws Exception {
        ApiServer server = new ApiServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("xyb.server=" + server.url());
    }
}
