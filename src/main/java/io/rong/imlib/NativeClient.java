/*
 * Bridges the library's model objects and one native object. Outgoing calls turn messages, ids and
 * push text into native calls, and native answers come back through listeners and adapters that
 * build Message, Conversation and other models before reaching the caller's callback. A single
 * lazily made instance owns the native object, a handler thread that tries connection servers one
 * at a time, an optional heartbeat timer, and a map from object name to message class. init must
 * run before connect, and a message class must be registered before its messages are decoded, or
 * they come back as UnknownMessage.
 */
package io.rong.imlib;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

import io.rong.common.RLog;
import io.rong.imlib.filetransfer.FileTransferClient;
import io.rong.imlib.filetransfer.PauseCallback;
import io.rong.imlib.model.ChatRoomInfo;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Discussion;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.PublicServiceProfile;
import io.rong.imlib.model.PublicServiceProfileList;
import io.rong.imlib.model.UnknownMessage;
import io.rong.imlib.navigation.NavigationClient;
import io.rong.message.ImageMessage;
import io.rong.message.LocationMessage;

/**
 * The IM service's side of the library: turns model objects into the native object's calls and
 * the native answers back into results.
 */
public class NativeClient {
    private static final String TAG = "NativeClient";
    /**
     * 3 * 60 * 1000 = 180000 ms, used both as the first delay and as the period of the heartbeat
     * timer.
     */
    private static final long HEARTBEAT_INTERVAL = 3 * 60 * 1000L;

    /**
     * Result of one native request: the value on success, or the native error code.
     */
    public interface IResultCallback<T> {
        void onSuccess(T value);

        void onError(int errorCode);
    }

    /**
     * Like IResultCallback but with a second value. downloadMedia uses it to report a percent
     * plus, at the end, the local path.
     */
    public interface IResultCallbackEx<T, K> {
        void onSuccess(T value, K extra);

        void onError(int errorCode);
    }

    public interface OperationCallback {
        void onSuccess();

        void onError(int errorCode);
    }

    /**
     * Send lifecycle: onAttached once the message is stored locally, then onSuccess or onError. If
     * storing fails, onError gets the unsaved message instead.
     */
    public interface ISendMessageCallback<T> {
        void onAttached(T message);

        void onSuccess(T message);

        void onError(T message, int errorCode);
    }

    /**
     * Media sends add upload progress and a cancel outcome. sendMediaMessage reports the cancel
     * when the file transfer ends with FileTransferClient.CANCELED.
     */
    public interface ISendMediaMessageCallback<T> extends ISendMessageCallback<T> {
        void onProgress(T message, int progress);

        void onCanceled(T message);
    }

    public interface OnReceiveMessageListener {
        void onReceived(Message message, int left, boolean hasPackage, boolean offline, int duration);
    }

    /**
     * ConnectAttemptHandler's native ack maps status 0 to onSuccess, the wrong user-or-password
     * code to onTerminal, and any other status to onError.
     */
    public interface ConnectResultCallback<T> {
        void onSuccess(T value);

        void onError(int errorCode);

        /** An error no other server would change (e.g. a refused token). */
        void onTerminal(int errorCode);
    }

    /**
     * Native code 0 means the user is in the list, and 1 means not.
     */
    public enum BlacklistStatus {
        IN_BLACK_LIST(0), NOT_IN_BLACK_LIST(1);

        private final int value;

        BlacklistStatus(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Any value other than 0 maps to NOT_IN_BLACK_LIST, not just 1; for example, 2 gives
         * NOT_IN_BLACK_LIST.
         */
        static BlacklistStatus setValue(int value) {
            return value == 0 ? IN_BLACK_LIST : NOT_IN_BLACK_LIST;
        }
    }

    /** Tries the servers in turn: the message's what is the index of the server to try. */
    class ConnectAttemptHandler extends Handler {
        /**
         * Caller's callback for the current round; each connect call replaces it.
         */
        IResultCallback<String> callback;
        /**
         * Servers for the current round. It starts as an empty array until connect supplies them.
         */
        NativeObject.ConnectionEntry[] connectionEntries = new NativeObject.ConnectionEntry[0];
        /**
         * Set to true by NativeClient.disconnect and reset to false by each connect.
         */
        boolean canceled;

        ConnectAttemptHandler(Looper looper) {
            super(looper);
        }

