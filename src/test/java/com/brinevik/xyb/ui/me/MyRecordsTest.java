/*
 * Tests for the favourites, drafts, likes, commented-posts, points, bank card and withdrawal
 * screens. Each test seeds data as one or more logged-in users, opens the screen, waits for its
 * ListView to fill, then checks both the rows and the server's state. Small helpers find the list,
 * wait for an exact row count, build a row view to search for text, and wait for a toast. The
 * withdrawal test drives its own ActivityController so that it can pause and resume the screen
 * after a card is added.
 */
package com.brinevik.xyb.ui.me;

import static com.brinevik.xyb.ui.me.MeScreens.await;
import static com.brinevik.xyb.ui.me.MeScreens.awaitStarted;
import static com.brinevik.xyb.ui.me.MeScreens.clickItem;
import static com.brinevik.xyb.ui.me.MeScreens.findByText;
import static com.brinevik.xyb.ui.me.MeScreens.params;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.brinevik.xyb.R;
import com.brinevik.xyb.ServerRule;
import com.brinevik.xyb.entity.PostEntity;
import com.brinevik.xyb.standin.ServerState;
import com.brinevik.xyb.standin.WalletApi;
import com.brinevik.xyb.ui.common.XYBApplication;
import com.brinevik.xyb.ui.group.PostDetailActivity;
import com.brinevik.xyb.ui.group.SharePostingActivity;
import com.brinevik.xyb.util.AppUtils;
import com.brinevik.xyb.util.SharedPreferenceUtils;
import com.brinevik.xyb.view.swipetoloadlayout.SwipeToLoadLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.HashSet;
import java.util.Set;

/** The me area's record screens: favourites, drafts, likes, commented posts, points, bank card, withdrawal to it. */
@RunWith(RobolectricTestRunner.class)
public class MyRecordsTest extends MeScreensTestBase {
    /**
     * Runs the base teardown first and then saves null login info, so the next test does not start
     * with this test's user.
     */
    @Override
    @After
    public void tearDown() {
        super.tearDown();
        XYBApplication.getInstance().saveLoginInfo(null);
    }

    /**
     * Adds a post and returns its id from the "result" field of the answer.
     */
    private long post(Object... fields) throws Exception {
        return screens.call(true, "xyb/xybPost/add", params(fields)).get("result").getAsLong();
    }

    /**
     * Works both on a tab fragment's view and on an activity's decor view, because the search uses
     * the shared swipe_target id.
     */
    private static ListView list(View parent) {
        return parent.findViewById(R.id.swipe_target);
    }

    /**
     * The adapter stays null until the first load sets it, so the null check comes before the
     * count. The count must match exactly, not just reach the target.
     */
    private static void awaitRows(ListView rows, int count) throws Exception {
        await(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == count);
    }

    /**
     * Builds a fresh row view with a null convertView, so the check does not depend on which rows
     * the ListView has laid out.
     */
    private static boolean rowShows(ListView rows, int position, String text) {
        return findByText(rows.getAdapter().getView(position, null, rows), text) != null;
    }

