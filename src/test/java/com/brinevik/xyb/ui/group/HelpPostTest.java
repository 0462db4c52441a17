/*
 * Drives the help-post screens under Robolectric against a server started once for the class, with
 * each test logging in fresh users, opening screens through open() and then acting on views and
 * polling with await until the UI or the server state agrees. Every activity opened through open()
 * is kept in opened and torn down after the test. The test instance subscribes to EventBus, so
 * each RefreshEntity posted during a test lands in refreshes. Posts are written through write(),
 * then reached through the list by publishAndOpen for the author or publishAndOpenOther for any
 * logged-in user. Tests that need a second user publish first, log in a new user and reopen the
 * same post by its text.
 */
package com.brinevik.xyb.ui.group;

import static com.brinevik.xyb.ui.group.CircleTest.await;
import static com.brinevik.xyb.ui.group.CircleTest.findText;
import static com.brinevik.xyb.ui.group.CircleTest.sheetButton;
import static com.brinevik.xyb.ui.group.RankingAndRewardTest.old;
import static com.brinevik.xyb.ui.group.RankingAndRewardTest.params;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.brinevik.xyb.R;
import com.brinevik.xyb.ServerRule;
import com.brinevik.xyb.entity.RefreshEntity;
import com.brinevik.xyb.standin.ApiServer;
import com.brinevik.xyb.standin.ServerState;
import com.brinevik.xyb.ui.common.XYBApplication;
import com.brinevik.xyb.ui.me.IngotsActivity;
import com.brinevik.xyb.util.utils.HttpUtil;
import com.brinevik.xyb.view.swipetoloadlayout.SwipeToLoadLayout;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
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

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * Help posts: writing one, finding it in the list, its detail page with comments, replies,
 * follows, likes, rewards and reports.
 */
@RunWith(RobolectricTestRunner.class)
public class HelpPostTest {
    /**
     * Shared by every test in the class; set once in startServer and read through server.state in
     * login and in assertions.
     */
    private static ApiServer server;
    /**
     * Static so the numbers keep rising across test instances, since JUnit builds a new instance
     * per test; formatted to four digits after the prefix, so the first user gets 13700010001 and
     * the twelfth gets 13700010012.
     */
    private static int mobiles;
    private XYBApplication app;
    /**
     * Each controller built by open(); tearDown pauses, stops and destroys each one so no screen
     * outlives its test.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();
    /**
     * Per instance, so it starts empty for each test; filled only by onRefresh.
     */
    private final List<RefreshEntity> refreshes = new ArrayList<>();

    /**
     * EventBus calls this for each RefreshEntity posted while this instance is registered, that
     * is, between setUp and tearDown.
     */
    @Subscribe
    public void onRefresh(RefreshEntity entity) {
        refreshes.add(entity);
    }

    @BeforeClass
    public static void startServer() throws Exception {
        server = ServerRule.start();
    }

    @Before
    public void setUp() throws Exception {
        // Runs before every test, ahead of any screen that talks to the server.
        ServerRule.awaitToken();
        app = XYBApplication.getInstance();
        // Registered after app is set and unregistered first in tearDown, so events posted while
        // the screens are destroyed are not added to refreshes.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
        // Clears the saved login so the next test starts logged out; followingAHelpTagAsksFirst
        // expects its first tap to reach the login screen.
        app.saveLoginInfo(null);
    }

    /** A new user known to the server, logged in on the app. */
    private ServerState.User login() {
        // Pre-increment, so the first number ends in 0001; the user is created on the server state
        // first and then logged in on the app.
        ServerState.User user = server.state.login("1370001" + String.format("%04d", ++mobiles));
        return login(user);
    }

