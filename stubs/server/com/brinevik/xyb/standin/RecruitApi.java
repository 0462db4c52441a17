package com.brinevik.xyb.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Part of the API stand-in: recruitments (招聘, relateType 1), idle goods (闲置, 2) and shop
 * transfers (店铺转让, 3), with their comments, favourites and reports, all on the old API. What
 * a list path answers is what the add paths stored.
 *
 * - xyb/xybRecruit/browse {recruitId, sessionKey}: a form post the app sends as it opens a
 *   recruit's web page (WebViewActivity; recruitId "0" when the page is not a recruit's). Counts
 *   one browse of that recruit, from a guest too, and answers {"result": true}; a missing or
 *   non-numeric recruitId is refused with code 400.
 * - xyb/xybRecruitJob/lists {}, xyb/xybIdleType/lists {}: the jobs {id, jobName} and the idle
 *   types {id, typeName} (JobListModel {count, rows}).
 * - xyb/xybRecruit/add {jobId, salary, schoolLevel, jobYear, province, city, county, welfare,
 *   nature, size, desc, pics, mobile?}, xyb/xybIdle/add {title, price, oldPrice, freight, typeId,
 *   province, city, county, desc, pics, mobile?}, xyb/xybShop/add {title, price, rent, area,
 *   shopState, shopType, province, city, county, address, wide, deep, height, floor, pics, desc,
 *   mobile?} (logged in): a new item, listed at once; answers AddOkEntity {result true,
 *   shareUrl}. A known job (type), the province and the kind's own musts are required; a mobile
 *   must be 11 digits starting with 1.
 * - .../edit (recruitId for a recruitment, id for the others; the owner only): changes what is
 *   sent.
 * - .../lists {pageNo, pageSize, userId?, filters}: with userId that user's items (all of them
 *   for the user himself, else the listed ones), otherwise every listed item. Recruitments filter
 *   on jobId, jobYear, province, salary; idle items on province, typeId, title (contained); shops
 *   on province and areaStr ("20-50": 20 <= area < 50). order (idle, shop): 1 or none last
 *   refreshed first, 2 newest first, 3 cheapest first, 4 dearest first. Answers {count, rows}.
 * - .../info {recruitId | idleId | shopId}: {result: the item}, with isFav the caller's favourite
 *   (its id, or 0); an item taken off the shelf is shown to its owner only.
 * - .../refresh, .../shelve {type: 1 put on, 0 take off}, .../del (owner only): AddOkEntity;
 *   refresh answers result false when the item was refreshed today already (once a day).
 * - xyb/xybRelateComment/lists {relateId, relateType, order (1 newest, 2 oldest, 3 hottest),
 *   pageNo, pageSize}: the comments (PostCommentListEntity {count, rows, postType, userId}), each
 *   with its replies (commentReply, oldest first).
 * - xyb/xybRelateComment/add {content, relateId, relateType, pics?, replyCommentId?,
 *   replyUserId?} (logged in): a comment, or with replyCommentId > 0 a reply under that comment
 *   (replyUserId > 0: to that user's reply); answers ResultEntity {result: id, addTime}.
 * - xyb/xybRelateComment/del {id}: the caller's own comment or reply.
 * - xyb/xybRelateFav/add {relateId, relateType} (logged in): the favourite's id (the same one
 *   when already a favourite); /del {ids, comma separated}: the caller's favourites;
 *   /lists {relateType, pageNo, pageSize, queryUserId?}: the user's favourite items, newest
 *   first, each with its favId.
 * - xyb/xybRelateComplain/add {relateType, relateId, content} (logged in): a report, kept with
 *   the others in {@link ServerState#complaints}.
 */
public class RecruitApi {
    static final String SHARE_HOST = "http://www.app-host.example/web/";

    /** The jobs a recruitment is for, by id. */
    static final Map<Long, String> JOBS = new LinkedHashMap<>();
    /** The kinds of idle goods, by id. */
    static final Map<Long, String> IDLE_TYPES = new LinkedHashMap<>();

    static {
        JOBS.put(1L, "洗衣工");
        JOBS.put(2L, "熨烫工");
        JOBS.put(3L, "干洗技师");
        JOBS.put(4L, "皮具护理师");
        JOBS.put(5L, "店长");
        JOBS.put(6L, "收银员");
        JOBS.put(7L, "学徒");
        IDLE_TYPES.put(1L, "洗衣设备");
        IDLE_TYPES.put(2L, "熨烫设备");
        IDLE_TYPES.put(3L, "干洗设备");
        IDLE_TYPES.put(4L, "门店用品");
        IDLE_TYPES.put(5L, "其他");
    }

    /** The fields each kind takes from add and edit. */
    private static final String[] RECRUIT_FIELDS = {"jobId", "salary", "schoolLevel", "jobYear", "province", "city",
            "county", "welfare", "nature", "size", "desc", "pics", "mobile"};
    private static final String[] IDLE_FIELDS = {"title", "price", "oldPrice", "freight", "typeId", "province", "city",
            "county", "desc", "pics", "mobile"};
    private static final String[] SHOP_FIELDS = {"title", "price", "rent", "area", "shopState", "shopType", "province",
            "city", "county", "address", "wide", "deep", "height", "floor", "pics", "desc", "mobile"};

    /** A recruitment, idle item or shop transfer. */
    public static class Item {
        public long id;
        public int kind;
        public long userId;
        /** 1 listed, 2 taken off the shelf. */
        public int state = 1;
        public int refresh;
        public long addTime;
        public long refreshTime;
        /** The day of the last refresh (yyyy-MM-dd), null before the first. */
        public String refreshDay;
        public long updateTime;
        public final JsonObject fields = new JsonObject();

        public String field(String name) {
            JsonElement e = fields.get(name);
            return e == null || e.isJsonNull() ? null : e.getAsString();
        }
    }

    public static class Comment {
        public long id;
        public int kind;
        public long relateId;
        public long userId;
        /** 0 for a comment; the comment's id for a reply. */
        public long parentId;
        public long replyUserId;
        public String content;
        public String pics;
        public long addTime;
        /** How many rewards it had ({@link PostApi}'s xyb/xybPostReward/add). */
        public int rewardNum;
    }

    private static class Fav {
        long id;
        long userId;
        int kind;
        long relateId;
        long addTime;
    }

    private ServerState state;
    private final AtomicLong ids = new AtomicLong(7000);
    /** Browses by recruit id. */
    private final Map<Long, Integer> browses = new ConcurrentHashMap<>();
    public final List<Item> items = new ArrayList<>();
    public final List<Comment> comments = new ArrayList<>();
    private final List<Fav> favs = new ArrayList<>();

    /** How often the recruit has been browsed. */
    public int browses(long recruitId) {
        Integer count = browses.get(recruitId);
        return count == null ? 0 : count;
    }

    /** How many items of the kind the user has: all of them, or only the listed ones ({@link MeApi}). */
    public synchronized int count(int kind, long userId, boolean all) {
        int n = 0;
        for (Item item : items) {
            n += item.kind == kind && item.userId == userId && (all || item.state == 1) ? 1 : 0;
        }
        return n;
    }

    /** The item of that kind with that id, or null. */
    public synchronized Item item(int kind, long id) {
        for (Item item : items) {
            if (item.kind == kind && item.id == id) {
                return item;
            }
        }
        return null;
    }

    void register(ApiServer server) {
        state = server.state;
        server.onOld("xyb/xybRecruit/browse", call -> {
            call.required("recruitId");
            browses.merge(call.number("recruitId", 0), 1, Integer::sum);
            return result(true);
        });
        server.onOld("xyb/xybRecruitJob/lists", call -> options(JOBS, "jobName"));
        server.onOld("xyb/xybIdleType/lists", call -> options(IDLE_TYPES, "typeName"));
        registerKind(server, 1, "xyb/xybRecruit/", "recruitId", "recruitId", RECRUIT_FIELDS);
        registerKind(server, 2, "xyb/xybIdle/", "idleId", "id", IDLE_FIELDS);
        registerKind(server, 3, "xyb/xybShop/", "shopId", "id", SHOP_FIELDS);

        server.onOld("xyb/xybRelateComment/lists", call -> commentList(call));
        server.onOld("xyb/xybRelateComment/add", call -> addComment(call));
        server.onOld("xyb/xybRelateComment/del", call -> {
            ServerState.User user = call.user();
            long id = id(call, "id");
            synchronized (this) {
                Comment comment = comment(id);
                if (comment == null) {
                    throw new ApiServer.ApiException(404, "评论不存在");
                }
                if (comment.userId != user.id) {
                    throw new ApiServer.ApiException(403, "只能删除自己的评论");
                }
                comments.removeIf(c -> c.id == id || c.parentId == id);
            }
            return result(true);
        });
        server.onOld("xyb/xybRelateFav/add", call -> {
            ServerState.User user = call.user();
            int kind = kind(call);
            Item item = item(kind, id(call, "relateId"));
            if (item == null) {
                throw new ApiServer.ApiException(404, "信息不存在");
            }
            synchronized (this) {
                Fav fav = fav(user.id, kind, item.id);
                if (fav == null) {
                    fav = new Fav();
                    fav.id = ids.incrementAndGet();
                    fav.userId = user.id;
                    fav.kind = kind;
                    fav.relateId = item.id;
                    fav.addTime = System.currentTimeMillis();
                    favs.add(fav);
                }
                JsonObject result = new JsonObject();
                result.addProperty("result", fav.id);
                return result;
            }
        });
        server.onOld("xyb/xybRelateFav/del", call -> {
            ServerState.User user = call.user();
            List<Long> favIds = new ArrayList<>();
            for (String id : call.required("ids").split(",")) {
                try {
                    favIds.add(Long.parseLong(id.trim()));
                } catch (NumberFormatException e) {
                    throw new ApiServer.ApiException(400, "参数错误ids");
                }
            }
            synchronized (this) {
                favs.removeIf(f -> f.userId == user.id && favIds.contains(f.id));
            }
            return result(true);
        });
        server.onOld("xyb/xybRelateFav/lists", call -> {
            long userId = call.string("queryUserId") != null ? call.number("queryUserId", 0) : call.user().id;
            int kind = kind(call);
            List<JsonObject> rows = new ArrayList<>();
            synchronized (this) {
                for (int i = favs.size() - 1; i >= 0; i--) {
                    Fav fav = favs.get(i);
                    Item item = fav.userId == userId && fav.kind == kind ? item(kind, fav.relateId) : null;
                    if (item != null) {
                        JsonObject row = toJson(item, call.user);
                        row.addProperty("favId", fav.id);
                        // the collection screen (NewCollectActivity) deletes by the rows' relateId
                        row.addProperty("relateId", fav.id);
                        rows.add(row);
                    }
                }
            }
            return page(rows, call);
        });
        server.onOld("xyb/xybRelateComplain/add", call -> {
            call.user();
            int kind = kind(call);
            if (item(kind, id(call, "relateId")) == null) {
                throw new ApiServer.ApiException(404, "信息不存在");
            }
            call.required("content");
            synchronized (state.complaints) {
                state.complaints.add(call.params);
            }
            return result(true);
        });
    }

    /** add, edit, lists, info, refresh, shelve and del of one kind. */
    private void registerKind(ApiServer server, int kind, String prefix, String idKey, String editIdKey, String[] names) {
        server.onOld(prefix + "add", call -> {
            ServerState.User user = call.user();
            check(kind, call, true);
            Item item = new Item();
            item.kind = kind;
            item.userId = user.id;
            item.addTime = item.refreshTime = item.updateTime = System.currentTimeMillis();
            copy(call, item, names);
            synchronized (this) {
                item.id = ids.incrementAndGet();
                items.add(item);
            }
            return added(item);
        });
        server.onOld(prefix + "edit", call -> {
            Item item = owned(kind, call, editIdKey);
            check(kind, call, false);
            synchronized (this) {
                copy(call, item, names);
                item.updateTime = System.currentTimeMillis();
            }
            return added(item);
        });
        server.onOld(prefix + "lists", call -> list(kind, call));
        server.onOld(prefix + "info", call -> {
            Item item = item(kind, id(call, idKey));
            if (item == null || item.state != 1 && (call.user == null || call.user.id != item.userId)) {
                throw new ApiServer.ApiException(404, "信息不存在或已下架");
            }
            JsonObject result = new JsonObject();
            result.add("result", toJson(item, call.user));
            return result;
        });
        server.onOld(prefix + "refresh", call -> {
            Item item = owned(kind, call, idKey);
            String today = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
            synchronized (this) {
                // once a day: the app tells the user so when the answer is false
                if (today.equals(item.refreshDay)) {
                    return result(false);
                }
                item.refreshDay = today;
                item.refresh++;
                item.refreshTime = System.currentTimeMillis();
            }
            return result(true);
        });
        server.onOld(prefix + "shelve", call -> {
            Item item = owned(kind, call, idKey);
            long type = id(call, "type");
            if (type != 0 && type != 1) {
                throw new ApiServer.ApiException(400, "参数错误type");
            }
            item.state = type == 1 ? 1 : 2;
            return result(true);
        });
        server.onOld(prefix + "del", call -> {
            Item item = owned(kind, call, idKey);
            synchronized (this) {
                items.remove(item);
                comments.removeIf(c -> c.kind == kind && c.relateId == item.id);
                favs.removeIf(f -> f.kind == kind && f.relateId == item.id);
            }
            return result(true);
        });
    }

    /** The musts of a kind's add (on edit: only what is sent must be right). */
    private static void check(int kind, ApiServer.Call call, boolean add) throws ApiServer.ApiException {
        String mobile = call.string("mobile");
        if (mobile != null && !mobile.isEmpty() && !mobile.matches("1\\d{10}")) {
            throw new ApiServer.ApiException(400, "请输入正确的号码");
        }
        if (kind == 1) {
            if (add || call.string("jobId") != null) {
                String jobId = call.required("jobId");
                if (!JOBS.containsKey(parse(jobId))) {
                    throw new ApiServer.ApiException(400, "请选择招聘岗位");
                }
            }
            if (add) {
                call.required("province");
                call.required("welfare");
                call.required("nature");
            }
        } else if (kind == 2) {
            if (add) {
                call.required("title");
                call.required("price");
                call.required("province");
            }
            String typeId = call.string("typeId");
            if (typeId != null && !typeId.isEmpty() && !IDLE_TYPES.containsKey(parse(typeId))) {
                throw new ApiServer.ApiException(400, "请选择分类");
            }
            number(call, "price");
        } else {
            if (add) {
                for (String name : new String[]{"title", "rent", "area", "shopState", "shopType", "province", "address", "pics"}) {
                    call.required(name);
                }
            }
            number(call, "price");
            number(call, "area");
        }
    }

    private static long parse(String id) {
        try {
            return Long.parseLong(id.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** A number parameter (decimals allowed); absent or empty is 0. */
    private static double number(ApiServer.Call call, String name) throws ApiServer.ApiException {
        String value = call.string(name);
        if (value == null || value.trim().isEmpty()) {
            return 0;
        }
        try {
            return Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            throw new ApiServer.ApiException(400, "参数错误" + name);
        }
    }

    private static long id(ApiServer.Call call, String name) throws ApiServer.ApiException {
        call.required(name);
        return call.number(name, 0);
    }

    private static int kind(ApiServer.Call call) throws ApiServer.ApiException {
        long kind = id(call, "relateType");
        if (kind < 1 || kind > 3) {
            throw new ApiServer.ApiException(400, "参数错误relateType");
        }
        return (int) kind;
    }

    private static void copy(ApiServer.Call call, Item item, String[] names) {
        for (String name : names) {
            String value = call.string(name);
            if (value != null) {
                item.fields.addProperty(name, value);
            }
        }
    }

    /** The caller's own item whose id is under idKey. */
    private Item owned(int kind, ApiServer.Call call, String idKey) throws ApiServer.ApiException {
        ServerState.User user = call.user();
        Item item = item(kind, id(call, idKey));
        if (item == null) {
            throw new ApiServer.ApiException(404, "信息不存在");
        }
        if (item.userId != user.id) {
            throw new ApiServer.ApiException(403, "只能修改自己发布的信息");
        }
        return item;
    }

    private static JsonObject result(boolean value) {
        JsonObject result = new JsonObject();
        result.addProperty("result", value);
        return result;
    }

    private JsonObject added(Item item) {
        JsonObject result = result(true);
        result.addProperty("shareUrl", shareUrl(item));
        return result;
    }

    private static String shareUrl(Item item) {
        String[] pages = {"", "recruit/index.html?recruitId=", "idle/index.html?idleId=", "shop/index.html?shopId="};
        return SHARE_HOST + pages[item.kind] + item.id;
    }

    private static JsonObject options(Map<Long, String> options, String nameKey) {
        JsonArray rows = new JsonArray();
        for (Map.Entry<Long, String> option : options.entrySet()) {
            JsonObject row = new JsonObject();
            row.addProperty("id", option.getKey());
            row.addProperty(nameKey, option.getValue());
            rows.add(row);
        }
        JsonObject model = new JsonObject();
        model.addProperty("count", rows.size());
        model.add("rows", rows);
        return model;
    }

    private Object list(int kind, ApiServer.Call call) throws ApiServer.ApiException {
        Long owner = call.string("userId") == null || call.string("userId").isEmpty() ? null : call.number("userId", 0);
        boolean own = owner != null && call.user != null && call.user.id == owner;
        String province = call.string("province");
        List<Item> found = new ArrayList<>();
        synchronized (this) {
            for (Item item : items) {
                if (item.kind != kind || owner != null && item.userId != owner || !own && item.state != 1) {
                    continue;
                }
                if (!empty(province) && !province.equals(item.field("province"))) {
                    continue;
                }
                if (kind == 1 && !(matches(call, item, "jobId") && matches(call, item, "jobYear") && matches(call, item, "salary"))) {
                    continue;
                }
                if (kind == 2 && (!matches(call, item, "typeId")
                        || !empty(call.string("title")) && (item.field("title") == null || !item.field("title").contains(call.string("title"))))) {
                    continue;
                }
                if (kind == 3 && !inArea(call.string("areaStr"), item.field("area"))) {
                    continue;
                }
                found.add(item);
            }
        }
        String order = call.string("order");
        Comparator<Item> comparator = Comparator.comparingLong((Item i) -> i.refreshTime).reversed();
        if ("2".equals(order)) {
            comparator = Comparator.comparingLong((Item i) -> i.addTime).reversed();
        } else if ("3".equals(order)) {
            comparator = Comparator.comparingDouble(RecruitApi::price);
        } else if ("4".equals(order)) {
            comparator = Comparator.comparingDouble(RecruitApi::price).reversed();
        }
        found.sort(comparator);
        List<JsonObject> rows = new ArrayList<>();
        for (Item item : found) {
            rows.add(toJson(item, call.user));
        }
        return page(rows, call);
    }

    private static boolean empty(String text) {
        return text == null || text.isEmpty();
    }

    private static boolean matches(ApiServer.Call call, Item item, String name) {
        String wanted = call.string(name);
        return empty(wanted) || wanted.equals(item.field(name));
    }

    private static boolean inArea(String range, String area) {
        if (empty(range)) {
            return true;
        }
        String[] bounds = range.split("-");
        try {
            double value = Double.parseDouble(area);
            return bounds.length == 2 && value >= Double.parseDouble(bounds[0]) && value < Double.parseDouble(bounds[1]);
        } catch (RuntimeException e) {
            return false;
        }
    }

    private static double price(Item item) {
        try {
            return Double.parseDouble(item.field("price"));
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static JsonObject page(List<JsonObject> rows, ApiServer.Call call) throws ApiServer.ApiException {
        int pageNo = (int) Math.max(1, call.number("pageNo", 1));
        int pageSize = (int) Math.max(1, call.number("pageSize", 10));
        JsonArray page = new JsonArray();
        for (int i = (pageNo - 1) * pageSize; i < rows.size() && i < pageNo * pageSize; i++) {
            page.add(rows.get(i));
        }
        JsonObject list = new JsonObject();
        list.addProperty("count", rows.size());
        list.add("rows", page);
        return list;
    }

    private static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(millis));
    }

    /** The item as the app reads it (EquipmentTransferEntity). */
    synchronized JsonObject toJson(Item item, ServerState.User viewer) {
        JsonObject json = item.fields.deepCopy();
        json.remove("price");
        json.addProperty("price", price(item));
        json.addProperty("id", item.id);
        json.addProperty("userId", item.userId);
        ServerState.User author = state.userById(String.valueOf(item.userId));
        json.addProperty("nickName", author == null ? "" : author.nickName);
        json.addProperty("userName", author == null ? "" : author.nickName);
        json.addProperty("avatar", author == null ? "" : author.avatar);
        json.addProperty("state", item.state);
        json.addProperty("refresh", item.refresh);
        json.addProperty("addTime", time(item.addTime));
        json.addProperty("addTimeStr", time(item.addTime));
        json.addProperty("updateTime", time(item.updateTime));
        json.addProperty("updateTimeStr", time(item.updateTime));
        json.addProperty("shareUrl", shareUrl(item));
        if (item.kind == 1) {
            json.addProperty("jobName", JOBS.get(parse(String.valueOf(item.field("jobId")))));
            json.addProperty("browse", String.valueOf(browses(item.id)));
        } else if (item.kind == 2 && item.field("typeId") != null) {
            json.addProperty("typeName", IDLE_TYPES.get(parse(item.field("typeId"))));
        }
        int commentNum = 0;
        for (Comment c : comments) {
            if (c.kind == item.kind && c.relateId == item.id) {
                commentNum++;
            }
        }
        json.addProperty("commentNum", String.valueOf(commentNum));
        Fav fav = viewer == null ? null : fav(viewer.id, item.kind, item.id);
        json.addProperty("isFav", fav == null ? 0 : fav.id);
        return json;
    }

    private Fav fav(long userId, int kind, long relateId) {
        for (Fav fav : favs) {
            if (fav.userId == userId && fav.kind == kind && fav.relateId == relateId) {
                return fav;
            }
        }
        return null;
    }

    private Comment comment(long id) {
        for (Comment c : comments) {
            if (c.id == id) {
                return c;
            }
        }
        return null;
    }

    private Object addComment(ApiServer.Call call) throws ApiServer.ApiException {
        ServerState.User user = call.user();
        String content = call.required("content");
        int kind = kind(call);
        Item item = item(kind, id(call, "relateId"));
        if (item == null) {
            throw new ApiServer.ApiException(404, "信息不存在");
        }
        Comment comment = new Comment();
        comment.kind = kind;
        comment.relateId = item.id;
        comment.userId = user.id;
        comment.content = content;
        comment.pics = call.string("pics") == null ? "" : call.string("pics");
        comment.addTime = System.currentTimeMillis();
        synchronized (this) {
            long parentId = call.number("replyCommentId", 0);
            if (parentId > 0) {
                Comment parent = comment(parentId);
                if (parent == null || parent.parentId != 0 || parent.relateId != item.id || parent.kind != kind) {
                    throw new ApiServer.ApiException(404, "评论不存在");
                }
                comment.parentId = parentId;
                comment.replyUserId = Math.max(0, call.number("replyUserId", 0));
            }
            comment.id = ids.incrementAndGet();
            comments.add(comment);
        }
        JsonObject result = new JsonObject();
        result.addProperty("result", comment.id);
        result.addProperty("addTime", time(comment.addTime));
        return result;
    }

    private Object commentList(ApiServer.Call call) throws ApiServer.ApiException {
        int kind = kind(call);
        Item item = item(kind, id(call, "relateId"));
        if (item == null) {
            throw new ApiServer.ApiException(404, "信息不存在");
        }
        long order = call.number("order", 3);
        List<Comment> top = new ArrayList<>();
        Map<Long, Integer> replyCounts = new LinkedHashMap<>();
        synchronized (this) {
            for (Comment c : comments) {
                if (c.kind == kind && c.relateId == item.id) {
                    if (c.parentId == 0) {
                        top.add(c);
                    } else {
                        replyCounts.merge(c.parentId, 1, Integer::sum);
                    }
                }
            }
        }
        Comparator<Comment> newest = Comparator.comparingLong((Comment c) -> c.id).reversed();
        if (order == 2) {
            top.sort(Comparator.comparingLong(c -> c.id));
        } else if (order == 3) {
            top.sort(Comparator.comparingInt((Comment c) -> replyCounts.getOrDefault(c.id, 0)).reversed().thenComparing(newest));
        } else {
            top.sort(newest);
        }
        List<JsonObject> rows = new ArrayList<>();
        synchronized (this) {
            for (Comment c : top) {
                JsonObject row = commentJson(c);
                row.addProperty("postId", item.id);
                row.addProperty("isBest", 0);
                row.addProperty("likeNum", 0);
                row.addProperty("isLike", 0);
                row.addProperty("rewardNum", c.rewardNum);
                JsonArray replies = new JsonArray();
                for (Iterator<Comment> it = comments.iterator(); it.hasNext(); ) {
                    Comment reply = it.next();
                    if (reply.parentId == c.id) {
                        JsonObject json = commentJson(reply);
                        ServerState.User to = reply.replyUserId > 0 ? state.userById(String.valueOf(reply.replyUserId)) : null;
                        json.addProperty("replyUserId", reply.replyUserId);
                        json.addProperty("replyUserName", to == null ? "" : to.nickName);
                        replies.add(json);
                    }
                }
                row.add("commentReply", replies);
                rows.add(row);
            }
        }
        JsonObject list = page(rows, call);
        list.addProperty("postType", kind);
        list.addProperty("isBest", 0);
        list.addProperty("userId", item.userId);
        return list;
    }

    /** The comment (not a reply) commentId on the relate relateId, or null. */
    public synchronized Comment comment(long relateId, long commentId) {
        for (Comment c : comments) {
            if (c.id == commentId && c.relateId == relateId && c.parentId == 0) {
                return c;
            }
        }
        return null;
    }

    private JsonObject commentJson(Comment c) {
        ServerState.User author = state.userById(String.valueOf(c.userId));
        JsonObject json = new JsonObject();
        json.addProperty("id", c.id);
        json.addProperty("userId", c.userId);
        json.addProperty("nickName", author == null ? "" : author.nickName);
        json.addProperty("userName", author == null ? "" : author.nickName);
        json.addProperty("avatar", author == null ? "" : author.avatar);
        json.addProperty("content", c.content);
        json.addProperty("pics", c.pics);
        json.addProperty("addTime", time(c.addTime));
        json.addProperty("addTimeStr", time(c.addTime));
        return json;
    }
}