        void connect(String appKey, String ipPorts, boolean quantityPolicy, NativeObject.ConnectionEntry[] entries,
                     boolean privateCloud, IResultCallback<String> callback) {
            // Removes any still-queued first attempt (what 0) of an earlier round. Queued attempts
            // with other indices stay in the queue.
            removeMessages(0);
            this.callback = callback;
            this.connectionEntries = entries;
            this.canceled = false;
            // The what value is the server index, so the round starts at connectionEntries[0].
            sendEmptyMessage(0);
        }

        @Override
        public void handleMessage(android.os.Message msg) {
            // Index of the server for this attempt. The attempt callback is given index + 1, the
            // position after it; for example, an attempt on entry 0 carries 1.
            final int index = msg.what;
            final ConnectAttemptCallback attempt = new ConnectAttemptCallback(this, index + 1);
            // msg.what must be below connectionEntries.length, or the array read throws on the
            // handler thread.
            NativeObject.ConnectionEntry entry = connectionEntries[index];
            // Reads the token field that NativeClient.connect stores, so connect must set it
            // before a round starts.
            nativeObj.Connect(token, entry.getHost(), entry.getPort(), new NativeObject.ConnectAckCallback() {
                @Override
                public void operationComplete(int status, String userId) {
                    // The user id is recorded before the attempt hears of success, so
                    // currentUserId is already set when later code runs.
                    if (status == 0) {
                        currentUserId = userId;
                        attempt.onSuccess(userId);
                    } else if (status == RongIMClient.ErrorCode.RC_CONN_USER_OR_PASSWD_ERROR.getValue()) {
                        attempt.onTerminal(status);
                    } else {
                        attempt.onError(status);
                    }
                }
            });
        }
    }

    /**
     * Charset name handed to encodeSearchText; it is static, so every caller shares it.
     */
    static String searchTextCodec = "UTF-8";
    private static NativeClient instance;

    // One native object under the two names the library reads it by.
    final NativeObject nativeObj, nativeObject;
    Context context;
    String appKey;
    /**
     * Set by connect and read by each connection attempt.
     */
    String token;
    /**
     * Set on a successful connect ack and cleared by disconnect. saveMessage uses it as the sender
     * of messages that are not received.
     */
    String currentUserId;
    final ConnectAttemptHandler connectHandler;
    long pingCount;
    /**
     * Non-null only while a heartbeat is scheduled; only the synchronized start and stop methods
     * change it.
     */
    private Timer heartbeatTimer;
    /**
     * Maps object name to content class; registerMessageType fills it and decodeMessageContent
     * reads it.
     */
    private final Map<String, Class<? extends MessageContent>> messageTypes = new HashMap<>();

    private NativeClient() {
        nativeObj = nativeObject = new NativeObject();
        // The thread is started before its Looper is read, because getLooper needs a started
        // thread.
        HandlerThread thread = new HandlerThread("NativeClient");
        thread.start();
        connectHandler = new ConnectAttemptHandler(thread.getLooper());
    }

    /**
     * Synchronized, so concurrent first calls create only one instance.
     */
    public static synchronized NativeClient getInstance() {
        if (instance == null) {
            instance = new NativeClient();
        }
        return instance;
    }

    /**
     * Must run before connect, which reads the context and app key stored here.
     */
    void init(Context context, String appKey) {
        this.context = context;
        this.appKey = appKey;
        NavigationClient.getInstance().setContext(context);
        nativeObj.SetGetSearchableWordListener(new SearchableWordListener(this));
    }

    /** Message classes the client can decode, by the object name each is tagged with. */
    void registerMessageType(Class<? extends MessageContent> type) {
        // A class without MessageTag is skipped without notice, and a repeated tag value replaces
        // the earlier class.
        MessageTag tag = type.getAnnotation(MessageTag.class);
        if (tag != null) {
            messageTypes.put(tag.value(), type);
        }
    }

    /**
     * A null array gives "[]"; otherwise Arrays.toString lists each entry.
     */
    static String connectionEntryArrayToString(NativeObject.ConnectionEntry[] entries) {
        return entries == null ? "[]" : Arrays.toString(entries);
    }

