/*
 * Robolectric tests that drive the IM client's operations: conversations and message deletion,
 * discussions, chat rooms, public services, push settings, online status and directional media.
 * Each test makes fresh users with newUserId, gets a token for one through FakeServer and connects
 * as that user. It then calls asynchronous RongIMClient methods and blocks on the small helpers at
 * the bottom of the class (value, done, withOutcome) until their callbacks have run. The client is
 * a single shared instance, so calling connect again in the middle of a test switches which user
 * the later calls act for. The static server and phone counter are shared by all tests in the
 * class.
 */
package io.rong.imlib;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import com.brinevik.xyb.ServerRule;
import com.brinevik.xyb.standin.ApiServer;
import com.brinevik.xyb.standin.ServerState;
import com.brinevik.xyb.ui.login.fakeserver.FakeServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Semaphore;
import java.util.concurrent.atomic.AtomicReference;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.ChatRoomInfo;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Discussion;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.PublicServiceProfile;
import io.rong.imlib.model.PublicServiceProfileList;
import io.rong.imlib.model.UserOnlineStatusInfo;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;

/** The client's own operations, through RongIMClient against the in-memory IM server. */
@RunWith(RobolectricTestRunner.class)
public class ImOperationsTest {
    /**
     * Started once for the whole class and read by newUserId to log users in.
     */
    private static ApiServer server;
    /**
     * Counter behind the phone numbers that newUserId makes, so each call in this class logs in a
     * number not used before by it.
     */
    private static int phones;

    @BeforeClass
    public static void startServer() throws Exception {
        // Started before any test runs, because newUserId reads server.state.
        server = ServerRule.start();
    }

    @Before
    public void setUp() throws Exception {
        // Called before RongIM.init in every test.
        ImClientTest.awaitEarlierConnects();
        RongIM.init(RuntimeEnvironment.getApplication());
    }

    private static RongIMClient client() {
        return RongIMClient.getInstance();
    }

    private static String newUserId() {
        // Pads the counter to four digits after the fixed prefix, so the first call logs in
        // "13910000001" and the second "13910000002"; the id the server state gives for that login
        // becomes the user id, as a string.
        return String.valueOf(server.state.login("1391000" + String.format("%04d", ++phones)).id);
    }

    private static void connect(String userId) throws Exception {
        AtomicReference<String> body = new AtomicReference<>();
        // The callback joins the status code and the body with one space, so that connect can take
        // the JSON back out by position.
        FakeServer.getToken(userId, "user" + userId, "", (code, result) -> body.set(code + " " + result));
        ServerRule.await(() -> body.get() != null);
        ImClientTest.Connect callback = new ImClientTest.Connect();
        // substring(4) drops a three-character code and its space, so "200 {\"token\":\"...\"}"
        // leaves just the JSON object whose token is read.
        RongIM.connect(new JSONObject(body.get().substring(4)).optString("token"), callback);
        ServerRule.await(() -> callback.done);
        // Confirms the client is now connected as the user just asked for, and not as a user from
        // an earlier connect.
        assertEquals(userId, callback.userId);
    }

    private static <T> T value(ImClientTest.Outcome<T> outcome) throws InterruptedException {
        outcome.await();
        // Any error reported to the outcome fails the test here, so callers can use the returned
        // value directly.
        assertNull(outcome.error);
        return outcome.value;
    }

    private static RongIMClient.ErrorCode done(ImClientTest.Op op) throws InterruptedException {
        ServerRule.await(() -> op.done);
        // Gives null when the operation succeeded, which is why the tests check success with
        // assertNull(done(...)).
        return op.error;
    }

    /** The older send: the stored message, then its id or its id and the error. */
    static class OldSend extends RongIMClient.SendMessageCallback {
        /**
         * Passed as the last argument of sendMessage, so it receives the locally stored message;
         * its id is compared with the ids given to onSuccess and onError.
         */
        final ImClientTest.Outcome<Message> stored = new ImClientTest.Outcome<>();
        volatile Integer sentId;
        volatile Integer failedId;
        volatile RongIMClient.ErrorCode error;

        @Override
        public void onSuccess(Integer messageId) {
            // send waits on sentId, so no other field needs to be set on success.
            sentId = messageId;
        }

        @Override
        public void onError(Integer messageId, RongIMClient.ErrorCode errorCode) {
            // Written before error because send waits on error; since error is volatile, a thread
            // that sees it set also sees failedId.
            failedId = messageId;
            error = errorCode;
        }

