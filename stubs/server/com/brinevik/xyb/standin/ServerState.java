package com.brinevik.xyb.standin;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * What the stand-in server knows: users and their sessions, and what each path stores. Each area
 * adds its paths in {@link #register}.
 */
public class ServerState {
    public static class User {
        public final long id;
        public String mobile;
        /** The QQ or WeChat account bound to this user, if any. */
        public String openId;
        public String password;
        public boolean msgPushFlag = true;
        /** True until the user has filled in the profile. */
        public boolean needEditProfile = true;
        public String nickName;
        public String avatar = "";
        public int isVip;
        public String sessionKey;
        /** The profile (userInfo/selectUser, updateUser): region ids 0 and "" mean not set. */
        public String signature = "";
        public String intro = "";
        public int gender;
        public String birthday = "";
        public String workPeriod = "";
        public long provinceId;
        public long cityId;
        public long areaId;
        /** Ids of the user's skill tags, as "3,7". */
        public String skillTagIds = "";

        User(long id, String mobile) {
            this.id = id;
            this.mobile = mobile;
            this.nickName = "用户" + mobile.substring(Math.max(0, mobile.length() - 4));
        }
    }

    private final AtomicLong ids = new AtomicLong(1000);
    private final Map<Long, User> users = new ConcurrentHashMap<>();
    private final Map<String, User> sessions = new ConcurrentHashMap<>();
    /** Complaints about a recruit, an idle item or a transfer: the fields as sent. */
    public final List<JsonObject> complaints = new ArrayList<>();

    /** The user with this phone, or null. */
    public synchronized User userByMobile(String mobile) {
        for (User u : users.values()) {
            if (u.mobile.equals(mobile)) {
                return u;
            }
        }
        return null;
    }

    /** The user bound to this QQ or WeChat account, or null. */
    public synchronized User userByOpenId(String openId) {
        for (User u : users.values()) {
            if (openId != null && openId.equals(u.openId)) {
                return u;
            }
        }
        return null;
    }

    /** The user with this phone, made on first use, with a new session. */
    public synchronized User login(String mobile) {
        User user = userByMobile(mobile);
        if (user == null) {
            user = new User(ids.incrementAndGet(), mobile);
            users.put(user.id, user);
        }
        if (user.sessionKey != null) {
            sessions.remove(user.sessionKey);
        }
        user.sessionKey = UUID.randomUUID().toString().replace("-", "");
        sessions.put(user.sessionKey, user);
        return user;
    }

    /** Ends the user's session. */
    public synchronized void logout(User user) {
        sessions.remove(user.sessionKey);
        user.sessionKey = null;
    }

    public User userById(String id) {
        try {
            return id == null ? null : users.get(Long.parseLong(id));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public User userBySession(String sessionKey) {
        return sessionKey == null ? null : sessions.get(sessionKey);
    }

    /** The login answer the app keeps (LoginResultEntity). */
    static JsonObject loginResult(User user) {
        JsonObject result = new JsonObject();
        result.addProperty("userId", user.id);
        result.addProperty("nickName", user.nickName);
        result.addProperty("avatar", user.avatar);
        result.addProperty("isVip", user.isVip);
        result.addProperty("sessionKey", user.sessionKey);
        result.addProperty("isNeedEditProfile", user.needEditProfile);
        return result;
    }

    /** The cloud behind the SDK part cn.bmob.v3. */
    public final BmobCloud bmobCloud = new BmobCloud();
    /** SMS codes, log in, register, passwords. */
    public final LoginApi loginApi = new LoginApi(this);
    /** Recruits: browse counts. */
    public final RecruitApi recruitApi = new RecruitApi();
    /** Settings, versions, log out. */
    public final SettingApi settingApi = new SettingApi(this);

    /** Posts, comments, likes, favourites, tags, the home page. */
    public final PostApi postApi = new PostApi(this);
    /** The wash-friends circle, articles and videos. */
    public final CircleApi circleApi = new CircleApi(this);
    /** The user's own pages, other users' profiles, the black list. */
    public final MeApi meApi = new MeApi(this);
    /** Membership, coupons, prices, pay orders, invitations. */
    public final MemberApi memberApi = new MemberApi(this);
    /** The find tools. */
    public final FindApi findApi = new FindApi(this);
    /** Each user's shipping addresses. */
    public final AddressApi addressApi = new AddressApi();
    /** The mall and orders. */
    public final MallApi mallApi = new MallApi(this);
    /** The electronic bill: shops and orders. */
    public final BillApi billApi = new BillApi(this);
    /** Bank cards, withdrawals, the points record. */
    public final WalletApi walletApi = new WalletApi(this);
    /** Messages, friends and fans. */
    public final MessageApi messageApi = new MessageApi(this);
    /** After-sale requests and logistics. */
    public final AfterSaleApi afterSaleApi = new AfterSaleApi(this);
    /** The super-member services: one-to-one answers, marketing plans. */
    public final SvipApi svipApi = new SvipApi(this);
    /** WeChat's sign-in server. */
    public final WeChatSignIn weChat = new WeChatSignIn();

    void register(ApiServer server) {
        bmobCloud.register(server);
        new FileStore().register(server);
        new ImTokenService().register(server);
        weChat.register(server);
        loginApi.register(server);
        settingApi.register(server);
        server.on("userInfo/checkSessionKey", call -> {
            User user = userBySession(call.required("sessionKey"));
            if (user == null) {
                throw new ApiServer.ApiException(100, "用户信息失效,请重新登录");
            }
            return loginResult(user);
        });
        server.onOld("xyb/xybRecruitComplain/add", call -> {
            call.user();
            call.required("content");
            if (call.string("recruitId") == null && call.string("idleId") == null && call.string("shopId") == null) {
                throw new ApiServer.ApiException(400, "缺少举报对象");
            }
            synchronized (complaints) {
                complaints.add(call.params);
            }
            JsonObject result = new JsonObject();
            result.addProperty("result", true);
            return result;
        });
        new UserInfoApi().register(server);
        recruitApi.register(server);
        addressApi.register(server);
        postApi.register(server);
        circleApi.register(server);
        meApi.register(server);
        memberApi.register(server);
        findApi.register(server);
        mallApi.register(server);
        billApi.register(server);
        messageApi.register(server);
        walletApi.register(server);
        afterSaleApi.register(server);
        svipApi.register(server);
    }
}
