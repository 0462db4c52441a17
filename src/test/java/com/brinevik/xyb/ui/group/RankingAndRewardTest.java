/*
 * Drives two screens of the group area against the test server: the day ranking of answerers with
 * its follow buttons, and the post author's screen for sharing a bounty or adopting an answer.
 * Each test first builds its data through the server API as a chain of freshly logged-in users,
 * because the helpers send each request as whoever logged in last. bountyPost therefore ends by
 * logging the author back in, so the reward screen opens as the post's owner. The checks then read
 * both the screen's adapter rows and the server state that the clicks should have changed.
 */
package com.brinevik.xyb.ui.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.brinevik.xyb.R;
import com.brinevik.xyb.ServerRule;
import com.brinevik.xyb.entity.PostCommentEntity;
import com.brinevik.xyb.entity.PostCommentListEntity;
import com.brinevik.xyb.entity.ResultEntity;
import com.brinevik.xyb.entity.TopRowsEntity;
import com.brinevik.xyb.logic.network.HttpRequestManager;
import com.brinevik.xyb.standin.ServerState;
import com.brinevik.xyb.ui.common.WebViewActivity;
import com.brinevik.xyb.ui.find.FindToolTestBase;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * The rankings of answerers (TopFragment) and the help post author's choice of answerers to share
 * the bounty with or to adopt (DirectionalRewardActivity). Neither screen has a starter in the
 * app, so they are opened with the extras their code reads.
 */
@RunWith(RobolectricTestRunner.class)
public class RankingAndRewardTest extends FindToolTestBase {
    /**
     * Static, so it counts across every test in the class and each user() call gets a different
     * mobile number in the same run.
     */
    private static int phones;

    /**
     * Pads the counter to at least four digits after a seven-digit prefix, so the first call logs
     * in "13666010001". Past 9999 the counter adds a digit and the number grows to twelve digits.
     */
    private ServerState.User user() {
        return login("1366601" + String.format("%04d", ++phones));
    }

    /** An old-API request as the logged-in user, through the app's client. */
    public static <T> T old(String path, JsonObject params, Class<T> type) throws InterruptedException {
        // Hands ServerRule.answer a sender that issues the request through the HttpRequestManager
        // singleton with whatever callback answer supplies, and returns what answer gives back as
        // T.
        return ServerRule.answer(path, type, callBack -> HttpRequestManager.getInstance().sendRequest(path, params, type, callBack));
    }

