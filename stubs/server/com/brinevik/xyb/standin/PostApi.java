package com.brinevik.xyb.standin;

import com.brinevik.xyb.standin.ApiServer.ApiException;
import com.brinevik.xyb.standin.ServerState.User;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Part of the API stand-in: posts of the help station and the community (帖子): lists, details,
 * comments and replies, likes, favourites, follows, invitations, rewards, complaints, tags, and
 * the help station's home page.
 *
 * Posts (type 1 help, 2 complaint, 3 share/article, postType 1 article / 2 video for type 3):
 * - New API xyb/xybPost/add {type, content, pics, tagId (type 1, a known tag), title (type 3),
 *   rewardNum}: the caller's post; answers ResultEntity {result: id}.
 * - Old API xyb/xybPost/lists {pageNo, pageSize (10), type, userId, tagId, isEssence, recommend,
 *   postType, title (a word of title or text), dealStatus}: newest first, PostListEntity {count,
 *   rows, tags}. A post's dealStatus is 1 (handled) once its author has adopted an answer, else 0.
 *   When the help home lists the caller's own posts (pageSize 15, no dealStatus), those with
 *   replies they have not read yet come first in newRows on page 1 and rows pages through the
 *   others; count covers both.
 *   With recommend 1 (the teaching lists, {@link #setRecommend}) or a title word (the post
 *   search) isFav is the caller's follow record of the author. With comment 1 userId is the
 *   commenter: the posts userId commented on.
 * - Old API xyb/xybPost/isNew {}: ResultBooleanEntity, true while one of the caller's posts has
 *   unread replies (false for a guest).
 * - New API xyb/xybPost/info {postId}: the post (PostDetailResultEntity) with the caller's like,
 *   favourite, post-follow and author-follow record ids (0 none) and the users the caller may
 *   invite to answer (those the caller follows; checked 1 once invited). The author reading it
 *   reads its replies.
 * - New API xyb/xybPostJournal/list {pageNo}: the selected answers (posts marked with
 *   {@link #setEssence}, newest first, num their issue number).
 * - Old API xyb/xybTag/lists {}: the help tags (LabelListEntity).
 * Comments:
 * - xyb/xybPostComment/add, on both APIs: {postId, content, pics, recommendType, recommendId} a
 *   comment; {postId, content, replyCommentId, replyUserId} a reply under that comment (to
 *   replyUserId, or to the comment itself). Answers ResultEntity {result: id, addTime}. A reply
 *   is recorded for its addressee's reply list ({@link MeApi#secondReply}); a comment by another
 *   user leaves the post's author an unread reply.
 * - New API xyb/xybPostComment/list {postId, order 1 newest / 2 oldest / 3 most liked, pageNo,
 *   pageSize}: comments with their replies (PostCommentListEntity).
 * - Old API xyb/xybPostComment/del {id}: deletes one of the caller's comments or replies.
 * Records of the caller (answer ResultEntity {result: record id}, the same record when it exists;
 * removing answers BooleanResultEntity {result true} and takes only the caller's records):
 * - xyb/xybPostLike/add {authorId, postId, commentId} (a post's or a comment's like),
 *   xyb/xybPostLike/del {ids}; xyb/xybPostFav/add {postId}, del {ids};
 *   xyb/xybPostLike/lists {type 1 posts / 2 comments, pageNo, pageSize (10)}: what the caller
 *   liked, latest like first, isLike the record (PostListEntity / PostCommentListEntity {count, rows});
 *   xyb/xybPostFollow/add {postId}, del {id}; xyb/xybUserFav/add {userId} (following a user),
 *   del {id}; xyb/xybPostInvitation/add {invitationId, postId}.
 * - xyb/xybPostReward/add {authorId, postId, commentId, money}: pays money ingots to the post or
 *   comment, from the caller's ingots ({@link MemberApi#spendCoins}); code 10006 when they are
 *   not enough. postId and commentId may also name a recruit, idle item or transfer and a
 *   comment on it ({@link RecruitApi}).
 * - xyb/xybPostComplain/add {postId, commentId, content}: a report of the post or a comment,
 *   kept in {@link #complaints}.
 * - Old API xyb/xybUserFav/lists {favUserId | userId, pageNo, pageSize}: the users a user follows
 *   (favUserId, the one who favours) or a user's followers (userId), as UserListEntity rows {id record, userId,
 *   userName, avatar, signature, isFav: the caller's follow record of that user}.
 * - New API xyb/xybPost/checkList {pageNo, pageSize}: help posts waiting for review;
 *   xyb/xybPost/check {postId, checkState 1 pass / 0 reject, reason}: reviews one (a rejected
 *   post is removed). Reviewers only ({@link MeApi#setReviewer}).
 * - Old API xyb/xybAdv/lists {}: the article list's banners (rows, the home list xybAdv).
 * Rankings and the author's choice of answers (old API):
 * - xyb/rank/forDay | forWeek | forAll {pageNo, pageSize}: users by their answers (comments on
 *   help posts) since today 00:00, since Monday 00:00, or ever; TopResultEntity rows
 *   {rank, userId, userName, avatar, contributeVal: answers, postLike: likes on them, isFocus,
 *   focusId: the caller's follow record}.
 * - xyb/xybPostComment/getReplyList {postId}: the users who commented on the caller's post
 *   (UserListEntity, first comment first); xyb/xybPostReward/addAll {postId, authorIds "1,2"}:
 *   pays the post's bounty (rewardNum ingots, from the author's, code 10006 when short) once,
 *   shared by those users; xyb/xybPostComment/setAllBest {postId, authorIds}: makes their
 *   comments best answers. The post's author only.
 * Home:
 * - New API userInfo/index {version}: the home page (NewHomeInfoBean): the home lists an app of
 *   that version gets ({@link #addHome}: banners, H5 entries, search adverts, feature icons, the
 *   shortcut rows, the function tiles), the running flash-sale session (14:00 to 13:59:59 the
 *   next day) and whether the caller is a teacher ({@link #setTeacher}).
 * - New API userInfo/app/popup {}: the home popup ({@link #setPopup}; no picture when none).
 * - New API xiyitong/adv {type}: the advert of that place ({@link #setAdv}; type 6 the help post
 *   list), no picture when none.
 * - New API user/coupon/daysCoupon {check, code}: the daily red packet. check true asks whether
 *   it is still to be drawn today (check 1) with today's date; check false draws it, a coupon
 *   ({@link MemberApi#giveCoupon}) once a day.
 */
public class PostApi {
    /** Daily red packet: the coupon's amount. */
    public static final String DAY_COUPON_MONEY = "2.00";

    private final ServerState state;
    private long nextId = 1;

    private static class Post {
        long id;
        long userId;
        int type;
        int postType;
        String title = "";
        String content = "";
        String pics = "";
        long tagId;
        String rewardNum = "";
        long addTime;
        int isEssence;
        int num;
        int recommend;
        /** The cover of a recommended article or video ({@link #setRecommend}). */
        String recommendPic = "";
        int accessTimes;
        int rewardPeopleNum;
        boolean unreadReply;
        /** Review of a help post: -1 waiting, 1 passed; a rejected post is deleted. */
        int checkState = -1;
        boolean deleted;
    }

    private static class Comment {
        long id;
        long postId;
        long userId;
        /** 0 for a comment, the comment's id for a reply under it. */
        long parentId;
        long replyUserId;
        String content = "";
        String pics = "";
        String recommendType = "";
        String recommendId = "";
        long addTime;
        int isBest;
        int rewardNum;
    }

    /** An item of a home list, and the lowest app version it shows to. */
    private static class HomeItem {
        final String since;
        final JsonObject json;

        HomeItem(String since, JsonObject json) {
            this.since = since;
            this.json = json;
        }
    }

    /** A record of a user about something: a like, a favourite, a follow, an invitation. */
    private static class Record {
        final long id;
        final long userId;
        final long targetId;
        final long commentId;

        Record(long id, long userId, long targetId, long commentId) {
            this.id = id;
            this.userId = userId;
            this.targetId = targetId;
            this.commentId = commentId;
        }
    }

    private final Map<Long, String> tags = new LinkedHashMap<>();
    private final List<Post> posts = new ArrayList<>();
    private final List<Comment> comments = new ArrayList<>();
    private final List<Record> likes = new ArrayList<>();
    private final List<Record> favs = new ArrayList<>();
    private final List<Record> postFollows = new ArrayList<>();
    private final List<Record> userFollows = new ArrayList<>();
    private final List<Record> invitations = new ArrayList<>();
    private final List<Record> rewards = new ArrayList<>();
    /** Reports of posts and comments: the fields as sent, with the reporter's id. */
    public final List<JsonObject> complaints = new ArrayList<>();
    private final Set<Long> teachers = new HashSet<>();
    private final Map<Long, String> dayCouponDrawn = new HashMap<>();
    private final Map<Integer, JsonObject> advs = new HashMap<>();
    private JsonObject popup;
    private int journalCount;
    /** The home lists by name. */
    private final Map<String, List<HomeItem>> homeLists = new HashMap<>();

    PostApi(ServerState state) {
        this.state = state;
        String[] names = {"水洗", "干洗", "熨烫", "去渍", "皮具护理", "设备", "其它"};
        for (int i = 0; i < names.length; i++) {
            tags.put((long) (i + 1), names[i]);
        }
        String[][] icons = {{"helper", "可以帮吧"}, {"circle", "洗友圈"}, {"article", "图文教学"}, {"video", "视频教学"},
                {"recruit", "招聘"}, {"idle", "闲置"}, {"shop", "转让"}, {"mall", "商城"}, {"defect", "瑕疵留存"},
                {"material", "营销素材"}};
        for (String[] icon : icons) {
            addHome("appIconList", "", icon(icon[0], icon[1]));
        }
        // purchase and device: the mall's areas (MallApi's top categories) of washing goods and machines
        String[][] top = {{"store", "0"}, {"purchase", "1"}, {"device", "2"}, {"train", "0"}, {"kefu", "0"}};
        for (String[] app : top) {
            addHome("topAppList", "", app(app[0], app[1]));
        }
        for (String code : new String[]{"helper", "circle", "recruit", "defect", "receipt", "study"}) {
            addHome("bottomAppList", "", app(code, "0"));
        }
        addHome("functionList", "", advert("每日一淘", "", "8", ""));
        for (int i = 1; i < 8; i++) {
            addHome("functionList", "", advert("商城", "", "8", ""));
        }
    }

    // ---------------------------------------------------------------- for tests and other parts

    /** Makes the user a teacher (may recommend in comments), or not. */
    public synchronized void setTeacher(User user, boolean teacher) {
        if (teacher) {
            teachers.add(user.id);
        } else {
            teachers.remove(user.id);
        }
    }

    /** The ids of the teachers, lowest first (for the teacher list). */
    public synchronized List<Long> teachers() {
        List<Long> ids = new ArrayList<>(teachers);
        ids.sort(null);
        return ids;
    }

    /** Marks the post a selected answer, the next issue of the journal. */
    public synchronized void setEssence(long postId) throws ApiException {
        Post post = post(postId);
        if (post.isEssence == 0) {
            post.isEssence = 1;
            post.num = ++journalCount;
        }
    }

    /** Sets the home popup: picture, jump type and address, its key and how often it shows. */
    public synchronized void setPopup(String pic, String jumpType, String jumpTo, String key, int times) {
        popup = new JsonObject();
        popup.addProperty("pic", pic);
        popup.addProperty("jumpType", jumpType);
        popup.addProperty("jumpTo", jumpTo);
        popup.addProperty("key", key);
        popup.addProperty("times", String.valueOf(times));
    }

    /** Sets the advert of a place (type 6 the help post list). */
    public synchronized void setAdv(int type, String pic, String jumpType, String jumpTo, String title) {
        JsonObject adv = new JsonObject();
        adv.addProperty("pic", pic);
        adv.addProperty("jumpType", jumpType);
        adv.addProperty("jumpTo", jumpTo);
        adv.addProperty("title", title);
        advs.put(type, adv);
    }

    /** The id of the user's follow record of the other user, 0 when none. */
    public synchronized long followId(User user, long otherUserId) {
        Record r = user == null ? null : find(userFollows, user.id, otherUserId, 0);
        return r == null ? 0 : r.id;
    }

    /**
     * Recommends a share post (type 3) as a teaching article (postType 1) or video (postType 2)
     * under a help tag (0 none), with its cover picture; the teaching lists show recommended posts.
     */
    public synchronized void setRecommend(long postId, int postType, long tagId, String recommendPic) throws ApiException {
        Post post = post(postId);
        post.recommend = 1;
        post.postType = postType;
        post.tagId = tagId;
        post.recommendPic = recommendPic;
    }

    /** The help tags, id to name, in order (for the followed labels). */
    public synchronized Map<Long, String> helpTags() {
        return new LinkedHashMap<>(tags);
    }

    /**
     * Posts of the type (-1 any) and postType (-1 any), recommended only when asked, whose title or
     * text holds the word (any when empty), newest first, as the post list gives them to viewer
     * (for searches).
     */
    public synchronized List<JsonObject> postsByWord(String word, int type, int postType, boolean recommended, User viewer) {
        List<JsonObject> list = new ArrayList<>();
        for (int i = posts.size() - 1; i >= 0; i--) {
            Post p = posts.get(i);
            if (p.deleted || (type != -1 && p.type != type) || (postType != -1 && p.postType != postType)
                    || (recommended && p.recommend != 1)
                    || (word != null && !word.isEmpty() && !p.title.contains(word) && !p.content.contains(word))) {
                continue;
            }
            list.add(postJson(p, viewer));
        }
        return list;
    }

    /** The ids of the users the user follows. */
    public synchronized List<Long> following(User user) {
        List<Long> ids = new ArrayList<>();
        for (Record r : userFollows) {
            if (r.userId == user.id) {
                ids.add(r.targetId);
            }
        }
        return ids;
    }

    /** Ids of the users following the user (the user centre's fans count, {@link MeApi}). */
    public synchronized List<Long> followers(User user) {
        List<Long> ids = new ArrayList<>();
        for (Record r : userFollows) {
            if (r.targetId == user.id) {
                ids.add(r.userId);
            }
        }
        return ids;
    }

    /**
     * The user's favourite posts of a type (-1 any; and postType when not 0), newest favourite first, as
     * post rows whose isFav is the favourite's record (xyb/xybPostFav/lists, {@link MeApi}).
     */
    public synchronized List<JsonObject> favouritePosts(User user, int type, int postType) {
        List<JsonObject> rows = new ArrayList<>();
        for (int i = favs.size() - 1; i >= 0; i--) {
            Record r = favs.get(i);
            for (Post p : posts) {
                if (r.userId == user.id && p.id == r.targetId && !p.deleted && (type == -1 || p.type == type)
                        && (postType == 0 || p.postType == postType)) {
                    JsonObject row = postJson(p, user);
                    row.addProperty("isFav", r.id);
                    rows.add(row);
                }
            }
        }
        return rows;
    }

    /** Ids of the users who rewarded the user's posts or comments, latest first, each once ({@link MeApi}). */
    public synchronized List<Long> rewarders(User author) {
        List<Long> ids = new ArrayList<>();
        for (int i = rewards.size() - 1; i >= 0; i--) {
            Record r = rewards.get(i);
            if (authorId(r) == author.id && !ids.contains(r.userId)) {
                ids.add(r.userId);
            }
        }
        return ids;
    }

    /** How many likes the user's posts and comments have (the user centre's 获赞, {@link MeApi}). */
    public synchronized int likesReceived(User author) {
        int n = 0;
        for (Record r : likes) {
            n += authorId(r) == author.id ? 1 : 0;
        }
        return n;
    }

    /** The author of the comment (or else the post) a like or reward is for. */
    private long authorId(Record r) {
        Comment c = r.commentId > 0 ? comment(r.commentId) : null;
        long authorId = c != null ? c.userId : -1;
        for (Post p : posts) {
            if (p.id == r.targetId && c == null) {
                authorId = p.userId;
            }
        }
        return authorId;
    }

    /** How many posts of the type (-1 any) the user has ({@link MeApi}). */
    public synchronized int postCount(User user, int type) {
        int n = 0;
        for (Post p : posts) {
            n += !p.deleted && p.userId == user.id && (type == -1 || p.type == type) ? 1 : 0;
        }
        return n;
    }

    /**
     * The user's answers: comments on help posts, newest first, as {id, postId, postContent,
     * content, addTimeStr} (xyb/my/getAnswer, {@link MeApi}).
     */
    public synchronized List<JsonObject> answers(User user) {
        List<JsonObject> rows = new ArrayList<>();
        for (int i = comments.size() - 1; i >= 0; i--) {
            Comment c = comments.get(i);
            for (Post p : posts) {
                if (c.userId == user.id && c.parentId == 0 && p.id == c.postId && !p.deleted && p.type == 1) {
                    JsonObject row = new JsonObject();
                    row.addProperty("id", c.id);
                    row.addProperty("postId", p.id);
                    row.addProperty("postContent", p.content);
                    row.addProperty("content", c.content);
                    row.addProperty("addTimeStr", time(c.addTime));
                    rows.add(row);
                }
            }
        }
        return rows;
    }

    // ---------------------------------------------------------------- paths

    void register(ApiServer server) {
        server.on("xyb/xybPost/add", this::addPost);
        server.onOld("xyb/xybPost/lists", this::postList);
        server.onOld("xyb/xybPost/isNew", this::isNew);
        server.on("xyb/xybPost/info", this::info);
        server.on("xyb/xybPostJournal/list", this::journal);
        server.onOld("xyb/xybTag/lists", call -> tagList());
        server.on("xyb/xybPostComment/add", this::addComment);
        server.onOld("xyb/xybPostComment/add", this::addComment);
        server.on("xyb/xybPostComment/list", this::commentList);
        server.onOld("xyb/xybPostComment/del", this::delComment);
        server.onOld("xyb/xybPostLike/add", this::addLike);
        server.onOld("xyb/xybPostLike/del", call -> remove(likes, call, "ids"));
        server.onOld("xyb/xybPostLike/lists", this::likeList);
        server.onOld("xyb/xybPostFav/add", call -> addRecord(favs, call));
        server.onOld("xyb/xybPostFav/del", call -> remove(favs, call, "ids"));
        server.onOld("xyb/xybPostFollow/add", call -> addRecord(postFollows, call));
        server.onOld("xyb/xybPostFollow/del", call -> remove(postFollows, call, "id"));
        server.onOld("xyb/xybUserFav/add", this::followUser);
        server.onOld("xyb/xybUserFav/del", call -> remove(userFollows, call, "id"));
        server.onOld("xyb/xybPostInvitation/add", this::invite);
        server.onOld("xyb/xybPostReward/add", this::reward);
        server.onOld("xyb/xybPostComplain/add", this::complain);
        server.on("userInfo/index", this::home);
        server.on("userInfo/app/popup", call -> popup());
        server.on("xiyitong/adv", call -> adv((int) call.number("type", 0)));
        server.on("user/coupon/daysCoupon", this::dayCoupon);
        server.onOld("xyb/xybUserFav/lists", this::followList);
        server.on("xyb/xybPost/checkList", this::checkList);
        server.on("xyb/xybPost/check", this::check);
        server.onOld("xyb/rank/forDay", call -> rank(call, Calendar.DAY_OF_MONTH));
        server.onOld("xyb/rank/forWeek", call -> rank(call, Calendar.WEEK_OF_YEAR));
        server.onOld("xyb/rank/forAll", call -> rank(call, -1));
        server.onOld("xyb/xybPostComment/getReplyList", this::replyUsers);
        server.onOld("xyb/xybPostReward/addAll", this::rewardAll);
        server.onOld("xyb/xybPostComment/setAllBest", this::adoptAll);
        server.onOld("xyb/xybAdv/lists", call -> {
            synchronized (this) {
                JsonObject list = new JsonObject();
                list.add("rows", homeList("xybAdv", null));
                return list;
            }
        });
    }

    private static JsonObject result(Object value) {
        JsonObject result = new JsonObject();
        if (value instanceof Boolean) {
            result.addProperty("result", (Boolean) value);
        } else {
            result.addProperty("result", (Number) value);
        }
        return result;
    }

    private static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(millis));
    }

    private static int page(ApiServer.Call call, String name, int defaultValue) throws ApiException {
        int value = (int) call.number(name, defaultValue);
        return value < 1 ? defaultValue : value;
    }

    private Post post(long id) throws ApiException {
        for (Post p : posts) {
            if (p.id == id && !p.deleted) {
                return p;
            }
        }
        throw new ApiException(400, "帖子不存在");
    }

    private Comment comment(long id) {
        for (Comment c : comments) {
            if (c.id == id) {
                return c;
            }
        }
        return null;
    }

    private static Record find(List<Record> list, long userId, long targetId, long commentId) {
        for (Record r : list) {
            if (r.userId == userId && r.targetId == targetId && r.commentId == commentId) {
                return r;
            }
        }
        return null;
    }

    private static long recordId(List<Record> list, User user, long targetId, long commentId) {
        Record r = user == null ? null : find(list, user.id, targetId, commentId);
        return r == null ? 0 : r.id;
    }

    private static int count(List<Record> list, long targetId, long commentId) {
        int n = 0;
        for (Record r : list) {
            if (r.targetId == targetId && r.commentId == commentId) {
                n++;
            }
        }
        return n;
    }

    private User userOf(long id) {
        return state.userById(String.valueOf(id));
    }

    /** The author fields a post, a comment or an invitable user shows. */
    private void author(JsonObject json, long userId) {
        User u = userOf(userId);
        json.addProperty("userId", userId);
        json.addProperty("userName", u == null ? "" : u.nickName);
        json.addProperty("avatar", u == null ? "" : u.avatar);
        json.addProperty("signature", u == null ? "" : u.signature);
        json.addProperty("vipName", u == null ? "" : state.memberApi.vipName(u));
        json.addProperty("vipIcon", "");
        json.addProperty("userLevel", 0);
        json.addProperty("isTeacher", teachers.contains(userId) ? 1 : 0);
    }

    private int commentNum(long postId) {
        int n = 0;
        for (Comment c : comments) {
            if (c.postId == postId) {
                n++;
            }
        }
        return n;
    }

    private JsonObject postJson(Post p, User viewer) {
        JsonObject json = new JsonObject();
        json.addProperty("id", p.id);
        author(json, p.userId);
        json.addProperty("type", p.type);
        json.addProperty("postType", p.postType);
        json.addProperty("title", p.title);
        json.addProperty("content", p.content);
        json.addProperty("pics", p.pics);
        json.addProperty("tagId", p.tagId);
        json.addProperty("postTagName", tags.containsKey(p.tagId) ? tags.get(p.tagId) : "");
        json.addProperty("postTime", time(p.addTime));
        json.addProperty("isEssence", p.isEssence);
        json.addProperty("num", p.num);
        json.addProperty("rewardNum", p.rewardNum);
        json.addProperty("commentNum", commentNum(p.id));
        json.addProperty("likeNum", count(likes, p.id, 0));
        json.addProperty("isLike", recordId(likes, viewer, p.id, 0));
        json.addProperty("isFav", recordId(favs, viewer, p.id, 0));
        json.addProperty("recommend", p.recommend);
        json.addProperty("recommendPic", p.recommendPic);
        json.addProperty("dealStatus", dealStatus(p));
        return json;
    }

    /** 1 once the author has adopted an answer to the post, 0 before. */
    private int dealStatus(Post p) {
        for (Comment c : comments) {
            if (c.postId == p.id && c.isBest == 1) {
                return 1;
            }
        }
        return 0;
    }

    // ---------------------------------------------------------------- posts

    private synchronized JsonObject addPost(ApiServer.Call call) throws ApiException {
        User user = call.user();
        int type = (int) call.number("type", 0);
        if (type < 1 || type > 3) {
            throw new ApiException(400, "帖子类型错误");
        }
        String content = call.required("content");
        Post post = new Post();
        post.type = type;
        post.content = content;
        post.pics = call.string("pics") == null ? "" : call.string("pics");
        if (type == 1) {
            post.tagId = call.number("tagId", 0);
            if (!tags.containsKey(post.tagId)) {
                throw new ApiException(400, "请选择帖子标签");
            }
        }
        if (type == 3) {
            post.title = call.required("title");
        }
        String rewardNum = call.string("rewardNum");
        if (rewardNum != null && !rewardNum.isEmpty()) {
            if (!rewardNum.matches("\\d+")) {
                throw new ApiException(400, "悬赏数额错误");
            }
            post.rewardNum = rewardNum;
        }
        post.id = nextId++;
        post.userId = user.id;
        post.addTime = System.currentTimeMillis();
        posts.add(post);
        return result(post.id);
    }

    private synchronized JsonObject postList(ApiServer.Call call) throws ApiException {
        int pageNo = page(call, "pageNo", 1);
        int pageSize = page(call, "pageSize", 10);
        long type = call.number("type", -1);
        long userId = call.number("userId", -1);
        long tagId = call.number("tagId", -1);
        long isEssence = call.number("isEssence", -1);
        long recommend = call.number("recommend", -1);
        long postType = call.number("postType", -1);
        long dealStatus = call.number("dealStatus", -1);
        String word = call.string("title");
        boolean comment = call.number("comment", 0) == 1;
        // the help home's lists of the caller's own posts (fifteen a page, no dealStatus); the me
        // page's and the profile's lists (ten a page) read rows alone
        boolean mine = !comment && call.user != null && userId == call.user.id && dealStatus == -1 && pageSize == 15;
        List<Post> found = new ArrayList<>();
        List<Post> unread = new ArrayList<>();
        for (int i = posts.size() - 1; i >= 0; i--) {
            Post p = posts.get(i);
            if (p.deleted || (type != -1 && p.type != type)
                    || (userId != -1 && (comment ? !commented(p.id, userId) : p.userId != userId))
                    || (tagId != -1 && p.tagId != tagId) || (isEssence != -1 && p.isEssence != isEssence)
                    || (recommend != -1 && p.recommend != recommend) || (postType != -1 && p.postType != postType)
                    || (dealStatus != -1 && dealStatus(p) != dealStatus)
                    || (word != null && !word.isEmpty() && !p.title.contains(word) && !p.content.contains(word))) {
                continue;
            }
            if (mine && p.unreadReply) {
                unread.add(p);
            } else {
                found.add(p);
            }
        }
        JsonObject list = new JsonObject();
        list.addProperty("count", found.size() + unread.size());
        JsonArray rows = new JsonArray();
        for (int i = (pageNo - 1) * pageSize; i < found.size() && i < pageNo * pageSize; i++) {
            JsonObject row = postJson(found.get(i), call.user);
            if (recommend == 1 || (word != null && !word.isEmpty())) {
                // The teaching lists and the post search follow authors: there isFav is the
                // caller's follow record of the author.
                row.addProperty("isFav", followId(call.user, found.get(i).userId));
            }
            rows.add(row);
        }
        list.add("rows", rows);
        JsonArray newRows = new JsonArray();
        if (pageNo == 1) {
            for (Post p : unread) {
                newRows.add(postJson(p, call.user));
            }
        }
        list.add("newRows", newRows);
        list.add("tags", postTags());
        return list;
    }

    private boolean commented(long postId, long userId) {
        for (Comment c : comments) {
            if (c.postId == postId && c.userId == userId) {
                return true;
            }
        }
        return false;
    }

    private synchronized JsonObject likeList(ApiServer.Call call) throws ApiException {
        User user = call.user();
        long type = call.number("type", 0);
        if (type != 1 && type != 2) {
            throw new ApiException(400, "参数错误type");
        }
        int pageNo = page(call, "pageNo", 1);
        int pageSize = page(call, "pageSize", 10);
        List<JsonObject> found = new ArrayList<>();
        for (int i = likes.size() - 1; i >= 0; i--) {
            Record r = likes.get(i);
            Comment c = r.commentId > 0 ? comment(r.commentId) : null;
            if (r.userId != user.id || (type == 1) != (r.commentId == 0) || (type == 2 && c == null)) {
                continue;
            }
            for (Post p : posts) {
                if (p.id == r.targetId && !p.deleted) {
                    JsonObject json = type == 1 ? postJson(p, user) : new JsonObject();
                    if (c != null) {
                        json.addProperty("id", c.id);
                        json.addProperty("postId", c.postId);
                        author(json, c.userId);
                        json.addProperty("content", c.content);
                        json.addProperty("pics", c.pics);
                        json.addProperty("addTimeStr", time(c.addTime));
                        json.addProperty("likeNum", count(likes, p.id, c.id));
                    }
                    json.addProperty("isLike", r.id);
                    found.add(json);
                }
            }
        }
        JsonArray rows = new JsonArray();
        for (int i = (pageNo - 1) * pageSize; i < found.size() && i < pageNo * pageSize; i++) {
            rows.add(found.get(i));
        }
        JsonObject list = new JsonObject();
        list.addProperty("count", found.size());
        list.add("rows", rows);
        return list;
    }

    private JsonArray postTags() {
        JsonArray array = new JsonArray();
        int order = 1;
        for (Map.Entry<Long, String> tag : tags.entrySet()) {
            JsonObject json = new JsonObject();
            json.addProperty("id", tag.getKey());
            json.addProperty("tagName", tag.getValue());
            json.addProperty("displayOrder", order++);
            array.add(json);
        }
        return array;
    }

    private synchronized JsonObject tagList() {
        JsonObject list = new JsonObject();
        JsonArray rows = postTags();
        list.addProperty("count", rows.size());
        list.add("rows", rows);
        return list;
    }

    private synchronized JsonObject isNew(ApiServer.Call call) {
        boolean unread = false;
        if (call.user != null) {
            for (Post p : posts) {
                if (!p.deleted && p.userId == call.user.id && p.unreadReply) {
                    unread = true;
                }
            }
        }
        return result(unread);
    }

    private synchronized JsonObject info(ApiServer.Call call) throws ApiException {
        Post p = post(call.number("postId", 0));
        User viewer = call.user;
        p.accessTimes++;
        if (viewer != null && viewer.id == p.userId) {
            p.unreadReply = false;
        }
        JsonObject detail = postJson(p, viewer);
        detail.addProperty("addTime", time(p.addTime));
        detail.addProperty("accessTimes", String.valueOf(p.accessTimes));
        detail.addProperty("isFollow", recordId(postFollows, viewer, p.id, 0));
        detail.addProperty("isUserFav", recordId(userFollows, viewer, p.userId, 0));
        detail.addProperty("rewardPeopleNum", p.rewardPeopleNum);
        detail.addProperty("shareUrl", "http://" + ApiServer.NEW_HOST + "/share/post.html?id=" + p.id);
        JsonArray invite = new JsonArray();
        if (viewer != null) {
            for (Record r : userFollows) {
                if (r.userId != viewer.id || r.targetId == p.userId) {
                    continue;
                }
                JsonObject user = new JsonObject();
                author(user, r.targetId);
                user.addProperty("id", r.targetId);
                user.addProperty("isFav", r.id);
                user.addProperty("checked", find(invitations, viewer.id, r.targetId, p.id) == null ? 0 : 1);
                invite.add(user);
            }
        }
        detail.add("inviteUser", invite);
        JsonObject result = new JsonObject();
        result.add("result", detail);
        return result;
    }

    private synchronized JsonObject journal(ApiServer.Call call) throws ApiException {
        int pageNo = page(call, "pageNo", 1);
        int pageSize = 10;
        List<Post> found = new ArrayList<>();
        for (Post p : posts) {
            if (!p.deleted && p.isEssence == 1) {
                found.add(p);
            }
        }
        found.sort(new Comparator<Post>() {
            @Override
            public int compare(Post a, Post b) {
                return b.num - a.num;
            }
        });
        JsonObject list = new JsonObject();
        list.addProperty("count", found.size());
        JsonArray rows = new JsonArray();
        for (int i = (pageNo - 1) * pageSize; i < found.size() && i < pageNo * pageSize; i++) {
            rows.add(postJson(found.get(i), call.user));
        }
        list.add("rows", rows);
        list.add("tags", postTags());
        return list;
    }

    // ---------------------------------------------------------------- comments

    private synchronized JsonObject addComment(ApiServer.Call call) throws ApiException {
        User user = call.user();
        String content = call.required("content");
        Post p = post(call.number("postId", 0));
        Comment c = new Comment();
        c.postId = p.id;
        c.userId = user.id;
        c.content = content;
        long replyCommentId = call.number("replyCommentId", 0);
        if (replyCommentId > 0) {
            Comment parent = comment(replyCommentId);
            if (parent == null || parent.postId != p.id) {
                throw new ApiException(400, "评论不存在");
            }
            c.parentId = parent.parentId == 0 ? parent.id : parent.parentId;
            c.replyUserId = call.number("replyUserId", 0);
            User to = userOf(c.replyUserId > 0 ? c.replyUserId : parent.userId);
            if (to != null && to.id != user.id) {
                state.meApi.secondReply(to, user, p.id, p.postType, p.title, content);
            }
        } else {
            c.pics = call.string("pics") == null ? "" : call.string("pics");
            String recommendType = call.string("recommendType");
            if (recommendType != null && !recommendType.isEmpty()) {
                if (!teachers.contains(user.id)) {
                    throw new ApiException(400, "只有老师可以推荐");
                }
                c.recommendType = recommendType;
                c.recommendId = call.required("recommendId");
            }
        }
        c.id = nextId++;
        c.addTime = System.currentTimeMillis();
        comments.add(c);
        if (p.userId != user.id) {
            p.unreadReply = true;
        }
        JsonObject result = result(c.id);
        result.addProperty("addTime", time(c.addTime));
        return result;
    }

    private synchronized JsonObject commentList(ApiServer.Call call) throws ApiException {
        final Post p = post(call.number("postId", 0));
        int pageNo = page(call, "pageNo", 1);
        int pageSize = page(call, "pageSize", 10);
        long order = call.number("order", 1);
        List<Comment> top = new ArrayList<>();
        boolean hasBest = false;
        for (Comment c : comments) {
            if (c.postId == p.id && c.parentId == 0) {
                top.add(c);
                hasBest |= c.isBest == 1;
            }
        }
        if (order == 2) {
            top.sort(Comparator.comparingLong((Comment c) -> c.addTime).thenComparingLong(c -> c.id));
        } else if (order == 3) {
            top.sort(Comparator.comparingInt((Comment c) -> -count(likes, p.id, c.id)).thenComparingLong(c -> -c.id));
        } else {
            top.sort(Comparator.comparingLong((Comment c) -> -c.addTime).thenComparingLong(c -> -c.id));
        }
        JsonArray rows = new JsonArray();
        for (int i = (pageNo - 1) * pageSize; i < top.size() && i < pageNo * pageSize; i++) {
            Comment c = top.get(i);
            JsonObject json = new JsonObject();
            json.addProperty("id", c.id);
            json.addProperty("postId", c.postId);
            author(json, c.userId);
            json.addProperty("content", c.content);
            json.addProperty("pics", c.pics);
            json.addProperty("addTime", String.valueOf(c.addTime));
            json.addProperty("addTimeStr", time(c.addTime));
            json.addProperty("isBest", c.isBest);
            json.addProperty("rewardNum", c.rewardNum);
            json.addProperty("likeNum", count(likes, p.id, c.id));
            json.addProperty("isLike", recordId(likes, call.user, p.id, c.id));
            json.addProperty("delOp", call.user != null && call.user.id == c.userId ? 1 : 0);
            JsonArray replies = new JsonArray();
            for (Comment r : comments) {
                if (r.parentId != c.id) {
                    continue;
                }
                JsonObject reply = new JsonObject();
                User from = userOf(r.userId);
                User to = r.replyUserId > 0 ? userOf(r.replyUserId) : null;
                reply.addProperty("id", r.id);
                reply.addProperty("userId", r.userId);
                reply.addProperty("userName", from == null ? "" : from.nickName);
                reply.addProperty("replyUserId", r.replyUserId);
                reply.addProperty("replyUserName", to == null ? "" : to.nickName);
                reply.addProperty("content", r.content);
                reply.addProperty("addTime", String.valueOf(r.addTime));
                reply.addProperty("addTimeStr", time(r.addTime));
                reply.addProperty("delOp", call.user != null && call.user.id == r.userId ? 1 : 0);
                replies.add(reply);
            }
            json.add("commentReply", replies);
            rows.add(json);
        }
        JsonObject list = new JsonObject();
        list.addProperty("count", top.size());
        list.addProperty("isBest", hasBest ? 1 : 0);
        list.addProperty("postType", p.postType);
        list.addProperty("userId", p.userId);
        list.add("rows", rows);
        return list;
    }

    private synchronized JsonObject delComment(ApiServer.Call call) throws ApiException {
        User user = call.user();
        Comment c = comment(call.number("id", 0));
        if (c == null) {
            throw new ApiException(400, "评论不存在");
        }
        if (c.userId != user.id) {
            throw new ApiException(400, "只能删除自己的评论");
        }
        comments.remove(c);
        if (c.parentId == 0) {
            comments.removeIf(r -> r.parentId == c.id);
        }
        return result(true);
    }

    // ---------------------------------------------------------------- records

    private synchronized JsonObject addLike(ApiServer.Call call) throws ApiException {
        User user = call.user();
        Post p = post(call.number("postId", 0));
        long commentId = call.number("commentId", 0);
        long authorId = p.userId;
        if (commentId > 0) {
            Comment c = comment(commentId);
            if (c == null || c.postId != p.id) {
                throw new ApiException(400, "评论不存在");
            }
            authorId = c.userId;
        }
        if (call.number("authorId", authorId) != authorId) {
            throw new ApiException(400, "作者不符");
        }
        Record r = find(likes, user.id, p.id, commentId);
        if (r == null) {
            r = new Record(nextId++, user.id, p.id, commentId);
            likes.add(r);
        }
        return result(r.id);
    }

    private synchronized JsonObject addRecord(List<Record> list, ApiServer.Call call) throws ApiException {
        User user = call.user();
        Post p = post(call.number("postId", 0));
        Record r = find(list, user.id, p.id, 0);
        if (r == null) {
            r = new Record(nextId++, user.id, p.id, 0);
            list.add(r);
        }
        return result(r.id);
    }

    private synchronized JsonObject followUser(ApiServer.Call call) throws ApiException {
        User user = call.user();
        long userId = call.number("userId", 0);
        if (userOf(userId) == null) {
            throw new ApiException(400, "用户不存在");
        }
        if (userId == user.id) {
            throw new ApiException(400, "不能关注自己");
        }
        Record r = find(userFollows, user.id, userId, 0);
        if (r == null) {
            r = new Record(nextId++, user.id, userId, 0);
            userFollows.add(r);
        }
        return result(r.id);
    }

    /** Removes the caller's records whose ids are listed ("3" or "3,5,"). */
    private synchronized JsonObject remove(List<Record> list, ApiServer.Call call, String name) throws ApiException {
        final User user = call.user();
        final Set<Long> ids = new HashSet<>();
        for (String id : call.required(name).split(",")) {
            if (!id.trim().isEmpty()) {
                try {
                    ids.add(Long.parseLong(id.trim()));
                } catch (NumberFormatException e) {
                    throw new ApiException(400, "参数错误" + name);
                }
            }
        }
        list.removeIf(r -> r.userId == user.id && ids.contains(r.id));
        return result(true);
    }

    private synchronized JsonObject invite(ApiServer.Call call) throws ApiException {
        User user = call.user();
        Post p = post(call.number("postId", 0));
        long invitedId = call.number("invitationId", 0);
        if (userOf(invitedId) == null) {
            throw new ApiException(400, "用户不存在");
        }
        if (invitedId == user.id || invitedId == p.userId) {
            throw new ApiException(400, "不能邀请该用户");
        }
        Record r = find(invitations, user.id, invitedId, p.id);
        if (r == null) {
            r = new Record(nextId++, user.id, invitedId, p.id);
            invitations.add(r);
        }
        return result(r.id);
    }

    private synchronized JsonObject reward(ApiServer.Call call) throws ApiException {
        User user = call.user();
        long postId = call.number("postId", 0);
        long commentId = call.number("commentId", 0);
        Comment c = comment(commentId);
        // a comment on a recruit, idle item or transfer (RecruitApi): postId is that one's id
        RecruitApi.Comment onRelate = commentId > 0 && (c == null || c.postId != postId)
                ? state.recruitApi.comment(postId, commentId) : null;
        Post p = onRelate == null ? post(postId) : null;
        long authorId = onRelate != null ? onRelate.userId : p.userId;
        if (onRelate == null && commentId > 0) {
            if (c == null || c.postId != p.id) {
                throw new ApiException(400, "评论不存在");
            }
            authorId = c.userId;
        }
        if (call.number("authorId", authorId) != authorId) {
            throw new ApiException(400, "作者不符");
        }
        if (authorId == user.id) {
            throw new ApiException(400, "不能打赏自己");
        }
        String money = call.required("money").trim();
        if (!money.matches("\\d+") || Long.parseLong(money) <= 0) {
            throw new ApiException(400, "打赏数额错误");
        }
        if (!state.memberApi.spendCoins(user, Long.parseLong(money))) {
            throw new ApiException(10006, "洗衣币不足");
        }
        if (onRelate != null) {
            onRelate.rewardNum++;
            return result(nextId++);
        }
        Record r = new Record(nextId++, user.id, p.id, commentId);
        rewards.add(r);
        if (c != null) {
            c.rewardNum++;
        } else {
            p.rewardPeopleNum++;
        }
        return result(r.id);
    }

    private synchronized JsonObject complain(ApiServer.Call call) throws ApiException {
        User user = call.user();
        Post p = post(call.number("postId", 0));
        String content = call.required("content");
        long commentId = call.number("commentId", 0);
        if (commentId > 0 && (comment(commentId) == null || comment(commentId).postId != p.id)) {
            throw new ApiException(400, "评论不存在");
        }
        JsonObject complaint = new JsonObject();
        complaint.addProperty("id", nextId++);
        complaint.addProperty("userId", user.id);
        complaint.addProperty("postId", p.id);
        complaint.addProperty("commentId", commentId);
        complaint.addProperty("content", content);
        complaints.add(complaint);
        return result(complaint.get("id").getAsLong());
    }

    /**
     * Follows: with favUserId the users that user follows ("我关注的人", "他关注的人"), with userId
     * the users following that user ("关注他的人"); each with the caller's own follow record of it
     * (isFav, 0 none).
     */
    private synchronized JsonObject followList(ApiServer.Call call) throws ApiException {
        long favUserId = call.number("favUserId", -1);
        long userId = call.number("userId", -1);
        if (favUserId == -1 && userId == -1) {
            throw new ApiException(400, "缺少参数userId");
        }
        int pageNo = page(call, "pageNo", 1);
        int pageSize = page(call, "pageSize", 10);
        List<JsonObject> found = new ArrayList<>();
        for (int i = userFollows.size() - 1; i >= 0; i--) {
            Record r = userFollows.get(i);
            long listed;
            if (favUserId != -1 && r.userId == favUserId) {
                listed = r.targetId;
            } else if (favUserId == -1 && r.targetId == userId) {
                listed = r.userId;
            } else {
                continue;
            }
            JsonObject user = new JsonObject();
            author(user, listed);
            user.addProperty("id", r.id);
            user.addProperty("isFav", recordId(userFollows, call.user, listed, 0));
            found.add(user);
        }
        JsonObject list = new JsonObject();
        list.addProperty("count", found.size());
        JsonArray rows = new JsonArray();
        for (int i = (pageNo - 1) * pageSize; i < found.size() && i < pageNo * pageSize; i++) {
            rows.add(found.get(i));
        }
        list.add("rows", rows);
        return list;
    }

    private User reviewer(ApiServer.Call call) throws ApiException {
        User user = call.user();
        if (!state.meApi.isReviewer(user)) {
            throw new ApiException(400, "没有审核权限");
        }
        return user;
    }

    /** Help posts waiting for review, newest first (reviewers only). */
    private synchronized JsonObject checkList(ApiServer.Call call) throws ApiException {
        reviewer(call);
        int pageNo = page(call, "pageNo", 1);
        int pageSize = page(call, "pageSize", 10);
        List<Post> found = new ArrayList<>();
        for (int i = posts.size() - 1; i >= 0; i--) {
            Post p = posts.get(i);
            if (!p.deleted && p.type == 1 && p.checkState == -1) {
                found.add(p);
            }
        }
        JsonObject list = new JsonObject();
        list.addProperty("count", found.size());
        JsonArray rows = new JsonArray();
        for (int i = (pageNo - 1) * pageSize; i < found.size() && i < pageNo * pageSize; i++) {
            rows.add(postJson(found.get(i), call.user));
        }
        list.add("rows", rows);
        // the review screen (PostCheckActivity) reads the page from "list"
        list.add("list", rows);
        return list;
    }

    /** Reviews a help post: checkState 1 passes it, 0 rejects it (with a reason) and removes it. */
    private synchronized JsonObject check(ApiServer.Call call) throws ApiException {
        reviewer(call);
        Post p = post(call.number("postId", 0));
        long checkState = call.number("checkState", -1);
        if (checkState == 1) {
            p.checkState = 1;
        } else if (checkState == 0) {
            call.required("reason");
            p.deleted = true;
        } else {
            throw new ApiException(400, "参数错误checkState");
        }
        // the review screen (PostDetailCheckActivity) takes result 1 as done
        return result(1);
    }

    // ---------------------------------------------------------------- home

    /** A home icon (appIconList): its code picks the screen. */
    public static JsonObject icon(String code, String name) {
        JsonObject icon = new JsonObject();
        icon.addProperty("code", code);
        icon.addProperty("name", name);
        icon.addProperty("icon", "");
        icon.addProperty("isShow", 0);
        return icon;
    }

    /** A home shortcut (topAppList, bottomAppList); purchase and device open the mall category of typeId (an area code). */
    public static JsonObject app(String code, String typeId) {
        JsonObject app = new JsonObject();
        app.addProperty("code", code);
        app.addProperty("typeId", typeId);
        return app;
    }

    /** A banner, H5 entry, search advert or function tile (HttpDialogBean). */
    public static JsonObject advert(String title, String pic, String jumpType, String jumpTo) {
        JsonObject advert = new JsonObject();
        advert.addProperty("title", title);
        advert.addProperty("pic", pic);
        advert.addProperty("jumpType", jumpType);
        advert.addProperty("jumpTo", jumpTo);
        return advert;
    }

    /** Empties a home list. */
    public synchronized void clearHome(String list) {
        homeLists.remove(list);
    }

    /**
     * Adds an item to a home list (userInfo/index's bannerList, h5List, queryAdvList, appIconList,
     * topAppList, bottomAppList, functionList; xybAdv the article list's banners), shown to apps
     * of version since or newer ("" every version).
     */
    public synchronized void addHome(String list, String since, JsonObject item) {
        homeLists.computeIfAbsent(list, name -> new ArrayList<>()).add(new HomeItem(since, item.deepCopy()));
    }

    /** The list's items an app of that version gets (no version sent: every item). */
    private JsonArray homeList(String list, String version) {
        JsonArray items = new JsonArray();
        for (HomeItem item : homeLists.getOrDefault(list, new ArrayList<>())) {
            if (version == null || !newer(item.since, version)) {
                items.add(item.json.deepCopy());
            }
        }
        return items;
    }

    /** Whether version a comes after b, comparing the numbers between the dots ("" comes first). */
    private static boolean newer(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            long p = i < x.length ? number(x[i]) : 0;
            long q = i < y.length ? number(y[i]) : 0;
            if (p != q) {
                return p > q;
            }
        }
        return false;
    }

    private static long number(String part) {
        try {
            return Long.parseLong(part.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private synchronized JsonObject home(ApiServer.Call call) {
        JsonObject home = new JsonObject();
        for (String list : new String[]{"bannerList", "h5List", "queryAdvList", "appIconList", "topAppList",
                "bottomAppList", "functionList"}) {
            home.add(list, homeList(list, call.string("version")));
        }
        home.addProperty("appIconPic", "");
        home.addProperty("topBgPic", "");
        home.addProperty("bottomBgPic", "");
        Calendar begin = Calendar.getInstance();
        if (begin.get(Calendar.HOUR_OF_DAY) < 14) {
            begin.add(Calendar.DAY_OF_MONTH, -1);
        }
        begin.set(Calendar.HOUR_OF_DAY, 14);
        begin.set(Calendar.MINUTE, 0);
        begin.set(Calendar.SECOND, 0);
        Calendar end = (Calendar) begin.clone();
        end.add(Calendar.DAY_OF_MONTH, 1);
        end.add(Calendar.SECOND, -1);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        home.addProperty("beginDate", format.format(begin.getTime()));
        home.addProperty("endDate", format.format(end.getTime()));
        home.addProperty("isTeacher", call.user != null && teachers.contains(call.user.id) ? 1 : 0);
        home.addProperty("pop", false);
        home.addProperty("hasNew", call.user != null && isNew(call).get("result").getAsBoolean());
        return home;
    }

    private synchronized JsonObject popup() {
        if (popup == null) {
            JsonObject none = new JsonObject();
            none.addProperty("pic", "");
            return none;
        }
        return popup;
    }

    private synchronized JsonObject adv(int type) {
        if (!advs.containsKey(type)) {
            JsonObject none = new JsonObject();
            none.addProperty("pic", "");
            return none;
        }
        return advs.get(type);
    }

    private synchronized JsonObject dayCoupon(ApiServer.Call call) throws ApiException {
        call.required("code");
        boolean check = Boolean.parseBoolean(call.required("check"));
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        JsonObject entity = new JsonObject();
        entity.addProperty("date", today);
        if (check) {
            entity.addProperty("check", call.user != null && !today.equals(dayCouponDrawn.get(call.user.id)) ? 1 : 0);
            return entity;
        }
        User user = call.user();
        if (today.equals(dayCouponDrawn.get(user.id))) {
            throw new ApiException(400, "今日红包已领取");
        }
        dayCouponDrawn.put(user.id, today);
        state.memberApi.giveCoupon(user, "每日红包", "days", DAY_COUPON_MONEY, 0, "每日红包，无门槛", 0, 1);
        entity.addProperty("check", 0);
        return entity;
    }

    // ---------------------------------------------------------------- rankings, bounty, adoption

    /** Answers since the start of the day or week (field), or ever (-1). */
    private synchronized JsonObject rank(ApiServer.Call call, int field) throws ApiException {
        int pageNo = page(call, "pageNo", 1);
        int pageSize = page(call, "pageSize", 10);
        Calendar since = Calendar.getInstance();
        since.set(Calendar.HOUR_OF_DAY, 0);
        since.set(Calendar.MINUTE, 0);
        since.set(Calendar.SECOND, 0);
        since.set(Calendar.MILLISECOND, 0);
        if (field == Calendar.WEEK_OF_YEAR) {
            since.setFirstDayOfWeek(Calendar.MONDAY);
            since.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        }
        long from = field == -1 ? 0 : since.getTimeInMillis();
        final Map<Long, int[]> answers = new LinkedHashMap<>();
        for (Comment c : comments) {
            Post p = null;
            for (Post q : posts) {
                if (q.id == c.postId && !q.deleted && q.type == 1) {
                    p = q;
                }
            }
            if (p == null || c.parentId != 0 || c.userId == p.userId || c.addTime < from) {
                continue;
            }
            int[] n = answers.computeIfAbsent(c.userId, k -> new int[2]);
            n[0]++;
            n[1] += count(likes, p.id, c.id);
        }
        List<Long> ranked = new ArrayList<>(answers.keySet());
        ranked.sort(Comparator.comparingInt((Long id) -> -answers.get(id)[0]).thenComparingInt(id -> -answers.get(id)[1]));
        JsonArray rows = new JsonArray();
        for (int i = (pageNo - 1) * pageSize; i < ranked.size() && i < pageNo * pageSize; i++) {
            long userId = ranked.get(i);
            JsonObject row = new JsonObject();
            author(row, userId);
            row.addProperty("rank", String.valueOf(i + 1));
            row.addProperty("contributeVal", String.valueOf(answers.get(userId)[0]));
            row.addProperty("postLike", String.valueOf(answers.get(userId)[1]));
            long focusId = recordId(userFollows, call.user, userId, 0);
            row.addProperty("isFocus", focusId == 0 ? 0 : 1);
            row.addProperty("focusId", focusId);
            rows.add(row);
        }
        JsonObject list = new JsonObject();
        list.addProperty("count", ranked.size());
        list.add("rows", rows);
        return list;
    }

    /** The caller's own post. */
    private Post ownPost(ApiServer.Call call) throws ApiException {
        Post p = post(call.number("postId", 0));
        if (p.userId != call.user().id) {
            throw new ApiException(400, "只有楼主可以操作");
        }
        return p;
    }

    /** Each commenter's first comment on the post, in order. */
    private Map<Long, Comment> firstComments(Post p) {
        Map<Long, Comment> first = new LinkedHashMap<>();
        for (Comment c : comments) {
            if (c.postId == p.id && c.parentId == 0 && c.userId != p.userId && !first.containsKey(c.userId)) {
                first.put(c.userId, c);
            }
        }
        return first;
    }

    private synchronized JsonObject replyUsers(ApiServer.Call call) throws ApiException {
        Post p = ownPost(call);
        JsonArray rows = new JsonArray();
        for (Comment c : firstComments(p).values()) {
            JsonObject user = new JsonObject();
            author(user, c.userId);
            user.addProperty("id", c.id);
            rows.add(user);
        }
        JsonObject list = new JsonObject();
        list.addProperty("count", rows.size());
        list.add("rows", rows);
        return list;
    }

    /** The chosen commenters' first comments; each id must be a commenter of the post. */
    private List<Comment> chosen(ApiServer.Call call, Post p) throws ApiException {
        Map<Long, Comment> first = firstComments(p);
        List<Comment> chosen = new ArrayList<>();
        for (String id : call.required("authorIds").split(",")) {
            Comment c;
            try {
                c = first.get(Long.parseLong(id.trim()));
            } catch (NumberFormatException e) {
                throw new ApiException(400, "参数错误authorIds");
            }
            if (c == null) {
                throw new ApiException(400, "请选择回答过的用户");
            }
            chosen.add(c);
        }
        return chosen;
    }

    private synchronized JsonObject rewardAll(ApiServer.Call call) throws ApiException {
        User user = call.user();
        Post p = ownPost(call);
        List<Comment> chosen = chosen(call, p);
        if (p.rewardNum.isEmpty() || Long.parseLong(p.rewardNum) == 0) {
            throw new ApiException(400, "该帖没有悬赏");
        }
        if (p.rewardPeopleNum > 0) {
            throw new ApiException(400, "悬赏已发放");
        }
        if (!state.memberApi.spendCoins(user, Long.parseLong(p.rewardNum))) {
            throw new ApiException(10006, "洗衣币不足");
        }
        for (Comment c : chosen) {
            rewards.add(new Record(nextId++, user.id, p.id, c.id));
            c.rewardNum++;
        }
        p.rewardPeopleNum = chosen.size();
        return result(true);
    }

    private synchronized JsonObject adoptAll(ApiServer.Call call) throws ApiException {
        Post p = ownPost(call);
        for (Comment c : chosen(call, p)) {
            c.isBest = 1;
        }
        return result(true);
    }
}
