package com.brinevik.xyb.standin;

import com.brinevik.xyb.standin.ApiServer.ApiException;
import com.brinevik.xyb.standin.ServerState.User;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Part of the API stand-in: the super-member services (new API). Whether a user is a member is
 * {@link User#isVip}; membership is bought on the member web page, which is not served here.
 *
 * - vip/seek/list {}: the teachers of the one-to-one answers, OneToOneListBean {count, isVip (the
 *   caller's, 0 for a guest), list}.
 * - vip/seek/check {answerUserId, askUserId} (logged in as askUserId, a member): ChatAskBean
 *   {canAsk 1, exsitNoEnd 1, teacherMeetId} when the member has a question open with that
 *   teacher, else {canAsk 0}: a new question has to be asked first.
 * - vip/seek/ask {answerUserId, askUserId} (the same, the teacher online): opens a question with
 *   the teacher (at most one open per teacher), counted in the teacher's meetCount; ChatAskBean
 *   {canAsk 1, teacherMeetId, meetCount}. The teacher ends it ({@link #endQuestion}).
 * - vip/campaign/list {pageNo}: the marketing plans, latest release first, {@link #PAGE} a page:
 *   MarketingListBean {count, isVip, isSubscribe (the caller's), list}.
 * - vip/campaign/subscribe {delFlag} (a member): delFlag 0 subscribes to the plans, 1 ends the
 *   subscription; RemindBean {result 1, isVip, delFlag}.
 */
public class SvipApi {
    static final int PAGE = 10;
    private static final String[] WEEK = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    private static class Teacher {
        String teacherId, name, adept, satisfyDegree;
        int isOnline;
        int meetCount;
        long addTime;
    }

    private static class Question {
        long id;
        String teacherId;
        long userId;
        boolean ended;
    }

    private final ServerState state;
    private final Map<String, Teacher> teachers = new LinkedHashMap<>();
    private final List<Question> questions = new ArrayList<>();
    /** The plans, in the order released: each {campaignId, cover, releaseDay, releaseWeekDay}. */
    private final List<JsonObject> campaigns = new ArrayList<>();
    /** Each member's subscription: true while subscribed. */
    private final Map<Long, Boolean> subscribed = new HashMap<>();
    private long ids = 1;

    SvipApi(ServerState state) {
        this.state = state;
        addTeacher("900001", "王老师", "干洗、去渍", "0.98", true);
        addTeacher("900002", "李老师", "皮具护理", "0.956", true);
        addTeacher("900003", "张老师", "洗衣设备维修", "0.9", false);
        addCampaign("http://media-bucket.example/plan/1.jpg", "2019-03-04");
        addCampaign("http://media-bucket.example/plan/2.jpg", "2019-03-11");
    }

    // ---------------------------------------------------------------- for tests and other parts

    /** A teacher of the one-to-one answers; satisfyDegree as "0.95". */
    public synchronized void addTeacher(String teacherId, String name, String adept, String satisfyDegree, boolean online) {
        Teacher t = new Teacher();
        t.teacherId = teacherId;
        t.name = name;
        t.adept = adept;
        t.satisfyDegree = satisfyDegree;
        t.isOnline = online ? 1 : 0;
        t.addTime = System.currentTimeMillis();
        teachers.put(teacherId, t);
    }

    /** The teacher comes online or goes offline. */
    public synchronized void setOnline(String teacherId, boolean online) {
        teachers.get(teacherId).isOnline = online ? 1 : 0;
    }

    /** The teacher ends the user's open question. */
    public synchronized void endQuestion(String teacherId, long userId) {
        Question q = open(teacherId, userId);
        if (q != null) {
            q.ended = true;
        }
    }

    /** A plan released on the day ("2019-03-04"): its id. */
    public synchronized long addCampaign(String cover, String releaseDay) {
        Calendar day = Calendar.getInstance();
        try {
            day.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(releaseDay));
        } catch (java.text.ParseException e) {
            throw new IllegalArgumentException(releaseDay);
        }
        JsonObject c = new JsonObject();
        long id = ids++;
        c.addProperty("campaignId", id);
        c.addProperty("cover", cover);
        c.addProperty("releaseDay", releaseDay);
        c.addProperty("releaseWeekDay", WEEK[day.get(Calendar.DAY_OF_WEEK) - 1]);
        campaigns.add(c);
        return id;
    }

    /** Whether the user is subscribed to the plans. */
    public synchronized boolean isSubscribed(long userId) {
        return Boolean.TRUE.equals(subscribed.get(userId));
    }

    // ---------------------------------------------------------------- paths

    void register(ApiServer server) {
        server.on("vip/seek/list", this::teacherList);
        server.on("vip/seek/check", this::check);
        server.on("vip/seek/ask", this::ask);
        server.on("vip/campaign/list", this::campaignList);
        server.on("vip/campaign/subscribe", this::subscribe);
    }

    private synchronized JsonObject teacherList(ApiServer.Call call) {
        JsonArray list = new JsonArray();
        for (Teacher t : teachers.values()) {
            JsonObject j = new JsonObject();
            j.addProperty("teacherId", t.teacherId);
            j.addProperty("teacherOneId", t.teacherId);
            j.addProperty("userId", t.teacherId);
            j.addProperty("name", t.name);
            j.addProperty("adept", t.adept);
            j.addProperty("avatar", "");
            j.addProperty("satisfyDegree", t.satisfyDegree);
            j.addProperty("isOnline", t.isOnline);
            j.addProperty("meetCount", String.valueOf(t.meetCount));
            j.addProperty("delFlag", "0");
            j.addProperty("addTime", time(t.addTime));
            j.addProperty("updateTime", time(t.addTime));
            list.add(j);
        }
        JsonObject result = new JsonObject();
        result.addProperty("count", teachers.size());
        result.addProperty("isVip", call.user == null ? 0 : call.user.isVip);
        result.add("list", list);
        return result;
    }

    /** The member asking and the teacher asked, as the checks of check and ask want them. */
    private Teacher asked(ApiServer.Call call) throws ApiException {
        User user = call.user();
        Teacher teacher = teachers.get(call.required("answerUserId"));
        if (teacher == null) {
            throw new ApiException(400, "获取老师信息失败");
        }
        if (!String.valueOf(user.id).equals(call.required("askUserId"))) {
            throw new ApiException(400, "获取用户信息失败");
        }
        if (user.isVip != 1) {
            throw new ApiException(400, "开通会员后才能提问");
        }
        return teacher;
    }

    private synchronized JsonObject check(ApiServer.Call call) throws ApiException {
        Teacher teacher = asked(call);
        Question q = open(teacher.teacherId, call.user.id);
        JsonObject result = new JsonObject();
        result.addProperty("canAsk", q == null ? 0 : 1);
        result.addProperty("exsitNoEnd", q == null ? "0" : "1");
        result.addProperty("isVip", "1");
        result.addProperty("meetCount", String.valueOf(teacher.meetCount));
        result.addProperty("teacherMeetId", q == null ? "" : String.valueOf(q.id));
        return result;
    }

    private synchronized JsonObject ask(ApiServer.Call call) throws ApiException {
        Teacher teacher = asked(call);
        if (teacher.isOnline != 1) {
            throw new ApiException(400, "老师不在线");
        }
        Question q = open(teacher.teacherId, call.user.id);
        if (q == null) {
            q = new Question();
            q.id = ids++;
            q.teacherId = teacher.teacherId;
            q.userId = call.user.id;
            questions.add(q);
            teacher.meetCount++;
        }
        JsonObject result = new JsonObject();
        result.addProperty("canAsk", 1);
        result.addProperty("exsitNoEnd", "1");
        result.addProperty("isVip", "1");
        result.addProperty("meetCount", String.valueOf(teacher.meetCount));
        result.addProperty("teacherMeetId", String.valueOf(q.id));
        return result;
    }

    private Question open(String teacherId, long userId) {
        for (Question q : questions) {
            if (!q.ended && q.userId == userId && q.teacherId.equals(teacherId)) {
                return q;
            }
        }
        return null;
    }

    private synchronized JsonObject campaignList(ApiServer.Call call) throws ApiException {
        int pageNo = (int) Math.max(1, call.number("pageNo", 1));
        JsonArray list = new JsonArray();
        for (int i = campaigns.size() - 1 - (pageNo - 1) * PAGE, n = 0; i >= 0 && n < PAGE; i--, n++) {
            list.add(campaigns.get(i));
        }
        JsonObject result = new JsonObject();
        result.addProperty("count", campaigns.size());
        result.addProperty("isVip", call.user == null ? 0 : call.user.isVip);
        result.addProperty("isSubscribe", call.user != null && isSubscribed(call.user.id) ? 1 : 0);
        result.add("list", list);
        return result;
    }

    private synchronized JsonObject subscribe(ApiServer.Call call) throws ApiException {
        User user = call.user();
        long delFlag = call.number("delFlag", -1);
        if (delFlag != 0 && delFlag != 1) {
            throw new ApiException(400, "参数错误delFlag");
        }
        if (user.isVip != 1) {
            throw new ApiException(400, "开通会员后才能订阅");
        }
        subscribed.put(user.id, delFlag == 0);
        JsonObject result = new JsonObject();
        result.addProperty("result", 1);
        result.addProperty("isVip", user.isVip);
        result.addProperty("delFlag", delFlag);
        return result;
    }

    private static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new java.util.Date(millis));
    }
}