    /**
     * Looks up the class by object name and calls its public byte[] constructor. An unknown name,
     * a missing constructor or any exception while building all fall back to UnknownMessage
     * holding the raw bytes, so the result is never null.
     */
    static MessageContent decodeMessageContent(NativeClient client, String objectName, byte[] content) {
        Class<? extends MessageContent> type = client.messageTypes.get(objectName);
        if (type != null) {
            try {
                // The cast to Object passes the byte array as one argument rather than as the
                // varargs array itself.
                return type.getConstructor(byte[].class).newInstance((Object) content);
            } catch (Exception e) {
                RLog.e(TAG, "decode " + objectName, e);
            }
        }
        return new UnknownMessage(content);
    }

    static MessageContent resolveMessageContent(NativeClient client, String objectName, byte[] content, Message message) {
        MessageContent decoded = decodeMessageContent(client, objectName, content);
        // Only an undecodable content has the object name copied onto the message, so the message
        // still carries the name its content could not be built from.
        if (decoded instanceof UnknownMessage) {
            message.setObjectName(objectName);
        }
        return decoded;
    }

    /** The words a message can be found by: its JSON text without the user data. */
    static String encodeSearchText(String codec, MessageContent content) {
        // An unsupported charset name makes Charset.forName throw.
        return new String(content.encode(), java.nio.charset.Charset.forName(codec));
    }

    /**
     * Private and customer-service conversations return true. This flag is the last argument of
     * every native SendMessage call here.
     */
    boolean isOfflineMessage(Message message) {
        return message.getConversationType() == Conversation.ConversationType.PRIVATE
                || message.getConversationType() == Conversation.ConversationType.CUSTOMER_SERVICE;
    }

    /**
     * Null in, null out; otherwise the content is resolved from the native object name and bytes.
     */
    Message toMessage(NativeObject.Message nativeMessage) {
        if (nativeMessage == null) {
            return null;
        }
        Message message = new Message(nativeMessage);
        message.setContent(resolveMessageContent(this, nativeMessage.getObjectName(), nativeMessage.getContent(), message));
        return message;
    }

    /**
     * Keeps the order and size of the input, and a null element becomes a null entry; a null array
     * throws.
     */
    List<Message> toMessages(NativeObject.Message[] nativeMessages) {
        List<Message> list = new ArrayList<>();
        for (NativeObject.Message m : nativeMessages) {
            list.add(toMessage(m));
        }
        return list;
    }

    Conversation toConversation(NativeObject.Conversation c) {
        if (c == null) {
            return null;
        }
        Conversation conversation = new Conversation();
        conversation.setConversationType(Conversation.ConversationType.setValue(c.getConversationType()));
        conversation.setTargetId(c.getTargetId());
        conversation.setConversationTitle(c.getTitle());
        conversation.setUnreadMessageCount(c.getUnreadCount());
        conversation.setTop(c.isTop());
        // The fields of the latest message are copied only when there is one, so a conversation
        // without messages keeps Conversation's defaults for them.
        Message latest = toMessage(c.getLatestMessage());
        if (latest != null) {
            conversation.setLatestMessage(latest.getContent());
            conversation.setLatestMessageId(latest.getMessageId());
            conversation.setObjectName(latest.getObjectName());
            conversation.setSenderUserId(latest.getSenderUserId());
            conversation.setSentTime(latest.getSentTime());
            conversation.setReceivedTime(latest.getReceivedTime());
        }
        return conversation;
    }

    List<Conversation> toConversations(NativeObject.Conversation[] list) {
        List<Conversation> result = new ArrayList<>();
        for (NativeObject.Conversation c : list) {
            result.add(toConversation(c));
        }
        return result;
    }

    // Connection.

    void connect(String token, IResultCallback<String> callback) {
        // Stored first, because each connection attempt reads the token.
        this.token = token;
        // The observer is added before navigation is requested, so an answer cannot arrive before
        // anyone listens. Each call adds another observer.
        NavigationClient.getInstance().addObserver(new NavigationConnectObserver(this, appKey,
                io.rong.imlib.navigation.NavigationCacheHelper.getPrivateCloudConfig(context), callback));
        NavigationClient.getInstance().requestNavi(appKey, token, false);
    }

    void disconnect() {
        // The round is marked canceled before the native link is dropped; currentUserId is cleared
        // last.
        connectHandler.canceled = true;
        stopHeartbeat();
        nativeObj.Disconnect();
        currentUserId = null;
    }

