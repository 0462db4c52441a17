package com.brinevik.xyb.standin;

import com.brinevik.xyb.standin.ApiServer.ApiException;
import com.brinevik.xyb.standin.ServerState.User;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the API stand-in: membership, coupons, ingots and prices, pay orders, authentication, invitations, feedback.
 *
 * - Old API xyb/sign/add {}: the daily sign-in, once a day, adding {@link #SIGN_GROWTH} growth;
 *   answers SginResult {result, score}. Growth sets the mall-VIP tier; {@link #addGrowth} gives
 *   the growth the server awards otherwise.
 * - New API user/mall/vip/index {userId}: the member centre (MemberCentreBean) from the user's
 *   growth and the tier table; user/mall/vip/list {userId}: all privileges and the user's own
 *   (TestBean {List, vipList}).
 * - New API user/coupon/lists {pageNo, pageSize, validy 1 unused / -1 used / 0 expired} the
 *   user's coupons of that state; without validy but with useCouponPrice (choosing a coupon to
 *   pay with) "list" holds the usable unused coupons and "invalidyList" the ones whose threshold
 *   is above the price. Coupons are given with {@link #giveCoupon} and used with {@link #useCoupon}.
 * - Old API xyb/xybPrice/lists {}: the recharge prices (RechargeListEntity); xyb/xybPrice/payLists
 *   {}: the user's ingots and the reward amounts (RewardListEntity). Old API xyb/xybOrder/add
 *   {payType 1 Alipay / 2 WeChat, priceId or money}: an unpaid recharge order, answered with the
 *   parameters the pay SDK takes (PayParamEntity) and "body", the same as one pay string (Alipay's
 *   order text, or WeChat's fields as JSON) for the svip recharge; {@link #notifyPaid} is the
 *   payment notice that marks it paid and credits the ingots.
 * - Old API xyb/xybUserAuth/add: a personal (three photos) or company (authType "2") verification
 *   application, kept pending; one pending application at a time.
 * - Old API xyb/xybQa/add {content, mobile} and new API xiyitong/feedback {content, type, pics}:
 *   feedback, kept in {@link #feedbacks}.
 * - New API xiyitong/rule/list {type}: rule lines (type 1 the invitation rules).
 * - New API user/invite/index, user/invite/create, user/invite/list {pageNo, pageSize},
 *   user/invite/remind {ids}: the user's invitations. A registration made with an inviter's phone
 *   is recorded with {@link #invited}; it succeeds (state 1, earning {@link #INVITE_REWARD}) once
 *   the invitee is logged in, before that it is 0, or 2 after a reminder.
 * - New API spokesman/index {}: the spokesman page: level by successful invitations and the
 *   invitees' paid recharges, and the commission on those recharges (less what was withdrawn,
 *   {@link WalletApi}).
 * - New API spokesman/inviteList {page, type 1 consumed / 0 logged in, not consumed / -1 not
 *   logged in}: the invitees of that kind, 10 a page, with the counts of each kind
 *   (InviteDetailListBean); spokesman/bonusList {page}: the commission on each paid recharge,
 *   newest first, 10 a page, with the page's money figures (InviteBonusBean).
 */
public class MemberApi {
    public static final int SIGN_GROWTH = 5;
    public static final BigDecimal INVITE_REWARD = new BigDecimal("5.00");
    static final String INVITE_PAGE = "http://www.invite.example/web/coupon/invite.html";
    static final String RECHARGE_AGREEMENT = "http://www.service-host.example/web/recharge/agreement.html";
    private static final long DAY = 24 * 60 * 60 * 1000L;

    private final ServerState state;
    private final SecureRandom random = new SecureRandom();
    private long nextId = 1;

    /** One coupon held by a user. */
    public static class Coupon {
        public long id;
        public long userId;
        public String name;
        /** "fare" for free shipping. */
        public String code;
        public String money;
        public int threshold;
        public String desc;
        /** 0 any, otherwise the kind of purchase it is for. */
        public int useWay;
        public long addTime;
        public long expire;
        public long useTime;
        public boolean used;
    }

    /** A recharge price. */
    private static class Price {
        final long id;
        final String money;
        final String present;

        Price(long id, String money, String present) {
            this.id = id;
            this.money = money;
            this.present = present;
        }
    }

    /** A recharge order. */
    public static class Order {
        public String orderNo;
        public long userId;
        public int payType;
        public BigDecimal money;
        /** Ingots credited when paid: the amount plus the price's present. */
        public long coins;
        public long addTime;
        public long payTime;
        public boolean paid;
    }

    /** A mall-VIP tier: growth from beginScore up to (not including) endScore; -1 is open-ended. */
    private static class Tier {
        final int level;
        final String name;
        final int beginScore;
        final int endScore;
        final String discount;

        Tier(int level, String name, int beginScore, int endScore, String discount) {
            this.level = level;
            this.name = name;
            this.beginScore = beginScore;
            this.endScore = endScore;
            this.discount = discount;
        }
    }

    /** A privilege, held from a tier level on. */
    private static class Privilege {
        final int level;
        final String title;
        final String content;

        Privilege(int level, String title, String content) {
            this.level = level;
            this.title = title;
            this.content = content;
        }
    }

    /** One registration made with an inviter's phone. */
    private static class Invite {
        final long inviterId;
        final long inviteeId;
        final long addTime;
        /** 0 not logged in yet, 2 reminded. */
        int state;

        Invite(long inviterId, long inviteeId, long addTime) {
            this.inviterId = inviterId;
            this.inviteeId = inviteeId;
            this.addTime = addTime;
        }
    }

    /** A spokesman level: reached with minUsers successful invitations and minTurnover of their recharges. */
    private static class Level {
        final String name;
        final int minUsers;
        final BigDecimal minTurnover;
        final BigDecimal ratio;

        Level(String name, int minUsers, String minTurnover, String ratio) {
            this.name = name;
            this.minUsers = minUsers;
            this.minTurnover = new BigDecimal(minTurnover);
            this.ratio = new BigDecimal(ratio);
        }
    }

    private final List<Coupon> coupons = new ArrayList<>();
    private final List<Price> prices = new ArrayList<>();
    private final int[] rewardAmounts = {1, 2, 5, 10, 20, 50};
    private final Map<Long, Long> coins = new HashMap<>();
    private final List<Order> orders = new ArrayList<>();
    private final Map<Long, Integer> growth = new HashMap<>();
    private final Map<Long, String> signDays = new HashMap<>();
    private final List<Tier> tiers = new ArrayList<>();
    private final List<Privilege> privileges = new ArrayList<>();
    private final Map<Long, JsonObject> authApplications = new HashMap<>();
    /** Feedback as sent, with the sender's userId and the time. */
    public final List<JsonObject> feedbacks = new ArrayList<>();
    private final Map<Integer, List<String>> rules = new HashMap<>();
    private final List<Invite> invites = new ArrayList<>();
    private final List<Level> levels = new ArrayList<>();

    MemberApi(ServerState state) {
        this.state = state;
        prices.add(new Price(1, "6", "0"));
        prices.add(new Price(2, "30", "3"));
        prices.add(new Price(3, "68", "8"));
        prices.add(new Price(4, "128", "18"));
        prices.add(new Price(5, "328", "50"));

        tiers.add(new Tier(1, "普通会员", 0, 500, "10"));
        tiers.add(new Tier(2, "黄金会员", 500, 2000, "9.8"));
        tiers.add(new Tier(3, "铂金会员", 2000, 5000, "9.5"));
        tiers.add(new Tier(4, "钻石会员", 5000, -1, "9"));
        privileges.add(new Privilege(1, "签到成长", "每日签到可获得" + SIGN_GROWTH + "成长值，成长值决定会员等级。"));
        privileges.add(new Privilege(2, "会员折扣", "商城商品按会员等级享受折扣：黄金9.8折，铂金9.5折，钻石9折。"));
        privileges.add(new Privilege(2, "生日礼包", "生日当月可领取会员生日优惠券。"));
        privileges.add(new Privilege(3, "专属客服", "享受一对一专属客服服务。"));
        privileges.add(new Privilege(4, "优先发货", "商城订单优先安排发货。"));

        List<String> inviteRules = new ArrayList<>();
        inviteRules.add("1.好友通过您的邀请链接或二维码注册，即成为您邀请的好友。");
        inviteRules.add("2.好友注册后登录，即为邀请成功，每成功邀请一位好友奖励" + INVITE_REWARD + "元。");
        inviteRules.add("3.好友尚未登录时，可在邀请详情中提醒其登录。");
        rules.put(1, inviteRules);

        levels.add(new Level("初级代言人", 0, "0", "0.05"));
        levels.add(new Level("中级代言人", 10, "1000", "0.08"));
        levels.add(new Level("高级代言人", 50, "5000", "0.10"));
    }

    // ---------------------------------------------------------------- for other parts of the stand-in

    /** Gives the user a coupon valid for the given days; code "fare" is free shipping. */
    public synchronized Coupon giveCoupon(User user, String name, String code, String money, int threshold,
                                          String desc, int useWay, int days) {
        Coupon coupon = new Coupon();
        coupon.id = nextId++;
        coupon.userId = user.id;
        coupon.name = name;
        coupon.code = code;
        coupon.money = money;
        coupon.threshold = threshold;
        coupon.desc = desc;
        coupon.useWay = useWay;
        coupon.addTime = System.currentTimeMillis();
        coupon.expire = coupon.addTime + days * DAY;
        coupons.add(coupon);
        return coupon;
    }

    /** One of the user's coupons by id, null when it is not theirs. */
    public synchronized Coupon coupon(User user, long userCouponId) {
        for (Coupon c : coupons) {
            if (c.id == userCouponId && c.userId == user.id) {
                return c;
            }
        }
        return null;
    }

    /** Uses one of the user's coupons: false when it is not theirs, used or expired. */
    public synchronized boolean useCoupon(User user, long userCouponId) {
        for (Coupon c : coupons) {
            if (c.id == userCouponId && c.userId == user.id) {
                if (c.used || c.expire <= System.currentTimeMillis()) {
                    return false;
                }
                c.used = true;
                c.useTime = System.currentTimeMillis();
                return true;
            }
        }
        return false;
    }

    /** The user's ingots. */
    public synchronized long coins(User user) {
        Long n = coins.get(user.id);
        return n == null ? 0 : n;
    }

    /** Takes ingots from the user (a reward): false when there are not enough. */
    public synchronized boolean spendCoins(User user, long amount) {
        long have = coins(user);
        if (amount <= 0 || have < amount) {
            return false;
        }
        coins.put(user.id, have - amount);
        return true;
    }

    /** The user's recharge orders. */
    public synchronized List<Order> orders(User user) {
        List<Order> result = new ArrayList<>();
        for (Order o : orders) {
            if (o.userId == user.id) {
                result.add(o);
            }
        }
        return result;
    }

    /** The payment notice for an order: marks it paid and credits its ingots, once. */
    public synchronized boolean notifyPaid(String orderNo) {
        for (Order o : orders) {
            if (o.orderNo.equals(orderNo) && !o.paid) {
                o.paid = true;
                o.payTime = System.currentTimeMillis();
                Long have = coins.get(o.userId);
                coins.put(o.userId, (have == null ? 0 : have) + o.coins);
                return true;
            }
        }
        return false;
    }

    /** The user's growth. */
    public synchronized int growth(User user) {
        Integer g = growth.get(user.id);
        return g == null ? 0 : g;
    }

    /** Growth the user earns besides signing in (the server's own awards). */
    public synchronized void addGrowth(User user, int score) {
        growth.put(user.id, growth(user) + score);
    }

    /** Whether the user has signed in today. */
    public synchronized boolean signedToday(User user) {
        return today().equals(signDays.get(user.id));
    }

    /** The name of the user's mall-VIP tier. */
    public synchronized String vipName(User user) {
        return tier(growth(user)).name;
    }

    /** The mall discount of the user's tier, in tenths (9.8: 98 % of the price). */
    public synchronized double discount(User user) {
        return Double.parseDouble(tier(growth(user)).discount);
    }

    /** The user's pending or decided verification application, or null. */
    public synchronized JsonObject authApplication(User user) {
        return authApplications.get(user.id);
    }

    /** Records that the invitee registered with the phone of an inviter (ignored when no user has it). */
    public synchronized void invited(String inviteMobile, User invitee) {
        User inviter = inviteMobile == null ? null : state.userByMobile(inviteMobile);
        if (inviter == null || inviter.id == invitee.id) {
            return;
        }
        for (Invite i : invites) {
            if (i.inviteeId == invitee.id) {
                return;
            }
        }
        invites.add(new Invite(inviter.id, invitee.id, System.currentTimeMillis()));
    }

    // ---------------------------------------------------------------- paths

    void register(ApiServer server) {
        server.onOld("xyb/sign/add", call -> sign(call.user()));
        server.on("user/mall/vip/index", call -> vipIndex(call.user()));
        server.on("user/mall/vip/list", call -> vipList(call.user()));
        server.on("user/coupon/lists", this::couponList);
        server.onOld("xyb/xybPrice/lists", call -> priceList());
        server.onOld("xyb/xybPrice/payLists", call -> payList(call.user()));
        server.onOld("xyb/xybOrder/add", this::addOrder);
        server.onOld("xyb/xybUserAuth/add", this::addAuth);
        server.onOld("xyb/xybQa/add", call -> feedback(call, true));
        server.on("xiyitong/feedback", call -> feedback(call, false));
        server.on("xiyitong/rule/list", call -> ruleList((int) call.number("type", 0)));
        server.on("user/invite/index", call -> inviteIndex(call.user()));
        server.on("user/invite/create", call -> inviteCreate(call.user()));
        server.on("user/invite/list", this::inviteList);
        server.on("user/invite/remind", this::inviteRemind);
        server.on("spokesman/index", call -> spokesman(call.user()));
        server.on("spokesman/inviteList", this::spokesmanInvites);
        server.on("spokesman/bonusList", this::spokesmanBonus);
    }

    private synchronized JsonObject sign(User user) throws ApiException {
        if (signedToday(user)) {
            throw new ApiException(400, "今天已经签到过了");
        }
        signDays.put(user.id, today());
        growth.put(user.id, growth(user) + SIGN_GROWTH);
        JsonObject result = new JsonObject();
        result.addProperty("result", "签到成功，成长值+" + SIGN_GROWTH);
        result.addProperty("score", SIGN_GROWTH);
        return result;
    }

    private Tier tier(int score) {
        Tier found = tiers.get(0);
        for (Tier t : tiers) {
            if (score >= t.beginScore) {
                found = t;
            }
        }
        return found;
    }

    private JsonArray privilegesOf(int level) {
        JsonArray list = new JsonArray();
        for (Privilege p : privileges) {
            if (p.level <= level) {
                list.add(vipItem(p.title, p.content));
            }
        }
        return list;
    }

    private static JsonObject vipItem(String title, String content) {
        JsonObject item = new JsonObject();
        item.addProperty("title", title);
        item.addProperty("content", content);
        return item;
    }

    private synchronized JsonObject vipIndex(User user) {
        int score = growth(user);
        Tier tier = tier(score);
        JsonObject result = new JsonObject();
        result.addProperty("avatar", user.avatar);
        result.addProperty("vipName", tier.name);
        result.addProperty("userScore", String.valueOf(score));
        // The growth the next tier starts at; the top tier has none.
        result.addProperty("score", tier.endScore < 0 ? String.valueOf(score) : String.valueOf(tier.endScore));

        JsonObject vipUser = new JsonObject();
        vipUser.addProperty("userId", String.valueOf(user.id));
        vipUser.addProperty("vipId", String.valueOf(tier.level));
        vipUser.addProperty("vipLevel", String.valueOf(tier.level));
        vipUser.addProperty("vipName", tier.name);
        vipUser.addProperty("growth", String.valueOf(score));
        vipUser.addProperty("totalGrowth", String.valueOf(score));
        vipUser.addProperty("state", "1");
        result.add("vipUser", vipUser);

        JsonObject mallVip = new JsonObject();
        mallVip.addProperty("id", String.valueOf(tier.level));
        mallVip.addProperty("level", String.valueOf(tier.level));
        mallVip.addProperty("name", tier.name);
        mallVip.addProperty("beginScore", String.valueOf(tier.beginScore));
        mallVip.addProperty("endScore", tier.endScore < 0 ? "" : String.valueOf(tier.endScore));
        mallVip.addProperty("discount", tier.discount);
        result.add("xybMallVip", mallVip);

        JsonArray mallVips = new JsonArray();
        JsonArray member = new JsonArray();
        for (Tier t : tiers) {
            mallVips.add(vipItem(t.name, t.endScore < 0 ? "成长值" + t.beginScore + "以上"
                    : "成长值" + t.beginScore + "-" + (t.endScore - 1)));
            member.add(privilegesOf(t.level));
        }
        result.add("mallVips", mallVips);
        result.add("member", member);
        result.add("vipList", privilegesOf(tier.level));
        return result;
    }

    private synchronized JsonObject vipList(User user) {
        JsonObject result = new JsonObject();
        result.add("List", privilegesOf(Integer.MAX_VALUE));
        result.add("vipList", privilegesOf(tier(growth(user)).level));
        return result;
    }

    private synchronized JsonObject couponList(ApiServer.Call call) throws ApiException {
        User user = call.user();
        long now = System.currentTimeMillis();
        int pageNo = (int) Math.max(1, call.number("pageNo", 1));
        int pageSize = (int) Math.max(1, call.number("pageSize", 20));
        List<Coupon> list = new ArrayList<>();
        List<Coupon> invalid = new ArrayList<>();
        String validy = call.string("validy");
        String price = call.string("useCouponPrice");
        for (int i = coupons.size() - 1; i >= 0; i--) {
            Coupon c = coupons.get(i);
            if (c.userId != user.id) {
                continue;
            }
            boolean expired = c.expire <= now;
            if (validy != null) {
                int v = (int) call.number("validy", 1);
                if ((v == 1 && !c.used && !expired) || (v == -1 && c.used) || (v == 0 && !c.used && expired)) {
                    list.add(c);
                }
            } else if (!c.used && !expired) {
                long useWay = call.number("useWay", 0);
                if (c.useWay != 0 && useWay > 0 && c.useWay != useWay) {
                    continue;
                }
                if (price != null && new BigDecimal(c.threshold).compareTo(new BigDecimal(price)) > 0) {
                    invalid.add(c);
                } else {
                    list.add(c);
                }
            }
        }
        JsonObject result = new JsonObject();
        result.addProperty("count", list.size());
        result.add("list", couponPage(list, pageNo, pageSize, now));
        result.addProperty("invalidyCount", invalid.size());
        result.add("invalidyList", couponPage(invalid, pageNo, pageSize, now));
        return result;
    }

    private JsonArray couponPage(List<Coupon> list, int pageNo, int pageSize, long now) {
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        JsonArray page = new JsonArray();
        for (int i = (pageNo - 1) * pageSize; i < list.size() && i < pageNo * pageSize; i++) {
            Coupon c = list.get(i);
            JsonObject item = new JsonObject();
            item.addProperty("userCouponId", String.valueOf(c.id));
            item.addProperty("couponId", c.id);
            item.addProperty("userId", c.userId);
            item.addProperty("name", c.name);
            item.addProperty("code", c.code);
            item.addProperty("money", c.money);
            item.addProperty("threshold", c.threshold);
            item.addProperty("desc", c.desc);
            item.addProperty("status", c.used ? "1" : "0");
            item.addProperty("validy", c.used ? "-1" : c.expire <= now ? "0" : "1");
            item.addProperty("addTimeStr", day.format(new Date(c.addTime)));
            item.addProperty("expireTimeStr", day.format(new Date(c.expire)));
            item.addProperty("expireTimeStrs", "有效期至" + day.format(new Date(c.expire)));
            item.addProperty("useTime", c.used ? day.format(new Date(c.useTime)) : "");
            page.add(item);
        }
        return page;
    }

    private synchronized JsonObject priceList() {
        JsonArray rows = new JsonArray();
        for (Price p : prices) {
            JsonObject row = new JsonObject();
            row.addProperty("id", p.id);
            row.addProperty("money", p.money);
            row.addProperty("present", p.present);
            row.addProperty("delFlag", 0);
            rows.add(row);
        }
        JsonObject result = new JsonObject();
        result.addProperty("agreementUrl", RECHARGE_AGREEMENT);
        result.addProperty("count", prices.size());
        result.add("rows", rows);
        return result;
    }

    private synchronized JsonObject payList(User user) {
        JsonArray rows = new JsonArray();
        for (int amount : rewardAmounts) {
            rows.add(amount);
        }
        JsonObject result = new JsonObject();
        result.addProperty("coins", String.valueOf(coins(user)));
        result.add("rows", rows);
        return result;
    }

    private synchronized JsonObject addOrder(ApiServer.Call call) throws ApiException {
        User user = call.user();
        int payType = (int) call.number("payType", 0);
        if (payType != 1 && payType != 2) {
            throw new ApiException(400, "请选择支付方式");
        }
        BigDecimal money;
        long present = 0;
        if (call.string("priceId") != null) {
            Price price = null;
            for (Price p : prices) {
                if (p.id == call.number("priceId", 0)) {
                    price = p;
                }
            }
            if (price == null) {
                throw new ApiException(400, "充值金额不存在");
            }
            money = new BigDecimal(price.money);
            present = Long.parseLong(price.present);
        } else {
            String text = call.required("money");
            if (!text.matches("\\d+(\\.\\d{1,2})?") || new BigDecimal(text).signum() <= 0) {
                throw new ApiException(400, "请输入正确的充值金额");
            }
            money = new BigDecimal(text);
        }
        Order order = new Order();
        order.orderNo = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + (nextId++);
        order.userId = user.id;
        order.payType = payType;
        order.money = money.setScale(2, BigDecimal.ROUND_DOWN);
        // One ingot a yuan, fractions dropped, plus the price's present.
        order.coins = money.longValue() + present;
        order.addTime = System.currentTimeMillis();
        orders.add(order);

        JsonObject result = new JsonObject();
        if (payType == 1) {
            JsonObject biz = new JsonObject();
            biz.addProperty("out_trade_no", order.orderNo);
            biz.addProperty("total_amount", order.money.toPlainString());
            biz.addProperty("subject", "元宝充值");
            biz.addProperty("product_code", "QUICK_MSECURITY_PAY");
            String unsigned = "app_id=standin&biz_content=" + URLEncoder.encode(biz.toString(), StandardCharsets.UTF_8)
                    + "&charset=utf-8&method=alipay.trade.app.pay&sign_type=RSA2&timestamp="
                    + System.currentTimeMillis() + "&version=1.0";
            // The sign here is ApiServer.md5 of the unsigned text, even though that text names
            // sign_type RSA2. Alipay itself reads RSA2 as a Base64 RSA signature over SHA-256,
            // made with the merchant's private key. Alipay also expects timestamp as yyyy-MM-dd
            // HH:mm:ss, not milliseconds.
            result.addProperty("orderString", unsigned + "&sign=" + ApiServer.md5(unsigned));
        } else {
            String nonce = Long.toHexString(random.nextLong());
            String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
            String prepayId = "wx" + order.orderNo;
            result.addProperty("appid", "wxstandin");
            result.addProperty("partnerid", "standin");
            result.addProperty("prepayid", prepayId);
            result.addProperty("noncestr", nonce);
            result.addProperty("timestamp", timestamp);
            result.addProperty("packageValue", "Sign=WXPay");
            // The hashed text is the sorted pay fields with no merchant key. WeChat Pay's own APP
            // pay sign appends &key= and the merchant's API key to these fields before hashing;
            // this stub adds no key.
            result.addProperty("sign", ApiServer.md5("appid=wxstandin&noncestr=" + nonce + "&package=Sign=WXPay"
                    + "&partnerid=standin&prepayid=" + prepayId + "&timestamp=" + timestamp));
        }
        JsonObject wx = result.deepCopy();
        wx.add("package", wx.remove("packageValue"));
        result.addProperty("body", payType == 1 ? result.get("orderString").getAsString() : wx.toString());
        return result;
    }

    private synchronized JsonObject addAuth(ApiServer.Call call) throws ApiException {
        User user = call.user();
        JsonObject previous = authApplications.get(user.id);
        if (previous != null && previous.get("state").getAsInt() == 0) {
            throw new ApiException(400, "认证信息审核中，请勿重复提交");
        }
        String authType = call.string("authType") == null ? "1" : call.string("authType");
        JsonObject application = new JsonObject();
        application.addProperty("id", nextId++);
        application.addProperty("userId", user.id);
        application.addProperty("authType", authType);
        application.addProperty("realName", call.required("realName"));
        application.addProperty("companyName", call.required("companyName"));
        application.addProperty("personalDesc", call.required("personalDesc"));
        String pics = call.required("pics");
        if ("1".equals(authType) && pics.split(",").length != 3) {
            throw new ApiException(400, "请上传相对应的证件照片");
        }
        application.addProperty("pics", pics);
        for (String name : new String[]{"profession", "provinceId", "cityId"}) {
            if (call.string(name) != null) {
                application.addProperty(name, call.string(name));
            }
        }
        application.addProperty("state", 0);
        application.addProperty("addTime", System.currentTimeMillis());
        authApplications.put(user.id, application);
        JsonObject result = new JsonObject();
        result.addProperty("result", application.get("id").getAsLong());
        return result;
    }

    private synchronized JsonObject feedback(ApiServer.Call call, boolean withMobile) throws ApiException {
        User user = call.user();
        JsonObject entry = new JsonObject();
        entry.addProperty("content", call.required("content"));
        if (withMobile) {
            entry.addProperty("mobile", call.required("mobile"));
        }
        entry.addProperty("id", nextId++);
        entry.addProperty("userId", user.id);
        if (call.string("type") != null) {
            entry.addProperty("type", call.string("type"));
        }
        if (call.string("pics") != null) {
            entry.addProperty("pics", call.string("pics"));
        }
        entry.addProperty("addTime", System.currentTimeMillis());
        feedbacks.add(entry);
        JsonObject result = new JsonObject();
        result.addProperty("result", entry.get("id").getAsLong());
        return result;
    }

    private synchronized JsonObject ruleList(int type) {
        JsonArray list = new JsonArray();
        List<String> lines = rules.get(type);
        if (lines != null) {
            for (String line : lines) {
                JsonObject rule = new JsonObject();
                rule.addProperty("content", line);
                list.add(rule);
            }
        }
        JsonObject result = new JsonObject();
        result.add("list", list);
        result.addProperty("count", list.size());
        return result;
    }

    /** Whether the invitation has succeeded: the invitee is logged in. */
    private boolean succeeded(Invite invite) {
        User invitee = state.userById(String.valueOf(invite.inviteeId));
        return invitee != null && invitee.sessionKey != null;
    }

    private int successes(User user) {
        int n = 0;
        for (Invite i : invites) {
            if (i.inviterId == user.id && succeeded(i)) {
                n++;
            }
        }
        return n;
    }

    private JsonObject inviteAdv() {
        JsonObject adv = new JsonObject();
        adv.addProperty("title", "邀请你一起加入");
        adv.addProperty("content", "洗衣同行都在这里交流经验、互助答疑，快来注册吧");
        adv.addProperty("pic", "");
        adv.addProperty("sharePic", "");
        adv.addProperty("shareType", "1");
        adv.addProperty("jumpType", "0");
        adv.addProperty("jumpTo", INVITE_PAGE);
        return adv;
    }

    private synchronized JsonObject inviteIndex(User user) {
        String money = INVITE_REWARD.multiply(new BigDecimal(successes(user))).toPlainString();
        JsonObject result = new JsonObject();
        result.addProperty("allMoney", money);
        // Nothing is exchanged here, so all that was earned is still waiting.
        result.addProperty("waitMoney", money);
        result.add("inviteAdv", inviteAdv());
        return result;
    }

    private synchronized JsonObject inviteCreate(User user) {
        JsonObject adv = inviteAdv();
        String url = INVITE_PAGE + "?userId=" + user.id;
        adv.addProperty("jumpTo", url);
        StringBuilder content = new StringBuilder();
        for (String line : rules.get(1)) {
            content.append("<p>").append(line).append("</p>");
        }
        JsonObject result = new JsonObject();
        result.addProperty("userRule", user.nickName + "邀请你一起加入");
        result.addProperty("inviteRule", "每成功邀请一位好友奖励" + INVITE_REWARD + "元");
        result.addProperty("content", content.toString());
        result.addProperty("inviteUrl", url);
        result.add("inviteAdv", adv);
        return result;
    }

    private synchronized JsonObject inviteList(ApiServer.Call call) throws ApiException {
        User user = call.user();
        int pageNo = (int) Math.max(1, call.number("pageNo", 1));
        int pageSize = (int) Math.max(1, call.number("pageSize", 30));
        List<Invite> mine = new ArrayList<>();
        for (int i = invites.size() - 1; i >= 0; i--) {
            if (invites.get(i).inviterId == user.id) {
                mine.add(invites.get(i));
            }
        }
        JsonArray list = new JsonArray();
        for (int i = (pageNo - 1) * pageSize; i < mine.size() && i < pageNo * pageSize; i++) {
            Invite invite = mine.get(i);
            User invitee = state.userById(String.valueOf(invite.inviteeId));
            JsonObject row = new JsonObject();
            row.addProperty("inviteUserId", String.valueOf(invite.inviteeId));
            row.addProperty("mobile", mask(invitee == null ? "" : invitee.mobile));
            row.addProperty("state", succeeded(invite) ? 1 : invite.state);
            list.add(row);
        }
        JsonObject result = new JsonObject();
        result.addProperty("count", mine.size());
        result.add("list", list);
        return result;
    }

    private synchronized JsonObject inviteRemind(ApiServer.Call call) throws ApiException {
        User user = call.user();
        int reminded = 0;
        for (String id : call.required("ids").split(",")) {
            for (Invite invite : invites) {
                if (invite.inviterId == user.id && String.valueOf(invite.inviteeId).equals(id.trim())
                        && !succeeded(invite) && invite.state == 0) {
                    invite.state = 2;
                    reminded++;
                }
            }
        }
        if (reminded == 0) {
            throw new ApiException(400, "没有需要提醒的好友");
        }
        JsonObject result = new JsonObject();
        result.addProperty("result", reminded);
        return result;
    }

    private synchronized JsonObject spokesman(User user) {
        int users = successes(user);
        long now = System.currentTimeMillis();
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        long dayStart = c.getTimeInMillis();
        c.set(Calendar.DAY_OF_WEEK, c.getFirstDayOfWeek());
        long weekStart = c.getTimeInMillis();
        c.setTimeInMillis(dayStart);
        c.set(Calendar.DAY_OF_MONTH, 1);
        long monthStart = c.getTimeInMillis();

        // The invitees' paid recharges are the turnover.
        BigDecimal turnover = BigDecimal.ZERO;
        List<Order> paid = new ArrayList<>();
        for (Invite invite : invites) {
            if (invite.inviterId != user.id) {
                continue;
            }
            for (Order o : orders) {
                if (o.userId == invite.inviteeId && o.paid) {
                    paid.add(o);
                    turnover = turnover.add(o.money);
                }
            }
        }
        Level level = levels.get(0);
        Level next = null;
        for (Level l : levels) {
            if (users >= l.minUsers && turnover.compareTo(l.minTurnover) >= 0) {
                level = l;
            } else if (next == null) {
                next = l;
            }
        }
        BigDecimal all = BigDecimal.ZERO, day = BigDecimal.ZERO, week = BigDecimal.ZERO, month = BigDecimal.ZERO;
        for (Order o : paid) {
            BigDecimal bonus = o.money.multiply(level.ratio);
            all = all.add(bonus);
            if (o.payTime >= dayStart && o.payTime <= now) {
                day = day.add(bonus);
            }
            if (o.payTime >= weekStart) {
                week = week.add(bonus);
            }
            if (o.payTime >= monthStart) {
                month = month.add(bonus);
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("name", level.name);
        data.addProperty("ratio", level.ratio.movePointRight(2).stripTrailingZeros().toPlainString() + "%");
        data.addProperty("allMoney", money(all));
        data.addProperty("dayMoney", money(day));
        data.addProperty("weekMoney", money(week));
        data.addProperty("monthMoney", money(month));
        // Commission is credited as the recharge is paid.
        data.addProperty("extractMoney", money(all.subtract(state.walletApi.withdrawn(user))));
        data.addProperty("waitMoney", money(BigDecimal.ZERO));
        data.addProperty("realUserNum", String.valueOf(users));
        data.addProperty("realTurnover", money(turnover));
        data.addProperty("surplusUserNum", String.valueOf(next == null ? 0 : Math.max(0, next.minUsers - users)));
        data.addProperty("surplusTurnover", money(next == null ? BigDecimal.ZERO
                : next.minTurnover.subtract(turnover).max(BigDecimal.ZERO)));
        data.addProperty("upExplain", next == null ? "已是最高等级"
                : "邀请满" + next.minUsers + "位好友且好友累计充值满" + next.minTurnover.toPlainString()
                + "元，升级为" + next.name + "，佣金比例"
                + next.ratio.movePointRight(2).stripTrailingZeros().toPlainString() + "%");

        JsonObject result = new JsonObject();
        result.addProperty("avatar", user.avatar);
        result.addProperty("userName", user.nickName);
        result.addProperty("mobile", user.mobile);
        String authInfo = "apiname=com.alipay.account.auth&app_id=standin&app_name=mc&auth_type=AUTHACCOUNT"
                + "&biz_type=openservice&method=alipay.open.auth.sdk.code.get&pid=standin&product_id=APP_FAST_LOGIN"
                + "&scope=kuaijie&sign_type=RSA2&target_id=" + user.id;
        result.addProperty("authInfo", authInfo + "&sign=" + ApiServer.md5(authInfo));
        result.add("spokesman", data);
        return result;
    }

    /** The commission the spokesman can still withdraw (xiyitong/extract, {@link WalletApi}). */
    public synchronized BigDecimal spokesmanExtractable(User user) {
        return new BigDecimal(spokesman(user).getAsJsonObject("spokesman").get("extractMoney").getAsString());
    }

    /** 1 an invitee with a paid recharge, 0 one logged in without, -1 one not logged in yet. */
    private int inviteKind(Invite invite) {
        for (Order o : orders) {
            if (o.userId == invite.inviteeId && o.paid) {
                return 1;
            }
        }
        return succeeded(invite) ? 0 : -1;
    }

    private synchronized JsonObject spokesmanInvites(ApiServer.Call call) throws ApiException {
        User user = call.user();
        int type = (int) call.number("type", 1);
        int page = (int) Math.max(1, call.number("page", 1));
        int[] kinds = new int[3];
        List<Invite> found = new ArrayList<>();
        for (int i = invites.size() - 1; i >= 0; i--) {
            Invite invite = invites.get(i);
            if (invite.inviterId != user.id) {
                continue;
            }
            int kind = inviteKind(invite);
            kinds[kind + 1]++;
            if (kind == type) {
                found.add(invite);
            }
        }
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * 10; i < found.size() && i < page * 10; i++) {
            Invite invite = found.get(i);
            User invitee = state.userById(String.valueOf(invite.inviteeId));
            BigDecimal total = BigDecimal.ZERO;
            for (Order o : orders) {
                if (o.userId == invite.inviteeId && o.paid) {
                    total = total.add(o.money);
                }
            }
            JsonObject row = new JsonObject();
            row.addProperty("userName", invitee == null ? "" : invitee.nickName);
            row.addProperty("mobile", mask(invitee == null ? "" : invitee.mobile));
            row.addProperty("add_time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(invite.addTime)));
            row.addProperty("totalMoney", money(total));
            list.add(row);
        }
        JsonObject result = new JsonObject();
        result.addProperty("name", user.nickName);
        result.addProperty("totalInvite", String.valueOf(kinds[0] + kinds[1] + kinds[2]));
        result.addProperty("spendInvite", String.valueOf(kinds[2]));
        result.addProperty("noSpendInvite", String.valueOf(kinds[1]));
        result.addProperty("registerInvite", String.valueOf(kinds[0]));
        result.addProperty("count", found.size());
        result.add("list", list);
        return result;
    }

    private synchronized JsonObject spokesmanBonus(ApiServer.Call call) throws ApiException {
        User user = call.user();
        int page = (int) Math.max(1, call.number("page", 1));
        JsonObject data = spokesman(user).getAsJsonObject("spokesman");
        BigDecimal ratio = new BigDecimal(data.get("ratio").getAsString().replace("%", "")).movePointLeft(2);
        List<Order> paid = new ArrayList<>();
        for (Invite invite : invites) {
            for (Order o : orders) {
                if (invite.inviterId == user.id && o.userId == invite.inviteeId && o.paid) {
                    paid.add(o);
                }
            }
        }
        paid.sort((a, b) -> Long.compare(b.payTime, a.payTime));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * 10; i < paid.size() && i < page * 10; i++) {
            Order o = paid.get(i);
            User payer = state.userById(String.valueOf(o.userId));
            JsonObject row = new JsonObject();
            row.addProperty("userName", payer == null ? "" : payer.nickName);
            row.addProperty("payPrice", money(o.money));
            row.addProperty("bonus", money(o.money.multiply(ratio)));
            row.addProperty("add_time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(o.payTime)));
            list.add(row);
        }
        JsonObject result = new JsonObject();
        result.addProperty("name", user.nickName);
        for (String name : new String[]{"allMoney", "dayMoney", "weekMoney", "monthMoney", "extractMoney", "waitMoney"}) {
            result.addProperty(name, data.get(name).getAsString());
        }
        result.addProperty("count", paid.size());
        result.add("list", list);
        return result;
    }

    private static String money(BigDecimal value) {
        return value.setScale(2, BigDecimal.ROUND_DOWN).toPlainString();
    }

    private static String mask(String mobile) {
        return mobile.length() == 11 ? mobile.substring(0, 3) + "****" + mobile.substring(7) : mobile;
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }
}
