/*
 * Exercises the IM client against the local server: a token comes from FakeServer, RongIM connects
 * with it, then messages are sent, users blocked, and unread counts and history read from the
 * other side. Before each test it waits out connects left running by logins in earlier tests and
 * re-initialises RongIM; the tests that unbind the service re-initialise it in finally so the next
 * test starts bound. Each user gets a fresh mobile from a static counter, and the callback classes
 * record results in volatile fields that ServerRule.await polls, since answers arrive on other
 * threads.
 */
package io.rong.imlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.brinevik.xyb.ServerRule;
import com.brinevik.xyb.standin.ApiServer;
import com.brinevik.xyb.standin.ServerState;
import com.brinevik.xyb.ui.login.fakeserver.FakeServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.concurrent.Semaphore;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.OkHttpClient;

import io.rong.imkit.ConversationActivity;
import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

@RunWith(RobolectricTestRunner.class)
public class ImClientTest {
    /**
     * Started once for the class and shared by every test.
     */
    private static ApiServer server;
    /**
     * Counts users made in this class so each mobile is new.
     */
    private static int phones;

    @BeforeClass
    public static void startServer() throws Exception {
        server = ServerRule.start();
    }

    @Before
    public void setUp() throws Exception {
        // Earlier connects must settle before init; otherwise one could finish during this test
        // and switch the connected user.
        awaitEarlierConnects();
        RongIM.init(RuntimeEnvironment.getApplication());
    }

    /**
     * Waits for the IM connects that logins in earlier tests started: each asks FakeServer for a
     * token and connects with it when the answer comes (XYBApplication.connectIm). One that comes
     * in the middle of a test connects its user under the test's, and a connect asked for while it
     * is pending is answered with its user.
     */
    static void awaitEarlierConnects() throws InterruptedException {
        // The token HTTP client is a private static of FakeServer, read by reflection to see
        // whether any token call is still running or queued.
        OkHttpClient tokens = ReflectionHelpers.getStaticField(FakeServer.class, "client");
        ServerRule.await(() -> tokens.dispatcher().runningCallsCount() == 0 && tokens.dispatcher().queuedCallsCount() == 0);
        // Idling the main looper delivers finished token answers to their callbacks, which may
        // start connects; the last wait covers those.
        shadowOf(Looper.getMainLooper()).idle();
        ServerRule.await(() -> RongIMClient.getInstance().pendingConnection == null);
    }

    private static ServerState.User newUser() {
        // Numbers run 13911000001, 13911000002 and so on, in order of creation.
        return server.state.login("1391100" + String.format("%04d", ++phones));
    }

    /** A token from FakeServer for the user, as BaseNewActivity gets it. */
    private static String token(ServerState.User user) throws Exception {
        AtomicReference<String> body = new AtomicReference<>();
        FakeServer.getToken(String.valueOf(user.id), user.nickName, "", (code, result) -> body.set(code + " " + result));
        ServerRule.await(() -> body.get() != null);
        // The callback result is recorded as code, a space, then the body; a 200 prefix means
        // success and substring(4) strips "200 " to leave the JSON.
        assertTrue(body.get(), body.get().startsWith("200 "));
        // optString gives an empty string when the answer holds no token, which then fails at
        // connect.
        return new JSONObject(body.get().substring(4)).optString("token");
    }

    static class Outcome<T> extends RongIMClient.ResultCallback<T> {
        volatile T value;
        volatile RongIMClient.ErrorCode error;
        volatile boolean done;

        @Override
        public void onSuccess(T t) {
            // The result is written before done, so a poller that sees done true also sees value
            // or error.
            value = t;
            done = true;
        }

        @Override
        public void onError(RongIMClient.ErrorCode e) {
            error = e;
            done = true;
        }

        /**
         * Returns itself so a test can wait and read the result in one expression.
         */
        Outcome<T> await() throws InterruptedException {
            ServerRule.await(() -> done);
            return this;
        }
    }

    static class Connect extends RongIMClient.ConnectCallback {
        volatile String userId;
        volatile RongIMClient.ErrorCode error;
        volatile boolean tokenIncorrect;
        volatile boolean done;

        @Override
        public void onTokenIncorrect() {
            // A bad token also ends the wait, and is kept apart from error so tests can tell the
            // two cases.
            tokenIncorrect = done = true;
        }

        @Override
        public void onSuccess(String id) {
            userId = id;
            done = true;
        }

        @Override
        public void onError(RongIMClient.ErrorCode e) {
            error = e;
            done = true;
        }
    }

    static class Op extends RongIMClient.OperationCallback {
        volatile RongIMClient.ErrorCode error;
        volatile boolean done;

        @Override
        public void onSuccess() {
            done = true;
        }