    public synchronized void startHeartbeat() {
        // Any running timer is cancelled first, so at most one heartbeat runs. The daemon timer
        // does not keep the process alive.
        stopHeartbeat();
        heartbeatTimer = new Timer("heartbeat", true);
        heartbeatTimer.schedule(new HeartbeatTask(this), HEARTBEAT_INTERVAL, HEARTBEAT_INTERVAL);
    }

    public synchronized void stopHeartbeat() {
        // Safe to call repeatedly: after the first call the field is null and nothing happens.
        if (heartbeatTimer != null) {
            heartbeatTimer.cancel();
            heartbeatTimer = null;
        }
    }

    void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
        // The native side gets a wrapper around the listener, not the listener itself.
        nativeObj.SetReceiveMessageListener(new DiscussionAwareReceiveListener(this, listener));
    }

    // Messages.

    Message saveMessage(Message message) {
        // Null content is stored as an empty byte array.
        byte[] content = message.getContent() == null ? new byte[0] : message.getContent().encode();
        // Received messages keep their own sender. Anything else is stored as sent by
        // currentUserId, which is null before a successful connect.
        boolean received = message.getMessageDirection() == Message.MessageDirection.RECEIVE;
        int id = nativeObj.SaveMessage(message.getTargetId(), message.getConversationType().getValue(), message.getObjectName(),
                received ? message.getSenderUserId() : currentUserId, content, received,
                message.getReceivedStatus() == null ? 0 : message.getReceivedStatus().getFlag(),
                message.getSentStatus() == null ? Message.SentStatus.SENDING.getValue() : message.getSentStatus().getValue(),
                message.getSentTime(), message.getExtra());
        // A negative id counts as a failed store and gives null. Otherwise the row is read back,
        // so the caller gets the message with its stored id.
        if (id < 0) {
            return null;
        }
        return toMessage(nativeObj.GetMessageById(id));
    }

    /** Stores the message (onAttached), then sends it; a location is prepared first. */
    void sendMessage(Message message, String pushContent, String pushData, String[] userIds, final ISendMessageCallback<Message> callback) {
        // Direction and status are set on the caller's own object before saving, so it changes
        // even when saving fails.
        message.setMessageDirection(Message.MessageDirection.SEND);
        message.setSentStatus(Message.SentStatus.SENDING);
        Message stored = saveMessage(message);
        // A failed store reports RC_NET_CHANNEL_INVALID against the unsaved message and sends
        // nothing.
        if (stored == null) {
            if (callback != null) {
                callback.onError(message, RongIMClient.ErrorCode.RC_NET_CHANNEL_INVALID.getValue());
            }
            return;
        }
        if (callback != null) {
            callback.onAttached(stored);
        }
        // Read from the stored content's class. With no tag, the flag falls back to 3, the value
        // of ISCOUNTED.
        MessageTag tag = stored.getContent().getClass().getAnnotation(MessageTag.class);
        // Location messages are handed to LocationHandleListener with status 0 instead of being
        // sent here.
        if (stored.getContent() instanceof LocationMessage) {
            new LocationHandleListener(this, tag, pushContent, pushData, callback).onHandleResult(stored, 0);
            return;
        }
        // Empty or null push text and data reach the native call as null; other values are sent as
        // UTF-8 bytes.
        nativeObj.SendMessage(stored.getTargetId(), stored.getConversationType().getValue(), tag == null ? 3 : tag.flag(),
                stored.getObjectName(), stored.getContent().encode(),
                TextUtils.isEmpty(pushContent) ? null : pushContent.getBytes(StandardCharsets.UTF_8),
                TextUtils.isEmpty(pushData) ? null : pushData.getBytes(StandardCharsets.UTF_8),
                stored.getMessageId(), userIds, new SendMessageAckListener(this, stored, callback, tag), isOfflineMessage(stored));
    }

    /**
     * Sends a message the client has stored already; the callback hears its id, or the code the
     * server refused it with.
     */
    void sendMessage(Message stored, String pushContent, String pushData, IResultCallback<Integer> callback) {
        // There is no save step and no onAttached call: the message must already carry its stored
        // id, and the callback hears only the outcome.
        MessageTag tag = stored.getContent().getClass().getAnnotation(MessageTag.class);
        nativeObj.SendMessage(stored.getTargetId(), stored.getConversationType().getValue(), tag == null ? 3 : tag.flag(),
                stored.getObjectName(), stored.getContent().encode(),
                TextUtils.isEmpty(pushContent) ? null : pushContent.getBytes(StandardCharsets.UTF_8),
                TextUtils.isEmpty(pushData) ? null : pushData.getBytes(StandardCharsets.UTF_8),
                stored.getMessageId(), null, new MessageAckResultListener(this, callback, stored), isOfflineMessage(stored));
    }