        OldSend send(Conversation.ConversationType type, String targetId, String text) throws InterruptedException {
            // This call hands the text message to the client with this object as the send callback
            // and stored as the callback for the stored message.
            client().sendMessage(type, targetId, TextMessage.obtain(text), null, null, this, stored);
            // Waits for either outcome, so a refused send returns too and the caller checks error
            // and failedId itself.
            ServerRule.await(() -> sentId != null || error != null);
            return this;
        }
    }

    @Test
    public void conversationListAndDeletingMessages() throws Exception {
        String a = newUserId();
        String b = newUserId();
        connect(a);
        OldSend first = new OldSend().send(Conversation.ConversationType.PRIVATE, b, "one");
        OldSend second = new OldSend().send(Conversation.ConversationType.PRIVATE, b, "two");
        // The id reported on success is the same id as the stored message.
        assertEquals(Integer.valueOf(value(second.stored).getMessageId()), second.sentId);
        assertEquals(Message.SentStatus.SENT, client().getMessage(second.sentId).getSentStatus());

        List<Conversation> list = value(withOutcome(o -> client().getConversationList(o)));
        assertEquals(1, list.size());
        assertEquals(b, list.get(0).getTargetId());
        // The conversation's latest message is the second send, the later of the two.
        assertEquals(second.sentId.intValue(), list.get(0).getLatestMessageId());

        assertTrue(value(withOutcome(o -> client().deleteMessages(new int[]{second.sentId}, o))));
        Conversation conversation = value(withOutcome(o -> client().getConversation(Conversation.ConversationType.PRIVATE, b, o)));
        // Deleting the newest message by id makes the earlier one the conversation's latest.
        assertEquals(first.sentId.intValue(), conversation.getLatestMessageId());

        assertTrue(value(withOutcome(o -> client().deleteMessages(Conversation.ConversationType.PRIVATE, b, o))));
        // The explicit type argument is needed because the result is only used as the receiver of
        // isEmpty(), which gives Java no target type to infer T from. The history starts from id
        // -1 with a count of 10.
        assertTrue(value(ImOperationsTest.<List<Message>>withOutcome(o -> client().getHistoryMessages(Conversation.ConversationType.PRIVATE, b, -1, 10, o))).isEmpty());

        // The client now acts for b. Both messages still reach b unread, even though a deleted its
        // own copies.
        connect(b);
        Conversation received = value(ImOperationsTest.<List<Conversation>>withOutcome(o -> client().getConversationList(o, Conversation.ConversationType.PRIVATE))).get(0);
        assertEquals(a, received.getTargetId());
        assertEquals(2, received.getUnreadMessageCount());
    }

