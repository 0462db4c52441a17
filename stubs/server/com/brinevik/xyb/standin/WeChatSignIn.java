package com.brinevik.xyb.standin;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for WeChat's sign-in server (api.weixin.qq.com), which can't be had here; the app's
 * WXEntryActivity reaches it through xyb.server. A WeChat user who agrees to sign in to the app
 * ({@link #authorize}) gets a code, which WeChat hands the app in its SendAuth answer:
 * - sns/oauth2/access_token?appid&secret&code&grant_type=authorization_code: for a code this server
 *   issued, good once, {access_token, expires_in, refresh_token, openid, scope}; else
 *   {errcode 40029, errmsg "invalid code"};
 * - sns/userinfo?access_token&openid: {openid, nickname, headimgurl} of the account the token was
 *   given for; else {errcode 40001, errmsg "invalid credential, access_token is invalid"}.
 */
public class WeChatSignIn {
    static final String HOST = "api.weixin.qq.com";

    private static class Account {
        final String openId;
        final String nickName;
        final String avatar;

        Account(String openId, String nickName, String avatar) {
            this.openId = openId;
            this.nickName = nickName;
            this.avatar = avatar;
        }
    }

    private final Map<String, Account> codes = new ConcurrentHashMap<>();
    private final Map<String, Account> tokens = new ConcurrentHashMap<>();

    /** The WeChat user openId agrees to sign in to the app: the code WeChat hands the app. */
    public String authorize(String openId, String nickName, String avatar) {
        String code = UUID.randomUUID().toString().replace("-", "");
        codes.put(code, new Account(openId, nickName, avatar));
        return code;
    }

    void register(ApiServer server) {
        server.onHost(HOST, this::serve);
    }

    private void serve(String path, HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getRawQuery();
        JsonObject answer = new JsonObject();
        if ("sns/oauth2/access_token".equals(path)) {
            String code = param(query, "code");
            Account account = code == null || !"authorization_code".equals(param(query, "grant_type"))
                    ? null : codes.remove(code);
            if (account == null) {
                answer.addProperty("errcode", 40029);
                answer.addProperty("errmsg", "invalid code");
            } else {
                String token = UUID.randomUUID().toString().replace("-", "");
                tokens.put(token, account);
                answer.addProperty("access_token", token);
                answer.addProperty("expires_in", 7200);
                answer.addProperty("refresh_token", UUID.randomUUID().toString().replace("-", ""));
                answer.addProperty("openid", account.openId);
                answer.addProperty("scope", "snsapi_userinfo");
            }
        } else if ("sns/userinfo".equals(path)) {
            String token = param(query, "access_token");
            Account account = token == null ? null : tokens.get(token);
            if (account == null || !account.openId.equals(param(query, "openid"))) {
                answer.addProperty("errcode", 40001);
                answer.addProperty("errmsg", "invalid credential, access_token is invalid");
            } else {
                answer.addProperty("openid", account.openId);
                answer.addProperty("nickname", account.nickName);
                answer.addProperty("headimgurl", account.avatar);
            }
        } else {
            ApiServer.send(exchange, 404, "no such path " + path);
            return;
        }
        ApiServer.send(exchange, 200, answer.toString());
    }

    private static String param(String query, String name) {
        for (String pair : query == null ? new String[0] : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && name.equals(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8))) {
                return URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            }
        }
        return null;
    }
}