    private ServerState.User login(ServerState.User user) {
        return ServerRule.logIn(user);
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup() drives the activity through create, start and resume to visible, so its views
        // can be looked up at once.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    private static void awaitToast(String text) throws Exception {
        // Polls until the latest toast has exactly this text; a toast with the same text shown
        // earlier in the test satisfies it at once.
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Writes a help post on the posting screen with the label at that position. */
    private HelpPostingActivity write(String content, int label) throws Exception {
        HelpPostingActivity posting = open(HelpPostingActivity.class, new Intent());
        GridView labels = posting.findViewById(R.id.label_grid_view);
        // The labels load asynchronously, and performItemClick on an empty grid would have no item
        // to select.
        await(() -> labels.getAdapter() != null && labels.getAdapter().getCount() > 0);
        ((EditText) posting.findViewById(R.id.post_content)).setText(content);
        // Selects the label at the given position; every caller passes 0.
        labels.performItemClick(null, label, 0);
        // right_text is the send action; callers wait for the screen to finish when they expect
        // the post to be accepted.
        posting.findViewById(R.id.right_text).performClick();
        return posting;
    }

    /** Writes a help post and opens its detail page through the help post list. */
    private PostDetailActivity publishAndOpen(String content) throws Exception {
        HelpPostingActivity posting = write(content, 0);
        // The posting screen finishing shows the post was accepted, so the list loaded next can
        // contain it.
        await(posting::isFinishing);
        HelpPostListActivity list = open(HelpPostListActivity.class, new Intent());
        RecyclerView rows = list.findViewById(R.id.swipe_target);
        await(() -> findText(rows, content) != null);
        View row = findText(rows, content);
        // findText can return a nested view; climbing to the direct child of the RecyclerView
        // reaches the row whose click opens the detail.
        while (row.getParent() != rows) {
            row = (View) row.getParent();
        }
        row.performClick();
        // Robolectric records the intent instead of launching it, so the detail is opened by hand
        // with that intent.
        Intent started = shadowOf(list).getNextStartedActivity();
        assertEquals(PostDetailActivity.class.getName(), started.getComponent().getClassName());
        PostDetailActivity detail = open(PostDetailActivity.class, started);
        // Waits until the post text shows in the detail list, so callers get a loaded page.
        await(() -> findText(detail.findViewById(R.id.swipe_target), content) != null);
        return detail;
    }

    @Test
    public void aPublishedHelpPostIsListedAndOpens() throws Exception {
        login();
        PostDetailActivity detail = publishAndOpen("衬衫领口发黄怎么洗干净");
        // Exactly one refresh event during this test: the one the posting sent.
        assertEquals(1, refreshes.size());
        assertEquals("帖子发布成功", refreshes.get(0).getContent());
        TextView tag = detail.findViewById(R.id.post_header_tag);
        // Label position 0, chosen in write, shows as this tag on the detail.
        assertEquals("水洗", tag.getText().toString());
    }

    @Test
    public void aPhotoThatFailsToUploadLetsThePostBeSentAgain() throws Exception {
        login();
        // Storage permissions are granted up front so the photo chooser is not held up by a
        // permission request.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        HelpPostingActivity posting = open(HelpPostingActivity.class, new Intent());
        GridView labels = posting.findViewById(R.id.label_grid_view);
        // Also waits for HttpUtil.getOssInfo() to be set, so the upload round below does not start
        // before that info has loaded.
        await(() -> labels.getAdapter() != null && labels.getAdapter().getCount() > 0 && HttpUtil.getOssInfo() != null);
        // Drains every intent the screen started on opening, so the next getNextStartedActivity
        // call returns the picker.
        while (shadowOf(posting).getNextStartedActivity() != null) {
            // the first-use guide
        }
        ((GridView) posting.findViewById(R.id.photo_grid_view)).performItemClick(null, 0, 0);
        await(() -> sheetButton("从手机相册选择") != null);
        sheetButton("从手机相册选择").performClick();
        // The picker intent, used below to route a fake result back to the screen.
        Intent picker = shadowOf(posting).getNextStartedActivity();
        File kept = new File(app.getCacheDir(), "collar.jpg");
        // Only this file is written; the other path never exists, so its upload fails while this
        // one goes through.
        Files.write(kept.toPath(), new byte[]{1, 2, 3});
        ArrayList<String> paths = new ArrayList<>();
        // The first picture was deleted from the phone after it was picked.
        paths.add(new File(app.getCacheDir(), "deleted.jpg").getPath());
        paths.add(kept.getPath());
        // Delivers the picker result as the screen's onActivityResult would receive it, with both
        // paths under select_result.
        shadowOf(posting).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", paths));
        ((EditText) posting.findViewById(R.id.post_content)).setText("领口的黄渍怎么去");
        labels.performItemClick(null, 0, 0);
        posting.findViewById(R.id.right_text).performClick();
        // The missing file gives this toast.
        awaitToast("图片上传失败");
        // The other picture's upload ends the round: the user can send again.
        await(() -> posting.findViewById(R.id.right_text).isClickable());
        // A failed upload means nothing is posted, so the screen stays open.
        assertFalse(posting.isFinishing());
    }

    @Test
    public void aHelpPostNeedsText() throws Exception {
        login();
        // Text made only of spaces counts as no content.
        HelpPostingActivity posting = write("   ", 0);
        awaitToast("请输入帖子内容");
        assertFalse(posting.isFinishing());
        // The send button stays enabled after the rejection, so the user can try again.
        assertTrue(posting.findViewById(R.id.right_text).isClickable());
    }

    @Test
    public void aPhoneNumberInThePostAsksFirst() throws Exception {
        login();
        // Content with a phone number shows the post_content_tip dialog, and posting waits for the
        // user to confirm.
        HelpPostingActivity posting = write("有问题请打13800138000联系我", 0);
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(posting.getString(R.string.post_content_tip),
                ((TextView) dialog.findViewById(R.id.title_text)).getText().toString());
        assertFalse(posting.isFinishing());
        dialog.findViewById(R.id.confirm_text).performClick();
        // Confirming sends the post anyway, after which the screen finishes.
        await(posting::isFinishing);
    }

    @Test
    public void anotherUsersCommentAndAReplyShowInTheDetail() throws Exception {
        // Kept so the test can switch back to the author later.
        ServerState.User author = login();
        publishAndOpen("羊毛衫缩水还能恢复吗");
        login();
        // Opened as the second user, who did not write the post.
        PostDetailActivity detail = publishAndOpenOther("羊毛衫缩水还能恢复吗");
        detail.findViewById(R.id.comment_text).performClick();
        Intent toComment = shadowOf(detail).getNextStartedActivity();
        assertEquals(CommentActivity.class.getName(), toComment.getComponent().getClassName());
        CommentActivity comment = open(CommentActivity.class, toComment);
        ((EditText) comment.findViewById(R.id.content_edit)).setText("用护发素泡一下再拉伸");
        comment.findViewById(R.id.send_text).performClick();
        awaitToast("评论发送成功");
        await(comment::isFinishing);
        // The result code the detail is handed below.
        assertEquals(Activity.RESULT_OK, shadowOf(comment).getResultCode());
        // The user comes back to the detail with its own comments' refresh over: the refresh that
        // the result asks for is dropped while one is on its way.
        ServerRule.awaitAtRest(detail.findViewById(R.id.swipeToLoadLayout));
        // Passes the comment screen's own result intent to the detail, as returning from that
        // screen would.
        shadowOf(detail).receiveResult(toComment, Activity.RESULT_OK, shadowOf(comment).getResultIntent());
        ListView list = detail.findViewById(R.id.swipe_target);
        await(() -> findText(list, "用护发素泡一下再拉伸") != null);

        // The author's own list puts the post with the unread reply first, under its title.
        login(author);
        HelpPostListActivity mine = open(HelpPostListActivity.class, new Intent());
        // All posts first: their answer, come after the tap, would take the place of the user's own.
        ServerRule.awaitAtRest(mine.findViewById(R.id.swipeToLoadLayout));
        // re_my_post switches the list to the current user's posts.
        mine.findViewById(R.id.re_my_post).performClick();
        RecyclerView rows = mine.findViewById(R.id.swipe_target);
        // The count in the heading is the number of posts with unread replies, one here.
        await(() -> findText(rows, "有新回复的求助（1）") != null);
    }

    @Test
    public void theAuthorRepliesToACommentAndDeletesTheReply() throws Exception {
        ServerState.User author = login();
        publishAndOpen("白鞋发黄怎么办");
        login();
        PostDetailActivity other = publishAndOpenOther("白鞋发黄怎么办");
        other.findViewById(R.id.comment_text).performClick();
        CommentActivity comment = open(CommentActivity.class, shadowOf(other).getNextStartedActivity());
        ((EditText) comment.findViewById(R.id.content_edit)).setText("用小苏打加白醋刷");
        comment.findViewById(R.id.send_text).performClick();
        await(comment::isFinishing);

        login(author);
        // The author takes the viewer path too, since the post already exists and nothing needs to
        // be written.
        PostDetailActivity detail = publishAndOpenOther("白鞋发黄怎么办");
        ListView list = detail.findViewById(R.id.swipe_target);
        await(() -> findText(list, "用小苏打加白醋刷") != null);
        // findText returns the first match, so this taps the reply action of the only comment on
        // the post.
        findText(list, "回复").performClick();
        ((EditText) detail.findViewById(R.id.content_edit)).setText("试过了，有用");
        detail.findViewById(R.id.send_btn).performClick();
        awaitToast("评论成功");
        // A reply is shown as the nickname, a full-width colon, then the text.
        String shown = author.nickName + "：试过了，有用";
        await(() -> findText(list, shown) != null);

        // The author's own reply offers only deleting it.
        findText(list, shown).performClick();
        await(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.action_sheet_buttons) != null);
        findText(ShadowDialog.getLatestDialog().findViewById(R.id.action_sheet_buttons), "删除").performClick();
        // The reply leaves the list before any refresh.
        await(() -> findText(list, shown) == null);
        // A manual refresh reloads from the server: the comment comes back and the reply stays
        // gone, so the delete reached the server.
        detail.findViewById(R.id.refresh_img).performClick();
        await(() -> findText(list, "用小苏打加白醋刷") != null);
        assertEquals(null, findText(list, shown));
    }