        @Override
        public void onError(RongIMClient.ErrorCode e) {
            error = e;
            done = true;
        }
    }

    static class Send implements IRongCallback.ISendMessageCallback {
        volatile Message attached;
        volatile Message sent;
        volatile RongIMClient.ErrorCode error;

        @Override
        public void onAttached(Message message) {
            // The message as stored locally before sending, kept so its saved status can be read
            // after a failure.
            attached = message;
        }

        @Override
        public void onSuccess(Message message) {
            // There is no done flag; waiters poll for sent or error to be set.
            sent = message;
        }

        @Override
        public void onError(Message message, RongIMClient.ErrorCode errorCode) {
            error = errorCode;
        }
    }

    private static String connect(ServerState.User user) throws Exception {
        Connect callback = new Connect();
        RongIM.connect(token(user), callback);
        ServerRule.await(() -> callback.done);
        // The connected id must equal the user's id, since the token was asked for with
        // String.valueOf(user.id).
        assertNull(callback.error);
        assertEquals(String.valueOf(user.id), callback.userId);
        return callback.userId;
    }

    private static Send sendText(String to, String text) throws InterruptedException {
        Send send = new Send();
        // A private text with "push" as the push content and empty push data.
        RongIM.getInstance().sendMessage(Message.obtain(to, Conversation.ConversationType.PRIVATE, TextMessage.obtain(text)), "push", "", send);
        ServerRule.await(() -> send.sent != null || send.error != null);
        return send;
    }

    @Test
    public void connectsWithTheTokenFromFakeServer() throws Exception {
        ServerState.User user = newUser();
        assertEquals(String.valueOf(user.id), connect(user));
        assertEquals(String.valueOf(user.id), RongIMClient.getInstance().getCurrentUserId());
    }

    @Test
    public void aTokenTheServerDidNotIssueIsIncorrect() throws Exception {
        Connect callback = new Connect();
        // A token the server never issued ends in onTokenIncorrect, not onError.
        RongIM.connect("42@0000000000000000", callback);
        ServerRule.await(() -> callback.done);
        assertTrue(callback.tokenIncorrect);
    }

