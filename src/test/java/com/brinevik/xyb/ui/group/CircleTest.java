/*
 * Drives the wash-friends circle screens under Robolectric against an ApiServer started once per
 * class. Each test seeds users and posts directly through server.state and then clicks through
 * real activities. The static helpers here (await, findText, cellOf and the rest) are also
 * imported by HelpHomeTest, so a change to them affects both classes. Every activity opened
 * through open or homeIcon is recorded in opened and torn down by closeAll after each test, which
 * also clears the saved login so every test starts as a guest. Lists fill only after their
 * requests complete, so tests wait on visible conditions with await instead of idling a fixed
 * time.
 */
package com.brinevik.xyb.ui.group;

import static com.brinevik.xyb.ThirdPartyInput.jPushMessage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.brinevik.xyb.R;
import com.brinevik.xyb.ServerRule;
import com.brinevik.xyb.logic.network.HttpRequestManager;
import com.brinevik.xyb.logic.network.HttpResponseCallBack;
import com.brinevik.xyb.logic.network.NewHttpRequestManager;
import com.brinevik.xyb.standin.ApiServer;
import com.brinevik.xyb.standin.ServerState;
import com.brinevik.xyb.ui.common.XYBApplication;
import com.brinevik.xyb.ui.login.LoginActivity;
import com.brinevik.xyb.ui.me.UserCenterActivity;
import com.brinevik.xyb.util.SharedPreferenceUtils;
import com.brinevik.xyb.view.swipetoloadlayout.SwipeToLoadLayout;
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
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The wash-friends circle: the feed with its likes, follows and comments, deleting one's own
 * posts, and the message list leading to a post's detail.
 */
@RunWith(RobolectricTestRunner.class)
public class CircleTest {
    static ApiServer server;
    /**
     * Counter behind user(), never reset between tests. It is incremented before formatting, so
     * the first suffix is 0001. %04d pads it, for example 7 becomes 0007, so each call yields a
     * mobile the server has not seen in this run.
     */
    private static int mobiles;
    /**
     * Filled by open and homeIcon and emptied only by closeAll, so any controller added here is
     * destroyed after the test.
     */
    static final List<ActivityController<?>> opened = new ArrayList<>();

    @BeforeClass
    public static void startServer() throws Exception {
        server = ServerRule.start();
    }

    @Before
    public void setUp() throws Exception {
        ServerRule.awaitToken();
    }

    @After
    public void tearDown() {
        closeAll();
    }

    static void closeAll() {
        for (ActivityController<?> controller : opened) {
            // Steps back down the lifecycle in order, because setup() left each controller
            // resumed.
            controller.pause().stop().destroy();
        }
        opened.clear();
        XYBApplication.getInstance().saveLoginInfo(null);
    }

    /** Runs the main looper with its clock going on (the list's pull-to-refresh steps once a frame). */
    static void await(BooleanSupplier condition) throws InterruptedException {
        ServerRule.awaitAdvancing(condition);
    }

    /** A new user the server knows. */
    static ServerState.User user() {
        // The suffix comes from the pre-incremented counter, so the third call in a run asks for
        // prefix plus 0003.
        return server.state.login("1390088" + String.format("%04d", ++mobiles));
    }

    /** The user, logged in on the app. */
    static ServerState.User login(ServerState.User user) {
        // The returned user is the one now logged in, so a test can keep it for later comparisons
        // and calls.
        return ServerRule.logIn(user);
    }

    /** What the stand-in answers to the app's own client (new or old API) for this request. */
    static <T> T call(boolean newApi, String path, JsonObject params, Class<T> cls) throws Exception {
        // A list serves as the holder because the anonymous callback can only capture an
        // effectively final local. Only the first answer is returned.
        List<T> answer = new ArrayList<>();
        HttpResponseCallBack<T> callBack = new HttpResponseCallBack<T>() {
            @Override
            public void onRequestStart() {
            }

            @Override
            public void onRequestSuccess(T result) {
                answer.add(result);
            }

            @Override
            public void onRequestFailed(String message, String code) {
                // A failure answer raises instead of being recorded, so the test fails with the
                // server's message rather than waiting on an empty list.
                throw new AssertionError(message);
            }
        };
        // Both clients get the same callback, so the result type and the waiting below do not
        // depend on which API is used.
        if (newApi) {
            NewHttpRequestManager.getInstance().sendRequest(path, params, cls, callBack);
        } else {
            HttpRequestManager.getInstance().sendRequest(path, params, cls, callBack);
        }
        await(() -> !answer.isEmpty());
        return answer.get(0);
    }