    /** Opens the detail of a post another user wrote, found in the help post list by its text. */
    private PostDetailActivity publishAndOpenOther(String content) throws Exception {
        // Unlike publishAndOpen, this writes nothing and does not check the started intent's
        // class; it only finds the row and opens it.
        HelpPostListActivity list = open(HelpPostListActivity.class, new Intent());
        RecyclerView rows = list.findViewById(R.id.swipe_target);
        await(() -> findText(rows, content) != null);
        View row = findText(rows, content);
        while (row.getParent() != rows) {
            row = (View) row.getParent();
        }
        row.performClick();
        PostDetailActivity detail = open(PostDetailActivity.class, shadowOf(list).getNextStartedActivity());
        await(() -> findText(detail.findViewById(R.id.swipe_target), content) != null);
        return detail;
    }

    @Test
    public void followingCollectingAndLikingToggle() throws Exception {
        login();
        publishAndOpen("真丝衬衫能机洗吗");
        login();
        PostDetailActivity detail = publishAndOpenOther("真丝衬衫能机洗吗");
        // Each toggle is checked by its toast: collect, then uncollect, then follow once.
        detail.findViewById(R.id.collect_text).performClick();
        awaitToast("收藏成功");
        detail.findViewById(R.id.collect_text).performClick();
        awaitToast("取消收藏成功");
        detail.findViewById(R.id.attention_text).performClick();
        awaitToast("关注成功");
        TextView praise = detail.findViewById(R.id.post_header_praise);
        praise.performClick();
        awaitToast("点赞成功");
        // The count text changes with each tap, from 0 to 1 and back.
        assertEquals("赞 1", praise.getText().toString());
        praise.performClick();
        awaitToast("取消点赞成功");
        assertEquals("赞 0", praise.getText().toString());
    }