    /**
     * Stores an image message, uploads its file, then sends it with the remote address (to only
     * userIds of a group or discussion when given).
     */
    void sendMediaMessage(Message message, final String pushContent, final String pushData, final String[] userIds,
                          final ISendMediaMessageCallback<Message> callback) {
        // A message with a positive id counts as already stored and is resent as it is. Any other
        // message is marked SEND and SENDING, then saved.
        final Message stored = message.getMessageId() > 0 ? message : saveMessage(withStatus(message));
        if (stored == null) {
            // Unlike the plain sendMessage, the callback is used without a null check, so it must
            // be non-null.
            callback.onError(message, RongIMClient.ErrorCode.RC_NET_CHANNEL_INVALID.getValue());
            return;
        }
        callback.onAttached(stored);
        // The content must be an ImageMessage; any other type throws ClassCastException here.
        final ImageMessage image = (ImageMessage) stored.getContent();
        Uri local = image.getLocalUri();
        // A missing local URI uploads the empty path. The message id keys the transfer, which lets
        // cancelTransfer pause it later.
        FileTransferClient.getInstance().upload(local == null ? "" : local.getPath(), stored.getMessageId(), new FileTransferClient.TransferCallback() {
            @Override
            public void onProgress(int progress) {
                callback.onProgress(stored, progress);
            }

            @Override
            public void onSuccess(String url) {
                // The remote address is written into the stored row before sending, so the saved
                // copy and the sent content carry the same URI.
                image.setRemoteUri(Uri.parse(url));
                nativeObj.SetMessageContent(stored.getMessageId(), image.encode(), stored.getObjectName());
                // The flag comes from ImageMessage's own tag, which must be present.
                MessageTag tag = ImageMessage.class.getAnnotation(MessageTag.class);
                nativeObj.SendMessage(stored.getTargetId(), stored.getConversationType().getValue(), tag.flag(), stored.getObjectName(),
                        image.encode(), TextUtils.isEmpty(pushContent) ? null : pushContent.getBytes(StandardCharsets.UTF_8),
                        TextUtils.isEmpty(pushData) ? null : pushData.getBytes(StandardCharsets.UTF_8), stored.getMessageId(), userIds,
                        new SendMessageAckListener(NativeClient.this, stored, callback, tag), isOfflineMessage(stored));
            }

            @Override
            public void onError(int errorCode) {
                // Failed and canceled uploads both leave the row and the object FAILED; only the
                // callback method differs.
                nativeObj.SetSendStatus(stored.getMessageId(), Message.SentStatus.FAILED.getValue());
                stored.setSentStatus(Message.SentStatus.FAILED);
                if (errorCode == FileTransferClient.CANCELED) {
                    callback.onCanceled(stored);
                } else {
                    callback.onError(stored, errorCode);
                }
            }
        });
    }

    private Message withStatus(Message message) {
        message.setMessageDirection(Message.MessageDirection.SEND);
        message.setSentStatus(Message.SentStatus.SENDING);
        return message;
    }

    void downloadMedia(Message message, String directory, final IResultCallbackEx<Integer, String> progress) {
        MessageContent content = message.getContent();
        // Only images supply a remote address here; any other content downloads from a null URL.
        Uri remote = content instanceof ImageMessage ? ((ImageMessage) content).getRemoteUri() : null;
        String url = remote == null ? null : remote.toString();
        // File name is the message id, an underscore, then the URL's last path segment. Id 42 with
        // a URL ending in /a.jpg gives directory/42_a.jpg; with no URL it is directory/42_.
        String local = new File(directory, message.getMessageId() + "_" + (url == null ? "" : Uri.parse(url).getLastPathSegment())).getPath();
        FileTransferClient.getInstance().download(url, local, message.getMessageId(), new FileTransferClient.TransferCallback() {
            @Override
            public void onProgress(int p) {
                // Progress goes through onSuccess with a null extra, and completion is
                // onSuccess(100, path), so a null extra means the download is still running.
                progress.onSuccess(p, null);
            }

            @Override
            public void onSuccess(String path) {
                progress.onSuccess(100, path);
            }

            @Override
            public void onError(int errorCode) {
                progress.onError(errorCode);
            }
        });
    }

