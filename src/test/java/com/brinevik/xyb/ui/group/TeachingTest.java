/*
 * Exercises the teaching screens (the article list, the video list, a video's page, and a
 * teacher's recommend search) against a test server that startServer puts once per class into
 * CircleTest.server, where the imported CircleTest helpers read it. Content is seeded by
 * recommended, which posts as an author and then marks the post recommended directly in server
 * state. Tests then open screens and wait on visible text. Each test instance registers on
 * EventBus so that picked collects, in order, every VideoListBean or SeaechMallListBean the search
 * screen posts. tearDown clears the teacher flag and closes the screens so that later tests start
 * as a non-teacher.
 */
package com.brinevik.xyb.ui.group;

import static com.brinevik.xyb.ui.group.CircleTest.await;
import static com.brinevik.xyb.ui.group.CircleTest.call;
import static com.brinevik.xyb.ui.group.CircleTest.cellOf;
import static com.brinevik.xyb.ui.group.CircleTest.findText;
import static com.brinevik.xyb.ui.group.CircleTest.homeIcon;
import static com.brinevik.xyb.ui.group.CircleTest.login;
import static com.brinevik.xyb.ui.group.CircleTest.open;
import static com.brinevik.xyb.ui.group.CircleTest.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.brinevik.xyb.R;
import com.brinevik.xyb.ServerRule;
import com.brinevik.xyb.entity.ResultEntity;
import com.brinevik.xyb.standin.ServerState;
import com.brinevik.xyb.ui.common.XYBApplication;
import com.brinevik.xyb.ui.login.LoginActivity;
import com.brinevik.xyb.ui.mall.bean.SeaechMallListBean;
import com.brinevik.xyb.ui.mall.bean.VideoListBean;
import com.brinevik.xyb.util.SharedPreferenceUtils;
import com.brinevik.xyb.view.PostPhotoLayout;
import com.brinevik.xyb.view.swipetoloadlayout.SwipeToLoadLayout;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The teaching lists: articles and videos the editors recommend, by tag, and a video's page; and
 * a teacher picking a video, a good or an article to recommend in a comment.
 */
@RunWith(RobolectricTestRunner.class)
public class TeachingTest {
    /**
     * Objects from both subscribers in arrival order. The teacher test reads index 0 for the good
     * and index 1 for the video. JUnit makes a new instance, and so a new list, for each test.
     */
    private final List<Object> picked = new ArrayList<>();

    /**
     * Both subscribers receive events only between setUp's register and tearDown's unregister.
     * EventBus chooses between them by the class of the posted object.
     */
    @Subscribe
    public void onVideo(VideoListBean video) {
        picked.add(video);
    }

    @Subscribe
    public void onGoods(SeaechMallListBean goods) {
        picked.add(goods);
    }


    @BeforeClass
    public static void startServer() throws Exception {
        // Stored on CircleTest rather than here, because the static helpers imported from
        // CircleTest use that field.
        CircleTest.server = ServerRule.start();
    }

    @Before
    public void setUp() throws Exception {
        ServerRule.awaitToken();
        // Registering after the token wait means the subscribers are live before any screen in the
        // test can post.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        // Puts the teacher flag back to 0 after aTeacherSearchesAndRecommendsAVideoOrAGood sets it
        // to 1, so no later test opens screens as a teacher.
        SharedPreferenceUtils.putInt(SharedPreferenceUtils.SharedPreferenceConstant.KEY_IS_Teacher, 0,
                XYBApplication.getInstance());
        CircleTest.closeAll();
    }

    /**
     * A share post by the author, sent the way the app sends one, then recommended by the editors
     * as an article (postType 1) or a video (2) under the tag.
     */
    static long recommended(ServerState.User author, String title, String pics, int postType, long tagId) throws Exception {
        login(author);
        JsonObject post = new JsonObject();
        // Type 3 makes the share post that the editors then recommend. The content is the title
        // plus "的做法", which the video page test reads back.
        post.addProperty("type", 3);
        post.addProperty("title", title);
        post.addProperty("content", title + "的做法");
        post.addProperty("pics", pics);
        long id = call(true, "xyb/xybPost/add", post, ResultEntity.class).getResult();
        // Clears the saved login, so after seeding no one is logged in. The guest checks rely on
        // this, and tests that need a member log one in afterwards.
        XYBApplication.getInstance().saveLoginInfo(null);
        // Sets the post type, the tag and a cover image URL built from the id directly in server
        // state, so the lists can show the post without an editor.
        CircleTest.server.state.postApi.setRecommend(id, postType, tagId, "http://img.example/" + id + ".jpg");
        return id;
    }

