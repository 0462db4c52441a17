/*
 * Extends FindToolTestBase, whose open, login, await, settle, type, text, click, next, request and
 * awaitToast are used here; posts are made directly on the server through RankingAndRewardTest's
 * helpPost and old, or through complaint below. HelpStationFragment is hosted by hand in a bare
 * FragmentActivity, and position() maps a post id to its row in the header-wrapped list, so tests
 * can wait for a post to be listed or gone while tabs switch. The other tests drive the complaint
 * and share posting screens, the complaint list's paging and the search screen, and check the
 * results through server state or the started intents.
 */
package com.brinevik.xyb.ui.group;

import static com.brinevik.xyb.ui.group.RankingAndRewardTest.helpPost;
import static com.brinevik.xyb.ui.group.RankingAndRewardTest.old;
import static com.brinevik.xyb.ui.group.RankingAndRewardTest.params;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.brinevik.xyb.R;
import com.brinevik.xyb.entity.PostEntity;
import com.brinevik.xyb.entity.PostListEntity;
import com.brinevik.xyb.entity.ResultEntity;
import com.brinevik.xyb.standin.ServerState;
import com.brinevik.xyb.ui.find.FindToolTestBase;
import com.brinevik.xyb.ui.svip.WebActivity;
import com.brinevik.xyb.util.SharedPreferenceUtils;
import com.brinevik.xyb.view.PostHeaderLayout;
import com.brinevik.xyb.view.swipetoloadlayout.SwipeToLoadLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The old help-station home (HelpStationFragment, hosted here as a tab would host it), the
 * complaint and share posting screens, as the post header and the drafts open them, the list of
 * complaints and the post search.
 */
@RunWith(RobolectricTestRunner.class)
public class OldHomeAndPostingTest extends FindToolTestBase {
    /**
     * Static so the numbers keep rising across test instances; the first user gets 13666020001.
     */
    private static int phones;

    private ServerState.User user() {
        // Logs the new user in through the base class and returns it.
        return login("1366602" + String.format("%04d", ++phones));
    }

    private HelpStationFragment home() throws Exception {
        // A bare host activity, opened with a null intent.
        FragmentActivity host = open(FragmentActivity.class, null);
        HelpStationFragment home = new HelpStationFragment();
        // commitNow attaches the fragment synchronously, so getView is ready when this returns.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        return home;
    }

    private static ListView rows(HelpStationFragment home) {
        return home.getView().findViewById(R.id.swipe_target);
    }

    /** The list position (after the header) of the post, -1 when not listed. */
    private static int position(HelpStationFragment home, long postId) {
        // The adapter is not yet wrapped before the header is added, which counts as not listed.
        if (!(rows(home).getAdapter() instanceof HeaderViewListAdapter)) {
            return -1;
        }
        android.widget.ListAdapter posts = ((HeaderViewListAdapter) rows(home).getAdapter()).getWrappedAdapter();
        for (int i = 0; i < posts.getCount(); i++) {
            if (((PostEntity) posts.getItem(i)).getId() == postId) {
                // Adds one for the header row: item 0 of the wrapped adapter is list position 1.
                return i + 1;
            }
        }
        return -1;
    }

    @Test
    public void oldHomeListsHelpPostsAndItsSelectedAnswersTab() throws Exception {
        user();
        long postId = helpPost("旧首页里的求助", "");
        long essence = helpPost("被选为精选的回答", "");
        // Marks the second post as a selected answer on the server state; this is the post tab 2
        // should show.
        server.state.postApi.setEssence(essence);
        HelpStationFragment home = home();
        await(() -> position(home, postId) > 0);
        rows(home).performItemClick(null, position(home, postId), 0);
        Intent detail = shadowOf(home.getActivity()).getNextStartedActivity();
        assertEquals(PostDetailActivity.class.getName(), detail.getComponent().getClassName());
        // A tap on a home row passes isShow as 1.
        assertEquals(postId, detail.getLongExtra("post_id", 0));
        assertEquals(1, detail.getIntExtra("isShow", 0));

        // Lets the pull header slide back before the tab switch.
        settle();
        TabLayout tabs = home.getView().findViewById(R.id.tablayout);
        tabs.getTabAt(2).select();
        // Tab 2 lists the selected post and not the plain one.
        await(() -> position(home, essence) > 0 && position(home, postId) < 0);
        rows(home).performItemClick(null, position(home, essence), 0);
        Intent web = shadowOf(home.getActivity()).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("精选回答详情", web.getStringExtra("title"));
    }

