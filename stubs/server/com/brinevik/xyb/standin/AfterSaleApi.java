package com.brinevik.xyb.standin;

import com.brinevik.xyb.standin.ApiServer.ApiException;
import com.brinevik.xyb.standin.ServerState.User;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Part of the API stand-in: after-sale requests, logistics and goods comments (new API, logged-in
 * user). The goods are the user's order goods from {@link MallApi#orderGoods}; after-sale and
 * comments are for goods whose shop part has been received (state {@link MallApi#TO_REVIEW}).
 *
 * After-sale states of a goods: 1 may apply, 2 applied, 3 refused, 4 exchange going on, 5 return
 * going on, 6 done. What the shop does comes in through {@link #approve}, {@link #refuse} and
 * {@link #finish}.
 * - mall/orderGoods/list {pageNo, pageSize}: the received goods, newest order first
 *   (AfterSaleListEntity {count, list}), each with its state and the shop's customer service.
 * - mall/orderGoods/info {orderGoodsId}: AfterSaleDetailEntity: the goods, the shop's return
 *   address (brandname, mobile, province, city, area, address) and userAddress, the user's
 *   default address ({@link AddressApi#defaultAddress}; {addressId 0} when the user has none).
 * - mall/back/add {orderId, goodsId, BrandId, orderGoodsId, desc, pics, backQuantity} and
 *   mall/change/add {..., addressId, changeQuantity}: a return or exchange of 1..the ordered number
 *   (申请数量不正确); an exchange needs the address (请选择收货地址); only a goods in state 1
 *   (该商品不能申请售后). Answers ResultEntity {result: the request id}; the state becomes 2.
 * - mall/orderGoods/brandinfo {brandId}: the shop's return address, BrandEntity {linkman, mobile,
 *   province, city, area, address}; an unknown shop is refused (商家不存在).
 * - mall/back/update (return, state 5) and mall/change/update (exchange, state 4) {goodsId,
 *   orderGoodsId, LogisticsName, Logisticsnum, LogisticsPics?}: how the goods were sent back; both
 *   names are required. Answers ResultEntity {result 1}.
 * - mall/child/express {orderBrandId, orderId}: the tracking of a shop part of the caller's order,
 *   LogisticsInfoEntity {expressName, trackingNumber, orderId, orderBrandId, recordSet newest
 *   first}, recorded with {@link #ship} and {@link #track}; none yet is refused (暂无物流信息).
 * - mall/child/nocomment {orderBrandId, orderId}: the received goods of that shop part not yet
 *   commented by the caller (NoCommentGoodsListEntity {count, list}).
 * - mall/comment/add {orderGoodsId, goodsId, stars 1..5, content, pics}: comments a received goods
 *   once (该商品已评价); content is required. Answers ResultEntity {result: the comment id}.
 * - mall/comment/list {pageNo, pageSize, goodsId, listType}: the goods' comments, newest first;
 *   listType 2 those with pictures, 3 those with a video (none: comments take pictures only), else
 *   all. CommentGoodsListEntity {count, list, allCount, picsCount, videoCount, praise (the share of
 *   4 and 5 stars, as "95%")}.
 */
public class AfterSaleApi {
    public static final int MAY_APPLY = 1;
    public static final int APPLIED = 2;
    public static final int REFUSED = 3;
    public static final int EXCHANGING = 4;
    public static final int RETURNING = 5;
    public static final int DONE = 6;

    private static class Request {
        long id;
        long userId;
        String orderGoodsId;
        boolean exchange;
        int quantity;
        String desc, pics;
        long addressId;
        int state = APPLIED;
        String logisticsName, logisticsNum, logisticsPics;
    }

    private static class Express {
        String orderId, orderBrandId, expressName, trackingNumber;
        List<String[]> records = new ArrayList<>();
    }

    private static class Comment {
        long id;
        long userId;
        String orderGoodsId;
        long goodsId;
        int stars;
        String content, pics, property;
        long time;
    }

    private final ServerState state;
    private final Map<String, Request> requests = new LinkedHashMap<>();
    private final Map<String, String[]> returnAddresses = new LinkedHashMap<>();
    private final Map<String, Express> expresses = new LinkedHashMap<>();
    private final List<Comment> comments = new ArrayList<>();
    private long ids = 1;

    AfterSaleApi(ServerState state) {
        this.state = state;
        setReturnAddress("1", "王经理", "13800000001", "浙江省", "杭州市", "西湖区", "文三路100号");
        setReturnAddress("2", "李经理", "13800000002", "广东省", "广州市", "天河区", "天河路200号");
    }

    // ---------------------------------------------------------------- for tests and other parts

    /**
     * The goods' comments, newest first, as {commentId, goodsId, userId, content, stars, pics,
     * property, addTime} (the comment list; the goods info, {@link MallApi}).
     */
    public synchronized List<JsonObject> comments(String goodsId) {
        List<JsonObject> rows = new ArrayList<>();
        for (int i = comments.size() - 1; i >= 0; i--) {
            Comment c = comments.get(i);
            if (String.valueOf(c.goodsId).equals(goodsId)) {
                JsonObject row = new JsonObject();
                row.addProperty("commentId", c.id);
                row.addProperty("goodsId", c.goodsId);
                row.addProperty("userId", c.userId);
                row.addProperty("content", c.content);
                row.addProperty("stars", c.stars);
                row.addProperty("pics", c.pics);
                row.addProperty("property", c.property);
                row.addProperty("addTime", time(c.time));
                rows.add(row);
            }
        }
        return rows;
    }

    /** Where the shop takes goods back. */
    public synchronized void setReturnAddress(String brandId, String linkman, String mobile, String province,
                                              String city, String area, String address) {
        returnAddresses.put(brandId, new String[]{linkman, mobile, province, city, area, address});
    }

    /** The shop accepts the request: the return or exchange goes on (the user sends the goods). */
    public synchronized void approve(String orderGoodsId) throws ApiException {
        Request r = request(orderGoodsId, APPLIED);
        r.state = r.exchange ? EXCHANGING : RETURNING;
    }

    /** The shop refuses the request. */
    public synchronized void refuse(String orderGoodsId) throws ApiException {
        request(orderGoodsId, APPLIED).state = REFUSED;
    }

    /** The shop has the goods back and has refunded or exchanged them. */
    public synchronized void finish(String orderGoodsId) throws ApiException {
        Request r = requests.get(orderGoodsId);
        if (r == null || (r.state != EXCHANGING && r.state != RETURNING) || r.logisticsNum == null) {
            throw new ApiException(400, "售后未在进行中");
        }
        r.state = DONE;
    }

    /** The request for the goods as stored (fields as sent, state, logistics), or null. */
    public synchronized JsonObject request(String orderGoodsId) {
        Request r = requests.get(orderGoodsId);
        if (r == null) {
            return null;
        }
        JsonObject j = new JsonObject();
        j.addProperty("id", r.id);
        j.addProperty("exchange", r.exchange);
        j.addProperty("quantity", r.quantity);
        j.addProperty("desc", r.desc);
        j.addProperty("pics", r.pics);
        j.addProperty("addressId", r.addressId);
        j.addProperty("state", r.state);
        j.addProperty("logisticsName", r.logisticsName);
        j.addProperty("logisticsNum", r.logisticsNum);
        j.addProperty("logisticsPics", r.logisticsPics);
        return j;
    }

    /** The shop sends its part of an order with a courier and tracking number. */
    public synchronized void ship(String orderId, String orderBrandId, String expressName, String trackingNumber) {
        Express e = new Express();
        e.orderId = orderId;
        e.orderBrandId = orderBrandId;
        e.expressName = expressName;
        e.trackingNumber = trackingNumber;
        expresses.put(orderBrandId, e);
    }

    /** The courier reports where the parcel of the shop part is. */
    public synchronized void track(String orderBrandId, String context) throws ApiException {
        Express e = expresses.get(orderBrandId);
        if (e == null) {
            throw new ApiException(400, "暂无物流信息");
        }
        e.records.add(new String[]{context, time(System.currentTimeMillis())});
    }

    // ---------------------------------------------------------------- paths

    void register(ApiServer server) {
        server.on("mall/orderGoods/list", this::goodsList);
        server.on("mall/orderGoods/info", this::goodsInfo);
        server.on("mall/back/add", call -> apply(call, false));
        server.on("mall/change/add", call -> apply(call, true));
        server.on("mall/orderGoods/brandinfo", this::brandInfo);
        server.on("mall/back/update", call -> sendBack(call, RETURNING));
        server.on("mall/change/update", call -> sendBack(call, EXCHANGING));
        server.on("mall/child/express", this::express);
        server.on("mall/child/nocomment", this::noComment);
        server.on("mall/comment/add", this::comment);
        server.on("mall/comment/list", this::commentList);
    }

    // ---- after-sale ----

    private synchronized JsonObject goodsList(ApiServer.Call call) throws ApiException {
        List<JsonObject> received = received(call.user());
        JsonArray list = new JsonArray();
        for (JsonObject g : page(received, call)) {
            String orderGoodsId = g.get("orderGoodsId").getAsString();
            Request r = requests.get(orderGoodsId);
            JsonObject row = new JsonObject();
            for (String key : new String[]{"orderGoodsId", "orderBrandId", "orderId", "orderTime", "goodsId",
                    "brandId", "goodsName", "thumbUrl", "num", "sellPrice", "originalPrice",
                    "goodsProperties", "goodsPropertyIds"}) {
                row.add(key, g.get(key));
            }
            row.addProperty("userId", String.valueOf(call.user.id));
            row.addProperty("specialPrice", "");
            row.addProperty("customerId", "brand" + g.get("brandId").getAsString());
            row.addProperty("customerName", g.get("brandName").getAsString() + "客服");
            row.addProperty("customerUrl", "");
            row.addProperty("state", r == null ? MAY_APPLY : r.state);
            list.add(row);
        }
        JsonObject result = new JsonObject();
        result.addProperty("count", received.size());
        result.add("list", list);
        return result;
    }

    private synchronized JsonObject goodsInfo(ApiServer.Call call) throws ApiException {
        JsonObject g = goods(call, call.required("orderGoodsId"));
        String[] shop = shopAddress(g.get("brandId").getAsString());
        JsonObject d = new JsonObject();
        d.add("orderId", g.get("orderId"));
        d.add("orderGoodsId", g.get("orderGoodsId"));
        d.add("goodsId", g.get("goodsId"));
        d.add("brandId", g.get("brandId"));
        d.add("goodsname", g.get("goodsName"));
        d.add("url", g.get("thumbUrl"));
        d.add("num", g.get("num"));
        d.add("sellPrice", g.get("sellPrice"));
        d.addProperty("brandname", shop[0]);
        d.addProperty("mobile", shop[1]);
        d.addProperty("province", shop[2]);
        d.addProperty("city", shop[3]);
        d.addProperty("area", shop[4]);
        d.addProperty("address", shop[5]);
        JsonObject userAddress = state.addressApi.defaultAddress(call.user.id);
        if (userAddress == null) {
            userAddress = new JsonObject();
            userAddress.addProperty("addressId", 0);
        }
        d.add("userAddress", userAddress);
        return d;
    }

    private synchronized JsonObject apply(ApiServer.Call call, boolean exchange) throws ApiException {
        JsonObject g = goods(call, call.required("orderGoodsId"));
        String orderGoodsId = g.get("orderGoodsId").getAsString();
        if (requests.containsKey(orderGoodsId)) {
            throw new ApiException(400, "该商品不能申请售后");
        }
        long quantity = call.number(exchange ? "changeQuantity" : "backQuantity", 0);
        if (quantity < 1 || quantity > g.get("num").getAsInt()) {
            throw new ApiException(400, "申请数量不正确");
        }
        long addressId = call.number("addressId", 0);
        if (exchange && addressId <= 0) {
            throw new ApiException(400, "请选择收货地址");
        }
        Request r = new Request();
        r.id = ids++;
        r.userId = call.user.id;
        r.orderGoodsId = orderGoodsId;
        r.exchange = exchange;
        r.quantity = (int) quantity;
        r.desc = call.string("desc");
        r.pics = call.string("pics");
        r.addressId = addressId;
        requests.put(orderGoodsId, r);
        return result(r.id);
    }

    private synchronized JsonObject brandInfo(ApiServer.Call call) throws ApiException {
        call.user();
        String[] shop = shopAddress(call.required("brandId"));
        JsonObject b = new JsonObject();
        b.addProperty("linkman", shop[0]);
        b.addProperty("mobile", shop[1]);
        b.addProperty("province", shop[2]);
        b.addProperty("city", shop[3]);
        b.addProperty("area", shop[4]);
        b.addProperty("address", shop[5]);
        return b;
    }

    private synchronized JsonObject sendBack(ApiServer.Call call, int wanted) throws ApiException {
        JsonObject g = goods(call, call.required("orderGoodsId"));
        Request r = requests.get(g.get("orderGoodsId").getAsString());
        if (r == null || r.state != wanted) {
            throw new ApiException(400, "当前状态不能填写物流单号");
        }
        r.logisticsName = call.required("LogisticsName");
        r.logisticsNum = call.required("Logisticsnum");
        r.logisticsPics = call.string("LogisticsPics");
        return result(1);
    }

    // ---- logistics ----

    private synchronized JsonObject express(ApiServer.Call call) throws ApiException {
        User me = call.user();
        String orderBrandId = call.required("orderBrandId");
        boolean mine = false;
        for (JsonObject g : state.mallApi.orderGoods(me)) {
            mine |= g.get("orderBrandId").getAsString().equals(orderBrandId)
                    && g.get("orderId").getAsString().equals(call.string("orderId"));
        }
        Express e = expresses.get(orderBrandId);
        if (!mine) {
            throw new ApiException(400, "订单不存在");
        }
        if (e == null) {
            throw new ApiException(400, "暂无物流信息");
        }
        JsonArray records = new JsonArray();
        for (int i = e.records.size() - 1; i >= 0; i--) {
            JsonObject record = new JsonObject();
            record.addProperty("recordContext", e.records.get(i)[0]);
            record.addProperty("recordTime", e.records.get(i)[1]);
            records.add(record);
        }
        JsonObject info = new JsonObject();
        info.addProperty("orderId", e.orderId);
        info.addProperty("orderBrandId", e.orderBrandId);
        info.addProperty("expressName", e.expressName);
        info.addProperty("trackingNumber", e.trackingNumber);
        info.addProperty("expressState", e.records.isEmpty() ? 0 : 1);
        info.add("recordSet", records);
        return info;
    }

    // ---- comments ----

    private synchronized JsonObject noComment(ApiServer.Call call) throws ApiException {
        User me = call.user();
        String orderBrandId = call.required("orderBrandId");
        JsonArray list = new JsonArray();
        for (JsonObject g : received(me)) {
            if (!g.get("orderBrandId").getAsString().equals(orderBrandId)
                    || commentOf(me.id, g.get("orderGoodsId").getAsString()) != null) {
                continue;
            }
            JsonObject row = new JsonObject();
            for (String key : new String[]{"orderGoodsId", "orderBrandId", "orderId", "goodsId", "goodsName",
                    "goodsProperties", "goodsPropertyIds", "sellPrice", "specification", "thumbUrl", "unit"}) {
                row.add(key, g.get(key));
            }
            row.addProperty("num", g.get("num").getAsString());
            row.addProperty("totalPrice", g.get("totalPrice").getAsDouble());
            list.add(row);
        }
        JsonObject result = new JsonObject();
        result.addProperty("count", list.size());
        result.add("list", list);
        return result;
    }

    private synchronized JsonObject comment(ApiServer.Call call) throws ApiException {
        JsonObject g = goods(call, call.required("orderGoodsId"));
        if (commentOf(call.user.id, g.get("orderGoodsId").getAsString()) != null) {
            throw new ApiException(400, "该商品已评价");
        }
        long stars = call.number("stars", 5);
        if (stars < 1 || stars > 5) {
            throw new ApiException(400, "评分不正确");
        }
        Comment c = new Comment();
        c.id = ids++;
        c.userId = call.user.id;
        c.orderGoodsId = g.get("orderGoodsId").getAsString();
        c.goodsId = g.get("goodsId").getAsLong();
        c.stars = (int) stars;
        c.content = call.required("content");
        c.pics = call.string("pics") == null ? "" : call.string("pics");
        c.property = g.get("specification").getAsString();
        c.time = System.currentTimeMillis();
        comments.add(c);
        return result(c.id);
    }

    private synchronized JsonObject commentList(ApiServer.Call call) throws ApiException {
        long listType = call.number("listType", 1);
        List<JsonObject> all = comments(String.valueOf(call.number("goodsId", 0)));
        List<JsonObject> found = new ArrayList<>();
        int withPics = 0;
        int praised = 0;
        for (JsonObject c : all) {
            boolean pics = !c.get("pics").getAsString().isEmpty();
            withPics += pics ? 1 : 0;
            praised += c.get("stars").getAsInt() >= 4 ? 1 : 0;
            if (listType == 3 || (listType == 2 && !pics)) {
                continue;
            }
            found.add(c);
        }
        JsonArray list = new JsonArray();
        for (JsonObject row : page(found, call)) {
            User u = state.userById(row.get("userId").getAsString());
            JsonObject info = new JsonObject();
            info.addProperty("nickName", u == null ? "" : u.nickName);
            info.addProperty("avatar", u == null ? "" : u.avatar);
            row.addProperty("isVideo", false);
            row.add("info", info);
            list.add(row);
        }
        JsonObject result = new JsonObject();
        result.addProperty("count", found.size());
        result.add("list", list);
        result.addProperty("allCount", String.valueOf(all.size()));
        result.addProperty("picsCount", String.valueOf(withPics));
        result.addProperty("videoCount", "0");
        result.addProperty("praise", all.isEmpty() ? "100%" : (praised * 100 / all.size()) + "%");
        return result;
    }

    // ---- helpers ----

    /** The user's goods whose shop part has been received, newest order first. */
    private List<JsonObject> received(User user) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject g : state.mallApi.orderGoods(user)) {
            if (g.get("brandState").getAsInt() == MallApi.TO_REVIEW) {
                list.add(g);
            }
        }
        return list;
    }

    /** The caller's received goods named by orderGoodsId. */
    private JsonObject goods(ApiServer.Call call, String orderGoodsId) throws ApiException {
        for (JsonObject g : received(call.user())) {
            if (g.get("orderGoodsId").getAsString().equals(orderGoodsId)) {
                return g;
            }
        }
        throw new ApiException(400, "订单商品不存在");
    }

    private Request request(String orderGoodsId, int wanted) throws ApiException {
        Request r = requests.get(orderGoodsId);
        if (r == null || r.state != wanted) {
            throw new ApiException(400, "售后申请不存在");
        }
        return r;
    }

    private String[] shopAddress(String brandId) throws ApiException {
        String[] shop = returnAddresses.get(brandId);
        if (shop == null) {
            throw new ApiException(400, "商家不存在");
        }
        return shop;
    }

    private Comment commentOf(long userId, String orderGoodsId) {
        for (Comment c : comments) {
            if (c.userId == userId && c.orderGoodsId.equals(orderGoodsId)) {
                return c;
            }
        }
        return null;
    }

    private static <T> List<T> page(List<T> all, ApiServer.Call call) throws ApiException {
        int pageNo = (int) Math.max(1, call.number("pageNo", 1));
        int pageSize = (int) Math.max(1, call.number("pageSize", 10));
        int from = Math.min(all.size(), (pageNo - 1) * pageSize);
        return all.subList(from, Math.min(all.size(), from + pageSize));
    }

    private static JsonObject result(long result) {
        JsonObject j = new JsonObject();
        j.addProperty("result", result);
        return j;
    }

    private static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(millis));
    }
}
