/*
 * Robolectric tests that drive the app's message, chat, notice, friend, fan and teacher screens
 * against the in-memory server state held by the test base. Each test makes fresh users through
 * user(), seeds chats, notices, feedback or likes into server.state, and logs the app in. It then
 * opens one screen and waits until its list shows the expected row count. Last, it clicks rows or
 * buttons and checks the screen that started and its extras through started() and assertStarted().
 * login() sets who the app acts as, so any call to old(as, …) leaves the app logged in as that
 * user until the next login.
 */
package com.brinevik.xyb.ui.message;

import static com.brinevik.xyb.ScreenInput.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.brinevik.xyb.R;
import com.brinevik.xyb.ServerRule;
import com.brinevik.xyb.entity.BaseMessageEntity;
import com.brinevik.xyb.entity.ChatMessageEntity;
import com.brinevik.xyb.entity.QuestionMessageEntity;
import com.brinevik.xyb.entity.UserEntity;
import com.brinevik.xyb.standin.ServerState;
import com.brinevik.xyb.ui.common.MainActivity;
import com.brinevik.xyb.ui.common.photochoose.photoview.PhotoPreviewActivity;
import com.brinevik.xyb.ui.find.TeachersAcicity;
import com.brinevik.xyb.ui.find.bean.TeachersEntity;
import com.brinevik.xyb.ui.find.recruit.RelateDetailActivity;
import com.brinevik.xyb.ui.group.CircleDetailActivity;
import com.brinevik.xyb.ui.group.FansListActivitu;
import com.brinevik.xyb.ui.group.PostDetailActivity;
import com.brinevik.xyb.ui.group.VideoDetailActivity;
import com.brinevik.xyb.ui.login.LoginActivity;
import com.brinevik.xyb.ui.me.FeedbackActivity;
import com.brinevik.xyb.ui.me.UserCenterActivity;
import com.brinevik.xyb.util.utils.HttpUtil;
import com.brinevik.xyb.view.swipetoloadlayout.SwipeToLoadLayout;
import com.google.gson.JsonObject;

import io.rong.imkit.ConversationActivity;
import io.rong.imkit.RongIM;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;