    @Test
    public void myHelpPostsTabShowsOnlyMineAndNeedsALogin() throws Exception {
        ServerState.User other = user();
        long theirs = helpPost("别人的求助", "");
        // Logs out before the home is built, so the tab tap is made by a guest.
        app.saveLoginInfo(null);
        HelpStationFragment guest = home();
        await(() -> position(guest, theirs) > 0);
        ((TabLayout) guest.getView().findViewById(R.id.tablayout)).getTabAt(1).select();
        Intent login = shadowOf(guest.getActivity()).getNextStartedActivity();
        assertEquals("com.brinevik.xyb.ui.login.LoginActivity", login.getComponent().getClassName());

        user();
        long mine = helpPost("我自己的求助", "");
        HelpStationFragment home = home();
        await(() -> position(home, theirs) > 0);
        settle();
        ((TabLayout) home.getView().findViewById(R.id.tablayout)).getTabAt(1).select();
        await(() -> position(home, mine) > 0 && position(home, theirs) < 0);
        // The current user id differs from the other author, so the app did switch to the second
        // user.
        assertTrue(other.id != app.getUserId_2());
    }

    @Test
    public void complaintOpenedFromThePostHeaderIsPublished() throws Exception {
        ServerState.User me = user();
        FragmentActivity host = open(FragmentActivity.class, null);
        // Setting first_post makes the header tap show the tip dialog first.
        SharedPreferenceUtils.putBoolean("first_post", true, app);
        // A PostHeaderLayout built off screen on the host; its click starts the posting screen
        // through the host.
        new PostHeaderLayout(host).findViewById(R.id.complains_layout).performClick();
        Dialog tip = ShadowDialog.getLatestDialog();
        tip.findViewById(R.id.confirm_btn).performClick();
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(ComplaintsPostingActivity.class.getName(), intent.getComponent().getClassName());

        ComplaintsPostingActivity posting = open(ComplaintsPostingActivity.class, intent);
        posting.findViewById(R.id.right_text).performClick();
        // Checked at once, since the empty-content toast shows synchronously.
        assertEquals("请输入帖子内容", ShadowToast.getTextOfLatestToast());
        type(posting, R.id.content_edit, "干洗店把扣子弄丢了");
        posting.findViewById(R.id.right_text).performClick();
        await(posting::isFinishing);
        // Reads this user's complaints (type 2) back from the server; the newest comes first.
        PostListEntity mine = old("xyb/xybPost/lists", params("type", 2, "userId", me.id, "pageNo", 1), PostListEntity.class);
        assertEquals("干洗店把扣子弄丢了", mine.getRows().get(0).getContent());
    }

    @Test
    public void shareDraftReopensFilledNeedsTitleAndTextAndIsClearedWhenPublished() throws Exception {
        ServerState.User me = user();
        String draftKey = "share_draft," + me.id;
        // A stored draft under this user's key, which publishing should empty.
        SharedPreferenceUtils.putString(draftKey, "{\"type\":3}", app);
        PostEntity draft = new PostEntity();
        draft.setType(3);
        draft.setTitle("");
        draft.setContent("新店开张");
        draft.setPics("");
        // Opened with the draft as data, with an empty title.
        SharePostingActivity posting = open(SharePostingActivity.class, new Intent(app, SharePostingActivity.class).putExtra("data", draft));
        assertEquals("新店开张", text(posting, R.id.content_text));
        posting.findViewById(R.id.right_text).performClick();
        assertEquals("请输入帖子标题", ShadowToast.getTextOfLatestToast());
        type(posting, R.id.title_edit, "晒晒新店");
        // A single space counts as no content.
        type(posting, R.id.content_text, " ");
        posting.findViewById(R.id.right_text).performClick();
        assertEquals("请输入帖子内容", ShadowToast.getTextOfLatestToast());

        posting.findViewById(R.id.share_tip_text).performClick();
        Dialog tip = ShadowDialog.getLatestDialog();
        assertTrue(tip.isShowing());
        tip.findViewById(R.id.confirm_text).performClick();
        assertTrue(!tip.isShowing());

        type(posting, R.id.content_text, "新店开张，欢迎光临");
        posting.findViewById(R.id.right_text).performClick();
        await(posting::isFinishing);
        PostListEntity mine = old("xyb/xybPost/lists", params("type", 3, "userId", me.id, "pageNo", 1), PostListEntity.class);
        assertEquals("晒晒新店", mine.getRows().get(0).getTitle());
        // Publishing leaves the draft as an empty string.
        assertEquals("", SharedPreferenceUtils.getString(draftKey, app));
    }