    /**
     * Only the latest toast is compared, so each wait must follow the action that shows that
     * toast.
     */
    private static void awaitToast(String text) throws Exception {
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void favouritesListAllKindsOpenThePostAndDeleteTheChosenOnes() throws Exception {
        screens.login("13610000001");
        long help = post("type", 1, "tagId", 1, "content", "水洗后缩水怎么办");
        long share = post("type", 3, "title", "熨烫心得", "content", "蒸汽要足");
        // Favourites both posts for the same user, the help post first and then the share post.
        for (long id : new long[]{help, share}) {
            screens.call(false, "xyb/xybPostFav/add", params("postId", id));
        }
        CollectActivity collect = screens.open(CollectActivity.class);
        ListView rows = list(collect.getWindow().getDecorView());
        awaitRows(rows, 2);
        // The share post, favourited last, is row 0 and carries the share label; the help post is
        // row 1.
        assertTrue(rowShows(rows, 0, "分享") && rowShows(rows, 0, "蒸汽要足"));
        assertTrue(rowShows(rows, 1, "求助") && rowShows(rows, 1, "水洗后缩水怎么办"));
        clickItem(rows, 1);
        Intent detail = awaitStarted(collect);
        assertEquals(PostDetailActivity.class.getName(), detail.getComponent().getClassName());
        // Row 1 opens the help post, and 0 is the default in case the post_id extra is absent.
        assertEquals(help, detail.getLongExtra("post_id", 0));

        // The first load must be at rest before edit mode is entered, so that a late reload cannot
        // reset the selection.
        ServerRule.awaitAtRest(collect.findViewById(R.id.swipeToLoadLayout));
        collect.titleBar.getRightText().performClick();
        assertEquals("完成", collect.titleBar.getRightText().getText().toString());
        // Deleting with nothing chosen only shows the choose-one prompt.
        collect.findViewById(R.id.del_btn).performClick();
        awaitToast("请至少选择一个要删除的内容");
        collect.findViewById(R.id.choose_all_img).performClick();
        collect.findViewById(R.id.del_btn).performClick();
        // Choosing all and deleting empties the list, and the favouritePosts check afterwards
        // confirms that the server removed them too.
        awaitRows(rows, 0);
        ServerState.User user = server.state.userById(String.valueOf(XYBApplication.getInstance().getUserId_2()));
        assertTrue(server.state.postApi.favouritePosts(user, -1, 0).isEmpty());
    }

    @Test
    public void aShareDraftIsListedReopenedAndDeleted() throws Exception {
        screens.login("13610000002");
        SharePostingActivity posting = screens.open(SharePostingActivity.class);
        ((EditText) posting.findViewById(R.id.title_edit)).setText("晒晒新店");
        ((EditText) posting.findViewById(R.id.content_text)).setText("开业大吉");
        // Backing out of the share editor with a title and content filled in leaves a draft behind
        // for this user.
        posting.onBackPressed();

        DraftActivity drafts = screens.open(DraftActivity.class);
        // The draft screen uses list_view, not swipe_target, so the list helper does not fit here.
        ListView rows = drafts.findViewById(R.id.list_view);
        awaitRows(rows, 1);
        assertTrue(rowShows(rows, 0, "开业大吉"));
        clickItem(rows, 0);
        Intent reopen = awaitStarted(drafts);
        assertEquals(SharePostingActivity.class.getName(), reopen.getComponent().getClassName());
        // The reopen intent carries the draft as a PostEntity under "data", and the title survives
        // the trip.
        assertEquals("晒晒新店", ((PostEntity) reopen.getSerializableExtra("data")).getTitle());

        drafts.titleBar.getRightText().performClick();
        drafts.findViewById(R.id.choose_all_img).performClick();
        drafts.findViewById(R.id.del_btn).performClick();
        // The count is checked without await because deleting drafts updates the adapter at once.
        assertEquals(0, rows.getAdapter().getCount());
        // Drafts are stored per user under a key made from "share_draft," and the user id.
        assertEquals("", SharedPreferenceUtils.getString("share_draft," + XYBApplication.getInstance().getUserId_2(), drafts));
    }

    @Test
    public void likedPostsAndCommentsShowOnTheirTabsAndCanBeUnliked() throws Exception {
        screens.login("13610000003");
        long postId = post("type", 1, "tagId", 2, "content", "干洗机异响");
        // The post's author comments on it, so the later like can target that comment's id.
        long commentId = screens.call(true, "xyb/xybPostComment/add", params("postId", postId, "content", "检查轴承"))
                .get("result").getAsLong();
        screens.login("13610000004");
        screens.call(false, "xyb/xybPostLike/add", params("postId", postId));
        // The same post id with a commentId likes the comment rather than the post.
        screens.call(false, "xyb/xybPostLike/add", params("postId", postId, "commentId", commentId));

        MyPraiseActivity praise = screens.open(MyPraiseActivity.class);
        await(() -> praise.getSupportFragmentManager().getFragments().size() == 2);
        View postsTab = praise.getSupportFragmentManager().getFragments().get(0).getView();
        ListView posts = list(postsTab);
        // Fragment 0 is the liked-posts tab and fragment 1 is the liked-comments tab.
        ListView comments = list(praise.getSupportFragmentManager().getFragments().get(1).getView());
        awaitRows(posts, 1);
        awaitRows(comments, 1);
        assertTrue(rowShows(posts, 0, "干洗机异响"));
        assertTrue(rowShows(comments, 0, "检查轴承"));

        ServerRule.awaitAtRest(postsTab.findViewById(R.id.swipeToLoadLayout));
        praise.titleBar.getRightText().performClick();
        postsTab.findViewById(R.id.choose_all_img).performClick();
        // Deleting every entry on the posts tab removes only the post likes.
        postsTab.findViewById(R.id.del_btn).performClick();
        awaitRows(posts, 0);
        // The post like count drops to 0 while the comment like stays at 1.
        assertEquals(0, screens.call(false, "xyb/xybPostLike/lists", params("type", 1)).get("count").getAsInt());
        assertEquals(1, screens.call(false, "xyb/xybPostLike/lists", params("type", 2)).get("count").getAsInt());
    }

    @Test
    public void likedPostsPageOnWithoutRepeatingTheFirstPage() throws Exception {
        screens.login("13610000005");
        // Eleven liked posts fill one first page of 10 and leave 1 for the next page.
        long[] ids = new long[11];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = post("type", 1, "tagId", 1, "content", "求助" + i);
            screens.call(false, "xyb/xybPostLike/add", params("postId", ids[i]));
        }
        MyPraiseActivity praise = screens.open(MyPraiseActivity.class);
        await(() -> praise.getSupportFragmentManager().getFragments().size() == 2);
        Fragment postTab = praise.getSupportFragmentManager().getFragments().get(0);
        ListView rows = list(postTab.getView());
        awaitRows(rows, 10);
        SwipeToLoadLayout more = postTab.getView().findViewById(R.id.swipeToLoadLayout);
        ServerRule.awaitAtRest(more);
        // Once the first load is at rest, starting a load-more fetches the second page, which
        // brings the total to 11.
        more.setLoadingMore(true);
        awaitRows(rows, 11);
        Set<Long> shown = new HashSet<>();
        for (int i = 0; i < 11; i++) {
            shown.add(((PostEntity) rows.getAdapter().getItem(i)).getId());
        }
        // Eleven distinct ids among eleven rows prove that the second page did not repeat any post
        // from the first.
        assertEquals(11, shown.size());
    }