    @Test
    public void aRewardBeyondTheIngotsOffersARechargeShowingThem() throws Exception {
        login();
        publishAndOpen("西装起泡怎么处理");
        // viewer is the new user who will try to give the reward.
        ServerState.User viewer = login();
        // Creates a recharge order of 3 as the viewer and marks it paid on the server; the last
        // assertion reads this back as 3 ingots.
        old("xyb/xybOrder/add", params("payType", 1, "money", 3), JsonObject.class);
        server.state.memberApi.notifyPaid(server.state.memberApi.orders(viewer).get(0).orderNo);
        PostDetailActivity detail = publishAndOpenOther("西装起泡怎么处理");
        detail.findViewById(R.id.post_header_reward).performClick();
        View rewardLayout = detail.findViewById(R.id.reward_layout);
        await(() -> rewardLayout.getVisibility() == View.VISIBLE);
        GridView amounts = detail.findViewById(R.id.reward_amount_grid);
        await(() -> amounts.getAdapter() != null && amounts.getAdapter().getCount() > 0);
        // Picks the amount at position 3; the recharge dialog awaited next is what shows it
        // exceeds the viewer's ingots.
        amounts.performItemClick(null, 3, 3);
        detail.findViewById(R.id.reward_btn).performClick();
        await(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.recharge_text) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.recharge_text).performClick();
        Intent recharge = shadowOf(detail).getNextStartedActivity();
        assertEquals(IngotsActivity.class.getName(), recharge.getComponent().getClassName());
        IngotsActivity ingots = open(IngotsActivity.class, recharge);
        // The recharge screen shows the balance left by the paid order.
        assertEquals("3", ((TextView) ingots.findViewById(R.id.ingots_text)).getText().toString());
    }

    @Test
    public void aReportOfThePostIsSent() throws Exception {
        login();
        publishAndOpen("羽绒服洗后结块");
        login();
        PostDetailActivity detail = publishAndOpenOther("羽绒服洗后结块");
        // Counts complaints first, so the check is a difference and holds even with complaints
        // left by other tests on the same server.
        int before = server.state.postApi.complaints.size();
        detail.findViewById(R.id.right_img).performClick();
        await(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.share_report) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.share_report).performClick();
        // The report reasons open in a second dialog, so the latest dialog is read again.
        await(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.action_sheet_buttons) != null);
        ViewGroup reasons = ShadowDialog.getLatestDialog().findViewById(R.id.action_sheet_buttons);
        findText(reasons, "广告推广").performClick();
        awaitToast("举报成功");
        assertEquals(before + 1, server.state.postApi.complaints.size());
        // The new complaint sits at index before, so complaints are appended in order.
        assertEquals("广告推广", server.state.postApi.complaints.get(before).get("content").getAsString());
    }

    @Test
    public void myPostsPageByFifteen() throws Exception {
        login();
        // Sixteen posts, one more than a page of 15, so the second page holds exactly one.
        for (int i = 1; i <= 16; i++) {
            HelpPostingActivity posting = write("分页求助" + i, 0);
            await(posting::isFinishing);
        }
        HelpPostListActivity list = open(HelpPostListActivity.class, new Intent());
        // Waits for the all-posts load to end so its late answer cannot replace the my-posts list.
        ServerRule.awaitAtRest(list.findViewById(R.id.swipeToLoadLayout));
        list.findViewById(R.id.re_my_post).performClick();
        RecyclerView rows = list.findViewById(R.id.swipe_target);
        // 15 posts, newest first (my posts have no advert row).
        await(() -> rows.getAdapter().getItemCount() == 15 && findText(rows, "分页求助16") != null);
        SwipeToLoadLayout swipe = list.findViewById(R.id.swipeToLoadLayout);
        // A pull once the refresh has slid back (a pull while it still moves is not taken).
        await(() -> {
            // Retried on each poll until a load is taken and the sixteenth post, the oldest,
            // arrives.
            swipe.setLoadingMore(true);
            return rows.getAdapter().getItemCount() == 16;
        });
    }

    @Test
    public void followingAHelpTagAsksFirst() throws Exception {
        // Opened logged out, since tearDown cleared the login.
        MyAttentionlabelActivity labels = open(MyAttentionlabelActivity.class, new Intent());
        ListView list = labels.findViewById(R.id.swipe_target);
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        await(() -> list.getChildCount() > 0);
        TextView button = list.getChildAt(0).findViewById(R.id.clean_btn);
        assertEquals("+ 关注", button.getText().toString());
        // A guest's tap starts the login screen instead of following.
        button.performClick();
        assertEquals("com.brinevik.xyb.ui.login.LoginActivity",
                shadowOf(labels).getNextStartedActivity().getComponent().getClassName());

        login();
        // The same button, now logged in, shows a confirm dialog first.
        button.performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        ((TextView) confirm.findViewById(R.id.confirm)).performClick();
        awaitToast("关注成功");
        await(() -> "已关注".equals(((TextView) list.getChildAt(0).findViewById(R.id.clean_btn)).getText().toString()));
        // Stopping is sent at once; a new list from the server agrees.
        ((TextView) list.getChildAt(0).findViewById(R.id.clean_btn)).performClick();
        awaitToast("取消关注成功");
        ((SwipeToLoadLayout) labels.findViewById(R.id.swipeToLoadLayout)).setRefreshing(true);
        await(() -> "+ 关注".equals(((TextView) list.getChildAt(0).findViewById(R.id.clean_btn)).getText().toString()));
    }

    @Test
    public void aCirclePostFromTheChooser() throws Exception {
        login();
        PostMoreActivity chooser = open(PostMoreActivity.class, new Intent());
        RecyclerView kinds = chooser.findViewById(R.id.recycview);
        // The chooser cells arrive asynchronously.
        await(() -> findText(kinds, "发洗友圈") != null);
        View cell = findText(kinds, "发洗友圈");
        while (cell.getParent() != kinds) {
            cell = (View) cell.getParent();
        }
        cell.performClick();
        Intent started = shadowOf(chooser).getNextStartedActivity();
        assertEquals(SendCilclePostingActivity.class.getName(), started.getComponent().getClassName());
        SendCilclePostingActivity circle = open(SendCilclePostingActivity.class, started);
        // A send with empty content is rejected first.
        circle.findViewById(R.id.right_text).performClick();
        awaitToast("请输入帖子内容");
        ((EditText) circle.findViewById(R.id.content_edit)).setText("今天店里收了一批羊绒大衣");
        circle.findViewById(R.id.right_text).performClick();
        await(circle::isFinishing);
        // Reads the last event, the one sent by this circle post.
        assertEquals("帖子发布成功", refreshes.get(refreshes.size() - 1).getContent());
    }
}