    private static long complaint(String content) throws Exception {
        // Posts a complaint directly and returns its id from the result.
        return request("xyb/xybPost/add", params("type", 2, "content", content), ResultEntity.class).getResult();
    }

    private static PostEntity post(ListView list, int row) {
        return (PostEntity) list.getAdapter().getItem(row);
    }

    @Test
    public void complaintListHoldsOnlyComplaintsPagesByTenAndOpensAPost() throws Exception {
        user();
        long first = complaint("洗坏了一件羊绒衫");
        long help = helpPost("这是求助，不是吐槽", "");
        // Ten more complaints make 11 for this user; first, the earliest, falls at index 10, right
        // after the first page of ten.
        for (int i = 2; i <= 11; i++) {
            complaint("第" + i + "条吐槽");
        }
        // Total complaints from all users on this server; paging goes on until every one is shown.
        int all = old("xyb/xybPost/lists", params("type", 2, "pageNo", 1), PostListEntity.class).getCount();
        ComplaintsActivity complaints = open(ComplaintsActivity.class, null);
        ListView list = complaints.findViewById(R.id.swipe_target);
        await(() -> list.getAdapter().getCount() == 10);
        assertEquals("第11条吐槽", post(list, 0).getContent());
        SwipeToLoadLayout layout = complaints.findViewById(R.id.swipeToLoadLayout);
        // Each round settles, pulls for more and waits for the count to grow, looping until every
        // complaint is listed.
        while (list.getAdapter().getCount() < all) {
            int shown = list.getAdapter().getCount();
            settle();
            layout.setLoadingMore(true);
            await(() -> list.getAdapter().getCount() > shown);
        }
        // Newest first, so first sits right after the ten newer ones.
        assertEquals(first, post(list, 10).getId());
        for (int i = 0; i < all; i++) {
            assertTrue(post(list, i).getId() != help);
        }

        // Clicks position 10; this list adds no header offset.
        list.performItemClick(null, 10, 10);
        Intent detail = next(complaints);
        assertEquals(PostDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(first, detail.getLongExtra("post_id", 0));
    }

    @Test
    public void postSearchNeedsAWordKeepsItAndFollowsAnAuthor() throws Exception {
        ServerState.User author = user();
        // The word carries the author's id, so it matches only this test's posts.
        String word = "羊绒" + author.id;
        long help = helpPost(word + "衫缩水了", "");
        long gripe = complaint("干洗店把" + word + "大衣洗坏了");
        helpPost("别的求助", "");
        ServerState.User me = user();
        SearchActivity search = open(SearchActivity.class, null);
        click(search, R.id.search_btn);
        awaitToast("请输入搜索内容");

        settle();
        type(search, R.id.search_edit, word);
        ((EditText) search.findViewById(R.id.search_edit)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ListView list = search.findViewById(R.id.swipe_target);
        await(() -> list.getAdapter().getCount() == 2);
        // Newest first: the complaint, then the help post, while the unrelated third post is left
        // out.
        assertEquals(gripe, post(list, 0).getId());
        assertEquals(help, post(list, 1).getId());
        list.performItemClick(null, 1, 1);
        assertEquals(help, next(search).getLongExtra("post_id", 0));

        // A long press asks to follow the author; both posts then show the follow.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_remind_ensure).performClick();
        awaitToast("关注成功");
        long follow = server.state.postApi.followId(me, author.id);
        assertTrue(follow != 0);
        // The row's isFav holds the follow id the server recorded.
        assertEquals(follow, post(list, 1).getIsFav());

        // The word is kept for the next search.
        GridView history = open(SearchActivity.class, null).findViewById(R.id.history_grid_view);
        assertEquals(word, history.getAdapter().getItem(0));
    }
}
