package com.brinevik.xyb.standin;

import com.brinevik.xyb.standin.ServerState.User;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Part of the API stand-in: the mall and orders (new API).
 *
 * The catalogue (categories, shops, goods) is kept here; {@link #addType}, {@link #addBrand} and
 * {@link #addGoods} add to it (a few are made at start); {@link #setOnSale}, {@link #setPostage},
 * {@link #setPictures}, {@link #addSpec} and {@link #setCommend} set what the shops decide. Each
 * user has a cart, favourites and orders. Goods off sale leave the lists and can't be bought.
 *
 * - mall/type/list: {} every top category with its sub-categories; {areaCode} those of one area
 *   (an app icon of the home page); {type 3, typeId} the sub-categories of one top category.
 *   Answers ClassifyListBean {list: [{type, list, count}]}.
 * - mall/goods/list {goodsName?, order, pageNo, pageSize, brandId | typeId}: goods on sale whose
 *   name holds goodsName, of the shop or of the category (a top category takes in its
 *   sub-categories); order 1 as added, 2 most sold, 3 cheapest, 4 dearest, 5 newest. Answers
 *   MallListBean {count, list, brand (with brandId)}.
 * - mall/goods/info {goodsId}: GoodsInfoBean {mallGoods, brand, cartCount, isVip, state (0 off
 *   sale), picList, property (the spec group and its values, PropertiesBean) and goodsPrice (each
 *   value's price, by property id) when it has specs, count (its comments) and comment (the
 *   latest, {@link AfterSaleApi#comments})}; fav and cartCount are the caller's (0 for a guest).
 *   An unknown goods is refused (商品不存在).
 * - mall/cart/add {goodsId, num, goodsPropertyIds, brandId} (logged in): the same goods in the
 *   same spec adds to its row; a goods with specs needs one of them (请选择商品规格), a goods off
 *   sale is refused. Answers OkEntity {result: cartId, cartCount: the rows in the cart}.
 * - mall/cart/list {} (logged in): CarListBean {count, list: the rows (ShopCarBean, postage the
 *   goods' free-shipping amount, list.list the chosen spec's name), Invalid: the rows of goods off sale}.
 * - mall/cart/edit {cartId, num} (logged in, num at least 1), mall/cart/del {ids "3,7,"}: OkEntity
 *   {result 1}; result 0 when none of the rows is the user's.
 * - mall/goods/commendList {pageNo, pageSize, type}: the goods recommended at that place
 *   ({@link #setCommend}), else the most sold; CommendedDataBean {commendCount, commendList}.
 * - mall/order/calculate {goodsList, addressId?, discountCard, userCouponId, fareCouponId,
 *   useBonus}: MallOrderDataBean {address {addressId} (none unless it is one of the user's
 *   addresses, see AddressApi), the amounts (see {@link #amounts}), goodsNum}.
 * - mall/fav/add, mall/fav/del {relateId, type 1} (logged in): OkEntity {result}: the favourite's
 *   id when added; 1 when removed, 0 when it was not a favourite.
 * - mall/order/generate {goodsList: [{goodsId, goodsPropertyIds, num}] as JSON text, addressId,
 *   payWay 1 Alipay / 2 WeChat, remark?, and what calculate takes} (logged in): an order to pay
 *   (state 1) of what calculate answers, one part per shop, sent to one of the user's addresses
 *   (请填写收货地址 otherwise); the goods leave the cart, the coupons and points are spent.
 *   Answers OrderBean {orderId, body (what the pay SDK takes), payPrice, ...}. An order closes by
 *   itself 30 minutes after it is made if not paid.
 * - mall/order/list {pageNo, pageSize, orderState}: the user's orders, newest first; state 0 all.
 *   Answers OrderListEntity {count, list}.
 * - mall/order/detail {orderId}: OrderfDetailEntity (invoice: the title of the invoice asked for).
 * - mall/order/repay {orderId, payWay, payChannel} (unpaid order): ResultEntity {body, payWay};
 *   body "success" when nothing is left to pay (the order is then paid).
 * - mall/order/close {orderId, closeReason} (unpaid order): closed (state 0). ResultEntity {result 1}.
 * - mall/order/refund {orderId, reason} (paid, not yet sent): refund asked (state 5).
 * - mall/order/del {orderId} (closed order): gone from the list.
 * - mall/child/receive {orderId, orderBrandId} (that shop's goods sent): received; when every
 *   shop's goods are, the order waits for its review (state 4).
 * - index/icon/code {code}: the page (HttpDialogBean) behind a home-page icon, see {@link #addPage}.
 * - mall/index {pageNo}: the mall home, MallDataBean: the top categories (typeList), the hot
 *   words (labelList, {@link #addLabel}), the time-limited sale while it lasts (special, with the
 *   server's time newDate, {@link #setSpecial}), and a page of {@link #HOME_PAGE} goods groups,
 *   one per top category with goods (goodsTypeList: name, num, recommendId the category, goods
 *   the first {@link #HOME_GOODS}); goodsTypeCount all the groups.
 * - mall/seckill/list {date, pageNo, pageSize}: the sale's goods by date, see {@link #seckill}.
 * - userInfo/mall/popup {}: the mall popup (HttpDialogBean, {@link #setMallPopup}; no picture
 *   when none).
 * - mall/order/getInvoice {} (logged in): the invoice of the user's latest order that asked for
 *   one (InvoiceBean), or {invoice "0"}.
 * Another user's order, or an order in the wrong state, is refused.
 *
 * What the pay platforms and the shops do comes in through {@link #paid} and {@link #send}.
 */
public class MallApi {
    /** Order states (and the same for each shop's part of an order). */
    public static final int CLOSED = 0;
    public static final int TO_PAY = 1;
    public static final int TO_SEND = 2;
    public static final int TO_RECEIVE = 3;
    public static final int TO_REVIEW = 4;
    public static final int REFUNDING = 5;
    private static final String[] STATE_MSG = {"已关闭", "待付款", "待发货", "待收货", "待评价", "退款中"};
    /** How long an order waits to be paid. */
    private static final long PAY_TIME = 30 * 60 * 1000L;
    /** Points that pay one yuan of an order. */
    public static final int POINTS_A_YUAN = 100;

    private static class Type {
        String typeId, name, iconUrl, parentId, areaCode;
    }

    private static class Brand {
        String brandId, name, fullName, logoUrl, bgUrl, description;
    }

    private static class Goods {
        String goodsId, name, fullName, typeId, brandId, specification, desc, thumbUrl, unit;
        double sellPrice, memberPrice;
        int saleQuantity;
        long addTime;
        boolean onSale = true;
        /** Free shipping from this amount of the order's goods (0: always free), else fare is paid. */
        int postage;
        double fare;
        List<String> pictures = new ArrayList<>();
        /** The spec group's name and its values, by property id. */
        String specGroup;
        Map<String, Spec> specs = new LinkedHashMap<>();
    }

    /** One value of a goods' spec group, with its own price. */
    private static class Spec {
        String propertyId, name;
        double sellPrice;
    }

    private static class CartItem {
        long cartId;
        String goodsId, propertyIds;
        int num;
        long addTime;
    }

    private static class OrderGoods {
        String orderGoodsId, goodsId, propertyIds;
        int num;
    }

    private static class OrderBrand {
        String orderBrandId, brandId;
        int state;
        List<OrderGoods> goods = new ArrayList<>();
    }

    private static class Order {
        String orderId;
        long userId;
        int state;
        int payWay;
        long addressId;
        /** The address as it was when ordered. */
        JsonObject address;
        String remark, closeReason, refundReason;
        /** The invoice's title, null when none was asked for. */
        String invoice;
        long time;
        boolean deleted;
        List<OrderBrand> brands = new ArrayList<>();
        /** What calculate answered for it: farePrice, payPrice and the deductions. */
        JsonObject amounts;
    }

    private final ServerState state;
    private final Map<String, Type> types = new LinkedHashMap<>();
    private final Map<String, Brand> brands = new LinkedHashMap<>();
    private final Map<String, Goods> goods = new LinkedHashMap<>();
    private final Map<String, JsonObject> pages = new ConcurrentHashMap<>();
    /** Mall home: groups a page, goods a group. */
    static final int HOME_PAGE = 5;
    static final int HOME_GOODS = 4;
    private final List<String> labels = new ArrayList<>();
    private final Map<Integer, List<String>> commends = new ConcurrentHashMap<>();
    private JsonObject special;
    private long specialBegin, specialEnd;
    private List<String> specialGoods = new ArrayList<>();
    private JsonObject mallPopup;
    /** Each user's latest invoice (InvoiceBean). */
    private final Map<Long, JsonObject> invoices = new ConcurrentHashMap<>();
    private final Map<Long, List<CartItem>> carts = new ConcurrentHashMap<>();
    /** Each user's favourite goods: goodsId -> favourite id. */
    private final Map<Long, Map<String, Long>> favs = new ConcurrentHashMap<>();
    private final List<Order> orders = new ArrayList<>();
    private long ids = 100;

    MallApi(ServerState state) {
        this.state = state;
        addType("1", "洗涤用品", "", "1");
        addType("11", "洗衣液", "1", "1");
        addType("12", "柔顺剂", "1", "1");
        addType("2", "洗衣设备", "", "2");
        addType("21", "洗衣机", "2", "2");
        addType("22", "烘干机", "2", "2");
        addBrand("1", "洁净坊", "洁净坊洗涤用品旗舰店");
        addBrand("2", "洗衣宝", "洗衣宝设备专营店");
        addGoods("1", "11", "1", "浓缩洗衣液 2kg", 39.9, 0, "2kg/瓶");
        addGoods("2", "11", "1", "护色洗衣液 1kg", 25.0, 22.0, "1kg/瓶");
        addGoods("3", "12", "1", "衣物柔顺剂 1L", 19.9, 0, "1L/瓶");
        addGoods("4", "21", "2", "商用滚筒洗衣机 15kg", 8999.0, 8599.0, "15kg");
        addGoods("5", "22", "2", "商用烘干机 15kg", 6999.0, 0, "15kg");
        addPage("store", "商城活动", "http://www.app-site.example/web/store/index.html");
        addPage("train", "学习", "http://www.app-site.example/web/train/index.html");
        addLabel("洗衣液");
        addLabel("烘干机");
    }

    /** A category; parentId "" for a top one, which belongs to an area (a home-page icon). */
    public synchronized void addType(String typeId, String name, String parentId, String areaCode) {
        Type t = new Type();
        t.typeId = typeId;
        t.name = name;
        t.parentId = parentId;
        t.areaCode = areaCode;
        t.iconUrl = "";
        types.put(typeId, t);
    }

    /** A shop (brand). */
    public synchronized void addBrand(String brandId, String name, String fullName) {
        Brand b = new Brand();
        b.brandId = brandId;
        b.name = name;
        b.fullName = fullName;
        b.logoUrl = "";
        b.bgUrl = "";
        b.description = "";
        brands.put(brandId, b);
    }

    /** A goods on sale; memberPrice 0 means it has none. */
    public synchronized void addGoods(String goodsId, String typeId, String brandId, String name,
                                      double sellPrice, double memberPrice, String specification) {
        Goods g = new Goods();
        g.goodsId = goodsId;
        g.typeId = typeId;
        g.brandId = brandId;
        g.name = name;
        g.fullName = name;
        g.sellPrice = sellPrice;
        g.memberPrice = memberPrice;
        g.specification = specification;
        g.desc = "";
        g.thumbUrl = "";
        g.unit = "件";
        g.addTime = System.currentTimeMillis() + goods.size();
        goods.put(goodsId, g);
    }

    /** Puts the goods on sale or takes it off: off sale, it leaves the lists and stays in carts as invalid. */
    public synchronized void setOnSale(String goodsId, boolean onSale) {
        goods.get(goodsId).onSale = onSale;
    }

    /** The goods ships free from freeFrom yuan of the order's goods (0 always), else the order pays fare. */
    public synchronized void setPostage(String goodsId, int freeFrom, double fare) {
        Goods g = goods.get(goodsId);
        g.postage = freeFrom;
        g.fare = fare;
    }

    /** The goods' pictures, in order. */
    public synchronized void setPictures(String goodsId, String... urls) {
        goods.get(goodsId).pictures = new ArrayList<>(Arrays.asList(urls));
    }

    /** A value of the goods' spec group (one group a goods) at its own price; answers its property id. */
    public synchronized String addSpec(String goodsId, String group, String value, double sellPrice) {
        Goods g = goods.get(goodsId);
        Spec spec = new Spec();
        spec.propertyId = String.valueOf(++ids);
        spec.name = value;
        spec.sellPrice = sellPrice;
        g.specGroup = group;
        g.specs.put(spec.propertyId, spec);
        return spec.propertyId;
    }

    /** The goods recommended at a place (commendList's type: 3 the cart, 4 the logistics); none: the most sold. */
    public synchronized void setCommend(int type, String... goodsIds) {
        if (goodsIds.length == 0) {
            commends.remove(type);
        } else {
            commends.put(type, Arrays.asList(goodsIds));
        }
    }

    /** The page a home-page icon code opens. */
    public void addPage(String code, String title, String url) {
        JsonObject page = new JsonObject();
        page.addProperty("id", code);
        page.addProperty("title", title);
        page.addProperty("jumpTo", url);
        page.addProperty("jumpType", "2");
        page.addProperty("shareType", "1");
        page.addProperty("content", title);
        page.addProperty("pic", "");
        pages.put(code, page);
    }

    /** The pay platform's notice: the order is paid; every shop's part waits to be sent. */
    public synchronized void paid(String orderId) throws ApiServer.ApiException {
        Order order = find(orderId);
        if (order.state != TO_PAY) {
            throw new ApiServer.ApiException(400, "订单不是待付款状态");
        }
        setState(order, TO_SEND);
    }

    /** A shop sends its part of the order. */
    public synchronized void send(String orderId, String orderBrandId) throws ApiServer.ApiException {
        Order order = find(orderId);
        OrderBrand part = part(order, orderBrandId);
        if (part.state != TO_SEND) {
            throw new ApiServer.ApiException(400, "该商家的商品不是待发货状态");
        }
        part.state = TO_RECEIVE;
        if (lowest(order) == TO_RECEIVE) {
            order.state = TO_RECEIVE;
        }
    }

    /** The id of each shop's part of an order, in order. */
    public synchronized List<String> parts(String orderId) throws ApiServer.ApiException {
        List<String> list = new ArrayList<>();
        for (OrderBrand b : find(orderId).brands) {
            list.add(b.orderBrandId);
        }
        return list;
    }

    void register(ApiServer server) {
        server.on("mall/type/list", call -> typeList(call));
        server.on("mall/goods/list", call -> goodsList(call));
        // the comments first: AfterSaleApi asks this part for order goods under its own lock
        server.on("mall/goods/info", call -> goodsInfo(call, state.afterSaleApi.comments(call.required("goodsId"))));
        server.on("mall/cart/add", call -> cartAdd(call));
        server.on("mall/cart/list", call -> cartList(call));
        server.on("mall/cart/edit", call -> {
            long cartId = call.number("cartId", 0);
            int num = (int) call.number("num", 0);
            if (num < 1) {
                throw new ApiServer.ApiException(400, "商品数量不能小于1");
            }
            synchronized (this) {
                for (CartItem c : cart(call.user())) {
                    if (c.cartId == cartId) {
                        c.num = num;
                        return result(1);
                    }
                }
                return result(0);
            }
        });
        server.on("mall/cart/del", call -> {
            String ids = call.required("ids");
            synchronized (this) {
                boolean removed = false;
                for (String id : ids.split(",")) {
                    if (!id.trim().isEmpty()) {
                        removed |= cart(call.user()).removeIf(c -> String.valueOf(c.cartId).equals(id.trim()));
                    }
                }
                return result(removed ? 1 : 0);
            }
        });
        server.on("mall/goods/commendList", call -> {
            synchronized (this) {
                List<Goods> all = new ArrayList<>();
                List<String> chosen = commends.get((int) call.number("type", 0));
                if (chosen == null) {
                    all.addAll(goods.values());
                    all.sort(Comparator.comparingInt((Goods g) -> g.saleQuantity).reversed());
                } else {
                    for (String id : chosen) {
                        all.add(goods.get(id));
                    }
                }
                all.removeIf(g -> !g.onSale);
                JsonArray list = new JsonArray();
                for (Goods g : page(all, call)) {
                    JsonObject j = goodsJson(g);
                    j.addProperty("brandId", Integer.parseInt(g.brandId));
                    list.add(j);
                }
                JsonObject result = new JsonObject();
                result.addProperty("commendCount", all.size());
                result.add("commendList", list);
                return result;
            }
        });
        server.on("mall/order/calculate", call -> calculate(call));
        server.on("mall/fav/add", call -> favAdd(call));
        server.on("mall/fav/del", call -> favDel(call));
        server.on("mall/order/generate", call -> generate(call));
        server.on("mall/order/list", call -> orderList(call));
        server.on("mall/order/detail", call -> {
            synchronized (this) {
                return detail(mine(call));
            }
        });
        server.on("mall/order/repay", call -> repay(call));
        server.on("mall/order/close", call -> {
            String reason = call.required("closeReason");
            synchronized (this) {
                Order order = mine(call);
                expire(order);
                if (order.state != TO_PAY) {
                    throw new ApiServer.ApiException(400, "订单不是待付款状态");
                }
                order.closeReason = reason;
                setState(order, CLOSED);
                return result(1);
            }
        });
        server.on("mall/order/refund", call -> {
            String reason = call.required("reason");
            synchronized (this) {
                Order order = mine(call);
                if (order.state != TO_SEND || lowest(order) != TO_SEND) {
                    throw new ApiServer.ApiException(400, "订单当前不能退款");
                }
                order.refundReason = reason;
                setState(order, REFUNDING);
                return result(1);
            }
        });
        server.on("mall/order/del", call -> {
            synchronized (this) {
                Order order = mine(call);
                expire(order);
                if (order.state != CLOSED) {
                    throw new ApiServer.ApiException(400, "只能删除已关闭的订单");
                }
                order.deleted = true;
                return result(1);
            }
        });
        server.on("mall/child/receive", call -> {
            String orderBrandId = call.required("orderBrandId");
            synchronized (this) {
                Order order = mine(call);
                OrderBrand part = part(order, orderBrandId);
                if (part.state != TO_RECEIVE) {
                    throw new ApiServer.ApiException(400, "该商家的商品还未发货");
                }
                part.state = TO_REVIEW;
                if (lowest(order) == TO_REVIEW) {
                    order.state = TO_REVIEW;
                }
                return result(1);
            }
        });
        server.on("index/icon/code", call -> {
            JsonObject page = pages.get(call.required("code"));
            if (page == null) {
                throw new ApiServer.ApiException(400, "页面不存在");
            }
            return page;
        });
        registerHome(server);
    }

    // ---- mall home, its popup, invoices ----

    /** A hot word of the mall home. */
    public synchronized void addLabel(String name) {
        labels.add(name);
    }

    /** The time-limited sale of the mall home, from begin to end (epoch milliseconds), of these goods. */
    public synchronized void setSpecial(String name, long begin, long end, String... goodsIds) {
        special = new JsonObject();
        special.addProperty("name", name);
        special.addProperty("content", name);
        special.addProperty("beginTime", time(begin));
        special.addProperty("endTime", time(end));
        JsonArray list = new JsonArray();
        for (String id : goodsIds) {
            list.add(goodsJson(goods.get(id)));
        }
        special.add("goods", list);
        specialBegin = begin;
        specialEnd = end;
        specialGoods = Arrays.asList(goodsIds);
    }

    /** Sets the mall popup: picture, title, jump type and address. */
    public synchronized void setMallPopup(String pic, String title, String jumpType, String jumpTo) {
        mallPopup = new JsonObject();
        mallPopup.addProperty("pic", pic);
        mallPopup.addProperty("title", title);
        mallPopup.addProperty("jumpType", jumpType);
        mallPopup.addProperty("jumpTo", jumpTo);
    }

    private void registerHome(ApiServer server) {
        server.on("mall/index", call -> mallHome(call));
        server.on("mall/seckill/list", call -> seckill(call));
        server.on("userInfo/mall/popup", call -> {
            synchronized (this) {
                if (mallPopup == null) {
                    JsonObject none = new JsonObject();
                    none.addProperty("pic", "");
                    return none;
                }
                return mallPopup;
            }
        });
        server.on("mall/order/getInvoice", call -> {
            JsonObject invoice = invoices.get(call.user().id);
            if (invoice == null) {
                invoice = new JsonObject();
                invoice.addProperty("invoice", "0");
            }
            return invoice;
        });
    }

    private synchronized Object mallHome(ApiServer.Call call) throws ApiServer.ApiException {
        JsonArray typeList = new JsonArray();
        List<JsonObject> groups = new ArrayList<>();
        for (Type top : types.values()) {
            if (!top.parentId.isEmpty()) {
                continue;
            }
            JsonObject icon = new JsonObject();
            icon.addProperty("typeId", top.typeId);
            icon.addProperty("name", top.name);
            icon.addProperty("iconUrl", top.iconUrl);
            icon.addProperty("parentId", 0);
            typeList.add(icon);
            List<Goods> found = new ArrayList<>();
            for (Goods g : goods.values()) {
                Type type = types.get(g.typeId);
                if (g.onSale && (g.typeId.equals(top.typeId) || (type != null && top.typeId.equals(type.parentId)))) {
                    found.add(g);
                }
            }
            if (found.isEmpty()) {
                continue;
            }
            JsonArray list = new JsonArray();
            for (Goods g : found.subList(0, Math.min(HOME_GOODS, found.size()))) {
                list.add(goodsJson(g));
            }
            JsonObject group = new JsonObject();
            group.addProperty("name", top.name);
            group.addProperty("num", String.valueOf(found.size()));
            group.addProperty("recommendId", top.typeId);
            group.add("goods", list);
            groups.add(group);
        }
        int pageNo = (int) Math.max(1, call.number("pageNo", 1));
        int from = Math.min(groups.size(), (pageNo - 1) * HOME_PAGE);
        JsonArray goodsTypeList = new JsonArray();
        for (JsonObject group : groups.subList(from, Math.min(groups.size(), from + HOME_PAGE))) {
            goodsTypeList.add(group);
        }
        JsonArray labelList = new JsonArray();
        for (String name : labels) {
            JsonObject label = new JsonObject();
            label.addProperty("name", name);
            labelList.add(label);
        }
        JsonObject result = new JsonObject();
        result.add("typeList", typeList);
        result.addProperty("typeCount", typeList.size());
        result.add("labelList", labelList);
        result.addProperty("labelCount", labelList.size());
        result.add("goodsTypeList", goodsTypeList);
        result.addProperty("goodsTypeCount", groups.size());
        result.addProperty("goodsTypePageNo", pageNo);
        long now = System.currentTimeMillis();
        if (special != null && special.get("endTime").getAsString().compareTo(time(now)) > 0) {
            JsonObject sale = special.deepCopy();
            sale.addProperty("newDate", time(now));
            result.add("special", sale);
        }
        return result;
    }

    /**
     * The flash sale's goods on sale (the day-specials screen): date 0 lists the sale once it has
     * ended, 1 while it runs, 2 before it begins; each at its member price where it has one.
     */
    private synchronized Object seckill(ApiServer.Call call) throws ApiServer.ApiException {
        long now = System.currentTimeMillis();
        long when = now >= specialEnd ? 0 : now >= specialBegin ? 1 : 2;
        List<Goods> found = new ArrayList<>();
        if (special != null && call.number("date", 1) == when) {
            for (String id : specialGoods) {
                if (goods.get(id).onSale) {
                    found.add(goods.get(id));
                }
            }
        }
        JsonArray list = new JsonArray();
        for (Goods g : page(found, call)) {
            JsonObject row = new JsonObject();
            row.addProperty("goodsId", g.goodsId);
            row.addProperty("goodsName", g.fullName);
            row.addProperty("goodsPic", g.thumbUrl);
            row.addProperty("goodsPrice", g.sellPrice);
            row.addProperty("sellingPoint", g.desc);
            row.addProperty("beginTime", time(specialBegin));
            row.addProperty("endTime", time(specialEnd));
            row.addProperty("seckillPrice", g.memberPrice == 0 ? g.sellPrice : g.memberPrice);
            row.addProperty("quantity", String.valueOf(g.saleQuantity));
            // no stock of its own: the screen shows what was sold
            row.addProperty("inventory", "0");
            row.add("tagList", new JsonArray());
            list.add(row);
        }
        JsonObject result = new JsonObject();
        result.addProperty("count", found.size());
        result.add("list", list);
        result.addProperty("beginDateTime", time(specialBegin));
        result.addProperty("endDateTime", time(specialEnd));
        return result;
    }

    /** An order that asks for an invoice keeps it as the user's latest; answers its title, or null. */
    private String keepInvoice(User user, ApiServer.Call call) {
        if ("1".equals(call.string("invoice"))) {
            JsonObject invoice = new JsonObject();
            for (String key : new String[]{"invoice", "invoiceType", "invoiceTitle", "invoiceNumber", "invoiceContent"}) {
                invoice.addProperty(key, call.string(key));
            }
            invoices.put(user.id, invoice);
            return call.string("invoiceTitle");
        }
        return null;
    }

    // ---- catalogue ----

    private synchronized Object typeList(ApiServer.Call call) {
        List<Type> tops = new ArrayList<>();
        String typeId = call.string("typeId");
        String areaCode = call.string("areaCode");
        for (Type t : types.values()) {
            if (!t.parentId.isEmpty()) {
                continue;
            }
            if ("3".equals(call.string("type")) && typeId != null) {
                if (t.typeId.equals(typeId)) {
                    tops.add(t);
                }
            } else if (areaCode == null || areaCode.equals(t.areaCode)) {
                tops.add(t);
            }
        }
        JsonArray list = new JsonArray();
        for (Type top : tops) {
            JsonArray children = new JsonArray();
            for (Type t : types.values()) {
                if (t.parentId.equals(top.typeId)) {
                    children.add(typeJson(t));
                }
            }
            JsonObject group = new JsonObject();
            group.add("type", typeJson(top));
            group.add("list", children);
            group.addProperty("count", children.size());
            list.add(group);
        }
        JsonObject result = new JsonObject();
        result.add("list", list);
        return result;
    }

    private synchronized Object goodsList(ApiServer.Call call) throws ApiServer.ApiException {
        String name = call.string("goodsName");
        String brandId = call.string("brandId");
        String typeId = call.string("typeId");
        List<Goods> found = new ArrayList<>();
        for (Goods g : goods.values()) {
            if (!g.onSale || name != null && !name.isEmpty() && !g.fullName.contains(name) && !g.name.contains(name)) {
                continue;
            }
            if (brandId != null && !brandId.isEmpty() && !brandId.equals(g.brandId)) {
                continue;
            }
            Type type = types.get(g.typeId);
            if (typeId != null && !typeId.isEmpty() && !typeId.equals(g.typeId)
                    && (type == null || !typeId.equals(type.parentId))) {
                continue;
            }
            found.add(g);
        }
        switch ((int) call.number("order", 1)) {
            case 2:
                found.sort(Comparator.comparingInt((Goods g) -> g.saleQuantity).reversed());
                break;
            case 3:
                found.sort(Comparator.comparingDouble((Goods g) -> g.sellPrice));
                break;
            case 4:
                found.sort(Comparator.comparingDouble((Goods g) -> g.sellPrice).reversed());
                break;
            case 5:
                found.sort(Comparator.comparingLong((Goods g) -> g.addTime).reversed());
                break;
            default:
                break;
        }
        JsonArray list = new JsonArray();
        for (Goods g : page(found, call)) {
            list.add(goodsJson(g));
        }
        JsonObject result = new JsonObject();
        result.addProperty("count", found.size());
        result.add("list", list);
        if (brandId != null && brands.containsKey(brandId)) {
            result.add("brand", brandJson(brands.get(brandId)));
        }
        return result;
    }

    private synchronized Object goodsInfo(ApiServer.Call call, List<JsonObject> comments) throws ApiServer.ApiException {
        Goods g = goods(call.required("goodsId"));
        JsonObject mallGoods = new JsonObject();
        mallGoods.addProperty("goodsId", g.goodsId);
        mallGoods.addProperty("name", g.name);
        mallGoods.addProperty("fullName", g.fullName);
        mallGoods.addProperty("brandId", g.brandId);
        mallGoods.addProperty("specification", g.specification);
        mallGoods.addProperty("desc", g.desc);
        mallGoods.addProperty("thumbUrl", g.thumbUrl);
        mallGoods.addProperty("unit", g.unit);
        mallGoods.addProperty("saleQuantity", String.valueOf(g.saleQuantity));
        mallGoods.addProperty("sellPricestr", price(g.sellPrice));
        mallGoods.addProperty("memberPricestr", g.memberPrice == 0 ? "" : price(g.memberPrice));
        Map<String, Long> mine = call.user == null ? null : favs.get(call.user.id);
        mallGoods.addProperty("fav", mine != null && mine.containsKey(g.goodsId) ? "1" : "0");
        mallGoods.addProperty("isSale", g.onSale ? "1" : "0");
        mallGoods.addProperty("exsitProperty", g.specs.isEmpty() ? "0" : "1");
        JsonObject result = new JsonObject();
        result.add("mallGoods", mallGoods);
        result.add("brand", brandJson(brands.get(g.brandId)));
        result.addProperty("cartCount", String.valueOf(call.user == null ? 0 : cart(call.user).size()));
        result.addProperty("isVip", g.memberPrice == 0 ? "0" : "1");
        result.addProperty("state", g.onSale ? 1 : 0);
        JsonArray pictures = new JsonArray();
        for (String url : g.pictures) {
            JsonObject pic = new JsonObject();
            pic.addProperty("goodsId", g.goodsId);
            pic.addProperty("pic", url);
            pic.addProperty("seq", String.valueOf(pictures.size() + 1));
            pictures.add(pic);
        }
        result.add("picList", pictures);
        result.addProperty("picsStr", String.join(",", g.pictures));
        if (!g.specs.isEmpty()) {
            // PropertiesBean: the group (property1) and its values; goodsPrice: each value's price.
            JsonObject group = new JsonObject();
            group.addProperty("name", g.specGroup);
            JsonArray values = new JsonArray();
            JsonObject prices = new JsonObject();
            for (Spec spec : g.specs.values()) {
                JsonObject value = new JsonObject();
                value.addProperty("propertyId", Long.parseLong(spec.propertyId));
                value.addProperty("name", spec.name);
                values.add(value);
                JsonObject price = new JsonObject();
                price.addProperty("goodsId", g.goodsId);
                price.addProperty("goodsPropertyId", spec.propertyId);
                price.addProperty("sellPrice", price(spec.sellPrice));
                price.addProperty("originalPrice", price(spec.sellPrice));
                price.addProperty("thumbUrl", g.thumbUrl);
                prices.add(spec.propertyId, price);
            }
            JsonObject property = new JsonObject();
            property.add("property1", group);
            property.add("list", values);
            result.add("property", property);
            result.add("goodsPrice", prices);
        }
        result.addProperty("count", String.valueOf(comments.size()));
        if (!comments.isEmpty()) {
            result.add("comment", comments.get(0));
        }
        return result;
    }

    // ---- cart and favourites ----

    private synchronized Object cartAdd(ApiServer.Call call) throws ApiServer.ApiException {
        User user = call.user();
        Goods g = onSale(call.required("goodsId"));
        int num = (int) call.number("num", 0);
        if (num < 1) {
            throw new ApiServer.ApiException(400, "商品数量不能小于1");
        }
        String propertyIds = spec(g, call.string("goodsPropertyIds"));
        List<CartItem> cart = cart(user);
        CartItem item = null;
        for (CartItem c : cart) {
            if (c.goodsId.equals(g.goodsId) && c.propertyIds.equals(propertyIds)) {
                item = c;
            }
        }
        if (item == null) {
            item = new CartItem();
            item.cartId = ++ids;
            item.goodsId = g.goodsId;
            item.propertyIds = propertyIds;
            item.addTime = System.currentTimeMillis();
            cart.add(item);
        }
        item.num += num;
        JsonObject result = result(item.cartId);
        result.addProperty("cartCount", cart.size());
        return result;
    }

    private synchronized Object cartList(ApiServer.Call call) throws ApiServer.ApiException {
        List<CartItem> cart = cart(call.user());
        JsonArray list = new JsonArray();
        JsonArray invalid = new JsonArray();
        for (int i = cart.size() - 1; i >= 0; i--) {
            CartItem c = cart.get(i);
            Goods g = goods.get(c.goodsId);
            JsonObject mallGoods = new JsonObject();
            mallGoods.addProperty("goodsId", g.goodsId);
            mallGoods.addProperty("brandId", g.brandId);
            mallGoods.addProperty("name", g.name);
            mallGoods.addProperty("fullName", g.fullName);
            mallGoods.addProperty("specification", g.specification);
            mallGoods.addProperty("thumbUrl", g.thumbUrl);
            mallGoods.addProperty("unit", g.unit);
            mallGoods.addProperty("sellPrice", priceOf(g, c.propertyIds));
            JsonObject spec = new JsonObject();
            spec.addProperty("list", specName(g, c.propertyIds));
            spec.addProperty("isSale", g.onSale ? 1 : 0);
            JsonObject row = new JsonObject();
            row.addProperty("cartId", String.valueOf(c.cartId));
            row.addProperty("goodsId", g.goodsId);
            row.addProperty("brandId", g.brandId);
            row.addProperty("goodsPropertyIds", c.propertyIds);
            row.addProperty("goodsProperties", specName(g, c.propertyIds));
            row.addProperty("num", c.num);
            row.addProperty("url", g.thumbUrl);
            row.addProperty("postage", g.postage);
            row.addProperty("state", g.onSale ? 1 : 0);
            row.addProperty("addTime", time(c.addTime));
            row.add("list", spec);
            row.add("xybMallGoods", mallGoods);
            (g.onSale ? list : invalid).add(row);
        }
        JsonObject result = new JsonObject();
        result.addProperty("count", cart.size());
        result.add("list", list);
        result.add("Invalid", invalid);
        return result;
    }

    private synchronized Object calculate(ApiServer.Call call) throws ApiServer.ApiException {
        User user = call.user();
        JsonObject result = amounts(user, wanted(call), call);
        long addressId = call.number("addressId", 0);
        if (state.addressApi.address(user.id, addressId) != null) {
            JsonObject address = new JsonObject();
            address.addProperty("addressId", String.valueOf(addressId));
            result.add("address", address);
            result.addProperty("addressId", addressId);
        }
        return result;
    }

    /**
     * The goods of goodsList (JSON text [{goodsId, goodsPropertyIds, num}]): each on sale, in one
     * of its specs, at least one.
     */
    private List<OrderGoods> wanted(ApiServer.Call call) throws ApiServer.ApiException {
        JsonArray list;
        try {
            list = JsonParser.parseString(call.required("goodsList")).getAsJsonArray();
        } catch (RuntimeException e) {
            throw new ApiServer.ApiException(400, "商品信息错误");
        }
        if (list.size() == 0) {
            throw new ApiServer.ApiException(400, "商品信息错误");
        }
        List<OrderGoods> wanted = new ArrayList<>();
        for (JsonElement e : list) {
            JsonObject w = e.getAsJsonObject();
            Goods g = onSale(w.get("goodsId").getAsString());
            JsonElement propertyIds = w.get("goodsPropertyIds");
            OrderGoods og = new OrderGoods();
            og.goodsId = g.goodsId;
            og.propertyIds = spec(g, propertyIds == null || propertyIds.isJsonNull() ? null : propertyIds.getAsString());
            og.num = w.has("num") ? w.get("num").getAsInt() : 0;
            if (og.num < 1) {
                throw new ApiServer.ApiException(400, "商品数量不能小于1");
            }
            wanted.add(og);
        }
        return wanted;
    }

    /**
     * What the goods cost the user (MallOrderDataBean's amounts): the goods' total; freight (the
     * highest fare of the goods with a postage, unless the total reaches their highest postage);
     * vip and discount (whether the user's tier gives a discount card, and its discount); and what
     * the confirm screen chose: discountCard (the user's tier discount, {@link
     * MemberApi#discount}), userCouponId (an unused coupon whose threshold the total reaches),
     * fareCouponId (an unused "fare" coupon: no freight) and useBonus (points, {@link
     * #POINTS_A_YUAN} a yuan, as far as they go). payPrice is what is left to pay.
     */
    private JsonObject amounts(User user, List<OrderGoods> wanted, ApiServer.Call call) throws ApiServer.ApiException {
        double total = 0;
        double fare = 0;
        int num = 0;
        int freeFrom = 0;
        for (OrderGoods og : wanted) {
            Goods g = goods.get(og.goodsId);
            total += priceOf(g, og.propertyIds) * og.num;
            num += og.num;
            if (g.postage > 0) {
                freeFrom = Math.max(freeFrom, g.postage);
                fare = Math.max(fare, g.fare);
            }
        }
        total = round(total);
        fare = total >= freeFrom ? 0 : fare;
        JsonObject amounts = new JsonObject();
        // vip: the user's tier gives a discount card (below 10 tenths), whose discount is offered.
        double tenths = state.memberApi.discount(user);
        amounts.addProperty("vip", tenths < 10);
        amounts.addProperty("discount", tenths);
        double discount = 0;
        if (Boolean.parseBoolean(call.string("discountCard"))) {
            discount = round(total * (10 - tenths) / 10);
        }
        double coupon = 0;
        long couponId = call.number("userCouponId", 0);
        if (couponId != 0) {
            MemberApi.Coupon c = coupon(user, couponId, false);
            if (c.threshold > total) {
                throw new ApiServer.ApiException(400, "未满足优惠券使用条件");
            }
            coupon = Math.min(Double.parseDouble(c.money), total - discount);
            JsonObject couponData = new JsonObject();
            couponData.addProperty("userCouponId", String.valueOf(couponId));
            couponData.addProperty("money", c.money);
            amounts.add("coupon", couponData);
        }
        long fareCouponId = call.number("fareCouponId", 0);
        double fareOff = 0;
        if (fareCouponId != 0) {
            coupon(user, fareCouponId, true);
            amounts.addProperty("fareCouponId", fareCouponId);
            fareOff = fare;
        }
        int points = 0;
        if (call.number("useBonus", 0) != 0) {
            points = (int) Math.min(state.findApi.points(user), Math.round((total - discount - coupon) * POINTS_A_YUAN));
        }
        amounts.addProperty("goodsNum", num);
        amounts.addProperty("totalPrice", price(total));
        amounts.addProperty("useDiscountPrice", price(discount));
        amounts.addProperty("useCouponPrice", coupon);
        amounts.addProperty("farePrice", price(fare));
        amounts.addProperty("useFarePrice", price(fareOff));
        amounts.addProperty("bonus", String.valueOf(state.findApi.points(user)));
        amounts.addProperty("useBonus", points);
        amounts.addProperty("useBonusPrice", price(points / (double) POINTS_A_YUAN));
        amounts.addProperty("payPrice", price(round(total - discount - coupon - points / (double) POINTS_A_YUAN + fare - fareOff)));
        return amounts;
    }

    /** One of the user's unused coupons, a "fare" one (free shipping) or another. */
    private MemberApi.Coupon coupon(User user, long userCouponId, boolean fare) throws ApiServer.ApiException {
        MemberApi.Coupon c = state.memberApi.coupon(user, userCouponId);
        if (c == null || c.used || c.expire <= System.currentTimeMillis() || "fare".equals(c.code) != fare) {
            throw new ApiServer.ApiException(400, "优惠券不可用");
        }
        return c;
    }

    private synchronized Object favAdd(ApiServer.Call call) throws ApiServer.ApiException {
        User user = call.user();
        Goods g = goods(call.required("relateId"));
        Map<String, Long> mine = favs.computeIfAbsent(user.id, id -> new LinkedHashMap<>());
        if (!mine.containsKey(g.goodsId)) {
            mine.put(g.goodsId, ++ids);
        }
        return result(mine.get(g.goodsId));
    }

    private synchronized Object favDel(ApiServer.Call call) throws ApiServer.ApiException {
        User user = call.user();
        String goodsId = call.required("relateId");
        Map<String, Long> mine = favs.get(user.id);
        return result(mine != null && mine.remove(goodsId) != null ? 1 : 0);
    }

    // ---- orders ----

    private synchronized Object generate(ApiServer.Call call) throws ApiServer.ApiException {
        User user = call.user();
        List<OrderGoods> wanted = wanted(call);
        long addressId = call.number("addressId", 0);
        JsonObject address = state.addressApi.address(user.id, addressId);
        if (address == null) {
            throw new ApiServer.ApiException(400, "请填写收货地址");
        }
        Order order = new Order();
        order.amounts = amounts(user, wanted, call);
        order.orderId = String.valueOf(System.currentTimeMillis()) + (++ids);
        order.userId = user.id;
        order.payWay = (int) call.number("payWay", 1);
        order.addressId = addressId;
        order.address = address;
        order.remark = call.string("remark");
        order.invoice = keepInvoice(user, call);
        order.time = System.currentTimeMillis();
        for (OrderGoods og : wanted) {
            String brandId = goods.get(og.goodsId).brandId;
            OrderBrand part = null;
            for (OrderBrand b : order.brands) {
                if (b.brandId.equals(brandId)) {
                    part = b;
                }
            }
            if (part == null) {
                part = new OrderBrand();
                part.orderBrandId = String.valueOf(++ids);
                part.brandId = brandId;
                order.brands.add(part);
            }
            og.orderGoodsId = String.valueOf(++ids);
            part.goods.add(og);
        }
        setState(order, TO_PAY);
        orders.add(order);
        // The coupons and points it uses are spent.
        long couponId = call.number("userCouponId", 0);
        if (couponId != 0) {
            state.memberApi.useCoupon(user, couponId);
        }
        if (order.amounts.has("fareCouponId")) {
            state.memberApi.useCoupon(user, order.amounts.get("fareCouponId").getAsLong());
        }
        int points = order.amounts.get("useBonus").getAsInt();
        if (points > 0) {
            state.findApi.changePoints(user, -points, "商城下单抵扣");
        }
        // What is ordered leaves the cart.
        List<CartItem> cart = cart(user);
        for (OrderBrand b : order.brands) {
            for (OrderGoods og : b.goods) {
                cart.removeIf(c -> c.goodsId.equals(og.goodsId) && c.propertyIds.equals(og.propertyIds));
            }
        }
        JsonObject result = new JsonObject();
        result.addProperty("orderId", order.orderId);
        result.addProperty("addressId", addressId);
        result.addProperty("brandNum", order.brands.size());
        result.addProperty("goodsNum", goodsNum(order));
        result.addProperty("totalPrice", total(order));
        result.addProperty("payPrice", pay(order));
        result.addProperty("salePrice", total(order));
        result.add("farePrice", order.amounts.get("farePrice"));
        result.addProperty("body", payBody(order));
        return result;
    }

    private synchronized Object orderList(ApiServer.Call call) throws ApiServer.ApiException {
        User user = call.user();
        int wanted = (int) call.number("orderState", 0);
        List<Order> found = new ArrayList<>();
        for (int i = orders.size() - 1; i >= 0; i--) {
            Order o = orders.get(i);
            expire(o);
            if (o.userId == user.id && !o.deleted && (wanted == 0 || o.state == wanted)) {
                found.add(o);
            }
        }
        JsonArray list = new JsonArray();
        for (Order o : page(found, call)) {
            list.add(orderJson(o));
        }
        JsonObject result = new JsonObject();
        result.addProperty("count", found.size());
        result.add("list", list);
        return result;
    }

    private synchronized Object repay(ApiServer.Call call) throws ApiServer.ApiException {
        Order order = mine(call);
        expire(order);
        if (order.state != TO_PAY) {
            throw new ApiServer.ApiException(400, "订单不是待付款状态");
        }
        order.payWay = (int) call.number("payWay", 1);
        JsonObject result = new JsonObject();
        result.addProperty("payWay", order.payWay);
        result.addProperty("orderId", order.orderId);
        result.addProperty("payPrice", pay(order));
        if (pay(order) <= 0) {
            setState(order, TO_SEND);
            result.addProperty("body", "success");
        } else {
            result.addProperty("body", payBody(order));
        }
        return result;
    }

    /** What the pay SDK is handed: WeChat's fields as JSON (payWay 2), else Alipay's order text. */
    private String payBody(Order order) {
        if (order.payWay == 2) {
            JsonObject wx = new JsonObject();
            wx.addProperty("appid", "wx0000000000000000");
            wx.addProperty("partnerid", "1000000000");
            wx.addProperty("prepayid", "wx" + order.orderId);
            wx.addProperty("package", "Sign=WXPay");
            wx.addProperty("noncestr", Long.toHexString(order.time));
            wx.addProperty("timestamp", String.valueOf(order.time / 1000));
            wx.addProperty("sign", ApiServer.md5(order.orderId + order.time));
            return wx.toString();
        }
        return "app_id=2016000000000000&biz_content={\"out_trade_no\":\"" + order.orderId
                + "\",\"total_amount\":\"" + price(pay(order)) + "\",\"subject\":\"商城订单\"}"
                + "&method=alipay.trade.app.pay&sign=" + ApiServer.md5(order.orderId);
    }

    private JsonObject detail(Order order) {
        expire(order);
        JsonObject d = new JsonObject();
        d.addProperty("orderId", order.orderId);
        d.addProperty("orderState", order.state);
        d.addProperty("orderStateMsg", STATE_MSG[order.state]);
        d.addProperty("orderTime", time(order.time));
        d.addProperty("orderTimePlus", time(order.time + PAY_TIME));
        d.addProperty("addressId", order.addressId);
        d.addProperty("name", order.address.get("name").getAsString());
        d.addProperty("mobile", order.address.get("mobile").getAsString());
        d.addProperty("address", order.address.get("address").getAsString());
        d.addProperty("remark", order.remark);
        d.addProperty("invoice", order.invoice);
        d.addProperty("brandNum", order.brands.size());
        d.addProperty("payWay", order.payWay);
        d.addProperty("payWayMsg", order.payWay == 2 ? "微信支付" : "支付宝支付");
        d.addProperty("totalPrice", price(total(order)));
        d.addProperty("sellPrice", price(total(order)));
        d.addProperty("needPayPrice", price(pay(order)));
        d.addProperty("payPrice", pay(order));
        d.addProperty("salePrice", total(order));
        d.add("farePrice", order.amounts.get("farePrice"));
        d.addProperty("growth", String.valueOf((int) total(order)));
        d.add("actList", new JsonArray());
        d.add("orderBrandList", brandsJson(order));
        return d;
    }

    private JsonObject orderJson(Order order) {
        JsonObject o = new JsonObject();
        o.addProperty("orderId", order.orderId);
        o.addProperty("orderState", order.state);
        o.addProperty("orderStateMsg", STATE_MSG[order.state]);
        o.addProperty("orderTime", time(order.time));
        o.addProperty("orderTimePlus", time(order.time + PAY_TIME));
        o.addProperty("brandNum", order.brands.size());
        o.addProperty("canRefund", order.state == TO_SEND && lowest(order) == TO_SEND ? 1 : 0);
        o.addProperty("payWay", order.payWay);
        o.addProperty("totalPrice", total(order));
        o.addProperty("sellPrice", total(order));
        o.addProperty("needPayPrice", pay(order));
        o.addProperty("payPrice", pay(order));
        o.add("orderBrandList", brandsJson(order));
        return o;
    }

    private JsonArray brandsJson(Order order) {
        JsonArray list = new JsonArray();
        for (OrderBrand part : order.brands) {
            Brand brand = brands.get(part.brandId);
            JsonObject b = new JsonObject();
            b.addProperty("orderBrandId", part.orderBrandId);
            b.addProperty("orderId", order.orderId);
            b.addProperty("brandId", Long.parseLong(part.brandId));
            b.addProperty("brandName", brand.name);
            b.addProperty("brandState", part.state);
            b.addProperty("brandStateMsg", STATE_MSG[part.state]);
            b.addProperty("orderState", order.state);
            b.addProperty("orderStateMsg", STATE_MSG[order.state]);
            b.addProperty("orderTime", time(order.time));
            JsonArray goodsList = new JsonArray();
            for (OrderGoods og : part.goods) {
                Goods g = goods.get(og.goodsId);
                JsonObject j = new JsonObject();
                j.addProperty("orderGoodsId", og.orderGoodsId);
                j.addProperty("orderBrandId", part.orderBrandId);
                j.addProperty("orderId", order.orderId);
                j.addProperty("goodsId", Long.parseLong(g.goodsId));
                j.addProperty("goodsName", g.fullName);
                // the spec bought, as the cart shows it
                j.addProperty("specification", (specName(g, og.propertyIds) + " " + g.specification).trim());
                j.addProperty("unit", g.unit);
                j.addProperty("thumbUrl", g.thumbUrl);
                j.addProperty("num", og.num);
                j.addProperty("sellPrice", price(priceOf(g, og.propertyIds)));
                j.addProperty("originalPrice", price(priceOf(g, og.propertyIds)));
                j.addProperty("memberPrice", g.memberPrice == 0 ? "" : price(g.memberPrice));
                j.addProperty("totalPrice", price(priceOf(g, og.propertyIds) * og.num));
                j.addProperty("goodsPropertyIds", og.propertyIds);
                j.addProperty("goodsProperties", specName(g, og.propertyIds));
                goodsList.add(j);
            }
            b.add("orderGoodsList", goodsList);
            list.add(b);
        }
        return list;
    }

    // ---- helpers ----

    /** An unpaid order past its time closes. */
    private void expire(Order order) {
        if (order.state == TO_PAY && System.currentTimeMillis() > order.time + PAY_TIME) {
            order.closeReason = "超时未支付";
            setState(order, CLOSED);
        }
    }

    private static void setState(Order order, int state) {
        order.state = state;
        for (OrderBrand b : order.brands) {
            b.state = state;
        }
    }

    /** The state of the shop part that is furthest behind. */
    private static int lowest(Order order) {
        int lowest = Integer.MAX_VALUE;
        for (OrderBrand b : order.brands) {
            lowest = Math.min(lowest, b.state);
        }
        return lowest;
    }

    private double total(Order order) {
        double total = 0;
        for (OrderBrand b : order.brands) {
            for (OrderGoods og : b.goods) {
                total += priceOf(goods.get(og.goodsId), og.propertyIds) * og.num;
            }
        }
        return round(total);
    }

    /** What is left to pay, as calculated when the order was made. */
    private static double pay(Order order) {
        return order.amounts.get("payPrice").getAsDouble();
    }

    private static double round(double money) {
        return Math.round(money * 100) / 100.0;
    }

    private static int goodsNum(Order order) {
        int n = 0;
        for (OrderBrand b : order.brands) {
            for (OrderGoods og : b.goods) {
                n += og.num;
            }
        }
        return n;
    }

    private Order find(String orderId) throws ApiServer.ApiException {
        for (Order o : orders) {
            if (o.orderId.equals(orderId) && !o.deleted) {
                return o;
            }
        }
        throw new ApiServer.ApiException(400, "订单不存在");
    }

    /** The caller's order named by orderId. */
    private Order mine(ApiServer.Call call) throws ApiServer.ApiException {
        User user = call.user();
        Order order = find(call.required("orderId"));
        if (order.userId != user.id) {
            throw new ApiServer.ApiException(400, "订单不存在");
        }
        return order;
    }

    private static OrderBrand part(Order order, String orderBrandId) throws ApiServer.ApiException {
        for (OrderBrand b : order.brands) {
            if (b.orderBrandId.equals(orderBrandId)) {
                return b;
            }
        }
        throw new ApiServer.ApiException(400, "订单不存在");
    }

    private Goods goods(String goodsId) throws ApiServer.ApiException {
        Goods g = goods.get(goodsId);
        if (g == null) {
            throw new ApiServer.ApiException(400, "商品不存在");
        }
        return g;
    }

    /** A goods that can be bought (商品已下架 otherwise). */
    private Goods onSale(String goodsId) throws ApiServer.ApiException {
        Goods g = goods(goodsId);
        if (!g.onSale) {
            throw new ApiServer.ApiException(400, "商品已下架");
        }
        return g;
    }

    /** The spec propertyIds names: "0" for a goods without specs, else one of its own (请选择商品规格). */
    private static String spec(Goods g, String propertyIds) throws ApiServer.ApiException {
        if (g.specs.isEmpty()) {
            return "0";
        }
        if (propertyIds == null || !g.specs.containsKey(propertyIds)) {
            throw new ApiServer.ApiException(400, "请选择商品规格");
        }
        return propertyIds;
    }

    /** The name of the goods' spec propertyIds names, "" for none. */
    private static String specName(Goods g, String propertyIds) {
        Spec spec = g.specs.get(propertyIds);
        return spec == null ? "" : spec.name;
    }

    /** The goods' price in that spec. */
    private static double priceOf(Goods g, String propertyIds) {
        Spec spec = g.specs.get(propertyIds);
        return spec == null ? g.sellPrice : spec.sellPrice;
    }

    private List<CartItem> cart(User user) {
        return carts.computeIfAbsent(user.id, id -> new ArrayList<>());
    }

    private static <T> List<T> page(List<T> all, ApiServer.Call call) throws ApiServer.ApiException {
        int pageNo = (int) Math.max(1, call.number("pageNo", 1));
        int pageSize = (int) Math.max(1, call.number("pageSize", 10));
        int from = Math.min(all.size(), (pageNo - 1) * pageSize);
        return all.subList(from, Math.min(all.size(), from + pageSize));
    }

    private static JsonObject typeJson(Type t) {
        JsonObject j = new JsonObject();
        j.addProperty("typeId", t.typeId);
        j.addProperty("name", t.name);
        j.addProperty("parentId", t.parentId);
        j.addProperty("iconUrl", t.iconUrl);
        return j;
    }

    private static JsonObject brandJson(Brand b) {
        JsonObject j = new JsonObject();
        j.addProperty("brandId", b.brandId);
        j.addProperty("name", b.name);
        j.addProperty("fullName", b.fullName);
        j.addProperty("logoUrl", b.logoUrl);
        j.addProperty("bgUrl", b.bgUrl);
        j.addProperty("description", b.description);
        return j;
    }

    private JsonObject goodsJson(Goods g) {
        JsonObject j = new JsonObject();
        j.addProperty("goodsId", g.goodsId);
        j.addProperty("name", g.name);
        j.addProperty("fullName", g.fullName);
        j.addProperty("brandId", g.brandId);
        j.add("brand", brandJson(brands.get(g.brandId)));
        j.addProperty("sellPrice", g.sellPrice);
        j.addProperty("memberPrice", g.memberPrice);
        j.addProperty("saleQuantity", String.valueOf(g.saleQuantity));
        j.addProperty("specification", g.specification);
        j.addProperty("desc", g.desc);
        j.addProperty("thumbUrl", g.thumbUrl);
        j.addProperty("unit", g.unit);
        j.addProperty("isVideo", "0");
        j.addProperty("addTime", time(g.addTime));
        j.add("tagList", new JsonArray());
        return j;
    }

    /** How many of the user's orders are in the state (TO_PAY ... TO_REVIEW; the me page's counts, {@link MeApi}). */
    public synchronized int orderCount(User user, int orderState) {
        int n = 0;
        for (Order o : orders) {
            if (o.userId == user.id && !o.deleted && o.state == orderState) {
                n++;
            }
        }
        return n;
    }

    /** The user's favourite goods, newest first, as the goods list gives them with favId ({@link MeApi}). */
    public synchronized List<JsonObject> favouriteGoods(User user) {
        List<JsonObject> list = new ArrayList<>();
        Map<String, Long> mine = favs.get(user.id);
        if (mine != null) {
            for (Map.Entry<String, Long> e : mine.entrySet()) {
                JsonObject j = goodsJson(goods.get(e.getKey()));
                j.addProperty("favId", e.getValue());
                list.add(0, j);
            }
        }
        return list;
    }

    /**
     * The user's ordered goods, newest order first, as the order lists give them, each with its
     * shop part's brandState and brandName and the orderTime (for after-sale and comments).
     */
    public synchronized List<JsonObject> orderGoods(User user) {
        List<JsonObject> list = new ArrayList<>();
        for (int i = orders.size() - 1; i >= 0; i--) {
            Order o = orders.get(i);
            if (o.userId != user.id || o.deleted) {
                continue;
            }
            for (JsonElement b : brandsJson(o)) {
                JsonObject part = b.getAsJsonObject();
                for (JsonElement g : part.getAsJsonArray("orderGoodsList")) {
                    JsonObject row = g.getAsJsonObject();
                    row.add("brandId", part.get("brandId"));
                    row.add("brandName", part.get("brandName"));
                    row.add("brandState", part.get("brandState"));
                    row.add("orderTime", part.get("orderTime"));
                    list.add(row);
                }
            }
        }
        return list;
    }

    /** The goods on sale whose name holds the word, as the goods list gives them (for searches). */
    public synchronized List<JsonObject> goodsByName(String word) {
        List<JsonObject> list = new ArrayList<>();
        for (Goods g : goods.values()) {
            if (g.onSale && word != null && !word.isEmpty() && g.fullName.contains(word)) {
                list.add(goodsJson(g));
            }
        }
        return list;
    }

    private static JsonObject result(long result) {
        JsonObject j = new JsonObject();
        j.addProperty("result", result);
        return j;
    }

    private static String price(double price) {
        return String.format(Locale.US, "%.2f", price);
    }

    private static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(millis));
    }
}