    static <T extends Activity> T open(Class<T> cls, Intent intent) {
        // setup() brings the activity to resumed, so its views exist and its first requests have
        // been sent when this returns.
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    /** The view showing exactly this text, or null. */
    static TextView findText(View root, String text) {
        // Depth-first, parent before children, in child order; the first match wins. The whole
        // text must be equal, so searching for 已赞 1 does not match a view showing 已赞 10.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The button with this text on the dialog shown last, or null. */
    static TextView sheetButton(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Searches the whole decor view of the most recent dialog, so the buttons of earlier
        // dialogs are never returned.
        return dialog == null ? null : findText(dialog.getWindow().getDecorView(), text);
    }

    /** Clicks the home icon with this name (the list's cell holding it); the screen it starts. */
    static Intent homeIcon(String name) throws Exception {
        // Hosts NewHelpStationFragment alone in a bare FragmentActivity. commitNow attaches it
        // synchronously, so getView() is non-null on the next line.
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        opened.add(controller);
        FragmentActivity host = controller.get();
        NewHelpStationFragment home = new NewHelpStationFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        RecyclerView icons = home.getView().findViewById(R.id.top_rv);
        await(() -> findText(icons, name) != null);
        View cell = findText(icons, name);
        // Climbs from the matched text view to the RecyclerView's direct child, the item view
        // whose click opens the screen.
        while (cell.getParent() != icons) {
            cell = (View) cell.getParent();
        }
        cell.performClick();
        // getNextStartedActivity hands back the intent and removes it from the queue, so a second
        // call would not see it again.
        return shadowOf(host).getNextStartedActivity();
    }

    /** The list's row showing this text, once it shows. */
    static View row(RecyclerView rows, String content) throws Exception {
        // Waits for the text to appear first, so the cellOf call that follows returns a row rather
        // than null.
        await(() -> findText(rows, content) != null);
        return cellOf(rows, content);
    }

    /** The list's row showing this text, or null. */
    static View cellOf(ViewGroup rows, String content) {
        View cell = findText(rows, content);
        // Unlike homeIcon, this tolerates a missing text and returns null, which lets awaits test
        // for a row's disappearance.
        while (cell != null && cell.getParent() != rows) {
            cell = (View) cell.getParent();
        }
        return cell;
    }

    @Test
    public void theCircleIconOpensTheFeedWhereAPostIsLikedFollowedAndCommented() throws Exception {
        // The post is seeded before the icon click, and login happens only after the feed intent
        // is captured, so the icon is clicked as a guest.
        ServerState.User author = user();
        long circleId = server.state.circleApi.post(author, "今天洗了十件羽绒服", "");
        Intent started = homeIcon("洗友圈");
        assertEquals(WashFriendsCircleActivity.class.getName(), started.getComponent().getClassName());

        ServerState.User me = login(user());
        WashFriendsCircleActivity feed = open(WashFriendsCircleActivity.class, started);
        RecyclerView rows = feed.findViewById(R.id.swipe_target);
        View post = row(rows, "今天洗了十件羽绒服");
        // The row's own text changes to 已赞 1 once the like is accepted; the wait below re-finds
        // the cell each pass.
        post.findViewById(R.id.txt_praise).performClick();
        await(() -> findText(cellOf(rows, "今天洗了十件羽绒服"), "已赞 1") != null);
        // Looked up again instead of reusing post, so the click lands on whichever cell shows the
        // post now.
        row(rows, "今天洗了十件羽绒服").findViewById(R.id.txt_focus).performClick();
        await(() -> findText(cellOf(rows, "今天洗了十件羽绒服"), "已关注") != null);
        // Checks the follow on the server, not just the label: followId is non-zero only once the
        // follow is recorded there.
        assertNotEquals(0, server.state.postApi.followId(me, author.id));

        // Opened without a user_id extra, the feed offers 发布 as its right action, which starts the
        // posting screen.
        assertEquals("发布", feed.titleBar.getRightText().getText().toString());
        feed.titleBar.getRightText().performClick();
        assertEquals(SendCilclePostingActivity.class.getName(), shadowOf(feed).getNextStartedActivity().getComponent().getClassName());

        // The comment is written on the comment screen, which hands the new comment back.
        row(rows, "今天洗了十件羽绒服").findViewById(R.id.txt_comment).performClick();
        Intent write = shadowOf(feed).getNextStartedActivity();
        assertEquals(CommentActivity.class.getName(), write.getComponent().getClassName());
        // The comment screen is told which post by a post_id extra equal to the seeded circle id.
        assertEquals(circleId, write.getLongExtra("post_id", 0));
        CommentActivity comment = open(CommentActivity.class, write);
        ((EditText) comment.findViewById(R.id.content_edit)).setText("用的什么洗衣液");
        comment.findViewById(R.id.send_text).performClick();
        await(comment::isFinishing);
        // Robolectric does not pass results between activities by itself, so the result code and
        // intent are handed back to the feed by hand.
        shadowOf(feed).receiveResult(write, shadowOf(comment).getResultCode(), shadowOf(comment).getResultIntent());
        // Comments are listed as nickname, a full-width colon, then the text.
        String line = me.nickName + "：用的什么洗衣液";
        await(() -> findText(rows, line) != null);

        // The new comment is one's own: tapping it offers to delete it, at once.
        findText(rows, line).performClick();
        await(() -> sheetButton("删除该条评论") != null);
        sheetButton("删除该条评论").performClick();
        await(() -> findText(rows, line) == null);
        assertEquals("评论删除成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aGuestIsSentToLogInAndTheFeedPagesTenAtATime() throws Exception {
        // Twelve posts give a full first page of ten and a second page of two.
        ServerState.User author = user();
        for (int i = 1; i <= 12; i++) {
            server.state.circleApi.post(author, "分页动态" + i, "");
        }
        // No login here, so the like below is attempted as a guest; the author's feed is opened by
        // its user_id.
        WashFriendsCircleActivity feed = open(WashFriendsCircleActivity.class,
                new Intent().putExtra("user_id", author.id).putExtra("type", 1));
        RecyclerView rows = feed.findViewById(R.id.swipe_target);
        row(rows, "分页动态12").findViewById(R.id.txt_praise).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(feed).getNextStartedActivity().getComponent().getClassName());
        // Someone else's posts can be neither edited nor posted from here.
        assertEquals(View.GONE, feed.titleBar.getRightText().getVisibility());

        // The first page must have settled at ten before load-more is triggered, or the final
        // count could come from a single load.
        await(() -> rows.getAdapter().getItemCount() == 10);
        SwipeToLoadLayout swipe = feed.findViewById(R.id.swipeToLoadLayout);
        // setLoadingMore(true) is repeated on every check, so load-more keeps being triggered
        // until the two remaining posts bring the count to 12.
        await(() -> {
            swipe.setLoadingMore(true);
            return rows.getAdapter().getItemCount() == 12;
        });
    }

    @Test
    public void myOwnPostsAreDeletedOnlyOnceSomeArePicked() throws Exception {
        // Opening the feed with one's own user_id turns the right action into 编辑, which toggles
        // the rows into selection mode.
        ServerState.User me = login(user());
        server.state.circleApi.post(me, "要删掉的动态", "");
        server.state.circleApi.post(me, "留着的动态", "");
        WashFriendsCircleActivity feed = open(WashFriendsCircleActivity.class, new Intent().putExtra("user_id", me.id));
        RecyclerView rows = feed.findViewById(R.id.swipe_target);
        row(rows, "留着的动态");
        TextView edit = feed.titleBar.getRightText();
        assertEquals("编辑", edit.getText().toString());
        edit.performClick();
        assertEquals("删除", edit.getText().toString());
        // A second click with nothing checked only shows a toast and leaves the mode on.
        edit.performClick();
        assertEquals("请选中要删除的动态", ShadowToast.getTextOfLatestToast());

        row(rows, "要删掉的动态").findViewById(R.id.img_check).performClick();
        edit.performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertNotNull(findText(confirm.getWindow().getDecorView(), "确定要删除该条动态吗？"));
        // After the server delete, the button returns to 编辑 and only the unchecked post remains.
        confirm.findViewById(R.id.confirm).performClick();
        await(() -> findText(rows, "要删掉的动态") == null);
        assertEquals("编辑", edit.getText().toString());
        assertNotNull(findText(rows, "留着的动态"));
    }

    @Test
    public void theMessageBannerListsWhatOthersDidAndLeadsToThePost() throws Exception {
        // Both users are created up front; the post belongs to me, and the like comes from other.
        ServerState.User me = user();
        ServerState.User other = user();
        long circleId = server.state.circleApi.post(me, "新买的熨烫机", "");
        login(other);
        // An empty province extra opens the general feed, where the other user's like is sent.
        WashFriendsCircleActivity othersFeed = open(WashFriendsCircleActivity.class, new Intent().putExtra("province", ""));
        RecyclerView rows = othersFeed.findViewById(R.id.swipe_target);
        row(rows, "新买的熨烫机").findViewById(R.id.txt_praise).performClick();
        await(() -> findText(cellOf(rows, "新买的熨烫机"), "已赞 1") != null);

        login(me);
        // JPush tells of the like: an open circle shows it at once, one opened later when it opens.
        jPushMessage("{\"circleCount\":\"1\",\"circleAvatar\":\"\"}");
        assertEquals("1条未读消息", ((TextView) othersFeed.findViewById(R.id.txt_Msg)).getText().toString());
        WashFriendsCircleActivity feed = open(WashFriendsCircleActivity.class, new Intent().putExtra("province", ""));
        assertEquals("1条未读消息", ((TextView) feed.findViewById(R.id.txt_Msg)).getText().toString());
        feed.findViewById(R.id.lay_msg).performClick();
        Intent messages = shadowOf(feed).getNextStartedActivity();
        assertEquals(NewWashFriendsActivity.class.getName(), messages.getComponent().getClassName());
        // Opening the message list clears the stored push data to an empty string, so the unread
        // banner has nothing left to show.
        assertEquals("", SharedPreferenceUtils.getString("push_new_wash_data", feed));

        NewWashFriendsActivity list = open(NewWashFriendsActivity.class, messages);
        RecyclerView messageRows = list.findViewById(R.id.swipe_target);
        await(() -> findText(messageRows, "赞了你的动态") != null);
        assertNotNull(findText(messageRows, other.nickName));
        // In the message row, the avatar opens the liker's profile and the row itself opens the
        // post, passing its id as the position extra.
        messageRows.getChildAt(0).findViewById(R.id.img_head).performClick();
        Intent profile = shadowOf(list).getNextStartedActivity();
        assertEquals(UserCenterActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(other.id, profile.getLongExtra("user_id", 0));
        messageRows.getChildAt(0).performClick();
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(CircleDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(circleId, detail.getLongExtra("position", 0));

        CircleDetailActivity post = open(CircleDetailActivity.class, detail);
        RecyclerView one = post.findViewById(R.id.recycler_view);
        // The detail shows the post with the like already counted, as 赞 1 rather than the feed's
        // 已赞 1.
        await(() -> findText(one, "新买的熨烫机") != null && findText(one, "赞 1") != null);
        // One's own post has no follow button.
        assertEquals(View.GONE, one.getChildAt(0).findViewById(R.id.txt_focus).getVisibility());
    }

    @Test
    public void aDetailWithoutAKnownPostShowsNothing() throws Exception {
        // An id the server does not know gives a toast and an empty list, but the screen stays
        // open.
        CircleDetailActivity unknown = open(CircleDetailActivity.class, new Intent().putExtra("position", 987654L));
        await(() -> "动态不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, ((RecyclerView) unknown.findViewById(R.id.recycler_view)).getAdapter().getItemCount());

        // With no position extra at all, the toast and finish happen during setup itself, so no
        // await is needed before the assertions.
        CircleDetailActivity none = open(CircleDetailActivity.class, new Intent());
        assertEquals("获取信息失败", ShadowToast.getTextOfLatestToast());
        assertTrue(none.isFinishing());
    }
}
