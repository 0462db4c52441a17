// Stand-in for the IM library's native (JNI) object and the IM server behind it, which cannot be
// had here. It does a small IM server's work in memory: tokens name a user, messages are stored
// per user with conversations and unread counts, sending is acknowledged, a blacklist refuses
// messages, and discussions, chat rooms (with what was said in them), public accounts and push
// settings are kept. Every answer goes through the listener the caller gave, as the native
// object does.
package io.rong.imlib;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * All state lives in static maps of this process, so messages, blacklists, rooms and accounts
 * vanish when the process ends, and only clients within one process reach each other; the native
 * object instead works against the remote IM server.
 */
public class NativeObject {
    // Status codes the server answers with (0 is success).
    public static final int OK = 0;
    public static final int TOKEN_INCORRECT = 31004;
    public static final int NOT_CONNECTED = 30001;
    public static final int REJECTED_BY_BLACKLIST = 405;
    public static final int NOT_IN_DISCUSSION = 21406;
    public static final int NOT_IN_CHATROOM = 23406;
    public static final int CHATROOM_NOT_EXIST = 23410;
    public static final int PARAMETER_ERROR = 33003;
    public static final int NO_DATA = 32001;

    /** The key the token issuer and this server share. */
    private static final String APP_SECRET = "im-standin-secret";

    public interface BizAckListener {
        void operationComplete(int opStatus, int value);
    }

    public interface PublishAckListener {
        void operationComplete(int code, String uid, long timestamp);
    }

    public interface ConnectAckCallback {
        void operationComplete(int status, String userId);
    }

    public interface CreateDiscussionCallback {
        void OnSuccess(String discussionId);

        void OnError(int code);
    }

    public interface DiscussionInfoListener {
        void onReceived(DiscussionInfo info);

        void OnError(int code);
    }

    public interface AccountInfoListener {
        void onReceived(AccountInfo[] infos);

        void OnError(int code);
    }

    public interface PushSettingListener {
        void OnSuccess(String version, int timestamp);

        void OnError(int code);
    }

    public interface UserStatusListener {
        void onStatusReceived(String userId, String status);
    }

    public interface NativeLogInfoListener {
        void OnLogInfo(String line, boolean upload);
    }

    public interface GetSearchableWordListener {
        byte[] getSearchableWord(String objectName, byte[] content);
    }

    public interface HistoryMessageListener {
        void onReceived(Message[] messages);

        void onError(int code);
    }

    public interface ChatroomInfoListener {
        void onReceived(int total, String[] memberIds);

        void OnError(int code);
    }

    public interface BlockPushListener {
        void OnSuccess(String startTime, int spanMinutes);

        void OnError(int code);
    }

    public abstract static class ReceiveMessageListener {
        public abstract void onReceived(Message message, int left, boolean hasPackage, boolean offline, int duration);
    }

    /** One stored message. */
    public static class Message {
        int messageId;
        int conversationType;
        String targetId;
        String senderUserId;
        String objectName;
        byte[] content;
        boolean received;
        int readStatus;
        int sentStatus;
        long receivedTime;
        long sentTime;
        String extra;
        String uid;
        String searchableWord;

        public int getMessageId() {
            return messageId;
        }

        public int getConversationType() {
            return conversationType;
        }

        public String getTargetId() {
            return targetId;
        }

        public String getSenderUserId() {
            return senderUserId;
        }

        public String getObjectName() {
            return objectName;
        }

        public byte[] getContent() {
            return content;
        }

        /** true for a received message. */
        public boolean getMessageDirection() {
            return received;
        }

        public int getReadStatus() {
            return readStatus;
        }

        public int getSentStatus() {
            return sentStatus;
        }

        public long getReceivedTime() {
            return receivedTime;
        }

        public long getSentTime() {
            return sentTime;
        }

        public String getExtra() {
            return extra;
        }

        public String getUId() {
            return uid;
        }

        Message copy() {
            Message m = new Message();
            m.messageId = messageId;
            m.conversationType = conversationType;
            m.targetId = targetId;
            m.senderUserId = senderUserId;
            m.objectName = objectName;
            m.content = content;
            m.received = received;
            m.readStatus = readStatus;
            m.sentStatus = sentStatus;
            m.receivedTime = receivedTime;
            m.sentTime = sentTime;
            m.extra = extra;
            m.uid = uid;
            return m;
        }
    }

    /** One conversation of the local store. */
    public static class Conversation {
        int conversationType;
        String targetId;
        String title;
        String portrait;
        int unreadCount;
        boolean top;
        Message latest;
        int notificationStatus = 1;

        public int getConversationType() {
            return conversationType;
        }

        public String getTargetId() {
            return targetId;
        }

        public String getTitle() {
            return title;
        }

        public String getPortrait() {
            return portrait;
        }

        public int getUnreadCount() {
            return unreadCount;
        }