    void cancelTransfer(int messageId, PauseCallback callback) {
        // Pauses the transfer keyed by the message id, the key that upload and download register
        // under.
        FileTransferClient.getInstance().pause(messageId, callback);
    }

    /** Messages before (direction 0) or after (1) the time, the nearest first. */
    List<Message> getMatchedMessages(String targetId, int type, long time, int count, int direction) {
        List<Message> result = new ArrayList<>();
        // Loads every stored message of the conversation (count Integer.MAX_VALUE) and filters
        // them here, so the cost grows with history size.
        NativeObject.Message[] all = nativeObj.GetHistoryMessages(targetId, type, -1, Integer.MAX_VALUE);
        // Later messages are read from the end of the array, earlier ones from the start, with
        // strict comparisons. Example: time 100, count 2, sent times [300,200,150,90,50] gives 150
        // then 200 for direction 1, and 90 then 50 otherwise. A message at exactly the time is
        // never included, and any direction other than 1 acts as 0.
        if (direction == 1) {
            for (int i = all.length - 1; i >= 0 && result.size() < count; i--) {
                if (all[i].getSentTime() > time) {
                    result.add(toMessage(all[i]));
                }
            }
        } else {
            for (NativeObject.Message m : all) {
                if (result.size() < count && m.getSentTime() < time) {
                    result.add(toMessage(m));
                }
            }
        }
        return result;
    }

    void getRemoteHistoryMessages(String targetId, int type, long dateTime, int count, final IResultCallback<List<Message>> callback) {
        nativeObj.LoadHistoryMessage(targetId, type, dateTime, count, new NativeObject.HistoryMessageListener() {
            @Override
            public void onReceived(NativeObject.Message[] messages) {
                // Native results are converted with toMessages before the callback sees them.
                callback.onSuccess(toMessages(messages));
            }

            @Override
            public void onError(int code) {
                callback.onError(code);
            }
        });
    }

    // Blacklist.

    void addToBlacklist(String userId, OperationCallback callback) {
        nativeObj.AddToBlacklist(userId, new PublishAckAdapter(this, callback));
    }

    void removeFromBlacklist(String userId, OperationCallback callback) {
        nativeObj.RemoveFromBlacklist(userId, new RemoveFromBlacklistAckAdapter(this, callback));
    }

    void getBlacklistStatus(String userId, final IResultCallback<BlacklistStatus> callback) {
        // The native ack hands over two integers; only the second, the status, is used, mapped
        // through BlacklistStatus.setValue.
        nativeObj.GetBlacklistStatus(userId, new BizAckForwarder(this, new IResultCallbackEx<Integer, Integer>() {
            @Override
            public void onSuccess(Integer code, Integer status) {
                callback.onSuccess(BlacklistStatus.setValue(status));
            }

            @Override
            public void onError(int errorCode) {
                callback.onError(errorCode);
            }
        }));
    }

    // Discussions.

    void createDiscussion(String name, List<String> memberIds, IResultCallback<String> callback) {
        // The member list is copied to an array; a null list throws.
        nativeObj.CreateDiscussion(name, memberIds.toArray(new String[0]), new CreateDiscussionCallbackForwarder(this, callback));
    }

    void getDiscussion(String id, final IResultCallback<Discussion> callback) {
        nativeObj.GetDiscussionInfo(id, new NativeObject.DiscussionInfoListener() {
            @Override
            public void onReceived(NativeObject.DiscussionInfo info) {
                callback.onSuccess(new Discussion(info.getId(), info.getName(), info.getCreatorId(), true, Arrays.asList(info.getMemberIds())));
            }

            @Override
            public void OnError(int code) {
                callback.onError(code);
            }
        });
    }

    void addMemberToDiscussion(String id, List<String> memberIds, OperationCallback callback) {
        nativeObj.AddMemberToDiscussion(id, memberIds.toArray(new String[0]), new PublishAckCallbackAdapter(this, callback));
    }

