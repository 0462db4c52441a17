package com.brinevik.xyb.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Part of the API stand-in: the find tools agent cure (代工救治), defects (瑕疵留存) and marketing
 * material (营销素材), all on the new API. What a path lists is what the other paths stored.
 *
 * Agent cure:
 * - treat/skill/list {}: the skills a cure shop can be good at, SkillListEntity {count, list}.
 * - treat/shop/join {companyName, userName, mobile?, address, desc} (logged in): stores an
 *   application to become a cure shop; answers {result: its id}. Applications are looked at by
 *   people: {@link #approveShop} turns one into a listed shop.
 * - treat/shop/lists {pageNo, pageSize, province?, order?, skillId?}: the shops (AgmentCureListEntity
 *   {count, isShop, list}); order "1" most favourites first, "2" best score, "3" most orders,
 *   otherwise oldest first; isShop is 1 when the caller owns a shop.
 * - treat/shop/info {shopId}: one shop (AgmentCureEntity), favId = the caller's favourite or 0.
 * - treat/fav/add {shopId} / treat/fav/del {ids} (logged in): favourite a shop (answers the
 *   favourite's id) / drop the caller's favourites (ids comma separated).
 * - treat/order/add {addressId, clothes, clothesNum, userCouponId?, payWay, pics, price, shopId,
 *   totalPrice} (logged in): a cure order; the price must be the shop's and the total price times
 *   pieces, the address one of the user's (a coupon isn't taken here). Answers PayBean {orderId,
 *   payWay, payPrice, body}: body the Alipay order string (payWay 1) or the WeChat pay fields as
 *   JSON (payWay 2). No payment provider can be reached, so orders stay unpaid. A coupon
 *   (userCouponId, one of the user's, its threshold within the total) is used up and taken off
 *   the price to pay.
 * - treat/order/info {orderId}: the order (AgmentCureEntity), for its customer or the shop owner,
 *   with the address it goes back to, its clothes (clothesList) and the coupon used.
 * - treat/order/lists {pageNo, pageSize, group?} (logged in): newest first, {count, isShop, list};
 *   group 2 the paid orders placed at the caller's shop (the cures the caller does), group 1 the
 *   caller's own orders; without group the shop's orders for a shop owner, else the own ones.
 *   {@link #notifyPaid} is the payment notice that marks an order paid.
 * - treat/order/edit {orderId, shopId, isReceive?, courierName?, courierOrderId?, treatState?}:
 *   the customer confirms receipt (isReceive 1, only after the shop sent the clothes back); the
 *   shop owner sets the courier of the return parcel or the treatment state.
 * - treat/order/refund {orderId, reason, shopId?}: the customer asks to cancel an order not yet
 *   received; it waits for review (orderState 5) and can't be asked again. The shop owner
 *   refuses the order with a reason (orderState 6).
 * - treat/comment/add {shopId, orderId, content, pics, score}: the customer's one comment on a
 *   received order, score 1-5; the shop's score is the mean of its comments.
 * - userInfo/checkAddressAndCoupon is left to the address part (AddressApi), which holds the
 *   addresses.
 * Defects (the logged-in user's own records):
 * - defect/add {pics, recordTime, audio?, audioSecond?, clothesNo?, customerMobile?, customerName?,
 *   defectDesc?, defectPart?, link?}: answers OkEntity {result: defectId}.
 * - defect/list {pageNo, pageSize, condition?}: newest first; condition is looked for in the
 *   clothes number, customer name and mobile. DefectsListBean {count, list}.
 * - defect/info {defectId}; defect/edit {defectId, isShare}; defect/push/mobile {defectId,
 *   mobile}: sends the record to an 11-digit mobile (kept in {@link #pushes}).
 * Materials:
 * - material/upload {pics, provideArticle, message (the instructions, if any)} (logged in): a material waiting for review; answers its
 *   id. {@link #approveMaterial} lists it with the points it costs.
 * - material/list {pageNo, pageSize}: the listed materials, newest first.
 * - material/visit {materialId}: one listed material with the caller's points (score) and
 *   download.materialId set once the caller redeemed it.
 * - material/deduct {materialId} (logged in): redeems it for its points (once; again answers true);
 *   too few points is refused (积分不足).
 * Popups:
 * - xiyitong/appIconPopup {code}: the popup set for a tool's icon code ({@link #setPopup});
 *   none set is refused with 404, and the app then shows nothing.
 */
public class FindApi {
    /** The skills cure shops can be good at, by id. */
    static final Map<Long, String> SKILLS = new LinkedHashMap<>();

    static {
        SKILLS.put(1L, "去渍");
        SKILLS.put(2L, "织补");
        SKILLS.put(3L, "改色染色");
        SKILLS.put(4L, "皮具护理");
        SKILLS.put(5L, "奢侈品护理");
    }

    /** The pay parameters' merchant fields, as the app's placeholders name them. */
    static final String WX_APP_ID = "YOUR_WX_APP_ID";
    static final String WX_PARTNER_ID = "YOUR_WX_PARTNER_ID";
    static final String ALIPAY_APP_ID = "YOUR_ALIPAY_APP_ID";

    public static class Application {
        public long id;
        public long userId;
        public String companyName;
        public String userName;
        public String mobile;
        public String address;
        public String desc;
        public long addTime;
        public boolean approved;
    }

    public static class Shop {
        public long shopId;
        public long userId;
        public String shopName;
        public String province;
        public String city;
        public String cover = "";
        public String price;
        public String casePics = "";
        public List<Long> skillIds = new ArrayList<>();
        public long addTime;
        /** Comment scores, 1-5. */
        public final List<Integer> scores = new ArrayList<>();
    }

    public static class Order {
        public long orderId;
        public long userId;
        public long shopId;
        public long addressId;
        public String clothes;
        public String clothesNum;
        public String pics;
        public String price;
        public String totalPrice;
        public int payWay;
        public String payState = "0";
        public int orderState;
        public int treatState;
        public int isReceive;
        public int isComment;
        public int canRefund = 1;
        public String payReason;
        public String courierName;
        public String courierOrderId;
        public String courierTime;
        public String receiveTime;
        public long addTime;
        /** The shop's reason for refusing the order. */
        public String reason;
        /** The coupon used: its name and money, null when none. */
        public String couponName;
        public String couponMoney;
    }

    public static class Comment {
        public long orderId;
        public long shopId;
        public long userId;
        public String content;
        public String pics;
        public int score;
        public long addTime;
    }

    public static class Defect {
        public long defectId;
        public long userId;
        public String clothesNo;
        public String customerName;
        public String customerMobile;
        public String defectPart;
        public String defectDesc;
        public String link;
        public String pics;
        public String audio;
        public String audioSecond;
        public String recordTime;
        public int isShare;
        public long addTime;
    }

    public static class Material {
        public long materialId;
        public long userId;
        public String pics;
        public String article;
        public String message;
        public int deductScore;
        public boolean listed;
        public long addTime;
        public long modifyTime;
    }

    private final ServerState state;
    private final AtomicLong ids = new AtomicLong(5000);

    public final List<Application> applications = new ArrayList<>();
    public final List<Shop> shops = new ArrayList<>();
    /** Favourites: favourite id to {userId, shopId}. */
    private final Map<Long, long[]> favs = new LinkedHashMap<>();
    public final List<Order> orders = new ArrayList<>();
    public final List<Comment> comments = new ArrayList<>();
    public final List<Defect> defects = new ArrayList<>();
    /** Defect records sent by SMS: {defectId, mobile}. */
    public final List<String[]> pushes = new ArrayList<>();
    public final List<Material> materials = new ArrayList<>();
    /** Each user's points for materials, by user id. */
    private final Map<Long, Integer> points = new LinkedHashMap<>();
    /** Materials each user redeemed: user id to material ids. */
    private final Map<Long, List<Long>> redeemed = new LinkedHashMap<>();
    /** Popups by icon code. */
    private final Map<String, JsonObject> popups = new LinkedHashMap<>();

    FindApi(ServerState state) {
        this.state = state;
    }

    /** Lists the shop applied for: it belongs to the applicant. */
    public synchronized Shop approveShop(long applicationId, String province, String city, String price, long... skillIds) {
        for (Application a : applications) {
            if (a.id == applicationId && !a.approved) {
                a.approved = true;
                Shop shop = new Shop();
                shop.shopId = ids.incrementAndGet();
                shop.userId = a.userId;
                shop.shopName = a.companyName;
                shop.province = province;
                shop.city = city;
                shop.price = price;
                for (long s : skillIds) {
                    shop.skillIds.add(s);
                }
                shop.addTime = System.currentTimeMillis();
                shops.add(shop);
                return shop;
            }
        }
        throw new IllegalArgumentException("no open application " + applicationId);
    }

    /** Lists a material after review, costing deductScore points. */
    public synchronized void approveMaterial(long materialId, int deductScore) throws ApiServer.ApiException {
        Material m = material(materialId, false);
        if (m == null) {
            throw new IllegalArgumentException("no material " + materialId);
        }
        m.listed = true;
        m.deductScore = deductScore;
        m.modifyTime = System.currentTimeMillis();
    }

    /** Gives a user points for materials. */
    public synchronized void givePoints(ServerState.User user, int amount) {
        changePoints(user, amount, "获赠积分");
    }

    /** Adds to (or with a negative change takes from) the user's points, writing the record. */
    public synchronized void changePoints(ServerState.User user, int change, String reason) {
        points.merge(user.id, change, Integer::sum);
        state.walletApi.scoreRecord(user, change, reason);
    }

    public synchronized int points(ServerState.User user) {
        Integer p = points.get(user.id);
        return p == null ? 0 : p;
    }

    /** The user's favourite cure shops, newest first, as shop rows with favId ({@link MeApi}). */
    public synchronized List<JsonObject> favouriteShops(ServerState.User user) {
        List<JsonObject> list = new ArrayList<>();
        for (Map.Entry<Long, long[]> e : favs.entrySet()) {
            if (e.getValue()[0] == user.id) {
                for (Shop shop : shops) {
                    if (shop.shopId == e.getValue()[1]) {
                        JsonObject j = shopJson(shop, user);
                        j.addProperty("favId", e.getKey());
                        list.add(0, j);
                    }
                }
            }
        }
        return list;
    }

    /** Sets the popup shown for an icon code (HttpDialogBean's popup fields). */
    public synchronized void setPopup(String code, String title, String content, String pic, String url) {
        JsonObject popup = new JsonObject();
        popup.addProperty("popupTitle", title);
        popup.addProperty("popupContent", content);
        popup.addProperty("popupPic", pic);
        popup.addProperty("popupUrl", url);
        popups.put(code, popup);
    }

    void register(ApiServer server) {
        server.on("treat/skill/list", call -> skillList());
        server.on("treat/shop/join", this::join);
        server.on("treat/shop/lists", this::shopList);
        server.on("treat/shop/info", this::shopInfo);
        server.on("treat/fav/add", this::favAdd);
        server.on("treat/fav/del", this::favDel);
        server.on("treat/order/add", this::orderAdd);
        server.on("treat/order/info", this::orderInfo);
        server.on("treat/order/lists", this::orderList);
        server.on("treat/order/edit", this::orderEdit);
        server.on("treat/order/refund", this::orderRefund);
        server.on("treat/comment/add", this::commentAdd);
        server.on("defect/add", this::defectAdd);
        server.on("defect/list", this::defectList);
        server.on("defect/info", call -> defectJson(defect(call)));
        server.on("defect/edit", this::defectEdit);
        server.on("defect/push/mobile", this::defectPush);
        server.on("material/upload", this::materialUpload);
        server.on("material/list", this::materialList);
        server.on("material/visit", this::materialVisit);
        server.on("material/deduct", this::materialDeduct);
        server.on("xiyitong/appIconPopup", this::popup);
    }

    // ---- agent cure ----

    private JsonObject skillList() {
        JsonArray list = new JsonArray();
        for (Map.Entry<Long, String> e : SKILLS.entrySet()) {
            JsonObject skill = new JsonObject();
            skill.addProperty("skillId", String.valueOf(e.getKey()));
            skill.addProperty("skillName", e.getValue());
            list.add(skill);
        }
        JsonObject result = new JsonObject();
        result.addProperty("count", list.size());
        result.add("list", list);
        return result;
    }

    private synchronized JsonObject join(ApiServer.Call call) throws ApiServer.ApiException {
        ServerState.User user = call.user();
        Application a = new Application();
        a.companyName = call.required("companyName");
        a.userName = call.required("userName");
        a.mobile = call.string("mobile");
        if (a.mobile != null && !a.mobile.matches("1\\d{10}")) {
            throw new ApiServer.ApiException(400, "请输入正确的号码");
        }
        a.address = call.required("address");
        a.desc = call.required("desc");
        a.id = ids.incrementAndGet();
        a.userId = user.id;
        a.addTime = System.currentTimeMillis();
        applications.add(a);
        return result(a.id);
    }

    private synchronized JsonObject shopList(ApiServer.Call call) throws ApiServer.ApiException {
        int pageNo = (int) Math.max(1, call.number("pageNo", 1));
        int pageSize = (int) Math.max(1, call.number("pageSize", 20));
        String province = call.string("province");
        String order = call.string("order");
        String skillId = call.string("skillId");
        List<Shop> found = new ArrayList<>();
        for (Shop s : shops) {
            if (province != null && !province.isEmpty() && !province.equals(s.province)) {
                continue;
            }
            if (skillId != null && !skillId.isEmpty() && !s.skillIds.contains(call.number("skillId", 0))) {
                continue;
            }
            found.add(s);
        }
        if ("1".equals(order)) {
            found.sort(Comparator.comparingInt(this::favCount).reversed());
        } else if ("2".equals(order)) {
            found.sort(Comparator.comparingDouble(FindApi::score).reversed());
        } else if ("3".equals(order)) {
            found.sort(Comparator.comparingInt(this::dealNum).reversed());
        }
        JsonArray list = new JsonArray();
        for (int i = (pageNo - 1) * pageSize; i < found.size() && i < pageNo * pageSize; i++) {
            list.add(shopJson(found.get(i), call.user));
        }
        boolean isShop = false;
        for (Shop s : shops) {
            isShop |= call.user != null && s.userId == call.user.id;
        }
        JsonObject result = new JsonObject();
        result.addProperty("count", found.size());
        result.addProperty("isShop", isShop ? 1 : 0);
        result.add("list", list);
        return result;
    }

    private synchronized JsonObject shopInfo(ApiServer.Call call) throws ApiServer.ApiException {
        return shopJson(shop(call.number("shopId", 0)), call.user);
    }

    private synchronized JsonObject favAdd(ApiServer.Call call) throws ApiServer.ApiException {
        ServerState.User user = call.user();
        Shop shop = shop(call.number("shopId", 0));
        long favId = favId(user, shop);
        if (favId == 0) {
            favId = ids.incrementAndGet();
            favs.put(favId, new long[]{user.id, shop.shopId});
        }
        return result(favId);
    }

    private synchronized JsonObject favDel(ApiServer.Call call) throws ApiServer.ApiException {
        ServerState.User user = call.user();
        int removed = 0;
        for (String id : call.required("ids").split(",")) {
            long[] fav = favs.get(Long.parseLong(id.trim()));
            if (fav != null && fav[0] == user.id) {
                favs.remove(Long.parseLong(id.trim()));
                removed++;
            }
        }
        if (removed == 0) {
            throw new ApiServer.ApiException(400, "收藏不存在");
        }
        return result(removed);
    }

    private synchronized JsonObject orderAdd(ApiServer.Call call) throws ApiServer.ApiException {
        ServerState.User user = call.user();
        Shop shop = shop(call.number("shopId", 0));
        Order o = new Order();
        o.addressId = call.number("addressId", 0);
        if (o.addressId <= 0) {
            throw new ApiServer.ApiException(400, "请选择收货地址");
        }
        o.pics = call.required("pics");
        o.clothes = call.required("clothes");
        o.clothesNum = call.required("clothesNum");
        BigDecimal num;
        BigDecimal price;
        BigDecimal total;
        try {
            num = new BigDecimal(o.clothesNum);
            price = new BigDecimal(call.required("price"));
            total = new BigDecimal(call.required("totalPrice"));
        } catch (NumberFormatException e) {
            throw new ApiServer.ApiException(400, "参数错误");
        }
        if (num.signum() <= 0) {
            throw new ApiServer.ApiException(400, "请输入衣物件数");
        }
        if (price.compareTo(new BigDecimal(shop.price)) != 0 || total.compareTo(price.multiply(num)) != 0) {
            throw new ApiServer.ApiException(400, "订单金额有误，请重新下单");
        }
        o.payWay = (int) call.number("payWay", 0);
        if (o.payWay != 1 && o.payWay != 2) {
            throw new ApiServer.ApiException(400, "请选择支付方式");
        }
        BigDecimal toPay = total;
        long couponId = call.number("userCouponId", -1);
        if (couponId != -1) {
            MemberApi.Coupon coupon = state.memberApi.coupon(user, couponId);
            if (coupon == null || new BigDecimal(coupon.threshold).compareTo(total) > 0
                    || !state.memberApi.useCoupon(user, couponId)) {
                throw new ApiServer.ApiException(400, "优惠券不可用");
            }
            o.couponName = coupon.name;
            o.couponMoney = coupon.money;
            toPay = total.subtract(new BigDecimal(coupon.money)).max(BigDecimal.ZERO);
        }
        o.orderId = ids.incrementAndGet();
        o.userId = user.id;
        o.shopId = shop.shopId;
        o.price = price.setScale(2, RoundingMode.HALF_UP).toPlainString();
        o.totalPrice = total.setScale(2, RoundingMode.HALF_UP).toPlainString();
        o.addTime = System.currentTimeMillis();
        orders.add(o);
        String payPrice = toPay.setScale(2, RoundingMode.HALF_UP).toPlainString();
        JsonObject pay = new JsonObject();
        pay.addProperty("orderId", o.orderId);
        pay.addProperty("payWay", o.payWay);
        pay.addProperty("payPrice", payPrice);
        if (o.payWay == 1) {
            pay.addProperty("body", "app_id=" + ALIPAY_APP_ID + "&method=alipay.trade.app.pay&out_trade_no="
                    + o.orderId + "&total_amount=" + payPrice + "&subject=" + shop.shopName);
        } else {
            JsonObject wx = new JsonObject();
            wx.addProperty("appid", WX_APP_ID);
            wx.addProperty("partnerid", WX_PARTNER_ID);
            wx.addProperty("prepayid", "wx" + o.orderId);
            wx.addProperty("package", "Sign=WXPay");
            wx.addProperty("noncestr", Long.toHexString(o.addTime));
            wx.addProperty("timestamp", String.valueOf(o.addTime / 1000));
            wx.addProperty("sign", ApiServer.md5(WX_APP_ID + o.orderId + o.addTime));
            pay.addProperty("body", wx.toString());
        }
        return pay;
    }

    private synchronized JsonObject orderInfo(ApiServer.Call call) throws ApiServer.ApiException {
        ServerState.User user = call.user();
        Order o = order(call.number("orderId", 0));
        Shop shop = shop(o.shopId);
        if (o.userId != user.id && shop.userId != user.id) {
            throw new ApiServer.ApiException(400, "订单不存在");
        }
        return orderJson(o, shop, user);
    }

    /** An order as AgmentCureEntity / OrderAgmentCureEntity (the shop's fields, then the order's). */
    private JsonObject orderJson(Order o, Shop shop, ServerState.User user) {
        JsonObject json = shopJson(shop, user);
        ServerState.User customer = state.userById(String.valueOf(o.userId));
        json.addProperty("orderId", o.orderId);
        json.addProperty("userId", o.userId);
        json.addProperty("userName", customer.nickName);
        json.addProperty("avatar", customer.avatar);
        json.addProperty("addressId", o.addressId);
        json.addProperty("clothesNum", o.clothesNum);
        json.addProperty("pics", o.pics);
        json.addProperty("price", o.price);
        json.addProperty("totalPrice", o.totalPrice);
        json.addProperty("payWay", String.valueOf(o.payWay));
        json.addProperty("payState", o.payState);
        json.addProperty("orderState", o.orderState);
        json.addProperty("treatState", o.treatState);
        json.addProperty("isReceive", o.isReceive);
        json.addProperty("isComment", o.isComment);
        json.addProperty("canRefund", o.canRefund);
        json.addProperty("payReason", o.payReason);
        json.addProperty("courierName", o.courierName);
        json.addProperty("courierOrderId", o.courierOrderId);
        json.addProperty("courierTime", o.courierTime);
        json.addProperty("receiveTime", o.receiveTime);
        json.addProperty("addTime", time(o.addTime));
        json.addProperty("reason", o.reason);
        if (o.clothes != null) {
            json.add("clothesList", com.google.gson.JsonParser.parseString(o.clothes));
        }
        JsonObject sentTo = state.addressApi.address(o.userId, o.addressId);
        if (sentTo != null) {
            JsonObject address = new JsonObject();
            address.addProperty("addressId", o.addressId);
            address.addProperty("name", sentTo.get("name").getAsString());
            address.addProperty("mobile", sentTo.get("mobile").getAsString());
            address.addProperty("province", "");
            address.addProperty("city", "");
            address.addProperty("area", "");
            address.addProperty("street", sentTo.get("address").getAsString());
            json.add("address", address);
        }
        if (o.couponName != null) {
            JsonObject coupon = new JsonObject();
            coupon.addProperty("name", o.couponName);
            coupon.addProperty("money", o.couponMoney);
            json.add("coupon", coupon);
        }
        return json;
    }

    private synchronized JsonObject orderList(ApiServer.Call call) throws ApiServer.ApiException {
        ServerState.User user = call.user();
        int pageNo = (int) Math.max(1, call.number("pageNo", 1));
        int pageSize = (int) Math.max(1, call.number("pageSize", 20));
        long group = call.number("group", -1);
        boolean isShop = false;
        for (Shop s : shops) {
            isShop |= s.userId == user.id;
        }
        List<Order> found = new ArrayList<>();
        for (int i = orders.size() - 1; i >= 0; i--) {
            Order o = orders.get(i);
            boolean atMyShop = shop(o.shopId).userId == user.id && "1".equals(o.payState);
            if (group == 2 || (group == -1 && isShop) ? atMyShop : o.userId == user.id) {
                found.add(o);
            }
        }
        JsonArray list = new JsonArray();
        for (int i = (pageNo - 1) * pageSize; i < found.size() && i < pageNo * pageSize; i++) {
            list.add(orderJson(found.get(i), shop(found.get(i).shopId), user));
        }
        JsonObject result = new JsonObject();
        result.addProperty("count", found.size());
        result.addProperty("isShop", isShop ? 1 : 0);
        result.add("list", list);
        return result;
    }

    /** The payment notice of a cure order: it is paid. */
    public synchronized void notifyPaid(long orderId) throws ApiServer.ApiException {
        order(orderId).payState = "1";
    }

    private synchronized JsonObject orderEdit(ApiServer.Call call) throws ApiServer.ApiException {
        ServerState.User user = call.user();
        Order o = order(call.number("orderId", 0));
        Shop shop = shop(o.shopId);
        if (o.userId == user.id && call.string("isReceive") != null) {
            if (call.number("isReceive", 0) != 1) {
                throw new ApiServer.ApiException(400, "参数错误");
            }
            if (o.courierOrderId == null || o.courierOrderId.isEmpty()) {
                throw new ApiServer.ApiException(400, "商家尚未寄回衣物");
            }
            o.isReceive = 1;
            o.canRefund = 0;
            o.receiveTime = time(System.currentTimeMillis());
            return result(1);
        }
        if (shop.userId != user.id) {
            throw new ApiServer.ApiException(400, "订单不存在");
        }
        if (call.string("courierOrderId") != null) {
            o.courierName = call.required("courierName");
            o.courierOrderId = call.required("courierOrderId");
            o.courierTime = time(System.currentTimeMillis());
        }
        if (call.string("treatState") != null) {
            o.treatState = (int) call.number("treatState", 0);
        }
        return result(1);
    }

    private synchronized JsonObject orderRefund(ApiServer.Call call) throws ApiServer.ApiException {
        ServerState.User user = call.user();
        Order o = order(call.number("orderId", 0));
        boolean owner = shop(o.shopId).userId == user.id;
        if (o.userId != user.id && !owner) {
            throw new ApiServer.ApiException(400, "订单不存在");
        }
        if (o.canRefund == 0) {
            throw new ApiServer.ApiException(400, "该订单不能取消");
        }
        if (o.userId == user.id) {
            o.payReason = call.required("reason");
            o.orderState = 5;
        } else {
            o.reason = call.required("reason");
            o.orderState = 6;
        }
        o.canRefund = 0;
        return result(1);
    }

    private synchronized JsonObject commentAdd(ApiServer.Call call) throws ApiServer.ApiException {
        ServerState.User user = call.user();
        Order o = order(call.number("orderId", 0));
        if (o.userId != user.id) {
            throw new ApiServer.ApiException(400, "订单不存在");
        }
        if (o.isReceive != 1) {
            throw new ApiServer.ApiException(400, "请先确认收货");
        }
        if (o.isComment == 1) {
            throw new ApiServer.ApiException(400, "已评论过该订单");
        }
        Comment c = new Comment();
        c.content = call.required("content");
        c.score = (int) call.number("score", 0);
        if (c.score < 1 || c.score > 5) {
            throw new ApiServer.ApiException(400, "请添加评论星级");
        }
        c.pics = call.string("pics");
        c.orderId = o.orderId;
        c.shopId = o.shopId;
        c.userId = user.id;
        c.addTime = System.currentTimeMillis();
        comments.add(c);
        shop(o.shopId).scores.add(c.score);
        o.isComment = 1;
        return result(1);
    }

    private Shop shop(long shopId) throws ApiServer.ApiException {
        for (Shop s : shops) {
            if (s.shopId == shopId) {
                return s;
            }
        }
        throw new ApiServer.ApiException(400, "店铺不存在");
    }

    private Order order(long orderId) throws ApiServer.ApiException {
        for (Order o : orders) {
            if (o.orderId == orderId) {
                return o;
            }
        }
        throw new ApiServer.ApiException(400, "订单不存在");
    }

    private long favId(ServerState.User user, Shop shop) {
        if (user != null) {
            for (Map.Entry<Long, long[]> e : favs.entrySet()) {
                if (e.getValue()[0] == user.id && e.getValue()[1] == shop.shopId) {
                    return e.getKey();
                }
            }
        }
        return 0;
    }

    private int favCount(Shop shop) {
        int n = 0;
        for (long[] fav : favs.values()) {
            if (fav[1] == shop.shopId) {
                n++;
            }
        }
        return n;
    }

    private int dealNum(Shop shop) {
        int n = 0;
        for (Order o : orders) {
            if (o.shopId == shop.shopId) {
                n++;
            }
        }
        return n;
    }

    private static double score(Shop shop) {
        if (shop.scores.isEmpty()) {
            return 0;
        }
        double sum = 0;
        for (int s : shop.scores) {
            sum += s;
        }
        return Math.round(sum / shop.scores.size() * 10) / 10.0;
    }

    /** A shop as AgmentCureEntity; the peer the shop is to a customer is its owner. */
    private JsonObject shopJson(Shop shop, ServerState.User caller) {
        ServerState.User owner = state.userById(String.valueOf(shop.userId));
        JsonObject json = new JsonObject();
        json.addProperty("shopId", shop.shopId);
        json.addProperty("shopName", shop.shopName);
        json.addProperty("title", shop.shopName);
        json.addProperty("province", shop.province);
        json.addProperty("city", shop.city);
        json.addProperty("cover", shop.cover);
        json.addProperty("price", shop.price);
        json.addProperty("casePics", shop.casePics);
        json.addProperty("score", score(shop));
        json.addProperty("dealNum", dealNum(shop));
        json.addProperty("commentNum", shop.scores.size());
        json.addProperty("shopUserId", String.valueOf(shop.userId));
        json.addProperty("shopUserName", owner.nickName);
        json.addProperty("shopUserAvatar", owner.avatar);
        json.addProperty("userId", shop.userId);
        json.addProperty("userName", owner.nickName);
        json.addProperty("avatar", owner.avatar);
        json.addProperty("favId", favId(caller, shop));
        json.addProperty("addTime", time(shop.addTime));
        return json;
    }

    // ---- defects ----

    private synchronized JsonObject defectAdd(ApiServer.Call call) throws ApiServer.ApiException {
        ServerState.User user = call.user();
        Defect d = new Defect();
        d.pics = call.required("pics");
        d.recordTime = call.required("recordTime");
        d.customerMobile = call.string("customerMobile");
        if (d.customerMobile != null && !d.customerMobile.matches("1\\d{10}")) {
            throw new ApiServer.ApiException(400, "请输入正确的手机号");
        }
        d.audio = call.string("audio");
        d.audioSecond = call.string("audioSecond");
        d.clothesNo = call.string("clothesNo");
        d.customerName = call.string("customerName");
        d.defectDesc = call.string("defectDesc");
        d.defectPart = call.string("defectPart");
        d.link = call.string("link");
        d.defectId = ids.incrementAndGet();
        d.userId = user.id;
        d.addTime = System.currentTimeMillis();
        defects.add(d);
        return result(d.defectId);
    }

    private synchronized JsonObject defectList(ApiServer.Call call) throws ApiServer.ApiException {
        ServerState.User user = call.user();
        int pageNo = (int) Math.max(1, call.number("pageNo", 1));
        int pageSize = (int) Math.max(1, call.number("pageSize", 10));
        String condition = call.string("condition");
        List<Defect> found = new ArrayList<>();
        for (int i = defects.size() - 1; i >= 0; i--) {
            Defect d = defects.get(i);
            if (d.userId != user.id) {
                continue;
            }
            if (condition != null && !condition.isEmpty() && !contains(d.clothesNo, condition)
                    && !contains(d.customerName, condition) && !contains(d.customerMobile, condition)) {
                continue;
            }
            found.add(d);
        }
        JsonArray list = new JsonArray();
        for (int i = (pageNo - 1) * pageSize; i < found.size() && i < pageNo * pageSize; i++) {
            list.add(defectJson(found.get(i)));
        }
        JsonObject result = new JsonObject();
        result.addProperty("count", found.size());
        result.add("list", list);
        return result;
    }

    private synchronized JsonObject defectEdit(ApiServer.Call call) throws ApiServer.ApiException {
        Defect d = defect(call);
        d.isShare = (int) call.number("isShare", d.isShare);
        return result(1);
    }

    private synchronized JsonObject defectPush(ApiServer.Call call) throws ApiServer.ApiException {
        Defect d = defect(call);
        String mobile = call.required("mobile");
        if (!mobile.matches("1\\d{10}")) {
            throw new ApiServer.ApiException(400, "请输入正确的手机号");
        }
        pushes.add(new String[]{String.valueOf(d.defectId), mobile});
        return result(1);
    }

    /** One of the caller's records, by defectId. */
    private synchronized Defect defect(ApiServer.Call call) throws ApiServer.ApiException {
        ServerState.User user = call.user();
        long defectId = call.number("defectId", 0);
        for (Defect d : defects) {
            if (d.defectId == defectId && d.userId == user.id) {
                return d;
            }
        }
        throw new ApiServer.ApiException(400, "记录不存在");
    }

    private static JsonObject defectJson(Defect d) {
        JsonObject json = new JsonObject();
        json.addProperty("defectId", String.valueOf(d.defectId));
        json.addProperty("userId", String.valueOf(d.userId));
        json.addProperty("clothesNo", d.clothesNo);
        json.addProperty("customerName", d.customerName);
        json.addProperty("customerMobile", d.customerMobile);
        json.addProperty("defectPart", d.defectPart);
        json.addProperty("defectDesc", d.defectDesc);
        json.addProperty("link", d.link);
        json.addProperty("pics", d.pics);
        json.addProperty("audio", d.audio);
        json.addProperty("audioSecond", d.audioSecond);
        json.addProperty("recordTime", d.recordTime);
        json.addProperty("isShare", d.isShare);
        json.addProperty("addTime", time(d.addTime));
        return json;
    }

    // ---- materials ----

    private synchronized Integer materialUpload(ApiServer.Call call) throws ApiServer.ApiException {
        ServerState.User user = call.user();
        Material m = new Material();
        m.pics = call.required("pics");
        m.article = call.required("provideArticle");
        m.message = call.string("message");
        m.materialId = ids.incrementAndGet();
        m.userId = user.id;
        m.addTime = System.currentTimeMillis();
        m.modifyTime = m.addTime;
        materials.add(m);
        return (int) m.materialId;
    }

    private synchronized JsonObject materialList(ApiServer.Call call) throws ApiServer.ApiException {
        int pageNo = (int) Math.max(1, call.number("pageNo", 1));
        int pageSize = (int) Math.max(1, call.number("pageSize", 10));
        List<Material> found = new ArrayList<>();
        for (Material m : materials) {
            if (m.listed) {
                found.add(m);
            }
        }
        found.sort(Comparator.comparingLong((Material m) -> m.modifyTime).reversed());
        JsonArray list = new JsonArray();
        for (int i = (pageNo - 1) * pageSize; i < found.size() && i < pageNo * pageSize; i++) {
            Material m = found.get(i);
            JsonObject json = new JsonObject();
            json.addProperty("materialId", String.valueOf(m.materialId));
            json.addProperty("modifyTime", time(m.modifyTime));
            json.addProperty("modifyArticle", m.article);
            json.addProperty("deductScore", m.deductScore);
            list.add(json);
        }
        JsonObject result = new JsonObject();
        result.addProperty("count", found.size());
        result.add("list", list);
        return result;
    }

    private synchronized JsonObject materialVisit(ApiServer.Call call) throws ApiServer.ApiException {
        ServerState.User user = call.user();
        Material m = material(call.number("materialId", 0), true);
        ServerState.User provider = state.userById(String.valueOf(m.userId));
        JsonObject json = new JsonObject();
        json.addProperty("materialId", String.valueOf(m.materialId));
        json.addProperty("provideName", provider.nickName);
        json.addProperty("provideAvatar", provider.avatar);
        json.addProperty("score", points(user));
        json.addProperty("deductScore", m.deductScore);
        json.addProperty("modifyArticle", m.article);
        JsonArray imgList = new JsonArray();
        for (String pic : m.pics.split(",")) {
            JsonObject img = new JsonObject();
            img.addProperty("modifyUrl", pic);
            imgList.add(img);
        }
        json.add("imgList", imgList);
        JsonObject download = new JsonObject();
        if (hasRedeemed(user, m)) {
            download.addProperty("materialId", String.valueOf(m.materialId));
        }
        json.add("download", download);
        return json;
    }

    private synchronized Boolean materialDeduct(ApiServer.Call call) throws ApiServer.ApiException {
        ServerState.User user = call.user();
        Material m = material(call.number("materialId", 0), true);
        if (hasRedeemed(user, m)) {
            return true;
        }
        if (points(user) < m.deductScore) {
            throw new ApiServer.ApiException(400, "积分不足");
        }
        points.put(user.id, points(user) - m.deductScore);
        redeemed.computeIfAbsent(user.id, id -> new ArrayList<>()).add(m.materialId);
        return true;
    }

    private boolean hasRedeemed(ServerState.User user, Material m) {
        List<Long> mine = redeemed.get(user.id);
        return mine != null && mine.contains(m.materialId);
    }

    private Material material(long materialId, boolean listedOnly) throws ApiServer.ApiException {
        for (Material m : materials) {
            if (m.materialId == materialId && (m.listed || !listedOnly)) {
                return m;
            }
        }
        if (!listedOnly) {
            return null;
        }
        throw new ApiServer.ApiException(400, "素材不存在");
    }

    // ---- popups ----

    private synchronized JsonObject popup(ApiServer.Call call) throws ApiServer.ApiException {
        JsonObject popup = popups.get(call.required("code"));
        if (popup == null) {
            throw new ApiServer.ApiException(404, "暂无弹框");
        }
        return popup;
    }

    // ---- helpers ----

    private static boolean contains(String text, String part) {
        return text != null && text.contains(part);
    }

    private static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(millis));
    }

    private static JsonObject result(long value) {
        JsonObject result = new JsonObject();
        result.addProperty("result", value);
        return result;
    }
}