        public boolean isTop() {
            return top;
        }

        /** The newest message, or null. */
        public Message getLatestMessage() {
            return latest;
        }
    }

    /** An address to connect to and how the last try went. */
    public static class ConnectionEntry {
        private final String host;
        private final int port;
        private int error;
        private int duration;

        public ConnectionEntry(String host, int port) {
            this.host = host;
            this.port = port;
        }

        public String getHost() {
            return host;
        }

        public int getPort() {
            return port;
        }

        public int getError() {
            return error;
        }

        public int getDuration() {
            return duration;
        }

        @Override
        public String toString() {
            return host + ":" + port + "(" + error + "," + duration + "ms)";
        }
    }

    public static class DiscussionInfo {
        private final String id;
        private final String name;
        private final String creatorId;
        private final String[] memberIds;

        DiscussionInfo(String id, String name, String creatorId, String[] memberIds) {
            this.id = id;
            this.name = name;
            this.creatorId = creatorId;
            this.memberIds = memberIds;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getCreatorId() {
            return creatorId;
        }

        public String[] getMemberIds() {
            return memberIds;
        }
    }

    public static class AccountInfo {
        private final String id;
        private final String name;
        private final int type;
        private final String uri;
        private final String extra;

        public AccountInfo(String id, String name, int type, String uri, String extra) {
            this.id = id;
            this.name = name;
            this.type = type;
            this.uri = uri;
            this.extra = extra;
        }

        public byte[] getAccountId() {
            return id.getBytes(StandardCharsets.UTF_8);
        }

        public byte[] getAccountName() {
            return name.getBytes(StandardCharsets.UTF_8);
        }

        public int getAccountType() {
            return type;
        }

        public byte[] getAccountUri() {
            return uri.getBytes(StandardCharsets.UTF_8);
        }

        public byte[] getExtra() {
            return extra.getBytes(StandardCharsets.UTF_8);
        }
    }

    /** The server: what every user has, shared by all clients of this process. */
    static final class Server {
        static final Map<String, Store> stores = new HashMap<>();
        static final Map<String, Set<String>> blacklists = new HashMap<>();
        static final Map<String, DiscussionInfo> discussions = new HashMap<>();
        static final Map<String, Set<String>> chatRooms = new HashMap<>();
        static final Map<String, List<Message>> chatRoomMessages = new HashMap<>();
        static final Map<String, AccountInfo> accounts = new LinkedHashMap<>();
        static final Map<String, Set<String>> subscriptions = new HashMap<>();
        static final Map<String, String> onlineStatus = new HashMap<>();
        static final List<NativeObject> clients = new ArrayList<>();
        static final AtomicInteger ids = new AtomicInteger();

        static synchronized Store store(String userId) {
            Store store = stores.get(userId);
            if (store == null) {
                store = new Store();
                stores.put(userId, store);
            }
            return store;
        }

        static synchronized Set<String> blacklist(String userId) {
            Set<String> set = blacklists.get(userId);
            if (set == null) {
                set = new HashSet<>();
                blacklists.put(userId, set);
            }
            return set;
        }
    }

    /** One user's messages and conversations. */
    static final class Store {
        final Map<Integer, Message> messages = new LinkedHashMap<>();
        final Map<String, Conversation> conversations = new LinkedHashMap<>();
        final Map<String, String> pushSettings = new HashMap<>();
        String quietStart;
        int quietSpan;
        String userData;
    }

    /** The token the server issues for a user: the id and its signature. */
    public static String issueToken(String userId) {
        // The token is made locally from the user id and a signature over a built-in key, whereas
        // real tokens are issued by the IM service's server API and are not produced by the client
        // library.
        return userId + "@" + sign(userId);
    }

