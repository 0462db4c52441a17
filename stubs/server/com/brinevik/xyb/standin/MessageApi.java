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
 * Part of the API stand-in: system messages, chats kept by the app's server, the message centre,
 * and the teachers a notice can point to. Every path is on the old API and wants a logged-in user
 * (code 100 otherwise), except the teacher list, which a guest may read.
 *
 * Private chats:
 * - xyb/xybMessageDetail/add {content, pic, recUserId}: a message to another known user; text or
 *   a picture is required (请输入私信内容); not to oneself, nor to a user who has blocked the sender
 *   ({@link MeApi#blocked}). Answers ResultEntity {result: the message id}.
 * - xyb/xybMessageDetail/lists {pageNo, pageSize, recUserId}: the chat with that user, page 1 the
 *   newest messages, each page oldest first (ChatMessageListEntity {count, rows: content, pic,
 *   avatar of the sender, addTimeStr, direct "right" sent / "left" received}); the messages
 *   received in it are then read.
 * - xyb/xybMessage/lists {pageNo}: the caller's chats, the latest first, 10 a page
 *   (ImConversationListEntity {count, rows: type 0, userId, content the last text or [图片],
 *   addTime, unMessage the unread received}); the app looks the names up with xyb/my/imLists.
 * - xyb/xybMessage/totalListsV2 {}: SystemConversationListEntity {notice (type 1, the latest
 *   notice), message (type 2, the latest forum message), qa (type 3, the latest answered
 *   feedback)}, each with unMessage, the unread ones.
 * - xyb/my/imLists {userIds "3,7"}: name and avatar of each known user for the IM (UserFindEntity
 *   {list: [{userId, userName, avatar}]}).
 * System messages:
 * - xyb/xybNotice/lists {pageNo, pageSize}: the caller's notices, newest first
 *   (SystemMessageListEntity {count, rows}); listing them reads them. Notices are sent with
 *   {@link #notice}.
 * - xyb/xybNotice/del {id}: deletes one of the caller's notices (消息不存在 otherwise); answers
 *   DeleteNoticeEntity {result true}.
 * - xyb/xybQa/lists {}: the caller's feedback sent with xyb/xybQa/add ({@link MemberApi#feedbacks}),
 *   newest first, with the answer given through {@link #answer} (QuestionMessageListEntity).
 * - xyb/xybPostMessage/lists {}: what happened to the caller's posts, newest first
 *   (ForumMessageListEntity), sent with {@link #postMessage}; listing them reads them.
 * Teachers (users made teachers with {@link PostApi#setTeacher}; a teacher's id is its user id):
 * - xyb/xybTeacher/lists {}: TeachersListEntity {count, list: id, userId, name, avatar, title (the
 *   signature), content (the introduction), isLike the caller's like record, isFollow the
 *   caller's follow record ({@link PostApi#followId}), 0 when none}.
 * - xyb/xybTeacherLike/add {teacherId}: likes a teacher (the same record when liked already);
 *   OkEntity {result: the record id}. xyb/xybTeacherLike/del {id}: removes one of the caller's
 *   likes; AddOkEntity {result: whether there was one}.
 */
public class MessageApi {
    private static class Chat {
        long id;
        long fromId;
        long toId;
        String content;
        String pic;
        long time;
        boolean read;
    }

    private static class Notice {
        long id;
        long userId;
        String title;
        String content;
        int relateType;
        String relateId;
        long time;
        boolean read;
        boolean deleted;
    }

    private static class PostMessage {
        long id;
        long userId;
        String content;
        int relateType;
        String relateId;
        long postId;
        long commentId;
        long time;
        boolean read;
    }

    private static class Answer {
        String text;
        long time;
        boolean read;
    }

    private static class Like {
        long id;
        long userId;
        long teacherId;
    }

    private final ServerState state;
    private final List<Chat> chats = new ArrayList<>();
    private final List<Notice> notices = new ArrayList<>();
    private final List<PostMessage> postMessages = new ArrayList<>();
    private final Map<Long, Answer> answers = new LinkedHashMap<>();
    private final List<Like> likes = new ArrayList<>();
    private long ids = 1;

    MessageApi(ServerState state) {
        this.state = state;
    }

    // ---------------------------------------------------------------- for tests and other parts

    /**
     * Sends the user a notice; relateType and relateId name what it is about (1 a post, 3 a job,
     * 4 a CV, 5 a WeChat id, 6 a circle post, 7 a teacher, 8 a video post, else a user). Its id.
     */
    public synchronized long notice(User to, String title, String content, int relateType, String relateId) {
        Notice n = new Notice();
        n.id = ids++;
        n.userId = to.id;
        n.title = title;
        n.content = content;
        n.relateType = relateType;
        n.relateId = relateId;
        n.time = System.currentTimeMillis();
        notices.add(n);
        return n.id;
    }

    /** Tells the user what happened to one of their posts (relate type and id as for notices). Its id. */
    public synchronized long postMessage(User to, String content, int relateType, String relateId, long postId, long commentId) {
        PostMessage m = new PostMessage();
        m.id = ids++;
        m.userId = to.id;
        m.content = content;
        m.relateType = relateType;
        m.relateId = relateId;
        m.postId = postId;
        m.commentId = commentId;
        m.time = System.currentTimeMillis();
        postMessages.add(m);
        return m.id;
    }

    /** Customer service answers a feedback (its id in {@link MemberApi#feedbacks}). */
    public synchronized void answer(long feedbackId, String text) {
        Answer a = new Answer();
        a.text = text;
        a.time = System.currentTimeMillis();
        answers.put(feedbackId, a);
    }

    /** A private message from one user to another, checked as the add path checks it. Its id. */
    public synchronized long chat(User from, long toId, String content, String pic) throws ApiException {
        if (empty(content) && empty(pic)) {
            throw new ApiException(400, "请输入私信内容");
        }
        User to = state.userById(String.valueOf(toId));
        if (to == null) {
            throw new ApiException(400, "用户不存在");
        }
        if (to.id == from.id) {
            throw new ApiException(400, "不能给自己发私信");
        }
        if (state.meApi.blocked(to, from.id)) {
            throw new ApiException(400, "对方已将你拉黑，无法发送私信");
        }
        Chat c = new Chat();
        c.id = ids++;
        c.fromId = from.id;
        c.toId = to.id;
        c.content = content == null ? "" : content;
        c.pic = pic == null ? "" : pic;
        c.time = System.currentTimeMillis();
        chats.add(c);
        return c.id;
    }

    // ---------------------------------------------------------------- paths

    void register(ApiServer server) {
        server.onOld("xyb/xybMessageDetail/add", call -> result(chat(call.user(), call.number("recUserId", 0),
                call.string("content"), call.string("pic"))));
        server.onOld("xyb/xybMessageDetail/lists", this::chatList);
        server.onOld("xyb/xybMessage/lists", this::conversations);
        server.onOld("xyb/xybMessage/totalListsV2", this::totals);
        server.onOld("xyb/my/imLists", this::imUsers);
        server.onOld("xyb/xybNotice/lists", this::noticeList);
        server.onOld("xyb/xybNotice/del", this::deleteNotice);
        server.onOld("xyb/xybQa/lists", this::qaList);
        server.onOld("xyb/xybPostMessage/lists", this::postMessageList);
        server.onOld("xyb/xybTeacher/lists", this::teacherList);
        server.onOld("xyb/xybTeacherLike/add", this::like);
        server.onOld("xyb/xybTeacherLike/del", this::unlike);
    }

    // ---- chats ----

    private synchronized JsonObject chatList(ApiServer.Call call) throws ApiException {
        User me = call.user();
        long other = call.number("recUserId", 0);
        List<Chat> found = new ArrayList<>();
        for (int i = chats.size() - 1; i >= 0; i--) {
            Chat c = chats.get(i);
            if ((c.fromId == me.id && c.toId == other) || (c.fromId == other && c.toId == me.id)) {
                found.add(c);
            }
        }
        List<Chat> page = page(found, call);
        JsonArray rows = new JsonArray();
        for (int i = page.size() - 1; i >= 0; i--) {
            Chat c = page.get(i);
            User from = state.userById(String.valueOf(c.fromId));
            JsonObject row = new JsonObject();
            row.addProperty("content", c.content);
            row.addProperty("pic", c.pic);
            row.addProperty("avatar", from == null ? "" : from.avatar);
            row.addProperty("addTimeStr", time(c.time));
            row.addProperty("direct", c.fromId == me.id ? "right" : "left");
            rows.add(row);
            if (c.toId == me.id) {
                c.read = true;
            }
        }
        return list("rows", found.size(), rows);
    }

    private synchronized JsonObject conversations(ApiServer.Call call) throws ApiException {
        User me = call.user();
        Map<Long, Chat> latest = new LinkedHashMap<>();
        Map<Long, Integer> unread = new LinkedHashMap<>();
        for (int i = chats.size() - 1; i >= 0; i--) {
            Chat c = chats.get(i);
            if (c.fromId != me.id && c.toId != me.id) {
                continue;
            }
            long other = c.fromId == me.id ? c.toId : c.fromId;
            latest.putIfAbsent(other, c);
            if (c.toId == me.id && !c.read) {
                unread.merge(other, 1, Integer::sum);
            }
        }
        List<Long> others = new ArrayList<>(latest.keySet());
        JsonArray rows = new JsonArray();
        for (long other : page(others, call)) {
            Chat c = latest.get(other);
            JsonObject row = new JsonObject();
            row.addProperty("type", 0);
            row.addProperty("userId", other);
            row.addProperty("content", empty(c.content) ? "[图片]" : c.content);
            row.addProperty("addTime", time(c.time));
            row.addProperty("unMessage", unread.getOrDefault(other, 0));
            rows.add(row);
        }
        return list("rows", others.size(), rows);
    }

    private synchronized JsonObject totals(ApiServer.Call call) throws ApiException {
        User me = call.user();
        JsonObject result = new JsonObject();
        Notice lastNotice = null;
        int unreadNotices = 0;
        for (Notice n : notices) {
            if (n.userId == me.id && !n.deleted) {
                lastNotice = n;
                unreadNotices += n.read ? 0 : 1;
            }
        }
        result.add("notice", summary(1, "系统通知", lastNotice == null ? null : lastNotice.title,
                lastNotice == null ? 0 : lastNotice.time, unreadNotices));
        PostMessage lastMessage = null;
        int unreadMessages = 0;
        for (PostMessage m : postMessages) {
            if (m.userId == me.id) {
                lastMessage = m;
                unreadMessages += m.read ? 0 : 1;
            }
        }
        result.add("message", summary(2, "社区消息", lastMessage == null ? null : lastMessage.content,
                lastMessage == null ? 0 : lastMessage.time, unreadMessages));
        Answer lastAnswer = null;
        int unreadAnswers = 0;
        for (JsonObject feedback : myFeedback(me)) {
            Answer a = answers.get(feedback.get("id").getAsLong());
            if (a != null) {
                if (lastAnswer == null || a.time >= lastAnswer.time) {
                    lastAnswer = a;
                }
                unreadAnswers += a.read ? 0 : 1;
            }
        }
        result.add("qa", summary(3, "意见反馈", lastAnswer == null ? null : lastAnswer.text,
                lastAnswer == null ? 0 : lastAnswer.time, unreadAnswers));
        return result;
    }

    private JsonObject imUsers(ApiServer.Call call) throws ApiException {
        call.user();
        JsonArray list = new JsonArray();
        for (String id : call.required("userIds").split(",")) {
            User u = state.userById(id.trim());
            if (u != null) {
                JsonObject row = new JsonObject();
                row.addProperty("userId", u.id);
                row.addProperty("userName", u.nickName);
                row.addProperty("avatar", u.avatar);
                list.add(row);
            }
        }
        JsonObject result = new JsonObject();
        result.add("list", list);
        return result;
    }

    // ---- system messages ----

    private synchronized JsonObject noticeList(ApiServer.Call call) throws ApiException {
        User me = call.user();
        List<Notice> found = new ArrayList<>();
        for (int i = notices.size() - 1; i >= 0; i--) {
            Notice n = notices.get(i);
            if (n.userId == me.id && !n.deleted) {
                found.add(n);
            }
        }
        JsonArray rows = new JsonArray();
        for (Notice n : page(found, call)) {
            JsonObject row = new JsonObject();
            row.addProperty("id", n.id);
            row.addProperty("userId", n.userId);
            row.addProperty("title", n.title);
            row.addProperty("content", n.content);
            row.addProperty("relateType", n.relateType);
            row.addProperty("relateId", n.relateId);
            row.addProperty("addTime", time(n.time));
            row.addProperty("addTimeStr", time(n.time));
            row.addProperty("isRead", n.read ? 1 : 0);
            rows.add(row);
            n.read = true;
        }
        return list("rows", found.size(), rows);
    }

    private synchronized JsonObject deleteNotice(ApiServer.Call call) throws ApiException {
        User me = call.user();
        long id = call.number("id", 0);
        for (Notice n : notices) {
            if (n.id == id && n.userId == me.id && !n.deleted) {
                n.deleted = true;
                JsonObject result = new JsonObject();
                result.addProperty("result", true);
                return result;
            }
        }
        throw new ApiException(400, "消息不存在");
    }

    private synchronized JsonObject qaList(ApiServer.Call call) throws ApiException {
        List<JsonObject> mine = myFeedback(call.user());
        JsonArray rows = new JsonArray();
        for (int i = mine.size() - 1; i >= 0; i--) {
            JsonObject feedback = mine.get(i);
            Answer a = answers.get(feedback.get("id").getAsLong());
            JsonObject row = new JsonObject();
            row.addProperty("content", feedback.get("content").getAsString());
            row.addProperty("addTimeStr", time(feedback.get("addTime").getAsLong()));
            row.addProperty("answer", a == null ? "" : a.text);
            row.addProperty("answerTime", a == null ? "" : time(a.time));
            rows.add(row);
            if (a != null) {
                a.read = true;
            }
        }
        return list("rows", rows.size(), rows);
    }

    /** The feedback the user sent with xyb/xybQa/add (the entries with a mobile), oldest first. */
    private List<JsonObject> myFeedback(User user) {
        List<JsonObject> mine = new ArrayList<>();
        synchronized (state.memberApi) {
            for (JsonObject feedback : state.memberApi.feedbacks) {
                if (feedback.get("userId").getAsLong() == user.id && feedback.has("mobile")) {
                    mine.add(feedback);
                }
            }
        }
        return mine;
    }

    private synchronized JsonObject postMessageList(ApiServer.Call call) throws ApiException {
        User me = call.user();
        JsonArray rows = new JsonArray();
        for (int i = postMessages.size() - 1; i >= 0; i--) {
            PostMessage m = postMessages.get(i);
            if (m.userId != me.id) {
                continue;
            }
            JsonObject row = new JsonObject();
            row.addProperty("id", m.id);
            row.addProperty("userId", m.userId);
            row.addProperty("content", m.content);
            row.addProperty("relateType", m.relateType);
            row.addProperty("relateId", m.relateId);
            row.addProperty("postId", m.postId);
            row.addProperty("commentId", m.commentId);
            row.addProperty("delFlag", 0);
            row.addProperty("addTime", time(m.time));
            row.addProperty("addTimeStr", time(m.time));
            row.addProperty("updateTime", time(m.time));
            rows.add(row);
            m.read = true;
        }
        return list("rows", rows.size(), rows);
    }

    // ---- teachers ----

    private synchronized JsonObject teacherList(ApiServer.Call call) {
        JsonArray rows = new JsonArray();
        for (long teacherId : state.postApi.teachers()) {
            User t = state.userById(String.valueOf(teacherId));
            if (t == null) {
                continue;
            }
            Like like = call.user == null ? null : likeOf(call.user.id, teacherId);
            JsonObject row = new JsonObject();
            row.addProperty("id", t.id);
            row.addProperty("userId", t.id);
            row.addProperty("teachersId", String.valueOf(t.id));
            row.addProperty("name", t.nickName);
            row.addProperty("avatar", t.avatar);
            row.addProperty("title", t.signature);
            row.addProperty("content", t.intro);
            row.addProperty("isLike", like == null ? 0 : like.id);
            row.addProperty("isFollow", state.postApi.followId(call.user, t.id));
            row.addProperty("delFlag", 0);
            rows.add(row);
        }
        return list("list", rows.size(), rows);
    }

    private synchronized JsonObject like(ApiServer.Call call) throws ApiException {
        User me = call.user();
        long teacherId = call.number("teacherId", 0);
        if (!state.postApi.teachers().contains(teacherId)) {
            throw new ApiException(400, "老师不存在");
        }
        Like like = likeOf(me.id, teacherId);
        if (like == null) {
            like = new Like();
            like.id = ids++;
            like.userId = me.id;
            like.teacherId = teacherId;
            likes.add(like);
        }
        return result(like.id);
    }

    private synchronized JsonObject unlike(ApiServer.Call call) throws ApiException {
        User me = call.user();
        long id = call.number("id", 0);
        JsonObject result = new JsonObject();
        result.addProperty("result", likes.removeIf(l -> l.id == id && l.userId == me.id));
        return result;
    }

    private Like likeOf(long userId, long teacherId) {
        for (Like l : likes) {
            if (l.userId == userId && l.teacherId == teacherId) {
                return l;
            }
        }
        return null;
    }

    // ---- helpers ----

    private static JsonObject summary(int type, String name, String content, long time, int unread) {
        JsonObject c = new JsonObject();
        c.addProperty("type", type);
        c.addProperty("userName", name);
        c.addProperty("content", content == null ? "" : content);
        c.addProperty("addTime", time == 0 ? "" : time(time));
        c.addProperty("unMessage", unread);
        return c;
    }

    private static <T> List<T> page(List<T> all, ApiServer.Call call) throws ApiException {
        int pageNo = (int) Math.max(1, call.number("pageNo", 1));
        int pageSize = (int) Math.max(1, call.number("pageSize", 10));
        int from = Math.min(all.size(), (pageNo - 1) * pageSize);
        return all.subList(from, Math.min(all.size(), from + pageSize));
    }

    private static JsonObject list(String name, int count, JsonArray rows) {
        JsonObject result = new JsonObject();
        result.addProperty("count", count);
        result.add(name, rows);
        return result;
    }

    private static JsonObject result(long result) {
        JsonObject j = new JsonObject();
        j.addProperty("result", result);
        return j;
    }

    private static boolean empty(String text) {
        return text == null || text.trim().isEmpty();
    }

    private static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(millis));
    }
}