    @Test
    public void commentedPostsListOnlyThePostsICommentedOn() throws Exception {
        screens.login("13610000006");
        // The first user posts twice, but only this post gets a comment from the second user.
        long asked = post("type", 1, "tagId", 3, "content", "衣服发黄");
        post("type", 1, "tagId", 3, "content", "没人回的帖子");
        screens.login("13610000007");
        post("type", 1, "tagId", 3, "content", "我自己的帖子");
        // The second user comments only on the first user's first post; neither the second user's
        // own post nor the unanswered post should be listed.
        screens.call(true, "xyb/xybPostComment/add", params("postId", asked, "content", "用氧漂"));

        MyCommentPostActivity mine = screens.open(MyCommentPostActivity.class);
        ListView rows = list(mine.getWindow().getDecorView());
        awaitRows(rows, 1);
        assertTrue(rowShows(rows, 0, "衣服发黄"));
        clickItem(rows, 0);
        // Tapping the only row starts a screen whose post_id extra is the commented post's id.
        assertEquals(asked, awaitStarted(mine).getLongExtra("post_id", 0));
    }

    @Test
    public void pointsRecordShowsTheTotalAndEachGain() throws Exception {
        ServerState.User user = screens.login("13610000008");
        // Gives the user 30 points, so the total reads "30" and the single record row shows "+30".
        server.state.findApi.givePoints(user, 30);
        IntegralRecordActivity record = screens.open(IntegralRecordActivity.class);
        ListView rows = list(record.getWindow().getDecorView());
        awaitRows(rows, 1);
        assertEquals("30", MeScreens.text(record, R.id.total_score));
        // The tips text must equal WalletApi.SCORE_DESC as it is.
        assertEquals(WalletApi.SCORE_DESC, MeScreens.text(record, R.id.score_tips));
        assertTrue(rowShows(rows, 0, "获赠积分") && rowShows(rows, 0, "+30"));
    }

