package com.brinevik.xyb.standin;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

import io.rong.imlib.NativeObject;

/**
 * The IM server's user API (FakeServer.getToken): user/getToken.json with form fields userId,
 * name and portraitUri answers {"code":200,"userId":...,"token":...} for a user the server knows,
 * with a token the in-memory IM server accepts; an unknown user gets code 404.
 */
class ImTokenService {
    static final String HOST = "im-api.standin.local";

    void register(ApiServer server) {
        server.onHost(HOST, (path, exchange) -> serve(server, path, exchange));
    }

    private void serve(ApiServer server, String path, HttpExchange exchange) throws IOException {
        if (!"user/getToken.json".equals(path)) {
            ApiServer.send(exchange, 404, "no such path " + path);
            return;
        }
        String userId = null;
        String body = new String(ApiServer.readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && "userId".equals(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8))) {
                userId = URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            }
        }
        JsonObject answer = new JsonObject();
        if (server.state.userById(userId) == null) {
            answer.addProperty("code", 404);
            answer.addProperty("errorMessage", "user not found");
        } else {
            answer.addProperty("code", 200);
            answer.addProperty("userId", userId);
            answer.addProperty("token", NativeObject.issueToken(userId));
        }
        ApiServer.send(exchange, 200, answer.toString());
    }
}