    private static String sign(String userId) {
        try {
            StringBuilder sb = new StringBuilder();
            byte[] digest = MessageDigest.getInstance("SHA-1").digest((APP_SECRET + userId).getBytes(StandardCharsets.UTF_8));
            for (int i = 0; i < 8; i++) {
                sb.append(String.format("%02x", digest[i] & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** A public account users can follow. */
    public static void addPublicAccount(String id, String name, int type, String portrait, String extra) {
        synchronized (Server.class) {
            Server.accounts.put(type + ":" + id, new AccountInfo(id, name, type, portrait, extra));
        }
    }

    /** A message from another user arriving at toUserId (as the server delivers it). */
    public static int deliver(String fromUserId, String toUserId, int conversationType, String objectName, byte[] content) {
        return deliverTo(fromUserId, toUserId, conversationType, fromUserId, objectName, content, System.currentTimeMillis(), UUID.randomUUID().toString());
    }

    private static int deliverTo(String fromUserId, String toUserId, int conversationType, String targetId, String objectName,
                                 byte[] content, long time, String uid) {
        synchronized (Server.class) {
            if (Server.blacklist(toUserId).contains(fromUserId)) {
                return REJECTED_BY_BLACKLIST;
            }
        }
        Message m = new Message();
        m.conversationType = conversationType;
        m.targetId = targetId;
        m.senderUserId = fromUserId;
        m.objectName = objectName;
        m.content = content;
        m.received = true;
        m.sentStatus = 30;
        m.sentTime = time;
        m.receivedTime = System.currentTimeMillis();
        m.uid = uid;
        Store store = Server.store(toUserId);
        NativeObject online = null;
        synchronized (Server.class) {
            for (NativeObject client : Server.clients) {
                if (toUserId.equals(client.userId)) {
                    online = client;
                }
            }
        }
        if (online != null) {
            online.save(m);
            ReceiveMessageListener listener = online.receiveListener;
            if (listener != null) {
                // left is always 0 and hasPackage and offline always false, because each message
                // is handed over alone the moment it is delivered; the native library uses these
                // to report queued offline messages still to come.
                listener.onReceived(m.copy(), 0, false, false, 0);
            }
        } else {
            save(store, m, null);
        }
        return OK;
    }

    private String userId;
    private ReceiveMessageListener receiveListener;
    private GetSearchableWordListener searchableWordListener;
    private NativeLogInfoListener logListener;
    private UserStatusListener userStatusListener;
    private final Set<String> statusSubscriptions = new HashSet<>();
    private boolean privateCloud;
    private long pings;

    public NativeObject() {
    }

    public void SetEnvironment(boolean privateCloud) {
        this.privateCloud = privateCloud;
    }

    /** Opens a connection for the token's user; a token the server did not issue is refused. */
    public void Connect(String token, String host, int port, ConnectAckCallback callback) {
        int at = token == null ? -1 : token.lastIndexOf('@');
        String user = at <= 0 ? null : token.substring(0, at);
        if (user == null || !sign(user).equals(token.substring(at + 1))) {
            log("connect refused: token incorrect");
            callback.operationComplete(TOKEN_INCORRECT, null);
            return;
        }
        synchronized (Server.class) {
            userId = user;
            if (!Server.clients.contains(this)) {
                Server.clients.add(this);
            }
            Server.onlineStatus.put(user, "Android:0");
        }
        // Host and port are only written to the log: no network connection is opened, unlike the
        // native Connect.
        log("connected " + user + " via " + host + ":" + port);
        callback.operationComplete(OK, user);
    }

    public void Disconnect() {
        synchronized (Server.class) {
            Server.clients.remove(this);
            if (userId != null) {
                Server.onlineStatus.put(userId, "Android:1");
            }
        }
        userId = null;
    }

    public void ping() {
        // Only counted in this stub; the native ping is the heartbeat that keeps the server
        // connection alive.
        pings++;
    }

    public void SetReceiveMessageListener(ReceiveMessageListener listener) {
        receiveListener = listener;
    }

    public void SetGetSearchableWordListener(GetSearchableWordListener listener) {
        searchableWordListener = listener;
    }

    public void SetLogStatus(int status, NativeLogInfoListener listener) {
        logListener = listener;
    }

    private void log(String line) {
        NativeLogInfoListener listener = logListener;
        if (listener != null) {
            listener.OnLogInfo(line, false);
        }
    }

    private Store store() {
        return userId == null ? null : Server.store(userId);
    }

    private static String key(int type, String targetId) {
        return type + ":" + targetId;
    }

    private void save(Message m) {
        save(store(), m, searchableWordListener);
    }

    private static void save(Store store, Message m, GetSearchableWordListener words) {
        synchronized (store) {
            if (m.messageId == 0) {
                m.messageId = Server.ids.incrementAndGet();
            }
            if (words != null && m.content != null) {
                m.searchableWord = new String(words.getSearchableWord(m.objectName, m.content), StandardCharsets.UTF_8);
            }
            store.messages.put(m.messageId, m);
            Conversation c = conversation(store, m.conversationType, m.targetId, true);
            c.latest = m;
            if (m.received && (m.readStatus & 1) == 0) {
                c.unreadCount++;
            }
        }
    }

    private static Conversation conversation(Store store, int type, String targetId, boolean create) {
        Conversation c = store.conversations.get(key(type, targetId));
        if (c == null && create) {
            c = new Conversation();
            c.conversationType = type;
            c.targetId = targetId;
            store.conversations.put(key(type, targetId), c);
        }
        return c;
    }

    /** Stores a message in the local store and returns its id. */
    public int SaveMessage(String targetId, int type, String objectName, String senderId, byte[] content,
                           boolean received, int readStatus, int sentStatus, long sentTime, String extra) {
        Store store = store();
        if (store == null) {
            return -1;
        }
        Message m = new Message();
        m.conversationType = type;
        m.targetId = targetId;
        m.objectName = objectName;
        m.senderUserId = senderId;
        m.content = content;
        m.received = received;
        m.readStatus = readStatus;
        m.sentStatus = sentStatus;
        m.sentTime = sentTime == 0 ? System.currentTimeMillis() : sentTime;
        m.receivedTime = received ? System.currentTimeMillis() : 0;
        m.extra = extra;
        save(m);
        return m.messageId;
    }

    /**
     * Sends the stored message messageId to the target: the server delivers it to the target's
     * store (or, in a discussion, to each member, or to userIds among them) and acknowledges with
     * the uid and the time.
     */
    public void SendMessage(String targetId, int type, int flag, String objectName, byte[] content, byte[] pushContent,
                            byte[] pushData, int messageId, String[] userIds, PublishAckListener listener, boolean offline) {
        // flag, pushContent, pushData and offline take no part in this stub, so no push
        // notification is ever produced, while the IM server uses pushContent as the notification
        // text for a receiver who is offline.
        Store store = store();
        if (store == null) {
            listener.operationComplete(NOT_CONNECTED, null, 0);
            return;
        }
        long time = System.currentTimeMillis();
        String uid = UUID.randomUUID().toString();
        int code = OK;
        List<String> receivers = new ArrayList<>();
        if (type == 2) {
            DiscussionInfo info;
            synchronized (Server.class) {
                info = Server.discussions.get(targetId);
            }
            if (info == null || !Arrays.asList(info.memberIds).contains(userId)) {
                code = NOT_IN_DISCUSSION;
            } else {
                receivers.addAll(Arrays.asList(info.memberIds));
            }
        } else if (type == 4) {
            synchronized (Server.class) {
                Set<String> members = Server.chatRooms.get(targetId);
                if (members == null || !members.contains(userId)) {
                    code = NOT_IN_CHATROOM;
                } else {
                    receivers.addAll(members);
                    if (userIds == null) {
                        // The room keeps what was said to all, for those who join later.
                        Message said = new Message();
                        said.senderUserId = userId;
                        said.objectName = objectName;
                        said.content = content;
                        said.sentTime = time;
                        said.uid = uid;
                        List<Message> log = Server.chatRoomMessages.get(targetId);
                        if (log == null) {
                            log = new ArrayList<>();
                            Server.chatRoomMessages.put(targetId, log);
                        }
                        log.add(said);
                    }
                }
            }
        } else {
            receivers.add(targetId);
        }
        receivers.remove(userId);
        if (userIds != null) {
            // A directional message reaches only the members named.
            receivers.retainAll(Arrays.asList(userIds));
        }
        if (code == OK && type == 1 || code == OK && type == 5) {
            code = deliverTo(userId, targetId, type, userId, objectName, content, time, uid);
        } else if (code == OK) {
            for (String receiver : receivers) {
                deliverTo(userId, receiver, type, targetId, objectName, content, time, uid);
            }
        }
        synchronized (store) {
            Message m = store.messages.get(messageId);
            if (m != null) {
                m.sentStatus = code == OK ? 30 : 20;
                if (code == OK) {
                    m.sentTime = time;
                    m.uid = uid;
                }
            }
        }
        listener.operationComplete(code, code == OK ? uid : null, code == OK ? time : 0);
    }

    public Message GetMessageById(int messageId) {
        Store store = store();
        if (store == null) {
            return null;
        }
        synchronized (store) {
            Message m = store.messages.get(messageId);
            return m == null ? null : m.copy();
        }
    }

    public Message GetMessageByUId(String uid) {
        Store store = store();
        if (store == null || uid == null) {
            return null;
        }
        synchronized (store) {
            for (Message m : store.messages.values()) {
                if (uid.equals(m.uid)) {
                    return m.copy();
                }
            }
        }
        return null;
    }

    /** Messages of a conversation older than beforeId (-1: the newest), newest first. */
    public Message[] GetHistoryMessages(String targetId, int type, int beforeId, int count) {
        List<Message> result = new ArrayList<>();
        Store store = store();
        if (store == null) {
            return new Message[0];
        }
        synchronized (store) {
            List<Message> all = new ArrayList<>(store.messages.values());
            Collections.reverse(all);
            for (Message m : all) {
                if (m.conversationType == type && m.targetId.equals(targetId) && (beforeId < 0 || m.messageId < beforeId)) {
                    result.add(m.copy());
                    if (result.size() >= count) {
                        break;
                    }
                }
            }
        }
        return result.toArray(new Message[0]);
    }

    /** Messages whose searchable words contain the keyword, newest first. */
    public Message[] SearchMessages(String targetId, int type, String keyword, int count, long beforeTime) {
        List<Message> result = new ArrayList<>();
        for (Message m : GetHistoryMessages(targetId, type, -1, Integer.MAX_VALUE)) {
            Store store = store();
            Message stored;
            synchronized (store) {
                stored = store.messages.get(m.messageId);
            }
            if ((beforeTime <= 0 || m.sentTime < beforeTime) && stored.searchableWord != null && stored.searchableWord.contains(keyword)) {
                result.add(m);
                if (result.size() >= count) {
                    break;
                }
            }
        }
        return result.toArray(new Message[0]);
    }

    /** The server's copy of a conversation's history before dateTime (0: now), newest first. */
    public void LoadHistoryMessage(String targetId, int type, long dateTime, int count, HistoryMessageListener listener) {
        // The history searched is this user's in-memory store, so only messages saved in this
        // process are found; the native call fetches them from the IM server.
        if (store() == null) {
            listener.onError(NOT_CONNECTED);
            return;
        }
        List<Message> result = new ArrayList<>();
        for (Message m : GetHistoryMessages(targetId, type, -1, Integer.MAX_VALUE)) {
            if ((dateTime <= 0 || m.sentTime < dateTime) && m.sentStatus != 20) {
                result.add(m);
                if (result.size() >= count) {
                    break;
                }
            }
        }
        listener.onReceived(result.toArray(new Message[0]));
    }

    public Message GetTheFirstUnreadMessage(int type, String targetId) {
        Message[] all = GetHistoryMessages(targetId, type, -1, Integer.MAX_VALUE);
        for (int i = all.length - 1; i >= 0; i--) {
            if (all[i].received && (all[i].readStatus & 1) == 0) {
                return all[i];
            }
        }
        return null;
    }

    public Conversation[] GetConversationList(int[] types) {
        Store store = store();
        List<Conversation> result = new ArrayList<>();
        if (store == null) {
            return new Conversation[0];
        }
        synchronized (store) {
            for (Conversation c : store.conversations.values()) {
                for (int type : types) {
                    if (c.conversationType == type) {
                        result.add(c);
                    }
                }
            }
        }
        Collections.sort(result, (a, b) -> {
            if (a.top != b.top) {
                return a.top ? -1 : 1;
            }
            long ta = a.latest == null ? 0 : a.latest.sentTime;
            long tb = b.latest == null ? 0 : b.latest.sentTime;
            return Long.compare(tb, ta);
        });
        return result.toArray(new Conversation[0]);
    }

    public Conversation GetConversation(int type, String targetId) {
        Store store = store();
        if (store == null) {
            return null;
        }
        synchronized (store) {
            return conversation(store, type, targetId, false);
        }
    }

    public boolean RemoveConversation(int type, String targetId) {
        Store store = store();
        if (store == null) {
            return false;
        }
        synchronized (store) {
            return store.conversations.remove(key(type, targetId)) != null;
        }
    }

    public boolean ClearConversations(int[] types) {
        Store store = store();
        if (store == null) {
            return false;
        }
        synchronized (store) {
            for (int type : types) {
                store.conversations.values().removeIf(c -> c.conversationType == type);
                store.messages.values().removeIf(m -> m.conversationType == type);
            }
        }
        return true;
    }

    public boolean UpdateConversationInfo(int type, String targetId, String title, String portrait) {
        Store store = store();
        if (store == null) {
            return false;
        }
        synchronized (store) {
            Conversation c = conversation(store, type, targetId, true);
            c.title = title;
            c.portrait = portrait;
        }
        return true;
    }

    public boolean ClearUnread(int type, String targetId) {
        Store store = store();
        if (store == null) {
            return false;
        }
        synchronized (store) {
            Conversation c = conversation(store, type, targetId, false);
            if (c == null) {
                return false;
            }
            c.unreadCount = 0;
            for (Message m : store.messages.values()) {
                if (m.conversationType == type && m.targetId.equals(targetId) && m.received) {
                    m.readStatus |= 1;
                }
            }
        }
        return true;
    }

    public int GetUnreadCount(int[] types, String targetId) {
        Store store = store();
        int count = 0;
        if (store == null) {
            return 0;
        }
        synchronized (store) {
            for (Conversation c : store.conversations.values()) {
                for (int type : types) {
                    if (c.conversationType == type && (targetId == null || c.targetId.equals(targetId))) {
                        count += c.unreadCount;
                    }
                }
            }
        }
        return count;
    }

    public boolean DeleteMessages(int[] ids) {
        Store store = store();
        if (store == null) {
            return false;
        }
        synchronized (store) {
            for (int id : ids) {
                Message m = store.messages.remove(id);
                if (m != null) {
                    refresh(store, m.conversationType, m.targetId);
                }
            }
        }
        return true;
    }

    public boolean ClearMessages(int type, String targetId) {
        Store store = store();
        if (store == null) {
            return false;
        }
        synchronized (store) {
            store.messages.values().removeIf(m -> m.conversationType == type && m.targetId.equals(targetId));
            refresh(store, type, targetId);
        }
        return true;
    }

    private static void refresh(Store store, int type, String targetId) {
        Conversation c = conversation(store, type, targetId, false);
        if (c == null) {
            return;
        }
        c.latest = null;
        c.unreadCount = 0;
        for (Message m : store.messages.values()) {
            if (m.conversationType == type && m.targetId.equals(targetId)) {
                c.latest = m;
                if (m.received && (m.readStatus & 1) == 0) {
                    c.unreadCount++;
                }
            }
        }
    }

    private boolean update(int messageId, java.util.function.Consumer<Message> change) {
        Store store = store();
        if (store == null) {
            return false;
        }
        synchronized (store) {
            Message m = store.messages.get(messageId);
            if (m == null) {
                return false;
            }
            change.accept(m);
            refresh(store, m.conversationType, m.targetId);
        }
        return true;
    }

    public boolean SetMessageExtra(int messageId, String extra) {
        return update(messageId, m -> m.extra = extra);
    }

    public boolean SetReadStatus(int messageId, int flag) {
        return update(messageId, m -> m.readStatus = flag);
    }

    public boolean SetSendStatus(int messageId, int status) {
        return update(messageId, m -> m.sentStatus = status);
    }

    public boolean SetMessageContent(int messageId, byte[] content, String objectName) {
        return update(messageId, m -> {
            m.content = content;
            if (objectName != null && !objectName.isEmpty()) {
                m.objectName = objectName;
            }
        });
    }

    /** Marks the sent message uid as read by the receiver at timestamp. */
    public boolean UpdateReadReceiptStatus(String uid, int type, long timestamp) {
        Message m = GetMessageByUId(uid);
        return m != null && update(m.messageId, stored -> stored.sentStatus = 50);
    }

    // Blacklist: the current user refuses messages from userId.

    public void AddToBlacklist(String blockedId, PublishAckListener listener) {
        if (userId == null) {
            listener.operationComplete(NOT_CONNECTED, null, 0);
            return;
        }
        synchronized (Server.class) {
            Server.blacklist(userId).add(blockedId);
        }
        listener.operationComplete(OK, null, System.currentTimeMillis());
    }

    public void RemoveFromBlacklist(String blockedId, PublishAckListener listener) {
        if (userId == null) {
            listener.operationComplete(NOT_CONNECTED, null, 0);
            return;
        }
        synchronized (Server.class) {
            Server.blacklist(userId).remove(blockedId);
        }
        listener.operationComplete(OK, null, System.currentTimeMillis());
    }

    /** value 0: in the blacklist, 1: not. */
    public void GetBlacklistStatus(String blockedId, BizAckListener listener) {
        if (userId == null) {
            listener.operationComplete(NOT_CONNECTED, 0);
            return;
        }
        boolean in;
        synchronized (Server.class) {
            in = Server.blacklist(userId).contains(blockedId);
        }
        listener.operationComplete(OK, in ? 0 : 1);
    }

    // Discussions.

    public void CreateDiscussion(String name, String[] memberIds, CreateDiscussionCallback callback) {
        if (userId == null) {
            callback.OnError(NOT_CONNECTED);
            return;
        }
        String id = "d" + Server.ids.incrementAndGet();
        Set<String> members = new java.util.LinkedHashSet<>();
        members.add(userId);
        members.addAll(Arrays.asList(memberIds));
        synchronized (Server.class) {
            Server.discussions.put(id, new DiscussionInfo(id, name, userId, members.toArray(new String[0])));
        }
        callback.OnSuccess(id);
    }

    private void changeDiscussion(String id, PublishAckListener listener, java.util.function.Function<DiscussionInfo, DiscussionInfo> change) {
        synchronized (Server.class) {
            DiscussionInfo info = Server.discussions.get(id);
            if (userId == null || info == null || !Arrays.asList(info.memberIds).contains(userId)) {
                listener.operationComplete(userId == null ? NOT_CONNECTED : NOT_IN_DISCUSSION, null, 0);
                return;
            }
            Server.discussions.put(id, change.apply(info));
        }
        listener.operationComplete(OK, null, System.currentTimeMillis());
    }

    public void AddMemberToDiscussion(String id, String[] userIds, PublishAckListener listener) {
        changeDiscussion(id, listener, info -> {
            Set<String> members = new java.util.LinkedHashSet<>(Arrays.asList(info.memberIds));
            members.addAll(Arrays.asList(userIds));
            return new DiscussionInfo(id, info.name, info.creatorId, members.toArray(new String[0]));
        });
    }

    public void RemoveMemberFromDiscussion(String id, String memberId, PublishAckListener listener) {
        changeDiscussion(id, listener, info -> without(info, memberId));
    }

    public void QuitDiscussion(String id, PublishAckListener listener) {
        final String me = userId;
        changeDiscussion(id, listener, info -> without(info, me));
    }

    private static DiscussionInfo without(DiscussionInfo info, String memberId) {
        List<String> members = new ArrayList<>(Arrays.asList(info.memberIds));
        members.remove(memberId);
        return new DiscussionInfo(info.id, info.name, info.creatorId, members.toArray(new String[0]));
    }

    public void RemoveMemberFromDiscussionSync(String id, String memberId) {
        synchronized (Server.class) {
            DiscussionInfo info = Server.discussions.get(id);
            if (info != null) {
                Server.discussions.put(id, without(info, memberId));
            }
        }
    }

    public void GetDiscussionInfo(String id, DiscussionInfoListener listener) {
        DiscussionInfo info;
        synchronized (Server.class) {
            info = Server.discussions.get(id);
        }
        if (info == null) {
            listener.OnError(NOT_IN_DISCUSSION);
        } else {
            listener.onReceived(info);
        }
    }

    // Chat rooms: made on first join; members are whoever joined and has not quit.

    /** Joins the room, then delivers the latest defMessageCount of its messages (none when 0 or less). */
    public void JoinChatRoom(String roomId, boolean mustExist, int defMessageCount, PublishAckListener listener) {
        List<Message> latest = new ArrayList<>();
        synchronized (Server.class) {
            if (userId == null) {
                listener.operationComplete(NOT_CONNECTED, null, 0);
                return;
            }
            Set<String> members = Server.chatRooms.get(roomId);
            if (members == null && mustExist) {
                listener.operationComplete(CHATROOM_NOT_EXIST, null, 0);
                return;
            }
            if (members == null) {
                members = new java.util.LinkedHashSet<>();
                Server.chatRooms.put(roomId, members);
            }
            members.add(userId);
            List<Message> log = Server.chatRoomMessages.get(roomId);
            if (log != null && defMessageCount > 0) {
                latest.addAll(log.subList(Math.max(0, log.size() - defMessageCount), log.size()));
            }
        }
        listener.operationComplete(OK, null, System.currentTimeMillis());
        for (Message m : latest) {
            deliverTo(m.senderUserId, userId, 4, roomId, m.objectName, m.content, m.sentTime, m.uid);
        }
    }

    public void QuitChatRoom(String roomId, PublishAckListener listener) {
        synchronized (Server.class) {
            Set<String> members = Server.chatRooms.get(roomId);
            if (userId == null || members == null || !members.remove(userId)) {
                listener.operationComplete(userId == null ? NOT_CONNECTED : NOT_IN_CHATROOM, null, 0);
                return;
            }
        }
        listener.operationComplete(OK, null, System.currentTimeMillis());
    }

    /** order 1: the earliest joined first, 2: the latest first. */
    public void QueryChatRoomInfo(String roomId, int count, int order, ChatroomInfoListener listener) {
        List<String> members;
        synchronized (Server.class) {
            Set<String> set = Server.chatRooms.get(roomId);
            if (set == null) {
                listener.OnError(CHATROOM_NOT_EXIST);
                return;
            }
            members = new ArrayList<>(set);
        }
        if (order == 2) {
            Collections.reverse(members);
        }
        listener.onReceived(members.size(), members.subList(0, Math.min(count, members.size())).toArray(new String[0]));
    }

    // Public service accounts.

    /** The accounts the current user follows. */
    public void LoadAccountInfo(AccountInfoListener listener) {
        if (userId == null) {
            listener.OnError(NOT_CONNECTED);
            return;
        }
        List<AccountInfo> result = new ArrayList<>();
        synchronized (Server.class) {
            Set<String> followed = Server.subscriptions.get(userId);
            for (Map.Entry<String, AccountInfo> e : Server.accounts.entrySet()) {
                if (followed != null && followed.contains(e.getKey())) {
                    result.add(e.getValue());
                }
            }
        }
        listener.onReceived(result.toArray(new AccountInfo[0]));
    }

    public void GetAccountInfo(String id, int type, AccountInfoListener listener) {
        AccountInfo info;
        synchronized (Server.class) {
            info = Server.accounts.get(type + ":" + id);
        }
        if (info == null) {
            listener.OnError(NO_DATA);
        } else {
            listener.onReceived(new AccountInfo[]{info});
        }
    }

    public void SubscribeAccount(String id, int type, boolean subscribe, PublishAckListener listener) {
        synchronized (Server.class) {
            if (userId == null || !Server.accounts.containsKey(type + ":" + id)) {
                listener.operationComplete(userId == null ? NOT_CONNECTED : NO_DATA, null, 0);
                return;
            }
            Set<String> followed = Server.subscriptions.get(userId);
            if (followed == null) {
                followed = new HashSet<>();
                Server.subscriptions.put(userId, followed);
            }
            if (subscribe) {
                followed.add(type + ":" + id);
            } else {
                followed.remove(type + ":" + id);
            }
        }
        listener.operationComplete(OK, null, System.currentTimeMillis());
    }

    // Push settings, quiet hours and per-conversation notification.

    public void SetPushSetting(String key, String value, PushSettingListener listener) {
        Store store = store();
        if (store == null) {
            listener.OnError(NOT_CONNECTED);
            return;
        }
        synchronized (store) {
            store.pushSettings.put(key, value);
        }
        listener.OnSuccess(String.valueOf(System.currentTimeMillis()), (int) (System.currentTimeMillis() / 1000));
    }

    public String GetPushSetting(String key) {
        Store store = store();
        if (store == null) {
            return null;
        }
        synchronized (store) {
            return store.pushSettings.get(key);
        }
    }

    public void SetBlockPush(String startTime, int spanMinutes, PublishAckListener listener) {
        Store store = store();
        if (store == null || spanMinutes <= 0 || spanMinutes >= 1440) {
            listener.operationComplete(store == null ? NOT_CONNECTED : PARAMETER_ERROR, null, 0);
            return;
        }
        synchronized (store) {
            store.quietStart = startTime;
            store.quietSpan = spanMinutes;
        }
        listener.operationComplete(OK, null, System.currentTimeMillis());
    }

    public void RemoveBlockPush(PublishAckListener listener) {
        Store store = store();
        if (store == null) {
            listener.operationComplete(NOT_CONNECTED, null, 0);
            return;
        }
        synchronized (store) {
            store.quietStart = null;
            store.quietSpan = 0;
        }
        listener.operationComplete(OK, null, System.currentTimeMillis());
    }

    public void GetBlockPush(BlockPushListener listener) {
        Store store = store();
        if (store == null) {
            listener.OnError(NOT_CONNECTED);
            return;
        }
        synchronized (store) {
            listener.OnSuccess(store.quietStart, store.quietSpan);
        }
    }

    /** status 100: do not disturb, anything else: notify. Answers (0, status). */
    public void SetConversationNotificationStatus(int type, String targetId, int status, BizAckListener listener) {
        Store store = store();
        if (store == null) {
            listener.operationComplete(NOT_CONNECTED, 0);
            return;
        }
        synchronized (store) {
            conversation(store, type, targetId, true).notificationStatus = status;
        }
        listener.operationComplete(OK, status);
    }

    public void GetConversationNotificationStatus(int type, String targetId, BizAckListener listener) {
        Store store = store();
        if (store == null) {
            listener.operationComplete(NOT_CONNECTED, 0);
            return;
        }
        synchronized (store) {
            Conversation c = conversation(store, type, targetId, false);
            listener.operationComplete(OK, c == null ? 1 : c.notificationStatus);
        }
    }

    // User data and online status.

    public void SetUserData(String json, PublishAckListener listener) {
        Store store = store();
        if (store == null) {
            listener.operationComplete(NOT_CONNECTED, null, 0);
            return;
        }
        synchronized (store) {
            store.userData = json;
        }
        listener.operationComplete(OK, null, System.currentTimeMillis());
    }

    /** Sets the user's own status ("Android:status") and tells subscribers of this process. */
    public void SetUserStatus(int status, PublishAckListener listener) {
        String me = userId;
        if (me == null) {
            listener.operationComplete(NOT_CONNECTED, null, 0);
            return;
        }
        List<NativeObject> watchers = new ArrayList<>();
        synchronized (Server.class) {
            Server.onlineStatus.put(me, "Android:" + status);
            for (NativeObject client : Server.clients) {
                if (client.statusSubscriptions.contains(me)) {
                    watchers.add(client);
                }
            }
        }
        listener.operationComplete(OK, null, System.currentTimeMillis());
        for (NativeObject client : watchers) {
            UserStatusListener l = client.userStatusListener;
            if (l != null) {
                l.onStatusReceived(me, "Android:" + status);
            }
        }
    }

    public void SubscribeUserStatus(String[] userIds, PublishAckListener listener) {
        if (userId == null) {
            listener.operationComplete(NOT_CONNECTED, null, 0);
            return;
        }
        statusSubscriptions.addAll(Arrays.asList(userIds));
        listener.operationComplete(OK, null, System.currentTimeMillis());
    }

    public void SetUserStatusListener(UserStatusListener listener) {
        userStatusListener = listener;
    }

    public String GetUserStatus(String id) {
        synchronized (Server.class) {
            String status = Server.onlineStatus.get(id);
            return status == null ? "Android:1" : status;
        }
    }

    /** The push vendor token of this device (none: no vendor push here). */
    public String GetVendorToken() {
        return userId == null ? null : "";
    }

    /** The difference between the server's clock and this one. */
    public long GetDeltaTime() {
        // Always zero here, as sender and receiver share this process's clock; the native value is
        // the measured offset to the server's clock.
        return 0L;
    }

    public long getPingCount() {
        return pings;
    }
}