    /**
     * Reads the arguments as alternating key and value, storing every value as its String.valueOf,
     * so params("postId", 5L) gives {"postId":"5"} and a null value gives the string "null". A
     * non-String key fails the cast, and an odd count makes pairs[i + 1] throw
     * ArrayIndexOutOfBoundsException.
     */
    public static JsonObject params(Object... pairs) {
        JsonObject json = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            json.addProperty((String) pairs[i], String.valueOf(pairs[i + 1]));
        }
        return json;
    }

    /** A help post of the logged-in user, with a bounty of ingots ("" none). */
    static long helpPost(String content, String rewardNum) throws InterruptedException {
        // Type 1 with tag 1 makes the help post, and the new post's id comes back through
        // ResultEntity.getResult.
        return request("xyb/xybPost/add", params("type", 1, "content", content, "tagId", 1, "rewardNum", rewardNum),
                ResultEntity.class).getResult();
    }

    /**
     * Each answer is sent as the current user with content "回答0", "回答1" and so on. The ranking
     * test relies on the answer counts, and the adopt test relies on "回答0" being a user's first
     * answer.
     */
    static void answer(long postId, int times) throws InterruptedException {
        for (int i = 0; i < times; i++) {
            request("xyb/xybPostComment/add", params("postId", postId, "content", "回答" + i), ResultEntity.class);
        }
    }

    /**
     * Searches the fragments held by the TopFragment's manager for the page whose "topType"
     * argument is 0, which the tests treat as the day page, and returns that page's list. Every
     * page must carry arguments, or getArguments() returns null and the loop throws.
     */
    private static ListView dayList(TopFragment top) {
        for (Fragment page : top.getSupportFragmentManager().getFragments()) {
            if (page.getArguments().getInt("topType") == 0) {
                return (ListView) page.getView().findViewById(R.id.swipe_target);
            }
        }
        throw new AssertionError("no day page");
    }

    /**
     * Linear scan of the adapter for the row whose TopRowsEntity has this user id. It returns -1
     * when the user has no row, which the test uses to show that the asker is not ranked.
     */
    private static int row(ListAdapter adapter, long userId) {
        for (int i = 0; i < adapter.getCount(); i++) {
            if (((TopRowsEntity) adapter.getItem(i)).getUserId() == userId) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void dayRankingListsAnswerersByTheirAnswersAndFollowsAndUnfollows() throws Exception {
        // The asker posts, then three new users answer 9, 8 and 7 times. The last of them, the
        // viewer, stays logged in while the screen is open.
        ServerState.User asker = user();
        long postId = helpPost("衣服发黄怎么办", "");
        ServerState.User first = user();
        answer(postId, 9);
        ServerState.User second = user();
        answer(postId, 8);
        ServerState.User viewer = user();
        answer(postId, 7);
        // The viewer follows the second answerer before the screen opens, so that row must already
        // read as followed.
        old("xyb/xybUserFav/add", params("userId", second.id), ResultEntity.class);

        TopFragment top = open(TopFragment.class, new Intent(app, TopFragment.class));
        ListView list = dayList(top);
        // The list fills asynchronously, so the test waits until the viewer's own row has arrived
        // before it reads positions.
        await(() -> row(list.getAdapter(), viewer.id) >= 0);
        int a = row(list.getAdapter(), first.id);
        // More answers rank higher: 9 answers must sit above 8.
        assertTrue(a < row(list.getAdapter(), second.id));
        assertEquals(-1, row(list.getAdapter(), asker.id));
        View own = list.getAdapter().getView(row(list.getAdapter(), viewer.id), null, list);
        // The viewer's own row hides its follow button.
        assertEquals(View.GONE, own.findViewById(R.id.attention_btn).getVisibility());
        View firstRow = list.getAdapter().getView(a, null, list);
        // The value text shows the day's answer count, here the first answerer's 9.
        assertEquals("今日贡献 9", ((TextView) firstRow.findViewById(R.id.value_text)).getText().toString());

        Button follow = firstRow.findViewById(R.id.attention_btn);
        assertEquals("+ 关注", follow.getText().toString());
        follow.performClick();
        awaitToast("关注成功");
        // The server must now hold a follow record from the viewer to the first answerer; 0 means
        // none.
        assertTrue(server.state.postApi.followId(viewer, first.id) != 0);
        assertEquals("已关注", follow.getText().toString());
        // The second answerer was followed before the screen opened, so that row's button starts
        // as "已关注", and clicking it unfollows.
        Button followed = list.getAdapter().getView(row(list.getAdapter(), second.id), null, list).findViewById(R.id.attention_btn);
        assertEquals("已关注", followed.getText().toString());
        followed.performClick();
        awaitToast("取消关注成功");
        assertEquals(0, server.state.postApi.followId(viewer, second.id));

        // The title bar's right image opens the ranking rules in WebViewActivity.
        top.titleBar.getRightImg().performClick();
        Intent rules = shadowOf(top).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), rules.getComponent().getClassName());
    }

    /** The author of a post with a bounty, with the ingots to pay it, and two answerers. */
    private long[] bountyPost(String reward, String recharge) throws Exception {
        ServerState.User author = user();
        long postId = helpPost("西装起泡求助", reward);
        // An empty recharge skips payment, so the author has no ingots added. Otherwise an order
        // is placed through the old API, and the author's newest order, the last in the list, is
        // marked paid on the server.
        if (!recharge.isEmpty()) {
            old("xyb/xybOrder/add", params("payType", 1, "money", recharge), JsonObject.class);
            List<com.brinevik.xyb.standin.MemberApi.Order> orders = server.state.memberApi.orders(author);
            server.state.memberApi.notifyPaid(orders.get(orders.size() - 1).orderNo);
        }
        ServerState.User a = user();
        // Answerer a answers once and b answers twice, so the reward screen should list exactly
        // these two users.
        answer(postId, 1);
        ServerState.User b = user();
        answer(postId, 2);
        // The author is logged in again so the screen opens as the owner.
        login(author.mobile);
        // Callers index the result as 0 post id, 1 author id, 2 a's id and 3 b's id.
        return new long[]{postId, author.id, a.id, b.id};
    }

    /**
     * Puts the "type" extra only when a type is given; null leaves it out, which the adopt test
     * uses. The method returns only after the adapter lists both answerers.
     */
    private DirectionalRewardActivity choose(long postId, Integer type) throws Exception {
        Intent intent = new Intent(app, DirectionalRewardActivity.class).putExtra("post_id", postId);
        if (type != null) {
            intent.putExtra("type", type);
        }
        DirectionalRewardActivity screen = open(DirectionalRewardActivity.class, intent);
        ListView list = screen.findViewById(R.id.swipe_target);
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        return screen;
    }

    @Test
    public void authorSharesTheBountyAmongAllAnswerers() throws Exception {
        // A bounty of 30 ingots, with 50 recharged to pay it.
        long[] post = bountyPost("30", "50");
        DirectionalRewardActivity screen = choose(post[0], 0);
        assertEquals("打赏", ((Button) screen.findViewById(R.id.reward_btn)).getText().toString());
        // Choosing all ticks both answerers before paying.
        click(screen, R.id.choose_all_img);
        click(screen, R.id.reward_btn);
        awaitToast("打赏成功");
        assertTrue(screen.isFinishing());
        ServerState.User author = server.state.userById(String.valueOf(post[1]));
        // The 50 recharged minus the 30 bounty leaves 20.
        assertEquals(20, server.state.memberApi.coins(author));
        // The author appears among b's rewarders.
        List<Long> paid = server.state.postApi.rewarders(server.state.userById(String.valueOf(post[3])));
        assertTrue(paid.contains(post[1]));

        // A second payout on the same post is refused with "悬赏已发放", and the screen stays open.
        DirectionalRewardActivity again = choose(post[0], 0);
        click(again, R.id.choose_all_img);
        click(again, R.id.reward_btn);
        awaitToast("悬赏已发放");
        assertTrue(!again.isFinishing());
    }

    @Test
    public void rewardNeedsAChoiceTheAuthorAndEnoughIngots() throws Exception {
        // No recharge, so the author holds too few ingots for the 30 bounty.
        long[] post = bountyPost("30", "");
        DirectionalRewardActivity screen = choose(post[0], 0);
        // With nothing ticked the check happens on the screen itself, so the toast is read at once
        // without waiting.
        click(screen, R.id.reward_btn);
        assertEquals("请至少选择一个用户", ShadowToast.getTextOfLatestToast());
        ListView list = screen.findViewById(R.id.swipe_target);
        ((CheckBox) list.getAdapter().getView(0, null, list).findViewById(R.id.check_box)).setChecked(true);
        // With one answerer ticked, the request fails for lack of ingots.
        click(screen, R.id.reward_btn);
        awaitToast("洗衣币不足");

        // Logs in another user who is not the post's author.
        user();
        DirectionalRewardActivity other = open(DirectionalRewardActivity.class,
                new Intent(app, DirectionalRewardActivity.class).putExtra("post_id", post[0]));
        // The screen warns on opening that only the author may act, yet the empty-choice check
        // still answers the button first.
        awaitToast("只有楼主可以操作");
        click(other, R.id.reward_btn);
        assertEquals("请至少选择一个用户", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void authorAdoptsTheTickedAnswer() throws Exception {
        long[] post = bountyPost("", "");
        // Without a bounty and with no type extra, the button reads "采纳".
        DirectionalRewardActivity screen = choose(post[0], null);
        assertEquals("采纳", ((Button) screen.findViewById(R.id.reward_btn)).getText().toString());
        ListView list = screen.findViewById(R.id.swipe_target);
        // Row order is not fixed, so the test picks the index of b's row by checking row 1 and
        // otherwise uses row 0.
        int second = ((com.brinevik.xyb.entity.UserEntity) list.getAdapter().getItem(1)).getUserId() == post[3] ? 1 : 0;
        ((CheckBox) list.getAdapter().getView(second, null, list).findViewById(R.id.check_box)).setChecked(true);
        click(screen, R.id.reward_btn);
        awaitToast("采纳成功");

        // Reads the post's comments back from the server (page 1, ten per page, order 2) to see
        // which one was marked best.
        PostCommentListEntity comments = request("xyb/xybPostComment/list", params("postId", post[0], "pageNo", 1, "pageSize", 10, "order", 2),
                PostCommentListEntity.class);
        int best = 0;
        for (PostCommentEntity c : comments.getRows()) {
            best += c.getIsBest();
            // Only b's first answer "回答0" may be best: not b's "回答1", and not a's own "回答0".
            assertEquals(c.getUserId() == post[3] && c.getContent().equals("回答0") ? 1 : 0, c.getIsBest());
        }
        // Exactly one comment is marked best in total.
        assertEquals(1, best);
    }
}