    @Test
    public void privateChatSendsATextThatTheOtherUserReceives() throws Exception {
        ServerState.User a = newUser();
        ServerState.User b = newUser();
        connect(a);
        // Names are answered from memory, and true asks RongIM to cache them, so the chat title
        // and list lines show names without a lookup.
        RongIM.setUserInfoProvider(id -> new UserInfo(id, id.equals(String.valueOf(a.id)) ? "Alice" : "Bob", null), true);
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        RongIM.getInstance().startPrivateChat(from, String.valueOf(b.id), "Bob");
        Intent started = shadowOf(from).getNextStartedActivity();
        ConversationActivity chat = Robolectric.buildActivity(ConversationActivity.class, started).setup().get();
        assertEquals("Bob", chat.getTitle().toString());
        // The chat view is found by position: the content's first child holds the message list at
        // index 0 and the input row at index 1, whose first child is the text field and second the
        // send button.
        android.widget.EditText input = (android.widget.EditText) ((android.view.ViewGroup) ((android.view.ViewGroup) ((android.view.ViewGroup) chat.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1)).getChildAt(0);
        input.setText("你好");
        ((android.view.ViewGroup) input.getParent()).getChildAt(1).performClick();
        android.widget.ListView list = (android.widget.ListView) ((android.view.ViewGroup) ((android.view.ViewGroup) chat.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        // Each list item reads the sender's name, a colon, then the text.
        ServerRule.await(() -> list.getAdapter().getCount() == 1 && list.getAdapter().getItem(0).equals("Alice: 你好"));

        // Connecting as b replaces a's session, so the unread count and history are read from b's
        // side.
        connect(b);
        Outcome<Integer> unread = new Outcome<>();
        RongIMClient.getInstance().getTotalUnreadCount(unread);
        assertEquals(Integer.valueOf(1), unread.await().value);
        Outcome<List<Message>> history = new Outcome<>();
        // An oldest id of -1 asks from the newest message, up to ten.
        RongIMClient.getInstance().getHistoryMessages(Conversation.ConversationType.PRIVATE, String.valueOf(a.id), -1, 10, history);
        Message received = history.await().value.get(0);
        assertEquals("你好", ((TextMessage) received.getContent()).getContent());
        assertEquals(String.valueOf(a.id), received.getSenderUserId());

        Outcome<Boolean> cleared = new Outcome<>();
        RongIMClient.getInstance().clearMessagesUnreadStatus(Conversation.ConversationType.PRIVATE, String.valueOf(a.id), cleared);
        assertTrue(cleared.await().value);
        Outcome<Integer> after = new Outcome<>();
        RongIMClient.getInstance().getTotalUnreadCount(after);
        // Clearing the one conversation brings the total back to zero.
        assertEquals(Integer.valueOf(0), after.await().value);
    }

    @Test
    public void aBlockedUsersMessageIsRefusedUntilUnblocked() throws Exception {
        ServerState.User a = newUser();
        ServerState.User b = newUser();
        connect(b);
        Op block = new Op();
        // b blocks a while connected as b.
        RongIM.getInstance().addToBlacklist(String.valueOf(a.id), block);
        ServerRule.await(() -> block.done);
        assertNull(block.error);

        connect(a);
        Send refused = sendText(String.valueOf(b.id), "hi");
        assertEquals(RongIMClient.ErrorCode.REJECTED_BY_BLACKLIST, refused.error);
        // The refused message stays in local storage marked FAILED.
        assertEquals(Message.SentStatus.FAILED, RongIMClient.getInstance().getMessage(refused.attached.getMessageId()).getSentStatus());

        connect(b);
        Op unblock = new Op();
        RongIM.getInstance().removeFromBlacklist(String.valueOf(a.id), unblock);
        ServerRule.await(() -> unblock.done);
        // After the unblock a can send again; a delivered message gets a server UId.
        connect(a);
        Send sent = sendText(String.valueOf(b.id), "hi again");
        assertNull(sent.error);
        assertNotNull(sent.sent.getUId());
    }

    @Test
    public void withoutTheServiceEveryOperationReportsIpcDisconnect() throws Exception {
        RongIMClient client = RongIMClient.getInstance();
        // Binding null leaves the client with no service, so calls are answered IPC_DISCONNECT.
        client.bind(null);
        try {
            Send send = sendText("1", "x");
            assertEquals(RongIMClient.ErrorCode.IPC_DISCONNECT, send.error);
            Op block = new Op();
            RongIM.getInstance().addToBlacklist("1", block);
            ServerRule.await(() -> block.done);
            assertEquals(RongIMClient.ErrorCode.IPC_DISCONNECT, block.error);
            Outcome<List<Conversation>> list = new Outcome<>();
            client.getConversationList(list);
            assertEquals(RongIMClient.ErrorCode.IPC_DISCONNECT, list.await().error);
            AtomicInteger status = new AtomicInteger();
            // status starts at 0 meaning no answer; success stores -1 so it cannot be taken for an
            // error code.
            client.setUserOnlineStatus(2, new IRongCallback.ISetUserOnlineStatusCallback() {
                @Override
                public void onSuccess() {
                    status.set(-1);
                }

                @Override
                public void onError(int errorCode) {
                    status.set(errorCode);
                }
            });
            ServerRule.await(() -> status.get() != 0);
            assertEquals(RongIMClient.ErrorCode.IPC_DISCONNECT.getValue(), status.get());

            // The semaphore blocks the client's work handler until both connects are queued behind
            // it; only the second connect's outcome and the final DISCONNECTED status are checked.
            Semaphore held = new Semaphore(0);
            client.workHandler.post(held::acquireUninterruptibly);
            Connect first = new Connect();
            Connect queued = new Connect();
            RongIM.connect("token", first);
            RongIM.connect("token", queued);
            held.release();
            ServerRule.await(() -> first.done && queued.done);
            assertEquals(RongIMClient.ErrorCode.IPC_DISCONNECT, queued.error);
            assertEquals(RongIMClient.ConnectionStatusListener.ConnectionStatus.DISCONNECTED, client.getCurrentConnectionStatus());
        } finally {
            // Re-initialising binds the service again for the tests that follow.
            RongIM.init(RuntimeEnvironment.getApplication());
        }
    }

    @Test
    public void withoutTheServiceThePushContentSettingReportsIpcDisconnect() throws Exception {
        RongIMClient client = RongIMClient.getInstance();
        client.bind(null);
        try {
            Outcome<Boolean> show = new Outcome<>();
            client.getPushContentShowStatus(show);
            assertEquals(RongIMClient.ErrorCode.IPC_DISCONNECT, show.await().error);
        } finally {
            RongIM.init(RuntimeEnvironment.getApplication());
        }
    }

    @Test
    public void aSendToADiscussionTheUserIsNotInFails() throws Exception {
        // d-none is a discussion the new user does not belong to, so the send fails with
        // NOT_IN_DISCUSSION.
        connect(newUser());
        Send send = new Send();
        RongIM.getInstance().sendMessage(Message.obtain("d-none", Conversation.ConversationType.DISCUSSION, TextMessage.obtain("x")), null, null, send);
        ServerRule.await(() -> send.error != null || send.sent != null);
        assertEquals(RongIMClient.ErrorCode.NOT_IN_DISCUSSION, send.error);
    }
}