    @Test
    public void discussionsChangeMembersAndRefuseWhoQuit() throws Exception {
        String a = newUserId();
        String b = newUserId();
        String c = newUserId();
        connect(a);
        AtomicReference<String> id = new AtomicReference<>();
        AtomicReference<RongIMClient.ErrorCode> error = new AtomicReference<>();
        // The mutable list is built from b alone; c is added later so that the add operation gets
        // tested.
        client().createDiscussion("team", new ArrayList<>(Arrays.asList(b)), new RongIMClient.CreateDiscussionCallback() {
            @Override
            public void onSuccess(String discussionId) {
                id.set(discussionId);
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {
                error.set(e);
            }
        });
        // Waits for either callback and then requires that no error arrived.
        ServerRule.await(() -> id.get() != null || error.get() != null);
        assertNull(error.get());

        ImClientTest.Op add = new ImClientTest.Op();
        client().addMemberToDiscussion(id.get(), Arrays.asList(c), add);
        assertNull(done(add));
        Discussion discussion = value(withOutcome(o -> client().getDiscussion(id.get(), o)));
        assertEquals("team", discussion.getName());
        // The member list puts the creator a first, then the members in the order they were added.
        assertEquals(Arrays.asList(a, b, c), discussion.getMemberIdList());

        ImClientTest.Op remove = new ImClientTest.Op();
        client().removeMemberFromDiscussion(id.get(), c, remove);
        assertNull(done(remove));
        ImClientTest.Op quit = new ImClientTest.Op();
        client().quitDiscussion(id.get(), quit);
        assertNull(done(quit));
        // Removing c and a's own quit leave only b.
        assertEquals(Arrays.asList(b), value(ImOperationsTest.<Discussion>withOutcome(o -> client().getDiscussion(id.get(), o))).getMemberIdList());

        OldSend refused = new OldSend().send(Conversation.ConversationType.DISCUSSION, id.get(), "still here?");
        // After quitting, a's send is refused. The message is still stored, and failedId is the id
        // of that stored message.
        assertEquals(RongIMClient.ErrorCode.NOT_IN_DISCUSSION, refused.error);
        assertEquals(Integer.valueOf(value(refused.stored).getMessageId()), refused.failedId);
        ImClientTest.Op again = new ImClientTest.Op();
        client().quitDiscussion(id.get(), again);
        // Quitting a discussion one has already left fails with the same error.
        assertEquals(RongIMClient.ErrorCode.NOT_IN_DISCUSSION, done(again));
    }

    @Test
    public void chatRoomsAreJoinedListedAndQuit() throws Exception {
        String a = newUserId();
        // The user id goes into the room name, so each run uses a room this class has not joined
        // before.
        String room = "room" + a;
        connect(a);
        ImClientTest.Op missing = new ImClientTest.Op();
        // joinExistChatRoom does not create the room. Only joinChatRoom below makes it exist.
        client().joinExistChatRoom(room, 10, missing);
        assertEquals(RongIMClient.ErrorCode.RC_CHATROOM_NOT_EXIST, done(missing));
        Semaphore idle = new Semaphore(0);
        // Posts a marker and waits until it has run, so work queued on the client's work handler
        // before it has finished before joinedChatRooms is checked.
        client().workHandler.post(idle::release);
        idle.acquire();
        // A failed join leaves no entry for the room in the joined set.
        assertFalse(client().joinedChatRooms.contains(room));

        ImClientTest.Op join = new ImClientTest.Op();
        client().joinChatRoom(room, 10, join);
        assertNull(done(join));
        ChatRoomInfo info = value(withOutcome(o -> client().getChatRoomInfo(room, 10, ChatRoomInfo.ChatRoomMemberOrder.RC_CHAT_ROOM_MEMBER_ASC, o)));
        // a is still the only member, so the count is 1.
        assertEquals(1, info.getTotalMemberCount());
        assertEquals(Arrays.asList(a), info.getMemberIds());
        for (String text : Arrays.asList("one", "two", "three")) {
            // The three messages are sent while a is in the room, for the later joiner to read
            // back.
            new OldSend().send(Conversation.ConversationType.CHATROOM, room, text);
        }

        List<String> quited = new CopyOnWriteArrayList<>();
        // The listener receives the id of the room that was quit; the method reference collects
        // each one.
        RongIMClient.setChatRoomActionListener(quited::add);
        ImClientTest.Op quit = new ImClientTest.Op();
        client().quitChatRoom(room, quit);
        assertNull(done(quit));
        assertEquals(Arrays.asList(room), quited);
        // The listener is static, so it is cleared here and later quits do not add to this list.
        RongIMClient.setChatRoomActionListener(null);
        ImClientTest.Op quitAgain = new ImClientTest.Op();
        client().quitChatRoom(room, quitAgain);
        // A second quit of a room already left fails with NOT_IN_CHATROOM.
        assertEquals(RongIMClient.ErrorCode.NOT_IN_CHATROOM, done(quitAgain));

        // One who joins later asks for the room's latest two messages.
        connect(newUserId());
        ImClientTest.Op later = new ImClientTest.Op();
        // The count 2 asks for the room's latest two messages when joining.
        client().joinChatRoom(room, 2, later);
        assertNull(done(later));
        List<String> said = new ArrayList<>();
        for (Message m : value(ImOperationsTest.<List<Message>>withOutcome(o -> client().getHistoryMessages(Conversation.ConversationType.CHATROOM, room, -1, 10, o)))) {
            said.add(((TextMessage) m.getContent()).getContent());
        }
        // Only the two newest messages are returned, newest first.
        assertEquals(Arrays.asList("three", "two"), said);
    }

    @Test
    public void publicServicesAreFollowedAndDropped() throws Exception {
        String a = newUserId();
        // The user id is added to the service id, so each run follows an account this class has
        // not made before.
        String service = "news" + a;
        // Registers the account before following it; the last argument comes back as the profile's
        // extra.
        NativeObject.addPublicAccount(service, "News", Conversation.PublicServiceType.PUBLIC_SERVICE.getValue(), "http://x/p.png", "daily");
        connect(a);
        ImClientTest.Op follow = new ImClientTest.Op();
        client().subscribePublicService(Conversation.PublicServiceType.PUBLIC_SERVICE, service, follow);
        assertNull(done(follow));
        PublicServiceProfileList list = value(withOutcome(o -> client().getPublicServiceList(o)));
        assertEquals(1, list.getPublicServiceData().size());
        assertEquals("News", list.getPublicServiceData().get(0).getName());
        PublicServiceProfile profile = value(withOutcome(o -> client().getPublicServiceProfile(Conversation.PublicServiceType.PUBLIC_SERVICE, service, o)));
        assertEquals(service, profile.getTargetId());
        assertEquals("daily", profile.getExtra());

        ImClientTest.Op drop = new ImClientTest.Op();
        client().unsubscribePublicService(Conversation.PublicServiceType.PUBLIC_SERVICE, service, drop);
        assertNull(done(drop));
        // After the unfollow the list is empty again.
        assertTrue(value(ImOperationsTest.<PublicServiceProfileList>withOutcome(o -> client().getPublicServiceList(o))).getPublicServiceData().isEmpty());
        ImClientTest.Op unknown = new ImClientTest.Op();
        client().subscribePublicService(Conversation.PublicServiceType.PUBLIC_SERVICE, "none" + a, unknown);
        // Following an account that was never registered fails with RC_QUERY_ACK_NO_DATA.
        assertEquals(RongIMClient.ErrorCode.RC_QUERY_ACK_NO_DATA, done(unknown));
    }

    @Test
    public void pushSettingsAndQuietHoursAreKept() throws Exception {
        connect(newUserId());
        ImClientTest.Op language = new ImClientTest.Op();
        client().setPushLanguage(RongIMClient.PushLanguage.EN_US, language);
        assertNull(done(language));
        assertEquals(RongIMClient.PushLanguage.EN_US, value(ImOperationsTest.<RongIMClient.PushLanguage>withOutcome(o -> client().getPushLanguage(o))));
        ImClientTest.Op receive = new ImClientTest.Op();
        client().setPushReceiveStatus(false, receive);
        assertNull(done(receive));
        // The stored setting reads back as false.
        assertFalse(value(withOutcome(o -> client().getPushReceiveStatus(o))));

        ImClientTest.Op quiet = new ImClientTest.Op();
        client().setNotificationQuietHours("22:00:00", 480, quiet);
        assertNull(done(quiet));
        // quietHours joins start time and span in minutes, so "22:00:00 480" means quiet from
        // 22:00 for eight hours.
        assertEquals("22:00:00 480", quietHours());
        ImClientTest.Op tooLong = new ImClientTest.Op();
        client().setNotificationQuietHours("00:00:00", 1440, tooLong);
        // A span of 1440 minutes, a whole day, is rejected and reported as an invalid parameter.
        assertEquals(RongIMClient.ErrorCode.BIZ_ERROR_INVALID_PARAMETER, done(tooLong));
        ImClientTest.Op remove = new ImClientTest.Op();
        client().removeNotificationQuietHours(remove);
        assertNull(done(remove));
        // With quiet hours removed, the start time comes back null and the span 0; string
        // concatenation prints null as "null".
        assertEquals("null 0", quietHours());
    }

    private static String quietHours() throws InterruptedException {
        AtomicReference<String> result = new AtomicReference<>();
        client().getNotificationQuietHours(new RongIMClient.GetNotificationQuietHoursCallback() {
            @Override
            public void onSuccess(String startTime, int spanMinutes) {
                // Success and failure are both folded into one string, so a single assertEquals
                // checks both the values and the absence of an error.
                result.set(startTime + " " + spanMinutes);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                result.set(errorCode.name());
            }
        });
        ServerRule.await(() -> result.get() != null);
        return result.get();
    }

    @Test
    public void userStatusIsSetAndReachesSubscribers() throws Exception {
        String a = newUserId();
        connect(a);
        List<String> heard = new CopyOnWriteArrayList<>();
        // a subscribes to its own status, so setting it below also produces a notification here.
        client().subscribeUserOnlineStatus(new String[]{a}, (userId, statusList) -> {
            for (UserOnlineStatusInfo info : statusList) {
                // Each entry records the user id and the platform:status pair, for example "a
                // Android:2".
                heard.add(userId + " " + info.getPlatform() + ":" + info.getServiceStatus());
            }
        });
        AtomicReference<String> set = new AtomicReference<>();
        client().setUserOnlineStatus(2, new IRongCallback.ISetUserOnlineStatusCallback() {
            @Override
            public void onSuccess() {
                set.set("ok");
            }

            @Override
            public void onError(int errorCode) {
                set.set(String.valueOf(errorCode));
            }
        });
        // Waits for both the set callback and at least one notification, since the two can arrive
        // in either order.
        ServerRule.await(() -> set.get() != null && !heard.isEmpty());
        assertEquals("ok", set.get());
        assertEquals(Arrays.asList(a + " Android:2"), heard);

        connect(newUserId());
        // A different user then connects and reads a's status as "Android:2", which shows the
        // status is still there after a's session has been replaced.
        assertEquals("Android:2", value(ImOperationsTest.<String>withOutcome(o -> client().getUserOnlineStatus(a, o))));
    }

    /** A directional image: uploaded with progress, sent to one member only, downloaded by them. */
    @Test
    public void mediaIsSentWithProgressAndDownloaded() throws Exception {
        String a = newUserId();
        String b = newUserId();
        String c = newUserId();
        byte[] bytes = new byte[10000];
        for (int i = 0; i < bytes.length; i++) {
            // The cast keeps the low eight bits, so the bytes repeat 0 through 255; the download
            // is compared against this exact content.
            bytes[i] = (byte) i;
        }
        // The user id in the file name keeps runs from writing over each other's files.
        File image = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo" + a + ".jpg");
        try (FileOutputStream out = new FileOutputStream(image)) {
            out.write(bytes);
        }
        connect(a);
        AtomicReference<String> discussion = new AtomicReference<>();
        // Both b and c are members, so leaving c out of the later history shows the message was
        // sent only to b.
        client().createDiscussion("trio", Arrays.asList(b, c), new RongIMClient.CreateDiscussionCallback() {
            @Override
            public void onSuccess(String id) {
                discussion.set(id);
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {
            }
        });
        ServerRule.await(() -> discussion.get() != null);

        List<Integer> progress = new ArrayList<>();
        AtomicReference<Message> sent = new AtomicReference<>();
        AtomicReference<RongIMClient.ErrorCode> error = new AtomicReference<>();
        Message message = Message.obtain(discussion.get(), Conversation.ConversationType.DISCUSSION, ImageMessage.obtain(null, Uri.fromFile(image)));
        client().sendDirectionalMediaMessage(message, new String[]{b}, null, null, new IRongCallback.ISendMediaMessageCallback() {
            @Override
            public void onProgress(Message m, int p) {
                progress.add(p);
            }

            @Override
            public void onCanceled(Message m) {
                // A cancel is recorded as an error so that the wait below also ends on it.
                error.set(RongIMClient.ErrorCode.UNKNOWN);
            }

            @Override
            public void onAttached(Message m) {
            }

            @Override
            public void onSuccess(Message m) {
                sent.set(m);
            }

            @Override
            public void onError(Message m, RongIMClient.ErrorCode e) {
                error.set(e);
            }
        });
        ServerRule.await(() -> sent.get() != null || error.get() != null);
        assertNull(error.get());
        // The upload reports exactly these three progress steps, ending at 100.
        assertEquals(Arrays.asList(40, 81, 100), progress);
        // The remote URI the server gives back ends with the uploaded file's name.
        assertTrue(((ImageMessage) sent.get().getContent()).getRemoteUri().toString().endsWith(image.getName()));

        connect(c);
        // c, who was left out of the directional send, finds no message in the discussion.
        assertTrue(value(ImOperationsTest.<List<Message>>withOutcome(o -> client().getHistoryMessages(Conversation.ConversationType.DISCUSSION, discussion.get(), -1, 10, o))).isEmpty());
        connect(b);
        // b finds the image as the latest message in the discussion.
        Message received = value(ImOperationsTest.<List<Message>>withOutcome(o -> client().getHistoryMessages(Conversation.ConversationType.DISCUSSION, discussion.get(), -1, 10, o))).get(0);
        List<Integer> downloaded = new ArrayList<>();
        ImClientTest.Outcome<String> path = new ImClientTest.Outcome<>();
        client().downloadMedia(received, new RongIMClient.DownloadMediaCallback() {
            @Override
            public void onProgress(int p) {
                downloaded.add(p);
            }

            @Override
            public void onSuccess(String localPath) {
                // The download callback is forwarded into an Outcome so that value can wait on it
                // and check for errors.
                path.onSuccess(localPath);
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {
                path.onError(e);
            }
        });
        String local = value(path);
        // The last progress the download reports is 100.
        assertEquals(Integer.valueOf(100), downloaded.get(downloaded.size() - 1));
        // The downloaded file holds exactly the bytes that were uploaded.
        assertArrayEquals(bytes, Files.readAllBytes(new File(local).toPath()));
    }

    interface Call<T> {
        /**
         * The outcome is handed to the client method as its callback.
         */
        void run(ImClientTest.Outcome<T> outcome);
    }

    private static <T> ImClientTest.Outcome<T> withOutcome(Call<T> call) {
        ImClientTest.Outcome<T> outcome = new ImClientTest.Outcome<>();
        // Starts the call with a fresh outcome and returns it without waiting; value then waits
        // for the result and checks it.
        call.run(outcome);
        return outcome;
    }
}
