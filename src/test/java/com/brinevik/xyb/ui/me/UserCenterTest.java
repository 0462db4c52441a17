/*
 * Tests the user centre and the lists reached from it: follows, fans, the blacklist, and a user's
 * questions and answers. Each test first shapes the server, either directly through server.state
 * or by logging in through screens and posting API requests as that user. It then logs in the user
 * whose view is checked, since requests act as whoever logged in last. Screens open through
 * screens.open, and the tests wait with MeScreens.await until server answers reach the views, then
 * check both the screens and the server's records. loginWithIm is used where blocking is checked,
 * and userCentre waits until a profile has loaded.
 */
package com.brinevik.xyb.ui.me;

import static com.brinevik.xyb.ui.me.MeScreens.awaitStarted;
import static com.brinevik.xyb.ui.me.MeScreens.clickItem;
import static com.brinevik.xyb.ui.me.MeScreens.params;
import static com.brinevik.xyb.ui.me.MeScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.brinevik.xyb.R;
import com.brinevik.xyb.ServerRule;
import com.brinevik.xyb.entity.PostEntity;
import com.brinevik.xyb.standin.ServerState;
import com.brinevik.xyb.ui.common.XYBApplication;

import io.rong.imlib.RongIMClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UserCenterTest extends MeScreensTestBase {
    /**
     * Logs in through the screens and then waits for the IM client, which a login also connects;
     * both tests that block a user log in this way.
     */
    private ServerState.User loginWithIm(String mobile) throws Exception {
        ServerState.User user = screens.login(mobile);
        // connected as this user, not still as the one an earlier login connected
        String id = String.valueOf(user.id);
        MeScreens.await(() -> id.equals(RongIMClient.getInstance().getCurrentUserId())
                && RongIMClient.getInstance().getCurrentConnectionStatus()
                == RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED);
        return user;
    }

    /**
     * Opens the centre for one user id and returns once the nickname is shown somewhere in the
     * window and the signature field matches, so an empty signature alone cannot end the wait.
     */
    private UserCenterActivity userCentre(ServerState.User of) throws Exception {
        UserCenterActivity centre = screens.open(UserCenterActivity.class,
                new Intent(XYBApplication.getInstance(), UserCenterActivity.class).putExtra("user_id", of.id));
        // the profile's answer: its name, and its signature (often empty, as the screen starts)
        MeScreens.await(() -> MeScreens.findByText(centre.getWindow().getDecorView(), of.nickName) != null
                && text(centre, R.id.signature_text).equals(of.signature));
        return centre;
    }

    @Test
    public void userCentreFollowsAndBlocksAUser() throws Exception {
        // Created on the server only, so the app stays logged in as me; the signature is set
        // before the centre opens so its profile answer carries it.
        ServerState.User other = server.state.login("13600000002");
        other.signature = "专做皮具护理";
        ServerState.User me = loginWithIm("13600000001");
        UserCenterActivity centre = userCentre(other);

        centre.findViewById(R.id.atention_img).performClick();
        MeScreens.await(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));
        // A nonzero followId means the server holds a follow from me to other; the unfollow test
        // checks for 0.
        assertNotEquals(0, server.state.postApi.followId(me, other.id));

        Button block = centre.findViewById(R.id.black_list_btn);
        // The block button toggles: its label becomes 解除拉黑 once the block is stored and 拉黑 once it
        // is lifted, and the server state is checked after each.
        block.performClick();
        MeScreens.await(() -> "解除拉黑".equals(block.getText().toString()));
        assertTrue(server.state.meApi.blocked(me, other.id));
        block.performClick();
        MeScreens.await(() -> "拉黑".equals(block.getText().toString()));
        assertFalse(server.state.meApi.blocked(me, other.id));
    }

    /** The contents of the posts the centre lists, between its header and its footer. */
    private static List<String> posts(ListView list) {
        List<String> contents = new ArrayList<>();
        for (int i = 1; i < list.getAdapter().getCount() - 1; i++) {
            contents.add(((PostEntity) list.getAdapter().getItem(i)).getContent());
        }
        return contents;
    }

    @Test
    public void theUserCentreListsThePostsOfTheChosenTab() throws Exception {
        screens.login("13600000011");
        // The result is the new post's id, which the other user's comment needs.
        long mine = screens.call(true, "xyb/xybPost/add", params("type", 1, "tagId", 1, "content", "地毯发霉怎么洗"))
                .get("result").getAsLong();
        ServerState.User other = screens.login("13600000012");
        screens.call(true, "xyb/xybPost/add", params("type", 1, "tagId", 1, "content", "熨斗粘底怎么清理"));
        screens.call(true, "xyb/xybPost/add", params("type", 3, "title", "去渍心得", "content", "先在里襟试"));
        screens.call(false, "xyb/xybPostComment/add", params("postId", mine, "content", "小苏打加醋"));

        UserCenterActivity centre = userCentre(other);
        ListView list = centre.findViewById(R.id.swipe_target);
        // The first tab lists posts the user commented on, so it shows the first user's post
        // rather than either of other's own.
        MeScreens.await(() -> posts(list).equals(Arrays.asList("地毯发霉怎么洗")));
        // The header is a fixed view of the ListView, so the view got here is the one on screen,
        // and its tab clicks act on the list.
        View header = list.getAdapter().getView(0, null, list);
        // help_layout switches to the user's own type 1 question, and share_layout below to the
        // type 3 post.
        header.findViewById(R.id.help_layout).performClick();
        MeScreens.await(() -> posts(list).equals(Arrays.asList("熨斗粘底怎么清理")));
        ServerRule.awaitAtRest(centre.findViewById(R.id.swipeToLoadLayout));
        header.findViewById(R.id.share_layout).performClick();
        MeScreens.await(() -> posts(list).equals(Arrays.asList("先在里襟试")));
    }

    @Test
    public void aGuestIsSentToLogInAndAnUnknownUserGivesNoActions() throws Exception {
        ServerState.User other = server.state.login("13600000003");
        // Clearing the saved login makes the app a guest while the server still knows the user.
        XYBApplication.getInstance().saveLoginInfo(null);
        UserCenterActivity centre = userCentre(other);
        centre.findViewById(R.id.atention_img).performClick();
        // A guest's follow tap starts the login screen.
        assertEquals("com.brinevik.xyb.ui.login.LoginActivity", awaitStarted(centre).getComponent().getClassName());

        screens.login("13600000004");
        // 999999 is an id the server has no user for.
        UserCenterActivity unknown = screens.open(UserCenterActivity.class,
                new Intent(XYBApplication.getInstance(), UserCenterActivity.class).putExtra("user_id", 999999L));
        MeScreens.await(() -> "用户不存在".equals(ShadowToast.getTextOfLatestToast()));
        // With no profile loaded, the block button answers at once, since its toast is checked
        // straight after the click without waiting.
        unknown.findViewById(R.id.black_list_btn).performClick();
        assertEquals("获取信息异常请退出重试", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void myFollowsListOpensAUserCentreAndUnfollows() throws Exception {
        ServerState.User followed = server.state.login("13600000006");
        ServerState.User me = screens.login("13600000005");
        // The follow is made through the API as me, so each list below has one row.
        screens.call(false, "xyb/xybUserFav/add", params("userId", followed.id));

        // 我关注的人 lists whom I follow; 关注他的人 of the followed user lists me
        Intent mine = new Intent(XYBApplication.getInstance(), UserListActivity.class)
                .putExtra("type", 0).putExtra("title", "我关注的人").putExtra("user_id", me.id);
        UserListActivity list = screens.open(UserListActivity.class, mine);
        ListView rows = list.findViewById(R.id.swipe_target);
        MeScreens.await(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1);
        TextView name = rows.getAdapter().getView(0, null, rows).findViewById(R.id.name_text);
        assertEquals(followed.nickName, name.getText().toString());
        // The copied intent keeps the title and other extras; type 3 with the followed user's id
        // lists that user's fans, which is me.
        UserListActivity fans = screens.open(UserListActivity.class, new Intent(mine)
                .putExtra("type", 3).putExtra("user_id", followed.id));
        ListView fanRows = fans.findViewById(R.id.swipe_target);
        MeScreens.await(() -> fanRows.getAdapter() != null && fanRows.getAdapter().getCount() == 1);
        assertEquals(me.nickName, ((TextView) fanRows.getAdapter().getView(0, null, fanRows)
                .findViewById(R.id.name_text)).getText().toString());

        // A row tap opens that user's centre with their id as user_id.
        clickItem(rows, 0);
        Intent started = awaitStarted(list);
        assertEquals(UserCenterActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(followed.id, started.getLongExtra("user_id", -1));

        // The row's button reads 已关注 while following; tapping it unfollows, and the server's
        // followId drops to 0.
        Button unfollow = rows.getAdapter().getView(0, null, rows).findViewById(R.id.attention_btn);
        assertEquals("已关注", unfollow.getText().toString());
        unfollow.performClick();
        MeScreens.await(() -> "取消关注成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, server.state.postApi.followId(me, followed.id));
    }

    @Test
    public void blackListUnblocksAndBlocksAgain() throws Exception {
        ServerState.User other = server.state.login("13600000008");
        ServerState.User me = loginWithIm("13600000007");
        // The block is stored before the list opens, so its first load shows it.
        screens.call(false, "xyb/xybBlacklist/add", params("blackUserId", other.id));

        MyBlackListActivity blackList = screens.open(MyBlackListActivity.class);
        ListView rows = blackList.findViewById(R.id.swipe_target);
        MeScreens.await(() -> rows.getAdapter().getCount() == 1);
        // getView with no convertView builds a fresh row from the adapter's current data; the row
        // is fetched again after the tap to see the new label.
        TextView button = rows.getAdapter().getView(0, null, rows).findViewById(R.id.clean_btn);
        assertEquals(other.nickName, ((TextView) rows.getAdapter().getView(0, null, rows)
                .findViewById(R.id.user_name_txt)).getText().toString());
        button.performClick();
        MeScreens.await(() -> "解除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(server.state.meApi.blocked(me, other.id));
        // Unblocking keeps the row, now labelled 已解除, and tapping it again blocks the user once
        // more.
        TextView again = rows.getAdapter().getView(0, null, rows).findViewById(R.id.clean_btn);
        assertEquals("已解除", again.getText().toString());
        again.performClick();
        MeScreens.await(() -> "拉黑成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(server.state.meApi.blocked(me, other.id));
    }

    @Test
    public void aUsersQuestionsAndAnswersOpenFromTheUserCentreFooter() throws Exception {
        // The asker's own post gives the answerer something to answer; with the asker's later
        // like, the answerer ends with one answer, one question, one idle item and one like.
        ServerState.User asker = screens.login("13600000010");
        long other = screens.call(true, "xyb/xybPost/add", params("type", 1, "tagId", 1, "content", "别人的求助"))
                .get("result").getAsLong();
        ServerState.User answerer = screens.login("13600000009");
        long question = screens.call(true, "xyb/xybPost/add", params("type", 1, "tagId", 2, "content", "干洗机漏水怎么办"))
                .get("result").getAsLong();
        screens.call(false, "xyb/xybPostComment/add", params("postId", other, "content", "先换密封圈"));
        screens.call(false, "xyb/xybIdle/add", params("title", "二手烘干机", "price", "1200", "province", "北京市"));
        screens.login(asker.mobile);
        screens.call(false, "xyb/xybPostLike/add", params("postId", question));

        UserCenterActivity centre = userCentre(answerer);
        ListView list = centre.findViewById(R.id.swipe_target);
        // The footer is a fixed view of the ListView fetched once, and its counts are read from
        // that same view as they arrive.
        View footer = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
        MeScreens.await(() -> "1".equals(((TextView) footer.findViewById(R.id.txt_Answer)).getText().toString()));
        // The like on the question counts towards the centre's praise total.
        assertEquals("1", text(centre, R.id.praise_user_num_text));
        assertEquals("1", ((TextView) footer.findViewById(R.id.txt_request)).getText().toString());
        assertEquals("1", ((TextView) footer.findViewById(R.id.txt_idle)).getText().toString());
        footer.findViewById(R.id.lay_request).performClick();
        Intent questions = awaitStarted(centre);
        // The questions screen is started with the title 他的提问.
        assertEquals("他的提问", questions.getStringExtra("title"));
        UserRequestActivity requests = screens.open(UserRequestActivity.class, questions);
        ListView rows = requests.findViewById(R.id.swipe_target);
        MeScreens.await(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1);
        // Only the answerer's tag-2 question is listed, not the asker's post.
        assertNotNull(MeScreens.findByText(rows.getAdapter().getView(0, null, rows), "干洗机漏水怎么办"));

        // The answers screen lists the asker's post that the answerer commented on, found by the
        // comment text.
        footer.findViewById(R.id.lay_Answer).performClick();
        UserAnswerActivity answers = screens.open(UserAnswerActivity.class, awaitStarted(centre));
        ListView answerRows = answers.findViewById(R.id.swipe_target);
        MeScreens.await(() -> answerRows.getAdapter().getCount() == 1);
        assertNotNull(MeScreens.findByText(answerRows.getAdapter().getView(0, null, answerRows), "先换密封圈"));
    }
}
