package com.brinevik.xyb.standin;

import com.brinevik.xyb.standin.ApiServer.ApiException;
import com.brinevik.xyb.standin.ServerState.User;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Part of the API stand-in: the user's own pages: my index, profiles of others, black list, my
 * lists, messages.
 *
 * - New API userInfo/my/index {}: the logged-in user's "me" page (HomePageEntity): profile, tags,
 *   sign-in state and mall-VIP growth and tier (from {@link MemberApi}), the mall orders to pay,
 *   send, receive and review (from {@link MallApi}), whether the user reviews
 *   help posts (checkPost 1, see {@link #setReviewer}) and the two banners (oneH5, twoH5, an
 *   empty picture when none is set, see {@link #setBanner}).
 * - Old API xyb/my/aboutsUs {systemType}: the about page address (SettingInfoEntity url).
 * - Old API xyb/my/addUserTag {tagName}: adds a tag to the user's profile; answers FlagEntity
 *   {id, result "1"}. A tag the user has already is refused.
 * - Old API xyb/my/getTaProfile {taUserId}: another user's profile (UserCenterEntity); isBlack is
 *   the caller's black-list record of that user, 0 when not blocked (or a guest asks).
 * - Old API xyb/xybBlacklist/add {blackUserId}: blocks a user (not oneself); answers ResultEntity
 *   {result: the record id}, the same record when already blocked. xyb/xybBlacklist/del {id}:
 *   removes one of the caller's records; answers BooleanResultEntity {result true}.
 *   xyb/xybBlacklist/lists {pageNo, pageSize}: the caller's blocked users, newest first
 *   (BlackListEntity {count, rows}).
 * - Old API xyb/xybPostComment/secondReplyLists {pageNo, pageSize}: replies to the caller's
 *   comments (NewMessageListEntity {list}), newest first, added with {@link #secondReply}; a reply
 *   is unread the first time it is listed, read after.
 * Lists of what other parts store, read through their public readers (the collection screens,
 * the user centre):
 * - Old API xyb/xybPostFav/lists {type (any when not sent), postType?, queryUserId?, pageNo, pageSize}: the caller's
 *   (or queryUserId's) favourite posts (NewCollectListEntity {count, rows}, isFav the record).
 * - New API treat/fav/lists {queryUserId?, pageNo, pageSize}: favourite cure shops
 *   ({response: {count, list}}, relateId the favourite, shopId the shop).
 * - New API mall/fav/list {pageNo, pageSize, type 1}: the caller's favourite goods
 *   (MallCollectionListBean {list: [{favId, relateId goodsId, xybMallGoods}]}).
 * - Old API xyb/xybPostReward/lists {userId, pageNo, pageSize}: who rewarded that user's posts or
 *   comments (UserListEntity, isFav the caller's follow record).
 * - Old API xyb/my/getAnswer {userId, pageNo, pageSize}: that user's answers to help posts
 *   (UserAnswerListEntity {count, rows}).
 * getTaProfile's isFav, fansNum and focusNum are the follows of {@link PostApi}; likeNum the likes
 * on the user's posts, comments and circle posts; otherNum the counts of what the profile's
 * footer lists (posts, answers, circle posts, favourites, recruits, idle items, transfers).
 */
public class MeApi {
    private final ServerState state;
    private long nextId = 1;

    /** A tag on a user's profile. */
    private static class Tag {
        final long id;
        final long userId;
        final String tagName;
        final long addTime;

        Tag(long id, long userId, String tagName) {
            this.id = id;
            this.userId = userId;
            this.tagName = tagName;
            this.addTime = System.currentTimeMillis();
        }
    }

    /** A block: owner has blocked blackUserId. */
    private static class Block {
        final long id;
        final long owner;
        final long blackUserId;

        Block(long id, long owner, long blackUserId) {
            this.id = id;
            this.owner = owner;
            this.blackUserId = blackUserId;
        }
    }

    /** A reply to one of a user's comments. */
    private static class Reply {
        final long id;
        final long toUserId;
        final long fromUserId;
        final String fromName;
        final long postId;
        final int postType;
        final String title;
        final String content;
        final long addTime;
        boolean read;

        Reply(long id, long toUserId, long fromUserId, String fromName, long postId, int postType,
              String title, String content) {
            this.id = id;
            this.toUserId = toUserId;
            this.fromUserId = fromUserId;
            this.fromName = fromName;
            this.postId = postId;
            this.postType = postType;
            this.title = title;
            this.content = content;
            this.addTime = System.currentTimeMillis();
        }
    }

    private final List<Tag> tags = new ArrayList<>();
    private final List<Block> blocks = new ArrayList<>();
    private final List<Reply> replies = new ArrayList<>();
    private final Set<Long> reviewers = new HashSet<>();
    private final JsonObject[] banners = new JsonObject[2];

    MeApi(ServerState state) {
        this.state = state;
    }

    /** Lets the user review help posts (the "求助审核" entry of the me page), or not. */
    public synchronized void setReviewer(User user, boolean reviewer) {
        if (reviewer) {
            reviewers.add(user.id);
        } else {
            reviewers.remove(user.id);
        }
    }

    public synchronized boolean isReviewer(User user) {
        return user != null && reviewers.contains(user.id);
    }

    /**
     * Sets banner index (0 one, 1 two) of the me page: picture, jump type ("2" a web page) and
     * address.
     */
    public synchronized void setBanner(int index, String pic, String jumpType, String jumpTo) {
        JsonObject banner = new JsonObject();
        banner.addProperty("id", String.valueOf(index + 1));
        banner.addProperty("pic", pic);
        banner.addProperty("jumpType", jumpType);
        banner.addProperty("jumpTo", jumpTo);
        banners[index] = banner;
    }

    /** Whether owner has blocked the other user. */
    public synchronized boolean blocked(User owner, long otherUserId) {
        return owner != null && blockOf(owner.id, otherUserId) != null;
    }

    /**
     * Records a reply of from to a comment of to on a post (postType 1 a video), for to's reply
     * list.
     */
    public synchronized void secondReply(User to, User from, long postId, int postType, String title, String content) {
        replies.add(new Reply(nextId++, to.id, from.id, from.nickName, postId, postType, title, content));
    }

    private Block blockOf(long owner, long other) {
        for (Block b : blocks) {
            if (b.owner == owner && b.blackUserId == other) {
                return b;
            }
        }
        return null;
    }

    private JsonArray userTags(long userId) {
        JsonArray array = new JsonArray();
        for (Tag t : tags) {
            if (t.userId == userId) {
                JsonObject tag = new JsonObject();
                tag.addProperty("id", t.id);
                tag.addProperty("userId", t.userId);
                tag.addProperty("tagName", t.tagName);
                tag.addProperty("addTime", t.addTime);
                array.add(tag);
            }
        }
        return array;
    }

    private JsonObject banner(int index) {
        if (banners[index] != null) {
            return banners[index];
        }
        JsonObject none = new JsonObject();
        none.addProperty("pic", "");
        return none;
    }

    private static int page(ApiServer.Call call, String name, int defaultValue) throws ApiException {
        int value = (int) call.number(name, defaultValue);
        return value < 1 ? defaultValue : value;
    }

    private synchronized JsonObject index(User user) {
        JsonObject page = new JsonObject();
        page.addProperty("userId", user.id);
        page.addProperty("nickName", user.nickName);
        page.addProperty("avatar", user.avatar);
        page.addProperty("signature", user.signature);
        page.addProperty("intro", user.intro);
        page.addProperty("mobile", user.mobile);
        page.add("userTags", userTags(user.id));
        page.addProperty("isSign", state.memberApi.signedToday(user) ? 1 : 0);
        page.addProperty("vipGrowth", String.valueOf(state.memberApi.growth(user)));
        page.addProperty("mallVipName", state.memberApi.vipName(user));
        page.addProperty("coins", state.memberApi.coins(user));
        page.addProperty("checkPost", reviewers.contains(user.id) ? 1 : 0);
        JsonObject mall = new JsonObject();
        mall.addProperty("waitPayCount", state.mallApi.orderCount(user, MallApi.TO_PAY));
        mall.addProperty("waitShipCount", state.mallApi.orderCount(user, MallApi.TO_SEND));
        mall.addProperty("waitReceiveCount", state.mallApi.orderCount(user, MallApi.TO_RECEIVE));
        mall.addProperty("waitCommentCount", state.mallApi.orderCount(user, MallApi.TO_REVIEW));
        page.add("mall", mall);
        page.add("oneH5", banner(0));
        page.add("twoH5", banner(1));
        return page;
    }

    private synchronized JsonObject profile(User caller, User ta) {
        JsonObject profile = new JsonObject();
        profile.addProperty("userId", ta.id);
        profile.addProperty("nickName", ta.nickName);
        profile.addProperty("avatar", ta.avatar);
        profile.addProperty("signature", ta.signature);
        profile.addProperty("intro", ta.intro);
        profile.add("userTags", userTags(ta.id));
        profile.addProperty("vipName", state.memberApi.vipName(ta));
        Block block = caller == null ? null : blockOf(caller.id, ta.id);
        profile.addProperty("isBlack", block == null ? 0 : block.id);
        profile.addProperty("isFav", caller == null ? 0 : state.postApi.followId(caller, ta.id));
        profile.addProperty("fansNum", state.postApi.followers(ta).size());
        profile.addProperty("focusNum", state.postApi.following(ta).size());
        profile.addProperty("rewardTaNum", state.postApi.rewarders(ta).size());
        int[] circle = state.circleApi.counts(ta);
        profile.addProperty("likeNum", state.postApi.likesReceived(ta) + circle[1]);
        // what the footer's lists show: the help posts, answers, circle posts, favourite posts
        // and the recruits, idle items and transfers (the unlisted ones to their owner only)
        boolean own = caller != null && caller.id == ta.id;
        JsonObject otherNum = new JsonObject();
        otherNum.addProperty("postNum", state.postApi.postCount(ta, 1));
        otherNum.addProperty("answerNum", state.postApi.answers(ta).size());
        otherNum.addProperty("circleNum", circle[0]);
        otherNum.addProperty("favNum", state.postApi.favouritePosts(ta, -1, 0).size());
        otherNum.addProperty("recruitNum", state.recruitApi.count(1, ta.id, own));
        otherNum.addProperty("idleNum", state.recruitApi.count(2, ta.id, own));
        otherNum.addProperty("shopNum", state.recruitApi.count(3, ta.id, own));
        profile.add("otherNum", otherNum);
        return profile;
    }

    private synchronized JsonObject block(User user, long blackUserId) throws ApiException {
        if (blackUserId == user.id) {
            throw new ApiException(400, "不能拉黑自己");
        }
        if (state.userById(String.valueOf(blackUserId)) == null) {
            throw new ApiException(400, "用户不存在");
        }
        Block block = blockOf(user.id, blackUserId);
        if (block == null) {
            block = new Block(nextId++, user.id, blackUserId);
            blocks.add(block);
        }
        JsonObject result = new JsonObject();
        result.addProperty("result", block.id);
        return result;
    }

    private synchronized JsonObject unblock(User user, long id) throws ApiException {
        for (Block b : blocks) {
            if (b.id == id && b.owner == user.id) {
                blocks.remove(b);
                JsonObject result = new JsonObject();
                result.addProperty("result", true);
                return result;
            }
        }
        throw new ApiException(400, "黑名单记录不存在");
    }

    private synchronized JsonObject blockList(User user, int pageNo, int pageSize) {
        List<Block> mine = new ArrayList<>();
        for (int i = blocks.size() - 1; i >= 0; i--) {
            if (blocks.get(i).owner == user.id) {
                mine.add(blocks.get(i));
            }
        }
        JsonArray rows = new JsonArray();
        for (int i = (pageNo - 1) * pageSize; i < Math.min(mine.size(), pageNo * pageSize); i++) {
            Block b = mine.get(i);
            User other = state.userById(String.valueOf(b.blackUserId));
            JsonObject row = new JsonObject();
            row.addProperty("id", b.id);
            row.addProperty("userId", b.blackUserId);
            row.addProperty("userName", other == null ? "" : other.nickName);
            row.addProperty("avatar", other == null ? "" : other.avatar);
            row.addProperty("signature", other == null ? "" : other.signature);
            rows.add(row);
        }
        JsonObject result = new JsonObject();
        result.addProperty("count", mine.size());
        result.add("rows", rows);
        return result;
    }

    private synchronized JsonObject addTag(User user, String tagName) throws ApiException {
        for (Tag t : tags) {
            if (t.userId == user.id && t.tagName.equals(tagName)) {
                throw new ApiException(400, "标签已存在");
            }
        }
        Tag tag = new Tag(nextId++, user.id, tagName);
        tags.add(tag);
        JsonObject result = new JsonObject();
        result.addProperty("id", tag.id);
        result.addProperty("result", "1");
        result.addProperty("flag", true);
        return result;
    }

    private synchronized JsonObject replyList(User user, int pageNo, int pageSize) {
        List<Reply> mine = new ArrayList<>();
        for (int i = replies.size() - 1; i >= 0; i--) {
            if (replies.get(i).toUserId == user.id) {
                mine.add(replies.get(i));
            }
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        JsonArray list = new JsonArray();
        for (int i = (pageNo - 1) * pageSize; i < Math.min(mine.size(), pageNo * pageSize); i++) {
            Reply r = mine.get(i);
            JsonObject row = new JsonObject();
            row.addProperty("id", r.id);
            row.addProperty("postId", r.postId);
            row.addProperty("postType", r.postType);
            row.addProperty("title", r.title);
            row.addProperty("content", r.content);
            row.addProperty("userId", r.fromUserId);
            row.addProperty("username", r.fromName);
            row.addProperty("replyUserId", r.toUserId);
            row.addProperty("addTime", r.addTime);
            row.addProperty("addTimeStr", format.format(new Date(r.addTime)));
            row.addProperty("isRead", r.read);
            r.read = true;
            list.add(row);
        }
        JsonObject result = new JsonObject();
        result.add("list", list);
        return result;
    }

    /** The page of rows, and their count, under the given names. */
    private static JsonObject page(List<JsonObject> all, int pageNo, int pageSize, String rowsName) {
        JsonArray rows = new JsonArray();
        for (int i = (pageNo - 1) * pageSize; i < Math.min(all.size(), pageNo * pageSize); i++) {
            rows.add(all.get(i));
        }
        JsonObject result = new JsonObject();
        result.addProperty("count", all.size());
        result.add(rowsName, rows);
        return result;
    }

    /** queryUserId's lists when given, else the caller's (who must be logged in). */
    private User owner(ApiServer.Call call) throws ApiException {
        String query = call.string("queryUserId");
        if (query == null || query.isEmpty()) {
            return call.user();
        }
        User owner = state.userById(query);
        if (owner == null) {
            throw new ApiException(400, "用户不存在");
        }
        return owner;
    }

    private List<JsonObject> users(List<Long> ids, User caller) {
        List<JsonObject> rows = new ArrayList<>();
        for (long id : ids) {
            User u = state.userById(String.valueOf(id));
            JsonObject row = new JsonObject();
            row.addProperty("userId", id);
            row.addProperty("userName", u == null ? "" : u.nickName);
            row.addProperty("avatar", u == null ? "" : u.avatar);
            row.addProperty("signature", u == null ? "" : u.signature);
            row.addProperty("isFav", caller == null ? 0 : state.postApi.followId(caller, id));
            rows.add(row);
        }
        return rows;
    }

    private JsonObject favouriteGoods(ApiServer.Call call) throws ApiException {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject goods : state.mallApi.favouriteGoods(call.user())) {
            goods.addProperty("isSale", 1);
            JsonObject fav = new JsonObject();
            fav.addProperty("favId", goods.get("favId").getAsString());
            fav.addProperty("relateId", goods.get("goodsId").getAsString());
            fav.addProperty("type", "1");
            fav.add("xybMallGoods", goods);
            list.add(fav);
        }
        JsonObject result = page(list, page(call, "pageNo", 1), page(call, "pageSize", 10), "list");
        result.remove("count");
        return result;
    }

    private JsonObject favouriteShops(ApiServer.Call call) throws ApiException {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject shop : state.findApi.favouriteShops(owner(call))) {
            shop.add("relateId", shop.get("favId"));
            list.add(shop);
        }
        JsonObject result = new JsonObject();
        result.add("response", page(list, page(call, "pageNo", 1), page(call, "pageSize", 10), "list"));
        return result;
    }

    void register(ApiServer server) {
        server.on("userInfo/my/index", call -> index(call.user()));
        server.onOld("xyb/my/aboutsUs", call -> {
            JsonObject result = new JsonObject();
            result.addProperty("url", "http://www.service-host.example/about.html");
            return result;
        });
        server.onOld("xyb/my/addUserTag", call -> addTag(call.user(), call.required("tagName").trim()));
        server.onOld("xyb/my/getTaProfile", call -> {
            User ta = state.userById(call.required("taUserId"));
            if (ta == null) {
                throw new ApiException(400, "用户不存在");
            }
            return profile(call.user, ta);
        });
        server.onOld("xyb/xybBlacklist/add", call -> {
            User user = call.user();
            call.required("blackUserId");
            return block(user, call.number("blackUserId", 0));
        });
        server.onOld("xyb/xybBlacklist/del", call -> {
            User user = call.user();
            call.required("id");
            return unblock(user, call.number("id", 0));
        });
        server.onOld("xyb/xybBlacklist/lists", call -> blockList(call.user(),
                page(call, "pageNo", 1), page(call, "pageSize", 10)));
        server.onOld("xyb/xybPostComment/secondReplyLists", call -> replyList(call.user(),
                page(call, "pageNo", 1), page(call, "pageSize", 10)));
        server.onOld("xyb/xybPostFav/lists", call -> page(state.postApi.favouritePosts(owner(call),
                (int) call.number("type", -1), (int) call.number("postType", 0)),
                page(call, "pageNo", 1), page(call, "pageSize", 10), "rows"));
        server.on("treat/fav/lists", this::favouriteShops);
        server.on("mall/fav/list", this::favouriteGoods);
        server.onOld("xyb/xybPostReward/lists", call -> {
            User author = state.userById(call.required("userId"));
            if (author == null) {
                throw new ApiException(400, "用户不存在");
            }
            return page(users(state.postApi.rewarders(author), call.user), page(call, "pageNo", 1),
                    page(call, "pageSize", 10), "rows");
        });
        server.onOld("xyb/my/getAnswer", call -> {
            User user = state.userById(call.required("userId"));
            if (user == null) {
                throw new ApiException(400, "用户不存在");
            }
            return page(state.postApi.answers(user), page(call, "pageNo", 1), page(call, "pageSize", 10), "rows");
        });
    }
}