    @Test
    public void aBankCardIsAddedOnlyWithAllFieldsAndAValidNumber() throws Exception {
        ServerState.User user = screens.login("13610000009");
        BankCardActivity card = screens.open(BankCardActivity.class);
        // With every field empty, the first check that fails is the holder's name.
        card.findViewById(R.id.confirm_btn).performClick();
        awaitToast("请输入持卡人姓名");
        ((EditText) card.findViewById(R.id.user_name_edit)).setText("张三");
        ((EditText) card.findViewById(R.id.bank_card_no_edit)).setText("6222");
        ((EditText) card.findViewById(R.id.bank_name_edit)).setText("工商银行");
        // A four-digit number is rejected by the card-number format check.
        card.findViewById(R.id.confirm_btn).performClick();
        awaitToast("银行卡卡号格式不正确");
        ((EditText) card.findViewById(R.id.bank_card_no_edit)).setText("6222020200112233445");
        // A 19-digit number passes the check, the card is added and the screen finishes.
        card.findViewById(R.id.confirm_btn).performClick();
        awaitToast("添加银行卡成功");
        assertTrue(card.isFinishing());
        assertEquals(1, server.state.walletApi.cards(user).size());
        // The only card the user has is saved with defaultFlag 1.
        assertEquals(1, server.state.walletApi.cards(user).get(0).defaultFlag);
    }

    @Test
    public void ingotsAreWithdrawnToTheDefaultCardOnceOneIsAdded() throws Exception {
        ServerState.User user = screens.login("13610000010");
        // Adds and pays an order for 200, which gives the user 200 that can be withdrawn, as the
        // next screen shows.
        screens.call(false, "xyb/xybOrder/add", params("payType", 1, "money", "200"));
        server.state.memberApi.notifyPaid(server.state.memberApi.orders(user).get(0).orderNo);
        // The activity is built with Robolectric directly so that the test keeps its controller
        // and can pause and resume it.
        ActivityController<WithdrawActivity> shown = Robolectric.buildActivity(WithdrawActivity.class).setup();
        WithdrawActivity withdraw = shown.get();
        // With no card yet, the bank name field shows the add-card text.
        await(() -> "添加银行卡".equals(MeScreens.text(withdraw, R.id.bank_name_text)));
        assertEquals("可提现金额200元", MeScreens.text(withdraw, R.id.can_withdraw_text));
        withdraw.findViewById(R.id.withdraw_btn).performClick();
        awaitToast("请输入提现金额");

        withdraw.findViewById(R.id.bank_card_layout).performClick();
        // Tapping the card area starts BankCardActivity, and that started intent is opened here so
        // the card screen runs with its extras.
        BankCardActivity card = screens.open(BankCardActivity.class, awaitStarted(withdraw));
        ((EditText) card.findViewById(R.id.user_name_edit)).setText("李四");
        ((EditText) card.findViewById(R.id.bank_card_no_edit)).setText("6217000010002000300");
        ((EditText) card.findViewById(R.id.bank_name_edit)).setText("建设银行");
        card.findViewById(R.id.confirm_btn).performClick();
        await(card::isFinishing);
        // Pausing and resuming brings the withdrawal screen back into view, after which it shows
        // the new default card.
        shown.pause().resume();
        await(() -> "建设银行".equals(MeScreens.text(withdraw, R.id.bank_name_text)));
        assertEquals("6217000010002000300  李四", MeScreens.text(withdraw, R.id.bank_card_no_text));
        ((EditText) withdraw.findViewById(R.id.edit_money)).setText("201");
        withdraw.findViewById(R.id.withdraw_btn).performClick();
        awaitToast("超出可提现金额");
        ((EditText) withdraw.findViewById(R.id.edit_money)).setText("150");
        withdraw.findViewById(R.id.withdraw_btn).performClick();
        await(withdraw::isFinishing);
        assertEquals("提现申请已提交", ShadowToast.getTextOfLatestToast());
        // After withdrawing 150 from 200, the user is left with 50, and the extract records the
        // bank channel, the card number and 150.
        assertEquals(50, server.state.memberApi.coins(user));
        WalletApi.Extract extract = server.state.walletApi.extracts(user).get(0);
        assertEquals("bank/6217000010002000300/150", extract.channel + "/" + extract.account + "/" + extract.money);
        // The test built this activity itself, so it also takes the activity through pause, stop
        // and destroy.
        shown.pause().stop().destroy();
    }

    @Test
    public void contactUsShowsTheVersion() throws Exception {
        ContactUsActivity contact = screens.open(ContactUsActivity.class);
        // The label is "V" followed by whatever AppUtils.getAppVersion returns for this context.
        assertEquals("当前版本：V" + AppUtils.getAppVersion(contact), MeScreens.text(contact, R.id.version_name));
    }
}
