package com.brinevik.xyb.standin;

import com.brinevik.xyb.standin.ApiServer.ApiException;
import com.brinevik.xyb.standin.ServerState.User;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Part of the API stand-in: SMS codes, log in, register, passwords and the account's phone. A code
 * is sent for a phone and a purpose; the one asked for last is the one accepted, once. What the
 * "SMS" says can be read with {@link #sentCode}, as a user reads the message.
 */
public class LoginApi {
    private final ServerState state;
    private final SecureRandom random = new SecureRandom();
    /** mobile + "/" + purpose -> the code sent last. */
    private final Map<String, String> codes = new ConcurrentHashMap<>();

    LoginApi(ServerState state) {
        this.state = state;
    }

    /** The code last sent to this phone for this purpose (login, bind, reg, updateMobile). */
    public String sentCode(String mobile, String purpose) {
        return codes.get(mobile + "/" + purpose);
    }

    private String send(ApiServer.Call call, String purpose) throws ApiException {
        String mobile = call.required("mobile");
        if (!mobile.matches("1\\d{10}")) {
            throw new ApiException(400, "手机号码格式不正确");
        }
        // A withdrawal code has 4 digits (the app takes no other), the others 6.
        String code = "spokesmanExtract".equals(purpose) ? String.format("%04d", random.nextInt(10000))
                : String.format("%06d", random.nextInt(1000000));
        codes.put(mobile + "/" + purpose, code);
        return code;
    }

    /** Takes the code for the phone and purpose, or refuses it. */
    void check(String mobile, String purpose, String code) throws ApiException {
        if (code == null || !code.equals(codes.get(mobile + "/" + purpose))) {
            throw new ApiException(400, "验证码错误");
        }
        codes.remove(mobile + "/" + purpose);
    }

    private static JsonObject flag(String name, Object value) {
        JsonObject result = new JsonObject();
        if (value instanceof Boolean) {
            result.addProperty(name, (Boolean) value);
        } else {
            result.addProperty(name, String.valueOf(value));
        }
        return result;
    }

    void register(ApiServer server) {
        server.on("xiyitong/smsCode", call -> {
            send(call, call.required("type"));
            return "发送成功";
        });
        server.on("xiyitong/login", call -> {
            String openId = call.string("openId");
            if (openId != null) {
                User bound = state.userByOpenId(openId);
                if (bound == null) {
                    JsonObject result = new JsonObject();
                    result.addProperty("isNeedBandMobile", true);
                    return result;
                }
                return ServerState.loginResult(state.login(bound.mobile));
            }
            String mobile = call.required("mobile");
            check(mobile, "login", call.required("code"));
            return ServerState.loginResult(state.login(mobile));
        });
        server.on("xiyitong/bindMobile", call -> {
            String mobile = call.required("mobile");
            check(mobile, "bind", call.required("code"));
            User user = state.login(mobile);
            user.openId = call.required("openId");
            if (call.string("nickName") != null) {
                user.nickName = call.string("nickName");
            }
            if (call.string("avatar") != null) {
                user.avatar = call.string("avatar");
            }
            return ServerState.loginResult(user);
        });
        server.on("userInfo/updateMobile", call -> {
            User user = call.user();
            String mobile = call.required("newMobile");
            check(mobile, "updateMobile", call.required("code"));
            if (state.userByMobile(mobile) != null) {
                throw new ApiException(400, "该手机号已被使用");
            }
            user.mobile = mobile;
            return flag("result", 1);
        });
        server.onOld("xyb/uc/sendSmsCodeV2", call -> {
            send(call, call.required("type"));
            return flag("flag", true);
        });
        server.onOld("xyb/uc/reg", call -> {
            String mobile = call.required("mobile");
            check(mobile, "reg", call.required("code"));
            if (state.userByMobile(mobile) != null) {
                throw new ApiException(400, "该手机号已注册");
            }
            User user = state.login(mobile);
            state.memberApi.invited(call.string("inviteMobile"), user);
            return ServerState.loginResult(user);
        });
        server.onOld("xyb/uc/setPwd", call -> {
            User user = call.user();
            String password = call.required("password");
            if (!password.equals(call.string("passwordRe"))) {
                throw new ApiException(400, "两次密码输入不一致");
            }
            user.password = password;
            return ServerState.loginResult(user);
        });
        server.onOld("xyb/uc/setPwdForgot", call -> {
            String mobile = call.required("mobile");
            User user = state.userByMobile(mobile);
            if (user == null) {
                throw new ApiException(400, "该手机号未注册");
            }
            String code = call.required("code");
            if (!code.equals(codes.get(mobile + "/forgot"))) {
                throw new ApiException(400, "验证码错误");
            }
            codes.remove(mobile + "/forgot");
            user.password = call.required("password");
            return ServerState.loginResult(user);
        });
    }
}
