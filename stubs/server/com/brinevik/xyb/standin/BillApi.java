package com.brinevik.xyb.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Part of the API stand-in: the electronic bill (电子收衣单) on the new API. Every path wants a
 * logged-in user; a user has at most one shop, and the orders are his shop's.
 *
 * - receipt/shop/list {}: ShopListInfoEntity {list: the caller's shop, or none}.
 * - receipt/shop/add {shopName, shopAddress, shopMobile, businessTime, shopRead, tradeNo?}: the
 *   caller's shop (a second one is refused); name, phone and hours at most 32 characters, the
 *   address 64. Answers ResultEntity {result: shopId}.
 * - receipt/shop/edit {shopId, ...the same}: changes the caller's shop; the shop number (tradeNo)
 *   can't be changed, so a sent one is not taken. Answers {result: shopId}.
 * - receipt/order/add {shopId, clothesNum, payWay (0-5), price, totalPrice, receiptTime, clothes
 *   (a JSON list of garments), cardNo?, customerName?, customerMobile?, customerAddress?,
 *   discount?, userName?}: an order of the caller's shop; each garment gets a clotherId. Answers
 *   {result: orderId}.
 * - receipt/order/list {pageNo, clothesState?, entryState?, condition?}: the shop's orders, newest
 *   first, 10 a page (ElectronicBillListBean {count, list}); condition is looked for in the order
 *   number, the customer's name and mobile.
 * - receipt/order/edit {orderId, shopId, entryState? | payWay? | is_share (or isShare)?}: enters
 *   the order into the cash system (entryState 1), sets its pay way, or marks the slip as sent.
 * - receipt/clothes/take {orderId, shopId, clothesIds (comma separated clotherIds)}: the customer
 *   takes those garments back; clothesState becomes 1 when all are taken, else 2.
 * - receipt/order/push/mobile {orderId, shopId, mobile}: sends the slip to an 11-digit mobile by
 *   SMS; no SMS gateway can be reached, so the sends are kept in {@link #pushes}.
 */
public class BillApi {
    public static class Shop {
        public long shopId;
        public long userId;
        public String shopName;
        public String shopAddress;
        public String shopMobile;
        public String businessTime;
        public String shopRead;
        public String tradeNo;
        public long addTime;
    }

    public static class Order {
        public long orderId;
        public long shopId;
        public long userId;
        public String cardNo;
        public String customerName;
        public String customerMobile;
        public String customerAddress;
        public String clothesNum;
        public int payWay;
        public String discount;
        public String price;
        public String totalPrice;
        public String receiptTime;
        public String takeTime;
        public int entryState;
        public int clothesState;
        public String userName;
        public int isShare;
        /** The garments, each with its clotherId and taken flag. */
        public JsonArray clothes;
    }

    private final ServerState state;
    private final AtomicLong ids = new AtomicLong(9000);
    public final List<Shop> shops = new ArrayList<>();
    public final List<Order> orders = new ArrayList<>();
    /** Slips sent by SMS: {orderId, mobile}. */
    public final List<String[]> pushes = new ArrayList<>();

    BillApi(ServerState state) {
        this.state = state;
    }

    /** The user's shop, or null. */
    public synchronized Shop shopOf(long userId) {
        for (Shop shop : shops) {
            if (shop.userId == userId) {
                return shop;
            }
        }
        return null;
    }

    void register(ApiServer server) {
        server.on("receipt/shop/list", call -> {
            Shop shop = shopOf(call.user().id);
            JsonArray list = new JsonArray();
            if (shop != null) {
                list.add(shopJson(shop));
            }
            JsonObject result = new JsonObject();
            result.add("list", list);
            return result;
        });
        server.on("receipt/shop/add", call -> {
            ServerState.User user = call.user();
            Shop shop = new Shop();
            fillShop(shop, call);
            shop.tradeNo = call.string("tradeNo") == null ? "" : call.string("tradeNo").trim();
            synchronized (this) {
                if (shopOf(user.id) != null) {
                    throw new ApiServer.ApiException(400, "店铺已存在");
                }
                shop.shopId = ids.incrementAndGet();
                shop.userId = user.id;
                shop.addTime = System.currentTimeMillis();
                shops.add(shop);
            }
            return result(shop.shopId);
        });
        server.on("receipt/shop/edit", call -> {
            Shop shop = ownShop(call);
            Shop changed = new Shop();
            fillShop(changed, call);
            synchronized (this) {
                shop.shopName = changed.shopName;
                shop.shopAddress = changed.shopAddress;
                shop.shopMobile = changed.shopMobile;
                shop.businessTime = changed.businessTime;
                shop.shopRead = changed.shopRead;
            }
            return result(shop.shopId);
        });
        server.on("receipt/order/add", call -> {
            Shop shop = ownShop(call);
            Order order = new Order();
            order.clothesNum = call.required("clothesNum");
            long payWay = call.number("payWay", -1);
            if (call.string("payWay") == null || payWay < 0 || payWay > 5) {
                throw new ApiServer.ApiException(400, "请选择支付方式");
            }
            order.payWay = (int) payWay;
            order.price = money(call, "price");
            order.totalPrice = money(call, "totalPrice");
            order.receiptTime = call.required("receiptTime");
            try {
                order.clothes = JsonParser.parseString(call.required("clothes")).getAsJsonArray();
            } catch (RuntimeException e) {
                throw new ApiServer.ApiException(400, "参数错误clothes");
            }
            if (order.clothes.size() == 0) {
                throw new ApiServer.ApiException(400, "衣物件数不能为空");
            }
            order.cardNo = call.string("cardNo");
            order.customerName = call.string("customerName");
            order.customerMobile = call.string("customerMobile");
            order.customerAddress = call.string("customerAddress");
            order.discount = call.string("discount");
            order.userName = call.string("userName");
            synchronized (this) {
                for (JsonElement garment : order.clothes) {
                    if (!garment.isJsonObject()) {
                        throw new ApiServer.ApiException(400, "参数错误clothes");
                    }
                    garment.getAsJsonObject().addProperty("clotherId", ids.incrementAndGet());
                    garment.getAsJsonObject().addProperty("isTake", 0);
                }
                order.orderId = ids.incrementAndGet();
                order.shopId = shop.shopId;
                order.userId = shop.userId;
                orders.add(order);
            }
            return result(order.orderId);
        });
        server.on("receipt/order/list", call -> {
            Shop shop = shopOf(call.user().id);
            long clothesState = call.number("clothesState", -1);
            long entryState = call.number("entryState", -1);
            String condition = call.string("condition");
            List<JsonObject> found = new ArrayList<>();
            synchronized (this) {
                for (int i = orders.size() - 1; i >= 0 && shop != null; i--) {
                    Order order = orders.get(i);
                    if (order.shopId != shop.shopId
                            || clothesState != -1 && order.clothesState != clothesState
                            || entryState != -1 && order.entryState != entryState
                            || condition != null && !condition.isEmpty() && !matches(order, condition)) {
                        continue;
                    }
                    found.add(orderJson(order));
                }
            }
            int pageNo = (int) Math.max(1, call.number("pageNo", 1));
            JsonArray list = new JsonArray();
            for (int i = (pageNo - 1) * 10; i < found.size() && i < pageNo * 10; i++) {
                list.add(found.get(i));
            }
            JsonObject result = new JsonObject();
            result.addProperty("count", found.size());
            result.add("list", list);
            return result;
        });
        server.on("receipt/order/edit", call -> {
            Order order = ownOrder(call);
            String isShare = call.string("is_share") != null ? call.string("is_share") : call.string("isShare");
            synchronized (this) {
                if (call.string("entryState") != null) {
                    order.entryState = flag(call.number("entryState", 0), "entryState");
                }
                if (call.string("payWay") != null) {
                    long payWay = call.number("payWay", -1);
                    if (payWay < 0 || payWay > 5) {
                        throw new ApiServer.ApiException(400, "参数错误payWay");
                    }
                    order.payWay = (int) payWay;
                }
                if (isShare != null) {
                    try {
                        order.isShare = flag(Long.parseLong(isShare), "isShare");
                    } catch (NumberFormatException e) {
                        throw new ApiServer.ApiException(400, "参数错误isShare");
                    }
                }
            }
            return result(1);
        });
        server.on("receipt/clothes/take", call -> {
            Order order = ownOrder(call);
            List<String> taken = new ArrayList<>();
            for (String id : call.required("clothesIds").split(",")) {
                if (!id.trim().isEmpty()) {
                    taken.add(id.trim());
                }
            }
            synchronized (this) {
                for (String id : taken) {
                    if (garment(order, id) == null) {
                        throw new ApiServer.ApiException(404, "衣物不存在");
                    }
                }
                for (String id : taken) {
                    garment(order, id).addProperty("isTake", 1);
                }
                boolean all = true;
                for (JsonElement garment : order.clothes) {
                    all &= garment.getAsJsonObject().get("isTake").getAsInt() == 1;
                }
                order.clothesState = all ? 1 : 2;
                order.takeTime = time(System.currentTimeMillis());
            }
            return result(1);
        });
        server.on("receipt/order/push/mobile", call -> {
            Order order = ownOrder(call);
            String mobile = call.required("mobile").trim();
            if (!mobile.matches("1\\d{10}")) {
                throw new ApiServer.ApiException(400, "请输入正确的号码");
            }
            synchronized (pushes) {
                pushes.add(new String[]{String.valueOf(order.orderId), mobile});
            }
            return result(1);
        });
    }

    private static int flag(long value, String name) throws ApiServer.ApiException {
        if (value != 0 && value != 1) {
            throw new ApiServer.ApiException(400, "参数错误" + name);
        }
        return (int) value;
    }

    private static void fillShop(Shop shop, ApiServer.Call call) throws ApiServer.ApiException {
        shop.shopName = limited(call, "shopName", 32, "店铺名称");
        shop.shopAddress = limited(call, "shopAddress", 64, "地址");
        shop.shopMobile = limited(call, "shopMobile", 32, "服务电话");
        shop.businessTime = limited(call, "businessTime", 32, "营业时间");
        shop.shopRead = call.required("shopRead");
    }

    private static String limited(ApiServer.Call call, String name, int max, String label) throws ApiServer.ApiException {
        String value = call.required(name).trim();
        if (value.length() > max) {
            throw new ApiServer.ApiException(400, label + "不能超过" + max + "个字");
        }
        return value;
    }

    private static String money(ApiServer.Call call, String name) throws ApiServer.ApiException {
        String value = call.required(name).trim();
        try {
            if (new BigDecimal(value).signum() < 0) {
                throw new ApiServer.ApiException(400, "参数错误" + name);
            }
        } catch (NumberFormatException e) {
            throw new ApiServer.ApiException(400, "参数错误" + name);
        }
        return value;
    }

    /** The caller's shop, which must be the one sent as shopId. */
    private Shop ownShop(ApiServer.Call call) throws ApiServer.ApiException {
        ServerState.User user = call.user();
        call.required("shopId");
        Shop shop = shopOf(user.id);
        if (shop == null || shop.shopId != call.number("shopId", 0)) {
            throw new ApiServer.ApiException(404, "店铺不存在");
        }
        return shop;
    }

    /** An order of the caller's shop. */
    private Order ownOrder(ApiServer.Call call) throws ApiServer.ApiException {
        Shop shop = ownShop(call);
        call.required("orderId");
        long orderId = call.number("orderId", 0);
        synchronized (this) {
            for (Order order : orders) {
                if (order.orderId == orderId && order.shopId == shop.shopId) {
                    return order;
                }
            }
        }
        throw new ApiServer.ApiException(404, "订单不存在");
    }

    private static JsonObject garment(Order order, String clotherId) {
        for (JsonElement garment : order.clothes) {
            JsonObject g = garment.getAsJsonObject();
            if (g.has("clotherId") && clotherId.equals(g.get("clotherId").getAsString())) {
                return g;
            }
        }
        return null;
    }

    private static boolean matches(Order order, String condition) {
        for (String text : Arrays.asList(String.valueOf(order.orderId), order.customerName, order.customerMobile)) {
            if (text != null && text.contains(condition)) {
                return true;
            }
        }
        return false;
    }

    private static JsonObject result(long value) {
        JsonObject result = new JsonObject();
        result.addProperty("result", value);
        return result;
    }

    private static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(millis));
    }

    private static JsonObject shopJson(Shop shop) {
        JsonObject json = new JsonObject();
        json.addProperty("shopId", shop.shopId);
        json.addProperty("shopName", shop.shopName);
        json.addProperty("shopAddress", shop.shopAddress);
        json.addProperty("shopMobile", shop.shopMobile);
        json.addProperty("businessTime", shop.businessTime);
        json.addProperty("shopRead", shop.shopRead);
        json.addProperty("tradeNo", shop.tradeNo);
        json.addProperty("addTime", time(shop.addTime));
        return json;
    }

    /** The order as the app reads it (ElectronicBillBean). */
    private static JsonObject orderJson(Order order) {
        JsonObject json = new JsonObject();
        json.addProperty("orderId", String.valueOf(order.orderId));
        json.addProperty("shopId", String.valueOf(order.shopId));
        json.addProperty("userId", String.valueOf(order.userId));
        json.addProperty("cardNo", order.cardNo);
        json.addProperty("customerName", order.customerName);
        json.addProperty("customerMobile", order.customerMobile);
        json.addProperty("customerAddress", order.customerAddress);
        json.addProperty("clothesNum", order.clothesNum);
        json.addProperty("payWay", order.payWay);
        json.addProperty("discount", order.discount);
        json.addProperty("price", order.price);
        json.addProperty("totalPrice", order.totalPrice);
        json.addProperty("receiptTime", order.receiptTime);
        json.addProperty("takeTime", order.takeTime);
        json.addProperty("entryState", order.entryState);
        json.addProperty("clothesState", order.clothesState);
        json.addProperty("userName", order.userName);
        json.addProperty("isShare", order.isShare);
        return json;
    }
}
