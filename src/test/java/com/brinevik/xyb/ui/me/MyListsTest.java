/*
 * Robolectric tests for the me area's list screens. Each test logs in a user through screens,
 * seeds posts, comments, favourites and goods through screens.call or straight into server.state,
 * opens the activity, and then checks both the rows and the server's state. The screens and server
 * fields come from MeScreensTestBase. Lists fill asynchronously, so every check on rows waits with
 * await rather than asserting at once. A tap that starts another load waits first for the swipe
 * layout to settle with ServerRule.awaitAtRest.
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

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.brinevik.xyb.R;
import com.brinevik.xyb.ServerRule;
import com.brinevik.xyb.standin.ServerState;
import com.brinevik.xyb.ui.common.XYBApplication;
import com.brinevik.xyb.ui.group.PostDetailActivity;
import com.brinevik.xyb.util.SharedPreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MyListsTest extends MeScreensTestBase {
    /**
     * Adds a post with the given key/value pairs and returns the "result" field of the answer,
     * which the tests use as the new post's id.
     */
    private long post(Object... fields) throws Exception {
        return screens.call(true, "xyb/xybPost/add", params(fields)).get("result").getAsLong();
    }

    /**
     * Builds an explicit intent from the application context so that callers can add extras before
     * passing it to screens.open.
     */
    private static Intent intent(Class<?> type) {
        return new Intent(XYBApplication.getInstance(), type);
    }

    /**
     * Clicks the view with buttonId in the dialog shown last. The dialog must be on screen and
     * must hold that id, or the chained call throws a NullPointerException and the test fails.
     */
    private static void ensureLatestDialog(int buttonId) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(buttonId).performClick();
    }

    /**
     * Each tab of MyPostActivity lists only its own kind of post: the help tab shows the help post
     * and the other tab shows the article.
     */
    @Test
    public void myPostsShowMyHelpAndPictureTextPosts() throws Exception {
        screens.login("13500000001");
        post("type", 1, "tagId", 1, "content", "烘干机不加热");
        // a picture-and-text post counts as an article once the server marks it so
        server.state.postApi.setRecommend(post("type", 3, "title", "熨烫心得", "content", "温度要对"), 1, 0, "");
        MyPostActivity posts = screens.open(MyPostActivity.class);
        // The two tab fragments are attached asynchronously, so the loop waits until both exist.
        await(() -> posts.getSupportFragmentManager().getFragments().size() == 2);
        for (Fragment tab : posts.getSupportFragmentManager().getFragments()) {
            ListView rows = tab.getView().findViewById(R.id.swipe_target);
            // A count of exactly 1 on each tab proves that neither tab also lists the other kind
            // of post.
            await(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1);
            // Any tab that is not the help tab is expected to show the article's title rather than
            // its content.
            String shown = tab instanceof MyHelpPostFragment ? "烘干机不加热" : "熨烫心得";
            assertNotNull(findByText(rows.getAdapter().getView(0, null, rows), shown));
        }
    }

    /**
     * The help tab's default filter lists posts with no adopted answer, and its handled filter
     * lists posts whose answer was adopted.
     */
    @Test
    public void myHelpPostsAreWaitingUntilAnAnswerIsAdoptedThenHandled() throws Exception {
        ServerState.User asker = screens.login("13500000010");
        long adopted = post("type", 1, "tagId", 1, "content", "羊绒衫缩水还能恢复吗");
        long waiting = post("type", 1, "tagId", 1, "content", "真丝发黄怎么办");
        ServerState.User answerer = screens.login("13500000011");
        // The second user answers both posts, so each post has a comment from someone other than
        // its asker.
        screens.call(false, "xyb/xybPostComment/add", params("postId", adopted, "content", "护发素浸泡后拉伸"));
        // an answer that its asker has not read yet
        screens.call(false, "xyb/xybPostComment/add", params("postId", waiting, "content", "用白醋浸泡"));
        screens.login(asker.mobile);
        // Only the post that is about to be adopted is fetched by its asker; the waiting post is
        // not.
        screens.call(true, "xyb/xybPost/info", params("postId", adopted));
        // Adopts the answerer's comment on the first post by passing the answerer's id as
        // authorIds.
        screens.call(false, "xyb/xybPostComment/setAllBest", params("postId", adopted, "authorIds", answerer.id));

        MyPostActivity posts = screens.open(MyPostActivity.class);
        await(() -> posts.getSupportFragmentManager().getFragments().size() == 2);
        // The loop keeps the view of the last MyHelpPostFragment it finds; if there is none, help
        // stays null and the next line throws.
        View help = null;
        for (Fragment tab : posts.getSupportFragmentManager().getFragments()) {
            help = tab instanceof MyHelpPostFragment ? tab.getView() : help;
        }
        ListView rows = help.findViewById(R.id.swipe_target);
        // With the default filter, only the post without an adopted answer may be listed.
        await(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1
                && findByText(rows.getAdapter().getView(0, null, rows), "真丝发黄怎么办") != null);
        // The first load must be at rest before the filter is switched, so that its rows cannot
        // replace the handled list.
        ServerRule.awaitAtRest(help.findViewById(R.id.swipeToLoadLayout));
        help.findViewById(R.id.has_deal_text).performClick();
        // After the switch, the single row must be the adopted post.
        await(() -> rows.getAdapter().getCount() == 1
                && findByText(rows.getAdapter().getView(0, null, rows), "羊绒衫缩水还能恢复吗") != null);
    }

    /**
     * Tests your own collection screen, where the right title text switches between edit and
     * delete, and another user's collection screen, which offers no edit.
     */
    @Test
    public void myCollectionsListAndDeleteTheChosenPosts() throws Exception {
        screens.login("13500000002");
        long postId = post("type", 1, "tagId", 1, "content", "洗涤剂怎么配");
        screens.call(false, "xyb/xybPostFav/add", params("postId", postId));
        // This intent has no user_id extra, so the screen shows the logged-in user's favourites.
        NewCollectActivity collect = screens.open(NewCollectActivity.class,
                intent(NewCollectActivity.class).putExtra("title", "我的收藏"));
        RecyclerView rows = collect.findViewById(R.id.swipe_target);
        // Waiting on the child count as well as the adapter count ensures that the row has been
        // laid out before getChildAt(0) is read.
        await(() -> rows.getAdapter().getItemCount() == 1 && rows.getChildCount() == 1);
        assertNotNull(findByText(rows.getChildAt(0), "洗涤剂怎么配"));

        TextView edit = collect.titleBar.getRightText();
        // The first tap enters edit mode, choose_text marks the entry, and the second tap on the
        // same view deletes it.
        edit.performClick();
        collect.findViewById(R.id.choose_text).performClick();
        edit.performClick();
        // After the delete, the list still has one child, which is now the empty-state row.
        await(() -> rows.getChildCount() == 1 && findByText(rows.getChildAt(0), "暂无收藏") != null);
        // The server's record must also be empty; the logged-in user is looked up by getUserId_2
        // converted to a string.
        assertTrue(server.state.postApi.favouritePosts(server.state.userById(
                String.valueOf(XYBApplication.getInstance().getUserId_2())), 1, 0).isEmpty());

        // deleting with nothing chosen sends nothing; another user's collection can't be edited
        edit.performClick();
        edit.performClick();
        // After edit mode is entered and left with nothing chosen, the label returns to its
        // non-edit text.
        assertEquals("编辑", edit.getText().toString());
        // This screen is opened with another user's id, and the edit control on the right is
        // hidden.
        NewCollectActivity his = screens.open(NewCollectActivity.class, intent(NewCollectActivity.class)
                .putExtra("title", "他的收藏").putExtra("user_id", 1L));
        assertEquals(View.GONE, his.titleBar.getRightText().getVisibility());
    }

    @Test
    public void mallFavouritesListAndRemoveOnLongPress() throws Exception {
        // The goods entry refers to type t1 and brand b1, so both are seeded before it.
        server.state.mallApi.addType("t1", "洗涤剂", "0", "");
        server.state.mallApi.addBrand("b1", "净白", "净白洗涤");
        server.state.mallApi.addGoods("g1", "t1", "b1", "强力去渍剂", 39.9, 35.0, "500ml");
        screens.login("13500000003");
        // Favourites goods g1 with type 1, which puts it on the mall favourites screen.
        screens.call(true, "mall/fav/add", params("relateId", "g1", "type", 1));
        MallCollectionActivity mall = screens.open(MallCollectionActivity.class);
        RecyclerView rows = mall.findViewById(R.id.swipe_target);
        await(() -> rows.getChildCount() == 1);
        assertNotNull(findByText(rows.getChildAt(0), "强力去渍剂"));
        // Of the two prices given to addGoods, 39.9 and 35.0, the row shows the first one with the
        // ￥ prefix.
        assertNotNull(findByText(rows.getChildAt(0), "￥39.9"));

        // A long press opens the confirm dialog, its ensure button removes the favourite, and the
        // toast and the adapter's empty count both confirm the removal.
        rows.getChildAt(0).performLongClick();
        ensureLatestDialog(R.id.dialog_remind_ensure);
        await(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, rows.getAdapter().getItemCount());
    }

    /**
     * A user without reviewer rights is turned away from the check screen; once granted the
     * rights, the user passes a post and the list drops it.
     */
    @Test
    public void aReviewerPassesAWaitingHelpPostAndTheListReloads() throws Exception {
        screens.login("13500000004");
        post("type", 1, "tagId", 3, "content", "待审核的求助");
        ServerState.User reviewer = screens.login("13500000005");
        screens.open(PostCheckActivity.class);
        // At this point the reviewer flag has not been set, so opening the screen only raises the
        // no-permission toast.
        await(() -> "没有审核权限".equals(ShadowToast.getTextOfLatestToast()));

        server.state.meApi.setReviewer(reviewer, true);
        // other tests' help posts wait too: pass them, so this one is on the list's first page
        for (com.google.gson.JsonElement row : screens.call(true, "xyb/xybPost/checkList",
                params("pageNo", 1, "pageSize", 1000)).getAsJsonArray("rows")) {
            if (!"待审核的求助".equals(row.getAsJsonObject().get("content").getAsString())) {
                // checkState 1 with an empty reason passes the post, which removes it from the
                // waiting list.
                screens.call(true, "xyb/xybPost/check", params("postId", row.getAsJsonObject().get("id").getAsLong(),
                        "checkState", 1, "reason", ""));
            }
        }
        // A fresh screen is opened after the cleanup so that its first load already reflects it.
        PostCheckActivity check = screens.open(PostCheckActivity.class);
        RecyclerView rows = check.findViewById(R.id.swipe_target);
        await(() -> MeScreens.rowWith(rows, "待审核的求助") != null);
        MeScreens.rowWith(rows, "待审核的求助").performClick();
        // The tap only records the started intent, so the test reopens that same intent through
        // screens.open to run the review screen with its extras.
        Intent detail = awaitStarted(check);
        assertEquals(PostDetailCheckActivity.class.getName(), detail.getComponent().getClassName());

        PostDetailCheckActivity review = screens.open(PostDetailCheckActivity.class, detail);
        await(() -> "待审核的求助".equals(MeScreens.text(review, R.id.content_text)));
        // Agreeing asks for confirmation; after the ensure button is clicked the review screen
        // finishes.
        review.findViewById(R.id.txt_agree).performClick();
        ensureLatestDialog(R.id.dialog_remind_ensure);
        await(review::isFinishing);
        // The earlier list must reload; the check for a non-empty child count keeps the test from
        // passing while the list is merely empty.
        await(() -> rows.getChildCount() > 0 && MeScreens.rowWith(rows, "待审核的求助") == null);
    }

    /**
     * Covers the owner's refresh, the once-a-day refusal and delete, then checks that the same
     * list viewed by another user hides those controls.
     */
    @Test
    public void myIdleItemsAreRefreshedAndDeletedByTheirOwnerOnly() throws Exception {
        ServerState.User me = screens.login("13500000006");
        screens.call(false, "xyb/xybIdle/add", params("title", "二手烫台", "price", "300", "province", "北京市"));
        // The mine intent is reused later with only its title changed, so it still carries the
        // first user's id.
        Intent mine = intent(MyIdleActivity.class).putExtra("user_id", me.id).putExtra("title", "我的闲置");
        MyIdleActivity idle = screens.open(MyIdleActivity.class, mine);
        ListView rows = idle.findViewById(R.id.swipe_target);
        await(() -> rows.getAdapter().getCount() == 1);
        // One row view is built once and kept, and both refresh taps and the edit tap go through
        // its buttons.
        View row = rows.getAdapter().getView(0, null, rows);
        row.findViewById(R.id.txt_refresh).performClick();
        await(() -> "刷新成功".equals(ShadowToast.getTextOfLatestToast()));
        // a refresh reloads the list: its answer comes before the next tap
        ServerRule.awaitAtRest(idle.findViewById(R.id.swipeToLoadLayout));
        // A second refresh on the same item is refused with the once-a-day toast.
        row.findViewById(R.id.txt_refresh).performClick();
        await(() -> "每天只能刷新一次".equals(ShadowToast.getTextOfLatestToast()));
        ServerRule.awaitAtRest(idle.findViewById(R.id.swipeToLoadLayout));
        row.findViewById(R.id.txt_edit).performClick();
        // The delete entry in the edit dialog opens a second dialog, which becomes the latest
        // dialog for the confirm click.
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_delete).performClick();
        ensureLatestDialog(R.id.confirm);
        await(() -> "已删除".equals(ShadowToast.getTextOfLatestToast()) && rows.getAdapter().getCount() == 0);

        // This item is added while the owner is still logged in, so after the switch of user the
        // owner's list holds exactly this one item.
        screens.call(false, "xyb/xybIdle/add", params("title", "旧水洗机", "price", "900", "province", "北京市"));
        screens.login("13500000007");
        MyIdleActivity his = screens.open(MyIdleActivity.class, new Intent(mine).putExtra("title", "他的闲置"));
        ListView hisRows = his.findViewById(R.id.swipe_target);
        await(() -> hisRows.getAdapter().getCount() == 1);
        // For a viewer who is not the owner, the row's handle area with refresh and edit is GONE.
        assertEquals(View.GONE, hisRows.getAdapter().getView(0, null, hisRows).findViewById(R.id.lay_handle).getVisibility());
    }

    /**
     * A reply to my comment appears once as unread, opens its post, and shows as read when the
     * list is opened again.
     */
    @Test
    public void repliesToMyCommentsShowUnreadOnceAndOpenThePost() throws Exception {
        ServerState.User author = screens.login("13500000008");
        long postId = post("type", 1, "tagId", 1, "content", "水洗缩水怎么处理");
        screens.login("13500000009");
        // The comment's id from "result" is used as replyCommentId below, so the author's comment
        // counts as a reply to it.
        long comment = screens.call(false, "xyb/xybPostComment/add", params("postId", postId, "content", "低温洗"))
                .get("result").getAsLong();
        screens.login(author.mobile);
        screens.call(false, "xyb/xybPostComment/add", params("postId", postId, "content", "试过了没用",
                "replyCommentId", comment));
        // Switches back to the commenter, who is the one receiving the reply.
        screens.login("13500000009");

        NewMessageListAcitivity messages = screens.open(NewMessageListAcitivity.class);
        ListView rows = messages.findViewById(R.id.swipe_target);
        await(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1);
        View row = rows.getAdapter().getView(0, null, rows);
        assertNotNull(findByText(row, "试过了没用"));
        assertNotNull(findByText(row, "未读"));
        // Tapping the message starts PostDetailActivity with the reply's post id in the post_id
        // extra, and -1 is the default when the extra is missing.
        clickItem(rows, 0);
        Intent post = awaitStarted(messages);
        assertEquals(PostDetailActivity.class.getName(), post.getComponent().getClassName());
        assertEquals(postId, post.getLongExtra("post_id", -1));

        // A second screen instance loads the list again, and after the earlier tap the same single
        // row shows as read.
        NewMessageListAcitivity again = screens.open(NewMessageListAcitivity.class);
        ListView againRows = again.findViewById(R.id.swipe_target);
        await(() -> againRows.getAdapter() != null && againRows.getAdapter().getCount() == 1);
        assertNotNull(findByText(againRows.getAdapter().getView(0, null, againRows), "已读"));
        // The title's 反馈 leads to the feedback screen.
        again.findViewById(R.id.right_text).performClick();
        assertEquals(FeedbackActivity.class.getName(), awaitStarted(again).getComponent().getClassName());
    }

    /**
     * Runs without a login, because the guide only reads its drawable extra and writes a
     * preference.
     */
    @Test
    public void theFullScreenGuideRemembersItWasShown() throws Exception {
        FullScrreenActivity guide = screens.open(FullScrreenActivity.class,
                intent(FullScrreenActivity.class).putExtra(FullScrreenActivity.FULL_DRAWABLE, R.drawable.seekhelp));
        guide.findViewById(R.id.dialog_img).performClick();
        assertTrue(guide.isFinishing());
        // The default of false means the check only passes if the click stored true under
        // show_sendhelp_prompt.
        assertTrue(SharedPreferenceUtils.getBoolean("show_sendhelp_prompt", guide, false));
    }
}
