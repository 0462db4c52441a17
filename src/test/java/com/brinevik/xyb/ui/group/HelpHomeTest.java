/*
 * Exercises the help station home, NewHelpStationFragment shown as tab 0 of MainActivity, together
 * with the screens and dialogs it leads to: the post-type chooser, the flash sale, the daily red
 * packet, and the update and popup dialogs. It runs against an ApiServer from ServerRule and
 * borrows await and findText from CircleTest. Activities are tracked in a per-instance list and
 * destroyed after each test, then the login is cleared. Tests that change home banners, specials,
 * popups or the published version restore them in finally blocks, so later tests see the defaults
 * again.
 */
package com.brinevik.xyb.ui.group;

import static com.brinevik.xyb.ThirdPartyInput.jPushMessage;
import static com.brinevik.xyb.ui.group.CircleTest.await;
import static com.brinevik.xyb.ui.group.CircleTest.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

import com.brinevik.xyb.R;
import com.brinevik.xyb.ServerRule;
import com.brinevik.xyb.entity.PostEntity;
import com.brinevik.xyb.entity.RedMoneyEntity;
import com.brinevik.xyb.logic.network.HttpResponseCallBack;
import com.brinevik.xyb.logic.network.NewHttpRequestManager;
import com.brinevik.xyb.standin.ApiServer;
import com.brinevik.xyb.standin.PostApi;
import com.brinevik.xyb.standin.ServerState;
import com.brinevik.xyb.ui.common.MainActivity;
import com.brinevik.xyb.ui.common.XYBApplication;
import com.brinevik.xyb.view.BadgeView;
import com.brinevik.xyb.ui.mall.MallClassifyListActivity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The help station's home: its post tabs, its shortcuts, and the post-type chooser.
 */