/**
 * Messages: the message centre, the server-kept chat, notices, feedback answers, forum messages,
 * friends, fans, teachers.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageTest extends ScreenTestBase {
    /**
     * Counter shared by every test in the run; it is bumped before use, so the first number made
     * is 13571000001 and each later user gets a new one. Past 9999 the %04d field widens rather
     * than wrapping.
     */
    private static int phones;

    /**
     * Gives a user on the server side only; the app stays as it was until a test calls
     * login(mobile).
     */
    private ServerState.User user() {
        return server.state.login("1357100" + String.format("%04d", ++phones));
    }

    /** Sends an old-API request as the user (logged in on the app for it). */
    private JsonObject old(ServerState.User as, String path, JsonObject params) throws Exception {
        // After this returns the app is logged in as this user, which is why
        // chatRefusalsAndOlderPages logs back in as me after blacklisting through it.
        login(as.mobile);
        return old(path, params);
    }

    /**
     * A screen started from an activity context is recorded on that activity's shadow, one started
     * from the application context on the application's, so both are checked. Each call consumes
     * the intent it returns, so every click needs its own call, and the result is null when
     * nothing was started.
     */
    private static Intent started(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? shadowOf(activity.getApplication()).getNextStartedActivity() : next;
    }

    /**
     * A missing extra reads as -2, which fails against any real id.
     */
    private static void assertStarted(Activity activity, Class<?> screen, String extra, long value) {
        Intent next = started(activity);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        assertEquals(value, next.getLongExtra(extra, -2));
    }

    /**
     * The list is the swipe layout's target view; the fans screen uses the same id for a
     * RecyclerView and so does not use this helper.
     */
    private static ListView list(Activity activity) {
        return activity.findViewById(R.id.swipe_target);
    }

    /**
     * Returns -1 until an adapter is set, so waiting for 0 rows means the first page arrived
     * empty, not that loading has not begun.
     */
    private static int rows(ListView list) {
        return list.getAdapter() == null ? -1 : list.getAdapter().getCount();
    }

    /** Pulls the list down (refresh) or up (more), once the last pull has settled (its answer in, the layout back at rest). */
    private static void pull(Activity activity, boolean down) throws InterruptedException {
        SwipeToLoadLayout layout = activity.findViewById(R.id.swipeToLoadLayout);
        // Waiting here keeps a new pull from starting while the previous refresh or load-more is
        // still running.
        ServerRule.awaitAtRest(layout);
        if (down) {
            layout.setRefreshing(true);
        } else {
            layout.setLoadingMore(true);
        }
    }

    /**
     * The chat title is taken from user_name, which chatWithAUser checks against the nickname.
     */
    private ChatActivity chat(ServerState.User with) {
        return open(ChatActivity.class, new Intent(app, ChatActivity.class)
                .putExtra("user_id", with.id).putExtra("user_name", with.nickName));
    }

    private static ChatMessageEntity message(ListView list, int i) {
        return (ChatMessageEntity) list.getAdapter().getItem(i);
    }

    /**
     * Fires the soft keyboard's send action on the editor after the text is set, the same path a
     * send key press takes.
     */
    private static void send(ChatActivity chat, String text) {
        EditText edit = chat.findViewById(R.id.content_edit);
        edit.setText(text);
        edit.onEditorAction(EditorInfo.IME_ACTION_SEND);
    }

    @Test
    public void chatWithAUser() throws Exception {
        ServerState.User other = user();
        ServerState.User me = user();
        // Seeded before the login, so the message is already on the server when the chat's first
        // page loads.
        server.state.messageApi.chat(other, me.id, "你好，在吗", null);
        login(me.mobile);
        ChatActivity chat = chat(other);
        ListView list = list(chat);
        await(() -> rows(list) == 1);
        assertEquals(other.nickName, chat.titleBar.mTitleText.getText().toString());
        // Messages from the other user are "left"; the one this user sends shows as "right" below.
        assertEquals("left", message(list, 0).getDirect());
        assertEquals("你好，在吗", message(list, 0).getContent());

        send(chat, "在的");
        await(() -> rows(list) == 2);
        assertEquals("right", message(list, 1).getDirect());
        // The editor is emptied once the message is accepted.
        assertEquals("", ((EditText) chat.findViewById(R.id.content_edit)).getText().toString());
        // The screen polls the newest page: the answer shows, after what the server kept of ours.
        server.state.messageApi.chat(other, me.id, "好的", null);
        await(() -> rows(list) == 3);
        // Our message keeps its place at row 1 and the newly polled answer goes after it, not
        // before.
        assertEquals("在的", message(list, 1).getContent());
        assertEquals("好的", message(list, 2).getContent());
    }

    @Test
    public void sendAPictureFromTheGallery() throws Exception {
        ServerState.User other = user();
        ServerState.User me = user();
        login(me.mobile);
        // the upload keys the chat asks for as it opens, not the ones an earlier screen got
        ReflectionHelpers.setStaticField(HttpUtil.class, "ossInfoEntity", null);
        ChatActivity chat = chat(other);
        ListView list = list(chat);
        // Waits both for the empty first page (an adapter set) and for the upload keys to be
        // fetched again, since the picture upload needs them.
        await(() -> rows(list) == 0 && HttpUtil.getOssInfo() != null);
        click(chat, R.id.image_btn);
        await(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.action_sheet_buttons) != null);
        android.view.ViewGroup sheet = ShadowDialog.getLatestDialog().findViewById(R.id.action_sheet_buttons);
        // The action sheet's second button is the gallery choice; the picker intent it starts must
        // be ACTION_PICK.
        sheet.getChildAt(1).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        File photo = File.createTempFile("photo", ".jpg");
        // A tiny file whose first two bytes are the JPEG start-of-image marker.
        Files.write(photo.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3});
        // Hands the chat the picker's answer as if the gallery returned this file's Uri.
        shadowOf(chat).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        await(() -> rows(list) == 1);
        String pic = message(list, 0).getPic();
        assertTrue(pic.endsWith(".jpg"));
        assertEquals(2, list.getAdapter().getItemViewType(0)); // a sent picture
        // The row view is built afresh; tapping its picture must open the preview with the
        // message's picture as the first path.
        list.getAdapter().getView(0, null, list).findViewById(R.id.image).performClick();
        Intent preview = started(chat);
        assertEquals(PhotoPreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(pic, preview.getStringArrayListExtra("photos_path").get(0));
    }

    @Test
    public void chatRefusalsAndOlderPages() throws Exception {
        ServerState.User other = user();
        ServerState.User me = user();
        // Twelve messages against a first page of ten: rows show m3 to m12, and m1 and m2 wait on
        // the older page.
        for (int i = 1; i <= 12; i++) {
            server.state.messageApi.chat(other, me.id, "m" + i, null);
        }
        login(me.mobile);
        ChatActivity chat = chat(other);
        ListView list = list(chat);
        await(() -> rows(list) == 10);
        assertEquals("m3", message(list, 0).getContent());
        // Pulling down puts the older page above; the newest-page poll must not drop it again.
        pull(chat, true);
        await(() -> rows(list) == 12);
        // Lets six seconds pass so the newest-page poll can run; the count must still be 12
        // afterwards.
        pass(6000);
        assertEquals(12, rows(list));
        assertEquals("m1", message(list, 0).getContent());

        // Whitespace-only text is refused with a toast and nothing is sent.
        send(chat, "   ");
        awaitToast("请输入私信内容");
        // The other user blacklists me, which logs the app in as them, hence the login as me again
        // before sending.
        old(other, "xyb/xybBlacklist/add", params("blackUserId", String.valueOf(me.id)));
        login(me.mobile);
        send(chat, "还在吗");
        awaitToast("对方已将你拉黑，无法发送私信");
        // A refused send adds no row.
        assertEquals(12, rows(list));
    }

    @Test
    public void enterSendsOnceEvenBeforeTheFirstPage() throws Exception {
        ServerState.User other = user();
        ServerState.User me = user();
        login(me.mobile);
        ChatActivity chat = chat(other);
        ListView list = list(chat);
        EditText edit = chat.findViewById(R.id.content_edit);
        edit.setText("在吗");
        // A keyboard's Enter: its press and its release both reach the editor's listener.
        edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        // The clock stands still, so the answer comes before the first page is asked.
        ServerRule.await(() -> rows(list) >= 1);
        // After time moves on, one row proves Enter sent only once and the later first page did
        // not add the same message again.
        pass(6000);
        assertEquals(1, rows(list));
        assertEquals("在吗", message(list, 0).getContent());
    }

    private static String shown(ListView list, int row, int id) {
        // Builds a fresh row view for the position and reads the text of the given view.
        return ((TextView) list.getAdapter().getView(row, null, list).findViewById(id)).getText().toString();
    }

    @Test
    public void theMessageTabListsSummariesAndChatsThatOpenTheirScreens() throws Exception {
        // A guest is told to log in.
        open(MainActivity.class, new Intent(app, MainActivity.class).putExtra("tab_index", 3));
        awaitToast("用户信息失效,请重新登录");

        ServerState.User me = user();
        ServerState.User first = user();
        ServerState.User second = user();
        // Notice of relate type 0, pointing at the user's own id.
        server.state.messageApi.notice(me, "系统维护", "今晚23点维护", 0, String.valueOf(me.id));
        server.state.messageApi.chat(first, me.id, "你好", null);
        server.state.messageApi.chat(second, me.id, "在吗", null);
        server.state.messageApi.chat(second, me.id, "收到请回复", null);
        login(me.mobile);
        MainActivity main = open(MainActivity.class, new Intent(app, MainActivity.class).putExtra("tab_index", 3));
        ListView list = list(main);
        // Notices, forum messages and feedback answers, then the chats, the latest first, named by the lookup.
        await(() -> rows(list) == 5 && second.nickName.equals(shown(list, 3, R.id.name_text)));
        assertEquals("系统通知", shown(list, 0, R.id.name_text));
        // One notice gives an unread count of 1 on the notices row; the second user's two chats
        // give 2 on their row.
        assertEquals("您有1条未读消息，请点击查看！", shown(list, 0, R.id.content_text));
        assertEquals("您有2条未读消息，请点击查看！", shown(list, 3, R.id.content_text));
        assertEquals(first.nickName, shown(list, 4, R.id.name_text));

        // Row 3 is the newest chat, from the second user, so its click opens ChatActivity with
        // that user's id and name.
        list.performItemClick(null, 3, 3);
        Intent chat = started(main);
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(second.id, chat.getLongExtra("user_id", -1));
        assertEquals(second.nickName, chat.getStringExtra("user_name"));
        // Rows 0, 1 and 2 open SystemMessageActivity as notices (type 1), forum messages (type 3)
        // and feedback answers (type 2), each titled with the row's shown name.
        int[] types = {1, 3, 2};
        for (int row = 0; row < 3; row++) {
            list.performItemClick(null, row, row);
            Intent system = started(main);
            assertEquals(SystemMessageActivity.class.getName(), system.getComponent().getClassName());
            assertEquals(types[row], system.getIntExtra("type", -1));
            assertEquals(shown(list, row, R.id.name_text), system.getStringExtra("title"));
        }
    }

    @Test
    public void noticesOpenWhatTheyAreAboutAndCanBeDeleted() throws Exception {
        ServerState.User me = user();
        // The returned circle id becomes the relate id of the review notice.
        long circleId = server.state.circleApi.post(me, "新开的洗衣房", "");
        server.state.messageApi.notice(me, "动态审核通过", "你的动态已通过审核", 6, String.valueOf(circleId));
        server.state.messageApi.notice(me, "系统维护", "今晚23点维护", 0, String.valueOf(me.id));
        login(me.mobile);
        SystemMessageActivity notices = open(SystemMessageActivity.class, new Intent(app, SystemMessageActivity.class)
                .putExtra("type", 1).putExtra("title", "系统通知"));
        ListView list = list(notices);
        await(() -> rows(list) == 2);
        // Newest first: the maintenance notice, seeded last, is row 0 and the type-6 review notice
        // row 1.
        assertEquals("系统维护", ((BaseMessageEntity) list.getAdapter().getItem(0)).getTitle());
        list.performItemClick(null, 1, 1);
        // A type-6 notice opens CircleDetailActivity with the circle id in the "position" extra.
        assertStarted(notices, CircleDetailActivity.class, "position", circleId);

        pass(1000);
        // Calls the long-press listener straight away on row 0; confirming the dialog deletes that
        // notice, leaving the review notice alone.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> rows(list) == 1);
        assertEquals("动态审核通过", ((BaseMessageEntity) list.getAdapter().getItem(0)).getTitle());
    }

    @Test
    public void noticeAndForumRowsOpenByRelateType() throws Exception {
        ServerState.User me = user();
        // Relate id is 500 plus the type. Rows come newest first, so row i holds types[6 - i]: row
        // 0 is type 2 (user 502), row 1 type 8, row 6 type 1 (post 501).
        int[] types = {1, 3, 4, 5, 7, 8, 2};
        for (int type : types) {
            server.state.messageApi.notice(me, "通知" + type, "", type, String.valueOf(500 + type));
        }
        long postId = 900;
        // A forum message, shown only in the type-3 list: the notice list must still count exactly
        // seven rows.
        server.state.messageApi.postMessage(me, "有人评论了你的帖子", 1, String.valueOf(postId), postId, 7);
        login(me.mobile);
        SystemMessageActivity notices = open(SystemMessageActivity.class, new Intent(app, SystemMessageActivity.class)
                .putExtra("type", 1).putExtra("title", "系统通知"));
        ListView list = list(notices);
        await(() -> rows(list) == types.length);
        Class<?>[] screens = {UserCenterActivity.class, VideoDetailActivity.class, TeachersAcicity.class,
                RelateDetailActivity.class, RelateDetailActivity.class, RelateDetailActivity.class, PostDetailActivity.class};
        String[] extras = {"user_id", "post_id", "teacher_id", "relateId", "relateId", "relateId", "post_id"};
        for (int i = 0; i < screens.length; i++) {
            list.performItemClick(null, i, i);
            Intent next = started(notices);
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            // Example: row 1 holds type 8, so VideoDetailActivity must get post_id 508.
            assertEquals(500 + types[types.length - 1 - i], next.getLongExtra(extras[i], -2));
            if (i >= 3 && i <= 5) {
                // Jobs, CVs and WeChat ids are RelateDetailActivity's types 1, 2, 3.
                assertEquals(6 - i, next.getIntExtra("type", -1));
            }
        }

        SystemMessageActivity forum = open(SystemMessageActivity.class, new Intent(app, SystemMessageActivity.class)
                .putExtra("type", 3).putExtra("title", "社区消息"));
        ListView forumList = list(forum);
        await(() -> rows(forumList) == 1);
        assertEquals("有人评论了你的帖子", ((BaseMessageEntity) forumList.getAdapter().getItem(0)).getContent());
        forumList.performItemClick(null, 0, 0);
        assertStarted(forum, PostDetailActivity.class, "post_id", postId);
    }

    @Test
    public void feedbackIsAnsweredInTheFeedbackList() throws Exception {
        ServerState.User me = user();
        login(me.mobile);
        SystemMessageActivity answers = open(SystemMessageActivity.class, new Intent(app, SystemMessageActivity.class)
                .putExtra("type", 2).putExtra("title", "意见反馈"));
        ListView list = list(answers);
        // The empty first page must have arrived before feedback is sent, so the later refresh is
        // what brings the answer.
        await(() -> rows(list) == 0);
        // The title bar's right text opens the feedback form.
        answers.titleBar.mRightText.performClick();
        Intent next = started(answers);
        assertEquals(FeedbackActivity.class.getName(), next.getComponent().getClassName());
        FeedbackActivity feedback = open(FeedbackActivity.class, next);
        ((EditText) feedback.findViewById(R.id.content_edit)).setText("订单页面打不开了");
        ((EditText) feedback.findViewById(R.id.mobile_edit)).setText(me.mobile);
        feedback.titleBar.mRightText.performClick();
        // Sending the form finishes its screen once the server accepts it.
        await(feedback::isFinishing);

        JsonObject sent = server.state.memberApi.feedbacks.get(server.state.memberApi.feedbacks.size() - 1);
        // The newest recorded feedback is answered by its id, then a pull-down refresh brings it
        // in.
        server.state.messageApi.answer(sent.get("id").getAsLong(), "已修复，请更新后再试");
        pull(answers, true);
        await(() -> rows(list) == 1);
        QuestionMessageEntity row = (QuestionMessageEntity) list.getAdapter().getItem(0);
        assertEquals("订单页面打不开了", row.getContent());
        assertEquals("已修复，请更新后再试", row.getAnswer());
        // A feedback row leads nowhere (and must not fail).
        list.performItemClick(null, 0, 0);
        // No screen started: started() finds nothing and returns null.
        assertNull(started(answers));
    }

    @Test
    public void friendsStartAnImChat() throws Exception {
        ServerState.User me = user();
        for (int i = 0; i < 11; i++) {
            // Each add goes through the old API as me, so the app ends up logged in as me for the
            // friends screen.
            old(me, "xyb/xybUserFav/add", params("userId", String.valueOf(user().id)));
        }
        MyFridesActivity friends = open(MyFridesActivity.class, new Intent(app, MyFridesActivity.class)
                .putExtra("type", 0).putExtra("title", "我的好友").putExtra("user_id", me.id));
        ListView list = list(friends);
        // The first page holds ten friends; a pull up loads the eleventh.
        await(() -> rows(list) == 10);
        pull(friends, false);
        await(() -> rows(list) == 11);
        UserEntity first = (UserEntity) list.getAdapter().getItem(0);
        list.performItemClick(null, 0, 0);
        Intent next = started(friends);
        assertEquals(ConversationActivity.class.getName(), next.getComponent().getClassName());
        // Tapping a friend opens the IM conversation, keyed by the friend's id as a string and
        // titled with their name.
        assertEquals(String.valueOf(first.getUserId()), next.getStringExtra(ConversationActivity.EXTRA_TARGET_ID));
        assertEquals(first.getUserName(), next.getStringExtra(ConversationActivity.EXTRA_TITLE));
        // Opening the chat also registers the logged-in user's own name with RongIM.
        assertEquals(me.nickName, RongIM.getUserInfo(String.valueOf(me.id)).getName());

        UserEntity last = (UserEntity) list.getAdapter().getItem(10);
        list.performItemClick(null, 10, 10);
        assertEquals(String.valueOf(last.getUserId()), started(friends).getStringExtra(ConversationActivity.EXTRA_TARGET_ID));
        // The avatar opens the friend's user centre rather than the chat.
        list.getAdapter().getView(10, null, list).findViewById(R.id.avatar_img).performClick();
        assertStarted(friends, UserCenterActivity.class, "user_id", last.getUserId());
    }

    @Test
    public void whoLikedACirclePost() throws Exception {
        ServerState.User me = user();
        ServerState.User fan = user();
        long circleId = server.state.circleApi.post(me, "今天的熨烫成果", "");
        // The fan's like is posted as the fan; the screen is then opened as the circle's owner.
        old(fan, "xyb/xybCircleLike/add", params("circleId", String.valueOf(circleId)));
        login(me.mobile);
        // The circle id travels in the "position" extra; without it (below) the screen shows the
        // failure toast.
        FansListActivitu fans = open(FansListActivitu.class, new Intent(app, FansListActivitu.class).putExtra("position", circleId));
        RecyclerView list = fans.findViewById(R.id.swipe_target);
        await(() -> list.getChildCount() == 1);
        assertEquals(fan.nickName, ((TextView) list.getChildAt(0).findViewById(R.id.name_text)).getText().toString());
        // Tapping the fan's row opens a chat with them; the avatar opens their user centre.
        list.getChildAt(0).performClick();
        Intent next = started(fans);
        assertEquals(ConversationActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(String.valueOf(fan.id), next.getStringExtra(ConversationActivity.EXTRA_TARGET_ID));
        list.getChildAt(0).findViewById(R.id.avatar_img).performClick();
        assertStarted(fans, UserCenterActivity.class, "user_id", fan.id);

        open(FansListActivitu.class, new Intent(app, FansListActivitu.class));
        awaitToast("获取信息失败");
    }

    @Test
    public void teachersCanBeLikedAndFollowed() throws Exception {
        ServerState.User teacher = user();
        teacher.signature = "高级洗染师";
        server.state.postApi.setTeacher(teacher, true);
        ServerState.User me = user();
        // Clears the saved login so the first visit is as a guest.
        app.saveLoginInfo(null);
        TeachersAcicity guest = open(TeachersAcicity.class, new Intent(app, TeachersAcicity.class).putExtra("teacher_id", teacher.id));
        await(() -> rows(list(guest)) >= 1);
        // Finds the teacher's row by id; at stays -1 if missing, and the last match wins.
        int at = -1;
        for (int i = 0; i < rows(list(guest)); i++) {
            at = ((TeachersEntity) list(guest).getAdapter().getItem(i)).getId() == teacher.id ? i : at;
        }
        android.view.View row = list(guest).getAdapter().getView(at, null, list(guest));
        assertEquals("高级洗染师", ((TextView) row.findViewById(R.id.title_text)).getText().toString());
        row.findViewById(R.id.like_btn).performClick();
        // A guest's like sends them to the login screen.
        assertEquals(LoginActivity.class.getName(), started(guest).getComponent().getClassName());

        login(me.mobile);
        TeachersAcicity teachers = open(TeachersAcicity.class, new Intent(app, TeachersAcicity.class).putExtra("teacher_id", teacher.id));
        await(() -> rows(list(teachers)) >= 1);
        // Reuses the row index found as a guest, so the logged-in list must keep the same order.
        final int pos = at;
        TeachersEntity entity = (TeachersEntity) list(teachers).getAdapter().getItem(pos);
        list(teachers).getAdapter().getView(pos, null, list(teachers)).findViewById(R.id.like_btn).performClick();
        // The adapter's entity is updated in place when the like succeeds, so waiting on it needs
        // no fresh lookup.
        await(() -> entity.getIsLike() != 0);
        list(teachers).getAdapter().getView(pos, null, list(teachers)).findViewById(R.id.follow_btn).performClick();
        await(() -> entity.getIsFollow() != 0);
        // isFollow holds the server's follow record id, not just a flag.
        assertEquals(entity.getIsFollow(), server.state.postApi.followId(me, teacher.id));
        // A freshly built row must show the liked and followed labels.
        row = list(teachers).getAdapter().getView(pos, null, list(teachers));
        assertEquals("已赞", ((TextView) row.findViewById(R.id.like_btn)).getText().toString());
        assertEquals("已关注", ((TextView) row.findViewById(R.id.follow_btn)).getText().toString());
        // Tapping like again undoes the like but leaves the follow in place.
        row.findViewById(R.id.like_btn).performClick();
        await(() -> entity.getIsLike() == 0);
        assertTrue(entity.getIsFollow() > 0);
    }
}