    /**
     * Picks the tag's tab; the screen asks for its list and also pulls its refresh header, which
     * asks again. The header is back at rest once an answer has ended its refresh; when the first
     * answer does, the second is still on its way, and the screen shows it whatever tag is picked
     * by then (the app's fault, which no wait on the screen can see).
     */
    private static void selectTab(Activity screen, String name) throws Exception {
        TabLayout tabs = screen.findViewById(R.id.tablayout_main);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            // Tabs are matched by their shown text. String.valueOf turns a tab without text into
            // "null" rather than throwing.
            if (name.equals(String.valueOf(tabs.getTabAt(i).getText()))) {
                tabs.getTabAt(i).select();
                ServerRule.awaitAtRest(screen.findViewById(R.id.swipeToLoadLayout));
                return;
            }
        }
        // Reached only when no tab carries the name.
        throw new AssertionError("no tab " + name);
    }

    @Test
    public void theArticleIconListsArticlesByTagAndOpensOneForAMember() throws Exception {
        ServerState.User author = user();
        // The article on tag 1 is expected under "水洗", and the one on tag 3 is expected to drop
        // out there.
        long washing = recommended(author, "羊绒衫水洗要点", "", 1, 1);
        recommended(author, "西装熨烫三步", "", 1, 3);
        Intent started = homeIcon("图文教学");
        assertEquals(RecommendFragment.class.getName(), started.getComponent().getClassName());
        RecommendFragment list = open(RecommendFragment.class, started);
        ListView rows = list.findViewById(R.id.swipe_target);
        // Before any tab is picked, both tags' articles are listed.
        await(() -> findText(rows, "羊绒衫水洗要点") != null && findText(rows, "西装熨烫三步") != null);

        selectTab(list, "水洗");
        await(() -> findText(rows, "西装熨烫三步") == null);
        TextView row = findText(rows, "羊绒衫水洗要点");
        // A tag with no article empties the list.
        selectTab(list, "皮具护理");
        // An empty tag must clear the adapter rather than keep the previous tag's rows.
        await(() -> rows.getAdapter().getCount() == 0);

        selectTab(list, "水洗");
        await(() -> findText(rows, "羊绒衫水洗要点") != null);
        // Still a guest after seeding, so tapping a row sends to LoginActivity instead of the
        // post.
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        assertEquals(LoginActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        login(user());
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(PostDetailActivity.class.getName(), detail.getComponent().getClassName());
        // Once a member is logged in, the same row opens the article's detail with its post id.
        assertEquals(washing, detail.getLongExtra("post_id", 0));
    }

    @Test
    public void theVideoIconListsVideosWhoseAuthorIsFollowedAndOpensAVideo() throws Exception {
        ServerState.User author = user();
        // The pics field carries the video's URL, under tag 4.
        long video = recommended(author, "领口去渍演示", "http://video.example/collar.mp4", 2, 4);
        Intent started = homeIcon("视频教学");
        assertEquals(VideoActivity.class.getName(), started.getComponent().getClassName());
        // A member is logged in before the screen opens, so the follow buttons act for them.
        ServerState.User me = login(user());
        VideoActivity list = open(VideoActivity.class, started);
        ListView rows = list.findViewById(R.id.swipe_target);
        await(() -> findText(rows, "领口去渍演示") != null);

        findText(rows, "+ 关注").performClick();
        await(() -> findText(rows, "已关注") != null);
        // Following writes a record on the server; unfollowing below removes it, back to 0.
        assertNotEquals(0, CircleTest.server.state.postApi.followId(me, author.id));
        findText(rows, "已关注").performClick();
        await(() -> findText(rows, "+ 关注") != null);
        assertEquals(0, CircleTest.server.state.postApi.followId(me, author.id));

        // The row's lay_bg area opens the video page for that post id.
        rows.getChildAt(0).findViewById(R.id.lay_bg).performClick();
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(VideoDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(video, detail.getLongExtra("post_id", 0));
        VideoDetailActivity page = open(VideoDetailActivity.class, detail);
        await(() -> "领口去渍演示".equals(((TextView) page.findViewById(R.id.txt_title)).getText().toString()));
        assertEquals("领口去渍演示的做法", ((TextView) page.findViewById(R.id.txt_content)).getText().toString());
        // The page shows the video's content and its photo layout.
        assertEquals(View.VISIBLE, ((PostPhotoLayout) page.findViewById(R.id.photo_layout)).getVisibility());
    }

    @Test
    public void aGuestIsSentToLogInAndATagAfterMorePagesShowsOnlyItsVideos() throws Exception {
        ServerState.User author = user();
        // One video on tag 2 and ten on tag 0 make eleven videos in all.
        recommended(author, "毛呢大衣护理", "http://video.example/coat.mp4", 2, 2);
        for (int i = 1; i <= 10; i++) {
            recommended(author, "视频第" + i + "集", "http://video.example/" + i + ".mp4", 2, 0);
        }
        // Opened directly with a "province" extra of "video" rather than through the home icon,
        // and as a guest.
        VideoActivity list = open(VideoActivity.class, new Intent().putExtra("province", "video"));
        ListView rows = list.findViewById(R.id.swipe_target);
        // The first page holds ten of the eleven.
        await(() -> rows.getAdapter().getCount() == 10);
        rows.getChildAt(0).findViewById(R.id.lay_bg).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());

        SwipeToLoadLayout swipe = list.findViewById(R.id.swipeToLoadLayout);
        // Sets loading-more inside the polled condition, so each poll asks again until the
        // eleventh row has arrived.
        await(() -> {
            swipe.setLoadingMore(true);
            return rows.getAdapter().getCount() >= 11;
        });
        // The "干洗" tab is expected to hold only the tag-2 video, so none of the tag-0 videos may
        // remain.
        selectTab(list, "干洗");
        await(() -> rows.getAdapter().getCount() == 1);
        assertNull(findText(rows, "视频第1集"));
    }

    /**
     * The search screen, once its first list (everything, asked as it opens) shows this title;
     * then the word is searched, until its answer is in.
     */
    private static RecommentSearchActivity search(Intent intent, String shown, String word) throws Exception {
        RecommentSearchActivity screen = open(RecommentSearchActivity.class, intent);
        await(() -> findText(screen.findViewById(R.id.swipe_target1), shown) != null);
        return search(screen, word);
    }

    /**
     * Types the word into new_search_edit and taps sousou, then waits until the latest dialog is
     * hidden. This relies on the search having shown a dialog, since ShadowDialog.getLatestDialog
     * otherwise returns an older dialog or null.
     */
    private static RecommentSearchActivity search(RecommentSearchActivity screen, String word) throws Exception {
        ((EditText) screen.findViewById(R.id.new_search_edit)).setText(word);
        screen.findViewById(R.id.sousou).performClick();
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
        return screen;
    }

    /** The finger pulls the list up from its end, as to load more. */
    private static void pullUp(SmartRefreshLayout layout, RecyclerView rows) throws Exception {
        // Scrolls to the last item, then waits until the list can scroll no further down, so the
        // drag starts at the very end.
        rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
        await(() -> !rows.canScrollVertically(1));
        // The drag starts at mid-width, 20 px above the layout's bottom edge.
        float x = layout.getWidth() / 2f;
        float y = layout.getHeight() - 20;
        long now = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // Four moves, each 100 px higher and 10 ms later, then the release at y - 400. For a
        // layout 1000 px high, the finger goes down at 980, moves through 880, 780, 680 and 580,
        // and lifts at 580.
        for (int step = 1; step <= 4; step++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(now, now + step * 10, MotionEvent.ACTION_MOVE, x, y - step * 100, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y - 400, 0));
    }

    @Test
    public void aTeacherSearchesAndRecommendsAVideoOrAGood() throws Exception {
        ServerState.User author = user();
        // A video and an article, both on tag 0, whose titles share the search word.
        recommended(author, "真丝熨烫视频", "http://video.example/silk.mp4", 2, 0);
        recommended(author, "真丝熨烫图文", "", 1, 0);
        CircleTest.server.state.mallApi.addBrand("b-silk", "丝绸坊", "丝绸坊");
        // A good with id 88001 under a new brand, whose name also contains the search word.
        CircleTest.server.state.mallApi.addGoods("88001", "", "b-silk", "真丝熨烫垫", 39, 0, "1块");

        login(user());
        // Marks the member as a teacher. tearDown resets this flag.
        SharedPreferenceUtils.putInt(SharedPreferenceUtils.SharedPreferenceConstant.KEY_IS_Teacher, 1,
                XYBApplication.getInstance());
        // A comment screen for post 1, with empty content and pictures, is enough to reach the
        // recommend button.
        CommentActivity comment = open(CommentActivity.class, new Intent().putExtra("post_id", 1L)
                .putExtra("comment_content", "").putExtra("comment_pics", ""));
        comment.findViewById(R.id.txt_recoment).performClick();
        Intent started = shadowOf(comment).getNextStartedActivity();
        assertEquals(RecommentSearchActivity.class.getName(), started.getComponent().getClassName());

        // Waits for the first list to show the video, then searches "真丝熨烫".
        RecommentSearchActivity screen = search(started, "真丝熨烫视频", "真丝熨烫");
        RecyclerView rows = screen.findViewById(R.id.swipe_target1);
        // The first tab lists videos, and only the one video matches.
        await(() -> findText(rows, "真丝熨烫视频") != null && rows.getAdapter().getItemCount() == 1);

        TabLayout tabs = screen.findViewById(R.id.mTabLayout);
        // Tab 2 holds articles and tab 1 holds goods.
        tabs.getTabAt(2).select();
        await(() -> findText(rows, "真丝熨烫图文") != null && rows.getAdapter().getItemCount() == 1);
        tabs.getTabAt(1).select();
        await(() -> findText(rows, "真丝熨烫垫") != null);
        // Recommending the good posts its SeaechMallListBean on EventBus and closes the search
        // screen.
        cellOf(rows, "真丝熨烫垫").findViewById(R.id.txt_recomment).performClick();
        assertEquals("88001", ((SeaechMallListBean) picked.get(0)).getGoodsId());
        assertTrue(screen.isFinishing());

        // The intent the comment screen started is reused to open the search again, this time to
        // pick the video.
        RecommentSearchActivity again = search(started, "真丝熨烫视频", "真丝熨烫");
        RecyclerView videos = again.findViewById(R.id.swipe_target1);
        await(() -> findText(videos, "真丝熨烫视频") != null);
        cellOf(videos, "真丝熨烫视频").findViewById(R.id.txt_recomment).performClick();
        assertEquals("真丝熨烫视频", ((VideoListBean) picked.get(1)).getTitle());
        assertTrue(again.isFinishing());
    }

    @Test
    public void moreVideosAndEveryGoodShowAndNothingFoundSaysSo() throws Exception {
        ServerState.User author = user();
        // Eleven videos, one more than the first page shows.
        for (int i = 1; i <= 11; i++) {
            recommended(author, "羽绒服清洗第" + i + "课", "http://video.example/down" + i + ".mp4", 2, 0);
        }
        CircleTest.server.state.mallApi.addBrand("b-down", "羽绒坊", "羽绒坊");
        for (int i = 1; i <= 3; i++) {
            // Three goods with ids 88011 to 88013 and prices 21 to 23.
            CircleTest.server.state.mallApi.addGoods(String.valueOf(88010 + i), "", "b-down", "羽绒服清洗剂" + i + "号", 20 + i, 0, "1瓶");
        }
        // A bare intent opens the search screen without a comment screen behind it.
        RecommentSearchActivity screen = search(new Intent(), "羽绒服清洗第11课", "羽绒服清洗");
        RecyclerView rows = screen.findViewById(R.id.swipe_target1);
        await(() -> rows.getAdapter().getItemCount() == 10);
        // Ten rows come first, and the pull-up gesture loads the eleventh.
        pullUp(screen.findViewById(R.id.swipeToLoadLayout), rows);
        await(() -> rows.getAdapter().getItemCount() == 11);

        ((TabLayout) screen.findViewById(R.id.mTabLayout)).getTabAt(1).select();
        // The goods tab must list all three goods.
        await(() -> rows.getAdapter().getItemCount() == 3);
        for (int i = 1; i <= 3; i++) {
            // Each good is scrolled into view before it is looked up, so its cell has been laid
            // out.
            rows.scrollToPosition(i - 1);
            int number = i;
            await(() -> findText(rows, "羽绒服清洗剂" + number + "号") != null);
        }

        // A word that matches nothing must show the empty-data text.
        search(screen, "没有这种东西");
        await(() -> findText(rows, "暂无任何数据") != null);
    }
}
