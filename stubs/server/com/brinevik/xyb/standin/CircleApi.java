package com.brinevik.xyb.standin;

import com.brinevik.xyb.standin.ApiServer.ApiException;
import com.brinevik.xyb.standin.ServerState.User;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Part of the API stand-in: the wash-friends circle (洗友圈), on the old API. A user is known by
 * the sessionKey the app sends; writes need one (code 100 otherwise).
 *
 * - xyb/xybCircle/add {content, pics}: posts to the circle; content is required. Answers
 *   AddOkEntity {result true}.
 * - xyb/xybCircle/lists {pageNo, pageSize, queryUserId?}: the circle, newest first, or only that
 *   user's posts (WashFriendsCircleListEntity {count, rows}). Each row carries its author, its
 *   likers (likeRows) and comments (commentRows, newest first), and for the caller isLike (the
 *   caller's like record id, 0 none) and isFollow (the caller's follow record of the author, 0
 *   none, from {@link PostApi#followId}).
 * - xyb/xybCircle/info {circleId}: one such row ({count 1, result}); a deleted or unknown post is
 *   refused with 404.
 * - xyb/xybCircle/del {ids "3,5,"}: deletes the caller's own posts; another's post is refused
 *   with 403. Answers {result true}.
 * - xyb/xybCircle/getNewCircle {pageNo, pageSize}: what others did on the caller's posts, newest
 *   first (NewWashFriendsListEntity {count, rows}): a like (empty content) or a comment (with
 *   replyUserName when it answers someone), with the post's text and pictures.
 * - xyb/xybCircleLike/add {circleId}: likes a post once; answers OkEntity {result: the like's
 *   id}, the same id when already liked. xyb/xybCircleLike/del {id}: removes the caller's like
 *   (another's is refused with 403); answers {result true}.
 * - xyb/xybCircleLike/lists {circleId, pageNo, pageSize}: who liked the post, newest first
 *   (UserListEntity {count, rows}).
 * - xyb/xybCircleComment/add {circleId, content, pics?, replyUserId?}: comments on a post (or
 *   answers a user in its comments); content is required. Answers {result: the comment's id}.
 *   xyb/xybCircleComment/del {id}: deletes the caller's own comment (another's is refused with
 *   403); answers {result true}.
 * Followed help labels (old API):
 * - xyb/xat/list {}: every help tag ({@link PostApi#helpTags}) as MyAttentionEntity rows {id the
 *   tag's id, tagName, displayOrder, attent 1 when the caller follows it, attentId the record}.
 * - xyb/xat/add {tagId}: follows a known tag; answers ResultEntity {result: the record id}, the
 *   same record when already followed. xyb/xat/del {id}: removes one of the caller's records;
 *   answers BooleanResultEntity {result true}.
 * Search (new API):
 * - xiyitong/query {queryName, type, pageNo, pageSize}: posts whose title or text holds the word
 *   (all when it is empty) and goods whose name holds it ({@link MallApi#goodsByName}), a page of
 *   each kind asked: type 1 help posts (helpPostList), 2 recommended articles (articlePostList),
 *   3 recommended videos (videoPostList), 4 goods (mallGoodsList), 0 all four. Each list is
 *   {count, list}; every row carries keys, the word to mark.
 */
public class CircleApi {
    private final ServerState state;
    private long nextId = 1;

    private static class Circle {
        final long id;
        final long userId;
        final String content;
        final String pics;
        final long addTime;
        boolean deleted;

        Circle(long id, long userId, String content, String pics) {
            this.id = id;
            this.userId = userId;
            this.content = content;
            this.pics = pics;
            this.addTime = System.currentTimeMillis();
        }
    }

    private static class Like {
        final long id;
        final long circleId;
        final long userId;
        final long addTime;

        Like(long id, long circleId, long userId) {
            this.id = id;
            this.circleId = circleId;
            this.userId = userId;
            this.addTime = System.currentTimeMillis();
        }
    }

    private static class Comment {
        final long id;
        final long circleId;
        final long userId;
        final String content;
        final String pics;
        /** The user answered, 0 for a plain comment. */
        final long replyUserId;
        final long addTime;

        Comment(long id, long circleId, long userId, String content, String pics, long replyUserId) {
            this.id = id;
            this.circleId = circleId;
            this.userId = userId;
            this.content = content;
            this.pics = pics;
            this.replyUserId = replyUserId;
            this.addTime = System.currentTimeMillis();
        }
    }

    private final List<Circle> circles = new ArrayList<>();
    private final List<Like> likes = new ArrayList<>();
    private final List<Comment> comments = new ArrayList<>();

    /** A followed help label. */
    private static class Attention {
        final long id;
        final long userId;
        final long tagId;

        Attention(long id, long userId, long tagId) {
            this.id = id;
            this.userId = userId;
            this.tagId = tagId;
        }
    }

    private final List<Attention> attentions = new ArrayList<>();

    CircleApi(ServerState state) {
        this.state = state;
    }

    void register(ApiServer server) {
        server.onOld("xyb/xybCircle/add", this::add);
        server.onOld("xyb/xybCircle/lists", this::lists);
        server.onOld("xyb/xybCircle/info", this::info);
        server.onOld("xyb/xybCircle/del", this::delete);
        server.onOld("xyb/xybCircle/getNewCircle", this::newMessages);
        server.onOld("xyb/xybCircleLike/add", this::like);
        server.onOld("xyb/xybCircleLike/del", this::unlike);
        server.onOld("xyb/xybCircleLike/lists", this::likers);
        server.onOld("xyb/xybCircleComment/add", this::comment);
        server.onOld("xyb/xybCircleComment/del", this::deleteComment);
        server.onOld("xyb/xat/list", this::attentionList);
        server.onOld("xyb/xat/add", this::addAttention);
        server.onOld("xyb/xat/del", this::deleteAttention);
        server.on("xiyitong/query", this::search);
    }

    // ---------------------------------------------------------------- for tests and other parts

    /** Posts to the circle as the user; the post's id. */
    public synchronized long post(User user, String content, String pics) {
        Circle c = new Circle(nextId++, user.id, content, pics);
        circles.add(c);
        return c.id;
    }

    /** How many circle posts the user has, and how many likes they have ({@link MeApi}). */
    public synchronized int[] counts(User user) {
        int[] counts = new int[2];
        for (Circle c : circles) {
            if (!c.deleted && c.userId == user.id) {
                counts[0]++;
                for (Like l : likes) {
                    counts[1] += l.circleId == c.id ? 1 : 0;
                }
            }
        }
        return counts;
    }

    // ---- posts ----

    private synchronized JsonObject add(ApiServer.Call call) throws ApiException {
        User user = call.user();
        String content = call.required("content");
        String pics = call.string("pics");
        circles.add(new Circle(nextId++, user.id, content, pics == null ? "" : pics));
        return result(true);
    }

    private synchronized JsonObject lists(ApiServer.Call call) throws ApiException {
        long queryUserId = call.number("queryUserId", -1);
        List<Circle> found = new ArrayList<>();
        for (int i = circles.size() - 1; i >= 0; i--) {
            Circle c = circles.get(i);
            if (!c.deleted && (queryUserId == -1 || c.userId == queryUserId)) {
                found.add(c);
            }
        }
        JsonArray rows = new JsonArray();
        for (Circle c : page(found, call)) {
            rows.add(row(c, call.user));
        }
        JsonObject result = new JsonObject();
        result.addProperty("count", found.size());
        result.add("rows", rows);
        return result;
    }

    private synchronized JsonObject info(ApiServer.Call call) throws ApiException {
        Circle c = circle(call.number("circleId", 0));
        JsonObject result = new JsonObject();
        result.addProperty("count", 1);
        result.add("result", row(c, call.user));
        return result;
    }

    private synchronized JsonObject delete(ApiServer.Call call) throws ApiException {
        User user = call.user();
        List<Circle> chosen = new ArrayList<>();
        for (String id : call.required("ids").split(",")) {
            if (id.trim().isEmpty()) {
                continue;
            }
            Circle c;
            try {
                c = circle(Long.parseLong(id.trim()));
            } catch (NumberFormatException e) {
                throw new ApiException(400, "参数错误ids");
            }
            if (c.userId != user.id) {
                throw new ApiException(403, "只能删除自己的动态");
            }
            chosen.add(c);
        }
        if (chosen.isEmpty()) {
            throw new ApiException(400, "缺少参数ids");
        }
        for (Circle c : chosen) {
            c.deleted = true;
        }
        return result(true);
    }

    // ---- messages ----

    private synchronized JsonObject newMessages(ApiServer.Call call) throws ApiException {
        User user = call.user();
        // Likes and comments by others on the caller's posts, and answers to the caller.
        List<Object> events = new ArrayList<>();
        List<Long> times = new ArrayList<>();
        for (Like l : likes) {
            Circle c = find(l.circleId);
            if (c != null && !c.deleted && c.userId == user.id && l.userId != user.id) {
                insertByTime(events, times, l, l.addTime);
            }
        }
        for (Comment m : comments) {
            Circle c = find(m.circleId);
            if (c != null && !c.deleted && m.userId != user.id && (c.userId == user.id || m.replyUserId == user.id)) {
                insertByTime(events, times, m, m.addTime);
            }
        }
        JsonArray rows = new JsonArray();
        for (Object event : page(events, call)) {
            JsonObject row = new JsonObject();
            Circle c;
            long fromUserId;
            if (event instanceof Like) {
                Like l = (Like) event;
                c = find(l.circleId);
                fromUserId = l.userId;
                row.addProperty("id", l.id);
                row.addProperty("content", "");
                row.addProperty("addTimeStr", timeText(l.addTime));
            } else {
                Comment m = (Comment) event;
                c = find(m.circleId);
                fromUserId = m.userId;
                row.addProperty("id", m.id);
                row.addProperty("content", m.content);
                row.addProperty("addTimeStr", timeText(m.addTime));
                if (m.replyUserId != 0) {
                    row.addProperty("replyUserId", m.replyUserId);
                    row.addProperty("replyUserName", name(m.replyUserId));
                }
            }
            User from = state.userById(String.valueOf(fromUserId));
            row.addProperty("userId", fromUserId);
            row.addProperty("userName", from == null ? "" : from.nickName);
            row.addProperty("avatar", from == null ? "" : from.avatar);
            row.addProperty("circleId", c.id);
            row.addProperty("circleContent", c.content);
            row.addProperty("pics", c.pics);
            rows.add(row);
        }
        JsonObject result = new JsonObject();
        result.addProperty("count", events.size());
        result.add("rows", rows);
        return result;
    }

    /** Keeps events newest first. */
    private static void insertByTime(List<Object> events, List<Long> times, Object event, long time) {
        int at = 0;
        while (at < times.size() && times.get(at) >= time) {
            at++;
        }
        events.add(at, event);
        times.add(at, time);
    }

    // ---- likes ----

    private synchronized JsonObject like(ApiServer.Call call) throws ApiException {
        User user = call.user();
        Circle c = circle(call.number("circleId", 0));
        Like like = likeOf(c.id, user.id);
        if (like == null) {
            like = new Like(nextId++, c.id, user.id);
            likes.add(like);
        }
        JsonObject result = new JsonObject();
        result.addProperty("result", like.id);
        return result;
    }

    private synchronized JsonObject unlike(ApiServer.Call call) throws ApiException {
        User user = call.user();
        long id = call.number("id", 0);
        for (Like l : likes) {
            if (l.id == id) {
                if (l.userId != user.id) {
                    throw new ApiException(403, "不能取消别人的点赞");
                }
                likes.remove(l);
                return result(true);
            }
        }
        throw new ApiException(404, "点赞不存在");
    }

    private synchronized JsonObject likers(ApiServer.Call call) throws ApiException {
        Circle c = circle(call.number("circleId", 0));
        List<Like> found = new ArrayList<>();
        for (int i = likes.size() - 1; i >= 0; i--) {
            if (likes.get(i).circleId == c.id) {
                found.add(likes.get(i));
            }
        }
        JsonArray rows = new JsonArray();
        for (Like l : page(found, call)) {
            User u = state.userById(String.valueOf(l.userId));
            JsonObject row = new JsonObject();
            row.addProperty("id", l.id);
            row.addProperty("userId", l.userId);
            row.addProperty("userName", u == null ? "" : u.nickName);
            row.addProperty("avatar", u == null ? "" : u.avatar);
            row.addProperty("signature", u == null ? "" : u.signature);
            rows.add(row);
        }
        JsonObject result = new JsonObject();
        result.addProperty("count", found.size());
        result.add("rows", rows);
        return result;
    }

    // ---- comments ----

    private synchronized JsonObject comment(ApiServer.Call call) throws ApiException {
        User user = call.user();
        Circle c = circle(call.number("circleId", 0));
        String content = call.required("content");
        long replyUserId = call.number("replyUserId", 0);
        if (replyUserId != 0 && state.userById(String.valueOf(replyUserId)) == null) {
            throw new ApiException(404, "回复的用户不存在");
        }
        String pics = call.string("pics");
        Comment comment = new Comment(nextId++, c.id, user.id, content, pics == null ? "" : pics, replyUserId);
        comments.add(comment);
        JsonObject result = new JsonObject();
        result.addProperty("result", comment.id);
        return result;
    }

    private synchronized JsonObject deleteComment(ApiServer.Call call) throws ApiException {
        User user = call.user();
        long id = call.number("id", 0);
        for (Comment m : comments) {
            if (m.id == id) {
                if (m.userId != user.id) {
                    throw new ApiException(403, "只能删除自己的评论");
                }
                comments.remove(m);
                return result(true);
            }
        }
        throw new ApiException(404, "评论不存在");
    }

    // ---- followed help labels ----

    private synchronized JsonObject attentionList(ApiServer.Call call) {
        JsonArray rows = new JsonArray();
        int order = 1;
        for (java.util.Map.Entry<Long, String> tag : state.postApi.helpTags().entrySet()) {
            Attention a = call.user == null ? null : attentionOf(call.user.id, tag.getKey());
            JsonObject row = new JsonObject();
            row.addProperty("id", tag.getKey());
            row.addProperty("tagName", tag.getValue());
            row.addProperty("displayOrder", String.valueOf(order++));
            row.addProperty("attent", a == null ? 0 : 1);
            row.addProperty("attentId", a == null ? 0 : a.id);
            rows.add(row);
        }
        JsonObject result = new JsonObject();
        result.addProperty("count", rows.size());
        result.add("rows", rows);
        return result;
    }

    private synchronized JsonObject addAttention(ApiServer.Call call) throws ApiException {
        User user = call.user();
        long tagId = call.number("tagId", 0);
        if (!state.postApi.helpTags().containsKey(tagId)) {
            throw new ApiException(400, "标签不存在");
        }
        Attention a = attentionOf(user.id, tagId);
        if (a == null) {
            a = new Attention(nextId++, user.id, tagId);
            attentions.add(a);
        }
        JsonObject result = new JsonObject();
        result.addProperty("result", a.id);
        return result;
    }

    private synchronized JsonObject deleteAttention(ApiServer.Call call) throws ApiException {
        User user = call.user();
        long id = call.number("id", 0);
        for (Attention a : attentions) {
            if (a.id == id && a.userId == user.id) {
                attentions.remove(a);
                return result(true);
            }
        }
        throw new ApiException(404, "未关注该标签");
    }

    private Attention attentionOf(long userId, long tagId) {
        for (Attention a : attentions) {
            if (a.userId == userId && a.tagId == tagId) {
                return a;
            }
        }
        return null;
    }

    // ---- search ----

    private JsonObject search(ApiServer.Call call) throws ApiException {
        String word = call.string("queryName") == null ? "" : call.string("queryName").trim();
        long type = call.number("type", 0);
        JsonObject result = new JsonObject();
        if (type == 0 || type == 1) {
            result.add("helpPostList", found(state.postApi.postsByWord(word, 1, -1, false, call.user), word, call));
        }
        if (type == 0 || type == 2) {
            result.add("articlePostList", found(state.postApi.postsByWord(word, 3, 1, true, call.user), word, call));
        }
        if (type == 0 || type == 3) {
            result.add("videoPostList", found(state.postApi.postsByWord(word, 3, 2, true, call.user), word, call));
        }
        if (type == 0 || type == 4) {
            result.add("mallGoodsList", found(state.mallApi.goodsByName(word), word, call));
        }
        return result;
    }

    /** A page of the rows as {count, list}, each row with the word to mark (none when empty). */
    private static JsonObject found(List<JsonObject> rows, String word, ApiServer.Call call) throws ApiException {
        JsonArray list = new JsonArray();
        for (JsonObject row : page(rows, call)) {
            JsonArray keys = new JsonArray();
            if (!word.isEmpty()) {
                keys.add(word);
            }
            row.add("keys", keys);
            if (row.has("postTime")) {
                row.add("addTime", row.get("postTime"));
            }
            list.add(row);
        }
        JsonObject found = new JsonObject();
        found.addProperty("count", String.valueOf(rows.size()));
        found.add("list", list);
        return found;
    }

    // ---- helpers ----

    private Circle find(long id) {
        for (Circle c : circles) {
            if (c.id == id) {
                return c;
            }
        }
        return null;
    }

    /** A post that is there, or 404. */
    private Circle circle(long id) throws ApiException {
        Circle c = find(id);
        if (c == null || c.deleted) {
            throw new ApiException(404, "动态不存在");
        }
        return c;
    }

    private Like likeOf(long circleId, long userId) {
        for (Like l : likes) {
            if (l.circleId == circleId && l.userId == userId) {
                return l;
            }
        }
        return null;
    }

    /** A post as the app shows it, seen by viewer (null for a guest). */
    private JsonObject row(Circle c, User viewer) {
        User author = state.userById(String.valueOf(c.userId));
        JsonObject row = new JsonObject();
        row.addProperty("id", c.id);
        row.addProperty("userId", c.userId);
        row.addProperty("userName", author == null ? "" : author.nickName);
        row.addProperty("avatar", author == null ? "" : author.avatar);
        row.addProperty("signature", author == null ? "" : author.signature);
        row.addProperty("vipName", author == null ? "" : state.memberApi.vipName(author));
        row.addProperty("content", c.content);
        row.addProperty("pics", c.pics);
        row.addProperty("addTime", c.addTime);
        row.addProperty("addTimeStr", timeText(c.addTime));
        Like own = viewer == null ? null : likeOf(c.id, viewer.id);
        row.addProperty("isLike", own == null ? 0 : own.id);
        row.addProperty("isFollow", state.postApi.followId(viewer, c.userId));
        JsonArray likeRows = new JsonArray();
        for (Like l : likes) {
            if (l.circleId == c.id) {
                User u = state.userById(String.valueOf(l.userId));
                JsonObject like = new JsonObject();
                like.addProperty("id", l.id);
                like.addProperty("userId", l.userId);
                like.addProperty("avatar", u == null ? "" : u.avatar);
                likeRows.add(like);
            }
        }
        row.addProperty("likeNum", likeRows.size());
        row.add("likeRows", likeRows);
        JsonArray commentRows = new JsonArray();
        for (int i = comments.size() - 1; i >= 0; i--) {
            Comment m = comments.get(i);
            if (m.circleId == c.id) {
                JsonObject comment = new JsonObject();
                comment.addProperty("id", m.id);
                comment.addProperty("circleId", m.circleId);
                comment.addProperty("userId", m.userId);
                comment.addProperty("userName", name(m.userId));
                comment.addProperty("avatar", avatar(m.userId));
                comment.addProperty("content", m.content);
                comment.addProperty("pics", m.pics);
                comment.addProperty("addTime", m.addTime);
                comment.addProperty("addTimeStr", timeText(m.addTime));
                if (m.replyUserId != 0) {
                    comment.addProperty("replyUserId", m.replyUserId);
                    comment.addProperty("replyUserName", name(m.replyUserId));
                }
                commentRows.add(comment);
            }
        }
        row.addProperty("commentNum", commentRows.size());
        row.add("commentRows", commentRows);
        return row;
    }

    private String name(long userId) {
        User u = state.userById(String.valueOf(userId));
        return u == null ? "" : u.nickName;
    }

    private String avatar(long userId) {
        User u = state.userById(String.valueOf(userId));
        return u == null ? "" : u.avatar;
    }

    /** The page asked for (pageNo from 1, pageSize 10 when not sent). */
    private static <T> List<T> page(List<T> all, ApiServer.Call call) throws ApiException {
        long pageNo = Math.max(1, call.number("pageNo", 1));
        long pageSize = Math.max(1, call.number("pageSize", 10));
        int from = (int) Math.min(all.size(), (pageNo - 1) * pageSize);
        int to = (int) Math.min(all.size(), from + pageSize);
        return new ArrayList<>(all.subList(from, to));
    }

    /** "刚刚", "5分钟前", "3小时前", else the date. */
    static String timeText(long time) {
        long minutes = (System.currentTimeMillis() - time) / 60000;
        if (minutes < 1) {
            return "刚刚";
        }
        if (minutes < 60) {
            return minutes + "分钟前";
        }
        if (minutes < 24 * 60) {
            return minutes / 60 + "小时前";
        }
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(time));
    }

    private static JsonObject result(boolean value) {
        JsonObject result = new JsonObject();
        result.addProperty("result", value);
        return result;
    }
}