@RunWith(RobolectricTestRunner.class)
public class HelpHomeTest {
    /**
     * Compared by class name against the started intent's component rather than through a class
     * literal.
     */
    private static final String LOGIN = "com.brinevik.xyb.ui.login.LoginActivity";
    private static ApiServer server;
    /**
     * Its prefix differs from CircleTest's in the third digit, so the two classes never produce
     * the same mobile.
     */
    private static int mobiles;
    private XYBApplication app;
    /**
     * An instance field, so JUnit's fresh instance per test starts it empty; tearDown does not
     * need to clear it.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @BeforeClass
    public static void startServer() throws Exception {
        server = ServerRule.start();
    }

    @Before
    public void setUp() throws Exception {
        ServerRule.awaitToken();
        app = XYBApplication.getInstance();
    }

    @After
    public void tearDown() {
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
        app.saveLoginInfo(null);
    }

    private ServerState.User login() {
        // The first call in a run logs in the mobile prefix plus 0001.
        return ServerRule.logIn(server.state.login("1370002" + String.format("%04d", ++mobiles)));
    }

    private void publish(String content) throws Exception {
        // Needs a logged-in user, since the post is sent as whoever is logged in.
        ActivityController<HelpPostingActivity> controller = Robolectric.buildActivity(HelpPostingActivity.class).setup();
        opened.add(controller);
        HelpPostingActivity posting = controller.get();
        GridView labels = posting.findViewById(R.id.label_grid_view);
        // Holds until the label grid has at least one entry before the content is typed and sent.
        await(() -> labels.getAdapter() != null && labels.getAdapter().getCount() > 0);
        ((EditText) posting.findViewById(R.id.post_content)).setText(content);
        posting.findViewById(R.id.right_text).performClick();
        // The editor finishing is taken as the sign that the post was accepted.
        await(posting::isFinishing);
    }

    /** The main screen on its first tab, the help station's home. */
    private NewHelpStationFragment home(FragmentActivity[] host) throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra("tab_index", 0)).setup();
        opened.add(controller);
        host[0] = controller.get();
        // Waits for both the fragment tagged tab0 and its view, since the tab's fragment is not
        // yet attached when setup() returns.
        await(() -> host[0].getSupportFragmentManager().findFragmentByTag("tab0") != null
                && host[0].getSupportFragmentManager().findFragmentByTag("tab0").getView() != null);
        return (NewHelpStationFragment) host[0].getSupportFragmentManager().findFragmentByTag("tab0");
    }

    /**
     * Reads the adapter's data rather than the views, so it finds posts that are not laid out, and
     * returns false until an adapter is set.
     */
    private static boolean lists(NewHelpStationFragment home, String content) {
        RecyclerView rows = home.getView().findViewById(R.id.recycle);
        if (rows.getAdapter() == null) {
            return false;
        }
        // The cast ties this check to NewHelpItemAdapter; another adapter on R.id.recycle would
        // throw ClassCastException here.
        for (PostEntity post : ((com.brinevik.xyb.ui.group.adapter.NewHelpItemAdapter) rows.getAdapter()).getData()) {
            if (content.equals(post.getContent())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void theHomeListsHelpPostsAndMyTabNeedsALogin() throws Exception {
        login();
        publish("窗帘能整体水洗吗");
        // Logs out after publishing, so the home below is seen by a guest.
        app.saveLoginInfo(null);
        FragmentActivity[] host = new FragmentActivity[1];
        NewHelpStationFragment home = home(host);
        await(() -> lists(home, "窗帘能整体水洗吗"));

        TabLayout tabs = home.getView().findViewById(R.id.tablayout);
        tabs.getTabAt(1).select();
        // A guest picking the second tab starts the login screen.
        assertEquals(LOGIN, shadowOf(host[0]).getNextStartedActivity().getComponent().getClassName());
        // The filter stays off: the list still holds everybody's posts.
        await(() -> lists(home, "窗帘能整体水洗吗"));
    }

    @Test
    public void myHelpPostsTabListsOnlyMine() throws Exception {
        login();
        publish("别人的帖子：皮衣掉色");
        // The second login replaces the first, so only the second post counts as mine.
        login();
        publish("我的帖子：毛毯起球");
        FragmentActivity[] host = new FragmentActivity[1];
        NewHelpStationFragment home = home(host);
        View refresh = home.getView().findViewById(R.id.smartRefreshLayout);
        // The tab's refresh is dropped while another one is still on its way, as a pull would be.
        await(() -> lists(home, "别人的帖子：皮衣掉色") && ReflectionHelpers.<Integer>getField(refresh, "state") == 0);
        TabLayout tabs = home.getView().findViewById(R.id.tablayout);
        tabs.getTabAt(1).select();
        await(() -> lists(home, "我的帖子：毛毯起球") && !lists(home, "别人的帖子：皮衣掉色"));
    }

    @Test
    public void aReplyToMyHelpPostPutsTheBadgeOnMyTab() throws Exception {
        ServerState.User asker = login();
        // The help post is created while the asker is logged in, and the answer is sent under the
        // second user.
        long postId = RankingAndRewardTest.helpPost("熨烫后发亮怎么办", "");
        login();
        RankingAndRewardTest.answer(postId, 1);
        // Switches back to the asker, whose home should show the reply.
        ServerRule.logIn(asker);
        FragmentActivity[] host = new FragmentActivity[1];
        TabLayout tabs = home(host).getView().findViewById(R.id.tablayout);
        // The tab strip is the TabLayout's first child, and its second child is the view of the
        // second tab.
        View mine = ((ViewGroup) tabs.getChildAt(0)).getChildAt(1);
        // The badge is looked for as the second child of a FrameLayout wrapping that tab view.
        await(() -> mine instanceof FrameLayout && ((FrameLayout) mine).getChildAt(1) instanceof BadgeView
                && ((FrameLayout) mine).getChildAt(1).getVisibility() == View.VISIBLE);
    }

    @Test
    public void theNoticeBarClosedForTodayStaysClosed() throws Exception {
        // With notifications disabled, the notice bar is shown on the home.
        shadowOf(app.getSystemService(NotificationManager.class)).setNotificationsEnabled(false);
        FragmentActivity[] host = new FragmentActivity[1];
        View notice = home(host).getView().findViewById(R.id.lay_home_notice);
        assertEquals(View.VISIBLE, notice.getVisibility());
        notice.findViewById(R.id.lay_seeting).performClick();
        assertEquals(View.GONE, notice.getVisibility());
        // A freshly built home keeps the bar hidden, so the close outlasts the screen that
        // recorded it.
        assertEquals(View.GONE, home(host).getView().findViewById(R.id.lay_home_notice).getVisibility());
    }

    @Test
    public void theFirstTileOpensTheFlashSaleWithItsSession() throws Exception {
        FragmentActivity[] host = new FragmentActivity[1];
        NewHelpStationFragment home = home(host);
        View tiles = home.getView().findViewById(R.id.view16);
        await(() -> tiles.getVisibility() == View.VISIBLE);
        home.getView().findViewById(R.id.img1).performClick();
        Intent started = shadowOf(host[0]).getNextStartedActivity();
        assertEquals(DaySpecialActivity.class.getName(), started.getComponent().getClassName());
        // The session's begin time is passed as a string extra ending in 14:00:00.
        assertTrue(started.getStringExtra("beginTime").endsWith(" 14:00:00"));

        // The running sale's goods are on the 抢购中 tab; none is still to come.
        long now = System.currentTimeMillis();
        // The sale window runs from one minute ago to one hour from now, so it is running while
        // the screen loads.
        server.state.mallApi.setSpecial("限时抢购", now - 60000, now + 3600 * 1000L, "4", "5");
        try {
            ActivityController<DaySpecialActivity> controller = Robolectric.buildActivity(DaySpecialActivity.class, started).setup();
            opened.add(controller);
            RecyclerView goods = controller.get().findViewById(R.id.swipe_target);
            await(() -> findText(goods, "商用烘干机 15kg") != null);
            assertNotNull(findText(goods, "商用滚筒洗衣机 15kg"));
            assertNotNull(findText(goods, "8599.0"));
            // the pull-down header goes back before the user picks another tab
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            ((TabLayout) controller.get().findViewById(R.id.tablayout)).getTabAt(2).select();
            // The third tab shows only the empty text, and none of the running sale's goods.
            await(() -> findText(goods, "暂无数据显示") != null);
            assertNull(findText(goods, "商用烘干机 15kg"));
        } finally {
            // Resets the window to one that ran from two hours ago until a minute ago, so no sale
            // is running for later tests.
            server.state.mallApi.setSpecial("限时抢购", now - 7200 * 1000L, now - 60000);
        }
    }

    @Test
    public void theHomeShowsTheBannersSetForItsVersionAndPurchaseOpensItsCategory() throws Exception {
        // A banner set for version 9.0.0 leaves R.id.banner gone on this home.
        server.state.postApi.addHome("bannerList", "9.0.0", PostApi.advert("新版活动", "http://media-bucket.example/b1.png", "2", ""));
        try {
            FragmentActivity[] host = new FragmentActivity[1];
            NewHelpStationFragment home = home(host);
            View banner = home.getView().findViewById(R.id.banner);
            View tiles = home.getView().findViewById(R.id.view16);
            await(() -> tiles.getVisibility() == View.VISIBLE);
            assertEquals(View.GONE, banner.getVisibility());
            home.getView().findViewById(R.id.view_img2).performClick();
            Intent purchase = shadowOf(host[0]).getNextStartedActivity();
            assertEquals(MallClassifyListActivity.class.getName(), purchase.getComponent().getClassName());
            // The purchase tile opens the mall category list with type_index 1.
            assertEquals("1", purchase.getStringExtra("type_index"));

            // A banner set for 1.0.0 shows on a newly built home.
            server.state.postApi.addHome("bannerList", "1.0.0", PostApi.advert("会员日", "http://media-bucket.example/b2.png", "2", ""));
            NewHelpStationFragment again = home(host);
            View shown = again.getView().findViewById(R.id.banner);
            await(() -> shown.getVisibility() == View.VISIBLE);
        } finally {
            // Clears every banner set by this test, including when an assertion fails.
            server.state.postApi.clearHome("bannerList");
        }
    }

    @Test
    public void theHelperIconOpensTheHelpPostList() throws Exception {
        FragmentActivity[] host = new FragmentActivity[1];
        NewHelpStationFragment home = home(host);
        RecyclerView icons = home.getView().findViewById(R.id.top_rv);
        await(() -> findText(icons, "可以帮吧") != null);
        View cell = findText(icons, "可以帮吧");
        // The same climb as CircleTest.homeIcon, from the matched label up to the icon list's item
        // view.
        while (cell.getParent() != icons) {
            cell = (View) cell.getParent();
        }
        cell.performClick();
        assertEquals(HelpPostListActivity.class.getName(),
                shadowOf(host[0]).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aReplyPushRingsTheHomeBell() throws Exception {
        FragmentActivity[] host = new FragmentActivity[1];
        NewHelpStationFragment home = home(host);
        View bell = home.getView().findViewById(R.id.lay_has_new_message_lin);
        assertEquals(View.GONE, bell.getVisibility());
        jPushMessage("{\"flag\":\"secondReply\",\"message\":\"有人回复了你\"}");
        // Checked without awaiting: a secondReply push shows the bell while the push is being
        // handled.
        assertEquals(View.VISIBLE, bell.getVisibility());
    }

    @Test
    public void theChooserNeedsALoginThenOpensTheHelpPostEditor() throws Exception {
        ActivityController<PostMoreActivity> controller = Robolectric.buildActivity(PostMoreActivity.class).setup();
        opened.add(controller);
        PostMoreActivity chooser = controller.get();
        RecyclerView kinds = chooser.findViewById(R.id.recycview);
        // The chooser's kinds come from the server, so the first kind is awaited before it is
        // clicked.
        await(() -> findText(kinds, "发求助") != null);
        View first = findText(kinds, "发求助");
        while (first.getParent() != kinds) {
            first = (View) first.getParent();
        }
        first.performClick();
        assertEquals(LOGIN, shadowOf(chooser).getNextStartedActivity().getComponent().getClassName());
        // As a guest, the chooser starts the login screen and stays open.
        assertFalse(chooser.isFinishing());

        login();
        // Clicks the same item view again after logging in; this time the chooser opens the editor
        // and closes itself.
        first.performClick();
        assertEquals(HelpPostingActivity.class.getName(), shadowOf(chooser).getNextStartedActivity().getComponent().getClassName());
        assertTrue(chooser.isFinishing());
    }

    @Test
    public void theDailyRedPacketIsOfferedAndDrawnOnce() throws Exception {
        login();
        FragmentActivity[] host = new FragmentActivity[1];
        home(host);
        // Logged in, the home offers the daily red packet as a dialog on its own.
        await(() -> redPacketTitle("每日红包"));
        showing(R.id.dialog_red_money_btn).findViewById(R.id.dialog_red_money_btn).performClick();
        await(() -> redPacketTitle("恭喜您"));
        // The server now offers none for today.
        AtomicReference<RedMoneyEntity> again = new AtomicReference<>();
        JsonObject check = new JsonObject();
        check.addProperty("check", true);
        check.addProperty("code", "login");
        NewHttpRequestManager.getInstance().sendRequest("user/coupon/daysCoupon", check, RedMoneyEntity.class,
                new HttpResponseCallBack<RedMoneyEntity>() {
                    @Override
                    public void onRequestStart() {
                    }

                    @Override
                    public void onRequestSuccess(RedMoneyEntity result) {
                        again.set(result);
                    }

                    @Override
                    public void onRequestFailed(String message, String code) {
                        throw new AssertionError(message);
                    }
                });
        await(() -> again.get() != null);
        // After the draw, the same request answers with check 0.
        assertEquals(0, again.get().getCheck());
    }

    /** A dialog on screen holding a view of that id, or null. */
    private static Dialog showing(int id) {
        // Checks isShowing as well, so a dialog that was shown earlier and has since closed does
        // not count.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(id) != null) {
                return dialog;
            }
        }
        return null;
    }

    private static boolean redPacketTitle(String title) {
        Dialog dialog = showing(R.id.dialog_red_money_title);
        // False while no such dialog is showing, so it can sit inside await until the title
        // changes.
        return dialog != null && title.equals(((TextView) dialog.findViewById(R.id.dialog_red_money_title)).getText().toString());
    }

    @Test
    public void aNewerVersionAsksToUpdateThenTheHomePopupFollows() throws Exception {
        // Sets both a home popup and a newer published version, so both dialogs are due on the
        // same launch.
        server.state.postApi.setPopup("http://" + ApiServer.NEW_HOST + "/act.png", "2",
                "http://" + ApiServer.NEW_HOST + "/act.html", "act", 1);
        server.state.settingApi.publish("9.9.9", "更快##--##更稳", "1", "");
        try {
            FragmentActivity[] host = new FragmentActivity[1];
            home(host);
            // The update dialog comes first; the popup image appears only after its next button is
            // clicked.
            await(() -> showing(R.id.next_btn) != null);
            showing(R.id.next_btn).findViewById(R.id.next_btn).performClick();
            await(() -> showing(R.id.dialog_h5_img) != null);
        } finally {
            // Puts back version 1.0.0 and an empty popup, so later homes show neither dialog.
            server.state.settingApi.publish("1.0.0", "首个版本", "1", "");
            server.state.postApi.setPopup("", "", "", "act", 1);
        }
    }
}