    void removeMemberFromDiscussion(String id, String userId, OperationCallback callback) {
        nativeObj.RemoveMemberFromDiscussion(id, userId, new PublishAckCallbackForwarder(this, callback));
    }

    void quitDiscussion(String id, OperationCallback callback) {
        nativeObj.QuitDiscussion(id, new PublishAckCallbackRelay(this, callback));
    }

    // Chat rooms.

    void joinChatRoom(String roomId, boolean mustExist, int defMessageCount, OperationCallback callback) {
        // mustExist chooses which of the two ack listeners receives the native answer.
        nativeObj.JoinChatRoom(roomId, mustExist, defMessageCount, mustExist ? new NativeOperationAckListener(this, callback) : new NativeOperationAckAdapter(this, callback));
    }

    void quitChatRoom(String roomId, OperationCallback callback) {
        nativeObj.QuitChatRoom(roomId, new PublishAckCheckedSuccessAdapter(this, callback));
    }

    void getChatRoomInfo(final String roomId, int count, int order, final IResultCallback<ChatRoomInfo> callback) {
        nativeObj.QueryChatRoomInfo(roomId, count, order, new NativeObject.ChatroomInfoListener() {
            @Override
            public void onReceived(int total, String[] memberIds) {
                // The room id comes from the request, not from the native answer.
                callback.onSuccess(new ChatRoomInfo(roomId, total, Arrays.asList(memberIds)));
            }

            @Override
            public void OnError(int code) {
                callback.onError(code);
            }
        });
    }

    // Public services.

    void getPublicServiceList(IResultCallback<PublicServiceProfileList> callback) {
        nativeObj.LoadAccountInfo(new PublicAccountInfoListener(this, callback));
    }

    void getPublicServiceProfile(String id, int type, final IResultCallback<PublicServiceProfile> callback) {
        nativeObj.GetAccountInfo(id, type, new PublicAccountInfoListener(this, new IResultCallback<PublicServiceProfileList>() {
            @Override
            public void onSuccess(PublicServiceProfileList list) {
                // Reuses the list listener and takes the first profile, or null when the list is
                // empty.
                callback.onSuccess(list.getPublicServiceData().isEmpty() ? null : list.getPublicServiceData().get(0));
            }

            @Override
            public void onError(int errorCode) {
                callback.onError(errorCode);
            }
        }));
    }

    void subscribePublicService(String id, int type, boolean subscribe, OperationCallback callback) {
        nativeObj.SubscribeAccount(id, type, subscribe, new PublishAckForwarder(this, callback));
    }

    // Push settings.

    void setPushSetting(String key, String value, IResultCallbackEx<String, Integer> callback) {
        nativeObj.SetPushSetting(key, value, new PushSettingForwarder(this, callback));
    }

    void setNotificationQuietHours(String startTime, int spanMinutes, OperationCallback callback) {
        nativeObj.SetBlockPush(startTime, spanMinutes, new PublishAckNullGuardAdapter(this, callback));
    }

    void removeNotificationQuietHours(OperationCallback callback) {
        nativeObj.RemoveBlockPush(new PublishAckNullGuardAdapter(this, callback));
    }

    void setConversationNotificationStatus(int type, String targetId, int status, IResultCallback<Integer> callback) {
        nativeObj.SetConversationNotificationStatus(type, targetId, status, new NotifyStatusLoggingBizAckListener(this, callback));
    }

    void getConversationNotificationStatus(int type, String targetId, IResultCallback<Integer> callback) {
        nativeObj.GetConversationNotificationStatus(type, targetId, new NotifyStatusBizAckListener(this, callback));
    }

    // User data and status.

    void setUserData(String json, OperationCallback callback) {
        nativeObj.SetUserData(json, new PublishAckNullGuardAdapter(this, callback));
    }

    void setUserStatus(int status, OperationCallback callback) {
        nativeObj.SetUserStatus(status, new PublishAckNullGuardAdapter(this, callback));
    }

    void subscribeUserStatus(String[] userIds, IResultCallbackEx<String, String> listener, OperationCallback callback) {
        // The listener is installed before subscribing, so status updates that follow the
        // subscription reach it.
        nativeObj.SetUserStatusListener(new UserStatusForwarder(this, listener));
        nativeObj.SubscribeUserStatus(userIds, new PublishAckNullGuardAdapter(this, callback));
    }
}
