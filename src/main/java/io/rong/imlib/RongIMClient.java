/*
 * Runs the IM client as one process-wide instance that turns each public call into a task on its
 * single IPC_WORK thread, so tasks reach the service handler in the order they were submitted.
 * Replies from the service come back through binder stubs and are reposted to the main looper
 * through mainHandler before app callbacks run. In this class pendingConnection and
 * cachedConnectCallbacks change only under the instance lock, shared by connect,
 * failPendingConnect and bind, while ConnectionStatusNotifier keeps the status that
 * getCurrentConnectionStatus reads. The blocking overloads wrap the asynchronous ones and wait on
 * a CountDownLatch. Until init binds a handler, libHandler is null and the tasks shown here report
 * IPC_DISCONNECT or skip the call.
 */
package io.rong.imlib;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;

import io.rong.common.RLog;
import io.rong.common.fwlog.FwLog;
import io.rong.imlib.ipc.IpcCallbackProxy;
import io.rong.imlib.location.RealTimeLocationConstant;
import io.rong.imlib.model.ChatRoomInfo;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Discussion;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.PublicServiceProfile;
import io.rong.imlib.model.PublicServiceProfileList;
import io.rong.imlib.model.RemoteModelWrap;
import io.rong.imlib.model.UserData;
import io.rong.message.ReadReceiptMessage;
import io.rong.message.RecallCommandMessage;
import io.rong.message.RecallNotificationMessage;

/**
 * The IM client. Each operation is a task run on the client's work thread; the task calls the IM
 * service through the handler (null while the service is not bound: the task then reports
 * IPC_DISCONNECT), and the outcome reaches the caller's callback on the main thread.
 */
public class RongIMClient {
    private static final String TAG = "RongIMClient";

    /**
     * Pairs each integer code the service can report with a message; valueOf maps an integer back,
     * and this class itself raises IPC_DISCONNECT whenever the handler is unbound or a binder call
     * throws.
     */
    public enum ErrorCode {
        UNKNOWN(-1, "unknown"),
        IPC_DISCONNECT(-2, "IPC is not connected"),
        PARAMETER_ERROR(-3, "parameter error"),
        CONNECTED(0, "connected"),
        REJECTED_BY_BLACKLIST(405, "rejected by blacklist"),
        NOT_IN_DISCUSSION(21406, "not in discussion"),
        NOT_IN_CHATROOM(23406, "not in chat room"),
        RC_CHATROOM_NOT_EXIST(23410, "chat room does not exist"),
        RC_NET_CHANNEL_INVALID(30001, "channel invalid"),
        RC_NET_UNAVAILABLE(30002, "network unavailable"),
        RC_MSG_RESP_TIMEOUT(30003, "response timeout"),
        RC_HTTP_SEND_FAIL(30004, "http send fail"),
        RC_HTTP_REQ_TIMEOUT(30005, "http request timeout"),
        RC_HTTP_RECV_FAIL(30006, "http receive fail"),
        RC_NAVI_RESOURCE_ERROR(30007, "navigation resource error"),
        RC_NODE_NOT_FOUND(30008, "node not found"),
        RC_DOMAIN_NOT_RESOLVE(30009, "domain not resolved"),
        RC_SOCKET_NOT_CREATED(30010, "socket not created"),
        RC_SOCKET_DISCONNECTED(30011, "socket disconnected"),
        RC_PONG_RECV_FAIL(30012, "pong not received"),
        RC_CONN_ACK_TIMEOUT(30013, "connect ack timeout"),
        RC_MSG_SEND_FAIL(30014, "message send fail"),
        RC_CONN_OVERFREQUENCY(30015, "connect too often"),
        RC_NETWORK_IS_DOWN_OR_UNREACHABLE(30016, "network down"),
        RC_CONN_PROTO_VERSION_ERROR(31001, "protocol version error"),
        RC_CONN_ID_REJECT(31002, "app key rejected"),
        RC_CONN_SERVER_UNAVAILABLE(31003, "server unavailable"),
        RC_CONN_USER_OR_PASSWD_ERROR(31004, "token incorrect"),
        RC_CONN_NOT_AUTHRORIZED(31005, "not authorized"),
        RC_CONN_REDIRECTED(31006, "redirected"),
        RC_CONN_PACKAGE_NAME_INVALID(31007, "package name invalid"),
        RC_CONN_APP_BLOCKED_OR_DELETED(31008, "app blocked or deleted"),
        RC_CONN_USER_BLOCKED(31009, "user blocked"),
        RC_DISCONN_KICK(31010, "kicked"),
        RC_CONN_REFUSED(31011, "connection refused"),
        RC_DISCONN_USER_BLOCKED(31012, "user blocked while connected"),
        RC_QUERY_ACK_NO_DATA(32001, "no data"),
        RC_MSG_DATA_INCOMPLETE(32002, "message data incomplete"),
        BIZ_ERROR_CLIENT_NOT_INIT(33001, "client not initialized"),
        BIZ_ERROR_DATABASE_ERROR(33002, "database error"),
        BIZ_ERROR_INVALID_PARAMETER(33003, "invalid parameter"),
        BIZ_ERROR_NO_CHANNEL(33004, "no channel"),
        BIZ_ERROR_RECONNECT_SUCCESS(33005, "reconnected"),
        BIZ_ERROR_CONNECTING(33006, "connecting"),
        RC_MSG_BLOCKED_SENSITIVE_WORD(21501, "blocked by sensitive word"),
        RC_MSG_REPLACED_SENSITIVE_WORD(21502, "sensitive word replaced");

        // One number under the three names the library reads it by.
        public final int code, value;
        private final String msg;

        ErrorCode(int code, String msg) {
            // code and value always hold the same number, so getValue and either field can be used
            // interchangeably.
            this.code = this.value = code;
            this.msg = msg;
        }

        public int getValue() {
            return code;
        }

        public String getMessage() {
            return msg;
        }

        /**
         * Overloads Enum.valueOf(String) by number: a linear scan over values(), first match wins.
         * Example: 31004 gives RC_CONN_USER_OR_PASSWD_ERROR; 12345 matches nothing, is logged at
         * debug level and becomes UNKNOWN, so callers never get null.
         */
        public static ErrorCode valueOf(int code) {
            for (ErrorCode c : values()) {
                if (c.code == code) {
                    return c;
                }
            }
            RLog.d(TAG, "valueOf, unknown code " + code);
            return UNKNOWN;
        }
    }

    /** An operation without a result. onCallback/onFail hand the outcome to the main thread. */
    public abstract static class Callback {
        public abstract void onSuccess();

        public abstract void onError(ErrorCode errorCode);

        public void onCallback() {
            mainHandler.post(new CallbackSuccessTask(this));
        }

        /**
         * Two failure forms: the int form posts the raw service code as it came, the ErrorCode
         * form posts a code already mapped, the way OperationCallbackWrapper does with
         * ErrorCode.valueOf.
         */
        public void onFail(int errorCode) {
            mainHandler.post(new ErrorCallbackTask(this, errorCode));
        }

        public void onFail(ErrorCode errorCode) {
            mainHandler.post(new ErrorNotifyTask(this, errorCode));
        }
    }

    /**
     * Adds nothing to Callback; it is the type the operation methods take and the type
     * OperationCallbackWrapper casts proxy.callback to.
     */
    public abstract static class OperationCallback extends Callback {
    }

    /** An operation with a result of type T. onCallback/onFail hand it to the main thread. */
    public abstract static class ResultCallback<T> {
        /** Where a caller that waits for the result finds it. */
        public static class Result<T> {
            /**
             * Filled by the callback given to the asynchronous overload and read after await
             * returns; where T is Boolean the blocking methods preset it to false.
             */
            public T t;
        }

        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);

        /**
         * The value is captured final and onSuccess runs later on the main looper; the posting
         * thread returns at once, so nothing here waits for the app's code.
         */
        public void onCallback(final T t) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    onSuccess(t);
                }
            });
        }

        public void onFail(final ErrorCode errorCode) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    onError(errorCode);
                }
            });
        }

        /**
         * Raw service codes go through ErrorCode.valueOf, so an unlisted number reaches onError as
         * UNKNOWN, not as its own value.
         */
        public void onFail(int errorCode) {
            onFail(ErrorCode.valueOf(errorCode));
        }
    }

    /** A result callback called on the thread that reports, for callers that wait on a latch. */
    public abstract static class ResultCallbackAdapter<T> extends ResultCallback<T> {
        /**
         * Skipping the main-looper hop matters when the waiting thread is the main thread: a
         * posted onSuccess could not run until that thread returned from await, and await would
         * never return.
         */
        @Override
        public void onCallback(T t) {
            onSuccess(t);
        }

        @Override
        public void onFail(ErrorCode errorCode) {
            onError(errorCode);
        }
    }

    public abstract static class ConnectCallback extends ResultCallback<String> {
        /**
         * A separate hook besides onError, letting the app treat a bad token apart from other
         * connect failures.
         */
        public abstract void onTokenIncorrect();
    }

    public abstract static class CreateDiscussionCallback extends ResultCallback<String> {
    }

    /**
     * Not a ResultCallback because the result has two parts; onCallback and onFail are
     * package-private, used by NotificationQuietHoursCallbackStub, and post to the main looper the
     * same way ResultCallback does.
     */
    public abstract static class GetNotificationQuietHoursCallback {
        public abstract void onSuccess(String startTime, int spanMinutes);

        public abstract void onError(ErrorCode errorCode);

        void onCallback(final String startTime, final int spanMinutes) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    onSuccess(startTime, spanMinutes);
                }
            });
        }

        void onFail(final ErrorCode errorCode) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    onError(errorCode);
                }
            });
        }
    }

    /**
     * The service's image-send events arrive on binder threads; each package-private method wraps
     * its event in a notifier task posted to mainHandler instead of calling the abstract methods
     * itself. onFail(code) without a message passes null as the message.
     */
    public abstract static class SendImageMessageCallback {
        public abstract void onAttached(Message message);

        public abstract void onError(Message message, ErrorCode code);

        public abstract void onSuccess(Message message);

        public abstract void onProgress(Message message, int progress);

        void onFail(ErrorCode code) {
            mainHandler.post(new SendImageErrorNotifier(this, null, code));
        }

        void onFail(Message message, ErrorCode code) {
            mainHandler.post(new SendImageErrorNotifier(this, message, code));
        }

        void notifyAttached(Message message) {
            mainHandler.post(new SendImageAttachedNotifier(this, message));
        }

        void notifyProgress(Message message, int progress) {
            mainHandler.post(new SendImageProgressNotifier(this, message, progress));
        }
    }

    /**
     * Same pattern for an image the app uploads itself: notifyAttached hands over the
     * UploadImageStatusListener that the app then drives with update, success or error.
     */
    public abstract static class SendImageMessageWithUploadListenerCallback {
        public abstract void onAttached(Message message, UploadImageStatusListener listener);

        public abstract void onError(Message message, ErrorCode code);

        public abstract void onSuccess(Message message);

        public abstract void onProgress(Message message, int progress);

        void notifyAttached(Message message, UploadImageStatusListener listener) {
            mainHandler.post(new UploadAttachedNotifier(this, message, listener));
        }

        void onFail(Message message, ErrorCode code) {
            mainHandler.post(new UploadImageErrorTask(this, message, code));
        }
    }

    /** The older send callback: the message id, or the id and an error. */
    public abstract static class SendMessageCallback {
        public abstract void onSuccess(Integer messageId);

        public abstract void onError(Integer messageId, ErrorCode errorCode);
    }

    public abstract static class DownloadMediaCallback extends ResultCallback<String> {
        public abstract void onProgress(int progress);
    }

    /** Told the upload progress of a media message while it is sent. */
    public abstract static class UploadMediaCallback {
        public abstract void onProgress(Message message, int progress);

        public abstract void onError(Message message, ErrorCode code);

        public abstract void onSuccess(Message message);
    }

    /** Where the service's log events end up. */
    public interface FwLogHost {
    }

    public interface RealTimeLocationListener {
        void onStatusChange(RealTimeLocationConstant.RealTimeLocationStatus status);
    }

    public interface OnReceiveMessageListener {
        /** left: how many messages are still to come in this batch. */
        boolean onReceived(Message message, int left);
    }

    public interface ChatRoomActionListener {
        void onQuited(String roomId);
    }

    public interface MessageRecalledListener {
        void onMessageRecalled(int messageId, RecallNotificationMessage notification);
    }

    public interface RecallMessageListener {
        void onMessageRecalled(Message message, RecallNotificationMessage notification);
    }

    public interface ReadReceiptListener {
        void onReadReceiptReceived(Message message);
    }

    /**
     * The strings are the keys SetPushSettingTask sends to the service; setPushLanguage,
     * setPushReceiveStatus and setPushContentShowStatus each use one of them.
     */
    public enum PushSettingKey {
        PUSH_SETTINGS_LANGUAGE("lang"), PUSH_SETTINGS_RECEIVE("receive"), PUSH_SETTINGS_SHOW_CONTENT("showContent");

        private final String value;

        PushSettingKey(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * On and off travel as the strings "1" and "0"; setPushReceiveStatus(true) sends "1", false
     * sends "0".
     */
    public enum PushSwitchKey {
        STATUS_ON("1"), STATUS_OFF("0");

        private final String value;

        PushSwitchKey(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * getMsg supplies the text setPushLanguage sends; ZH_CN sends "zh_cn".
     */
    public enum PushLanguage {
        EN_US("en_us"), ZH_CN("zh_cn");

        private final String msg;

        PushLanguage(String msg) {
            this.msg = msg;
        }

        public String getMsg() {
            return msg;
        }
    }

    public interface ConnectionStatusListener {
        enum ConnectionStatus {
            CONNECTED, CONNECTING, DISCONNECTED, KICKED_OFFLINE_BY_OTHER_CLIENT, TOKEN_INCORRECT, SERVER_INVALID, NETWORK_UNAVAILABLE
        }

        /**
         * Called on the main looper through ConnectionStatusNotifier, after the stored status has
         * already changed.
         */
        void onChanged(ConnectionStatus status);
    }

    /** Keeps the connection status and tells the listener of each change. */
    class ConnectionStatusNotifier {
        /**
         * Starts DISCONNECTED; read directly by getCurrentConnectionStatus, so a reader sees a new
         * value before the listener's call, which is still queued, has run.
         */
        ConnectionStatusListener.ConnectionStatus status = ConnectionStatusListener.ConnectionStatus.DISCONNECTED;

        void notifyStatusChanged(final ConnectionStatusListener.ConnectionStatus newStatus) {
            status = newStatus;
            // Read once into a local: the posted runnable keeps the listener that was set at the
            // time of the change, even if setConnectionStatusListener replaces it before the
            // runnable runs; with no listener only the stored status changes.
            final ConnectionStatusListener listener = connectionStatusListener;
            if (listener != null) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onChanged(newStatus);
                    }
                });
            }
        }
    }

    /** The last token used by each user, kept with the app's preferences. */
    class UserTokenStore {
        /**
         * Writes under "token_" plus the user id, for example "token_u1", in the preferences file
         * "RongIMClient" opened in private mode (0); apply commits in the background. Before init
         * sets context, the call does nothing.
         */
        void save(String userId, String token) {
            if (context != null) {
                context.getSharedPreferences("RongIMClient", 0).edit().putString("token_" + userId, token).apply();
            }
        }
    }

    /**
     * Holder idiom: the instance, and with it the IPC_WORK thread, is created when SingletonHolder
     * is first used, and class initialization makes that happen once even across threads.
     */
    static class SingletonHolder {
        static final RongIMClient instance = new RongIMClient();
    }

    /**
     * Built on the main looper when the class loads; every hop to app callbacks goes through it,
     * and reconnect also posts its delayed connect here.
     */
    static Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Static listeners set by the static setters and shared by the one instance; each set call
     * replaces the previous listener, so only one of each kind is held.
     */
    static OnReceiveMessageListener receiveMessageListener;
    static ChatRoomActionListener chatRoomActionListener;
    static MessageRecalledListener messageRecalledListener;
    static RecallMessageListener recallMessageListener;
    static ReadReceiptListener readReceiptListener;

    // One handler under the three names the tasks read it by; null while the service is unbound.
    IHandler libHandler, remoteHandler, ipcClient;
    /**
     * The application context set by init; UserTokenStore checks it for null.
     */
    Context context;
    String appKey;
    String token;
    String currentUserId;
    final ConnectionStatusNotifier connectionStatusNotifier = new ConnectionStatusNotifier();
    ConnectionStatusListener connectionStatusListener;
    final UserTokenStore userTokenStore = new UserTokenStore();
    /**
     * Counts delayed reconnects; reconnect increments it and needReconnect stops retrying once it
     * reaches 3.
     */
    int reconnectCount;
    int foregroundHeartbeatCount;
    /**
     * Non-null while a connect is in flight; connect uses it to queue later callers, and bind and
     * failPendingConnect clear it under the lock.
     */
    ConnectCallbackStub pendingConnection;
    /**
     * The last delayed connect posted to mainHandler by reconnect.
     */
    Runnable connectRunnable;
    /**
     * Callbacks of connects made while pendingConnection was set; created on the first such call,
     * taken and nulled by failPendingConnect, dropped by bind.
     */
    Collection<ConnectCallback> cachedConnectCallbacks;
    /**
     * Rooms joined successfully, added by joinChatRoom's wrapper callback and read by
     * rejoinChatRooms.
     */
    final Set<String> joinedChatRooms = new HashSet<>();
    /**
     * Queued rejoin tasks by room id; each task removes its entry when it runs.
     */
    final Map<String, Runnable> pendingChatRoomTasks = new HashMap<>();
    /**
     * Handler on the IPC_WORK thread; tasks posted to it run one at a time in posting order.
     */
    final Handler workHandler;
    final RealTimeLocationDispatcher realTimeLocationDispatcher = new RealTimeLocationDispatcher();
    /**
     * Incremented under the lock for each new connect, so the ConnectCallbackStubs get ids 1, 2, 3
     * and so on.
     */
    private int logEventId;

    private RongIMClient() {
        // One HandlerThread, started once here, carries every task in order, so a slow binder call
        // delays all later operations.
        HandlerThread thread = new HandlerThread("IPC_WORK");
        thread.start();
        workHandler = new Handler(thread.getLooper());
    }

    public static RongIMClient getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Starts the IM client for the app: the IM service (LibHandlerStub over NativeClient) is set up
     * and bound, and the client listens for incoming messages and the service's log.
     */
    public static void init(Context context, String appKey) {
        RongIMClient client = SingletonHolder.instance;
        // Keeps the application context, not the one passed in, so the singleton does not hold an
        // Activity.
        client.context = context.getApplicationContext();
        client.appKey = appKey;
        // Installs CrashReportHandler, given the previous default handler, in its place; the
        // instanceof check keeps a repeated init from wrapping it twice. With no existing default
        // handler, none is installed.
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        if (previous != null && !(previous instanceof CrashReportHandler)) {
            Thread.setDefaultUncaughtExceptionHandler(new CrashReportHandler(client, previous));
        }
        // Binding last means the context and app key are already set when the service stub is
        // created and the listeners are registered.
        client.bind(new LibHandlerStub(client.context, appKey));
    }

    /**
     * Binds the service handler (null: unbound); the listeners are registered with it again. A
     * connect still pending on the previous handler can no longer finish, so it is dropped.
     */
    void bind(IHandler handler) {
        // All three aliases are assigned together so that tasks reading any of them see the same
        // handler.
        libHandler = remoteHandler = ipcClient = handler;
        // A pending connect belonged to the old handler; clearing it under the lock lets the next
        // connect start instead of queueing behind a reply that will not come.
        synchronized (this) {
            pendingConnection = null;
            cachedConnectCallbacks = null;
        }
        // Unbinding announces DISCONNECTED and skips registration, since there is no handler to
        // register with.
        if (handler == null) {
            connectionStatusNotifier.notifyStatusChanged(ConnectionStatusListener.ConnectionStatus.DISCONNECTED);
            return;
        }
        // A RemoteException during registration is only logged; the handler stays bound without
        // these listeners.
        try {
            // A fresh ReceiveMessageListenerStub is registered on every bind, so each new handler
            // delivers incoming messages to this client.
            handler.setOnReceiveMessageListener(new ReceiveMessageListenerStub(this));
            handler.setIpcFwLogCallback(new FwLogCallbackStub(new FwLogHost() {
            }));
        } catch (RemoteException e) {
            RLog.e(TAG, "bind", e);
        }
    }

    /**
     * Static: replaces any earlier listener for the whole process.
     */
    public static void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
        receiveMessageListener = listener;
    }

    /**
     * Read by ConnectionStatusNotifier at each change, so a listener set later only hears later
     * changes.
     */
    public static void setConnectionStatusListener(ConnectionStatusListener listener) {
        SingletonHolder.instance.connectionStatusListener = listener;
    }

    public static void setChatRoomActionListener(ChatRoomActionListener listener) {
        chatRoomActionListener = listener;
    }

    public static void setOnMessageRecalledListener(MessageRecalledListener listener) {
        messageRecalledListener = listener;
    }

    public static void setOnRecallMessageListener(RecallMessageListener listener) {
        recallMessageListener = listener;
    }

    public static void setReadReceiptListener(ReadReceiptListener listener) {
        readReceiptListener = listener;
    }

    public void setRealTimeLocationListener(RealTimeLocationListener listener) {
        realTimeLocationDispatcher.listener = listener;
    }

    public String getCurrentUserId() {
        return currentUserId;
    }

    /**
     * Returns the value last stored by ConnectionStatusNotifier, without asking the service.
     */
    public ConnectionStatusListener.ConnectionStatus getCurrentConnectionStatus() {
        return connectionStatusNotifier.status;
    }

    /**
     * Posts to the main looper; tasks in this class use it to reach app callbacks that do not post
     * for themselves.
     */
    static void postRunnable(RongIMClient client, Runnable runnable) {
        mainHandler.post(runnable);
    }

    // Connection.

    /**
     * Connects with the token. A connect while another is in progress waits for that one and hears
     * its outcome.
     */
    public static RongIMClient connect(final String token, final ConnectCallback callback) {
        // The given callback is wrapped in ConnectLogCallback before entering the shared connect
        // path, and the instance is returned so the call can be chained.
        final RongIMClient client = SingletonHolder.instance;
        client.connect(token, new ConnectLogCallback(callback), false);
        return client;
    }

    void connect(final String token, final ConnectCallback callback, final boolean isReconnect) {
        // Logs the token with each connect, marked as a reconnect when isReconnect is set.
        FwLog.write(3, 1, isReconnect ? "A-reconnect-T" : "A-connect-T", "token", token);
        synchronized (this) {
            // A connect already in flight absorbs this one: its callback is queued to hear the
            // same outcome and its token is not used. Example: connect("a") then connect("b")
            // before the first reply keeps token "a", and the second caller hears the outcome of
            // "a".
            if (pendingConnection != null) {
                if (cachedConnectCallbacks == null) {
                    cachedConnectCallbacks = new ArrayList<>();
                }
                cachedConnectCallbacks.add(callback);
                return;
            }
            // Stored here because reconnect reuses this field for its delayed connect.
            this.token = token;
            // The stub holds the caller's callback through a proxy whose field is nulled once the
            // outcome is given; logEventId is incremented under the same lock, so each connect
            // gets its own id.
            pendingConnection = new ConnectCallbackStub(this, ++logEventId, isReconnect, token, new IpcCallbackProxy<ConnectCallback>(callback));
        }
        // Read after the lock is released; the posted task closes over this stub, so a failure is
        // reported against the connect that started it.
        final ConnectCallbackStub stub = pendingConnection;
        // CONNECTING is announced on the caller's thread before the work task runs.
        connectionStatusNotifier.notifyStatusChanged(ConnectionStatusListener.ConnectionStatus.CONNECTING);
        workHandler.post(new Runnable() {
            @Override
            public void run() {
                // Unbound by the time the task runs: ends this connect and its waiters with
                // IPC_DISCONNECT.
                if (libHandler == null) {
                    failPendingConnect(stub);
                    return;
                }
                try {
                    // From here the outcome arrives through stub, not through this task.
                    libHandler.connect(token, stub);
                } catch (RemoteException e) {
                    failPendingConnect(stub);
                }
            }
        });
    }

    /**
     * Ends a connect that could not reach the service: its caller, then the connects waiting on
     * it, hear the error once.
     */
    private void failPendingConnect(ConnectCallbackStub stub) {
        Collection<ConnectCallback> cached;
        synchronized (this) {
            // The cache is taken out under the lock and the callbacks are told after it is
            // released, so no callback is reached while the lock is held and a new connect can
            // start meanwhile.
            pendingConnection = null;
            cached = cachedConnectCallbacks;
            cachedConnectCallbacks = null;
        }
        // Status goes back to DISCONNECTED before any caller hears the error.
        connectionStatusNotifier.notifyStatusChanged(ConnectionStatusListener.ConnectionStatus.DISCONNECTED);
        // Clearing proxy.callback after reporting makes any later reply through the same stub find
        // null and report nothing, so the first caller hears once.
        if (stub.proxy.callback != null) {
            ((ConnectCallback) stub.proxy.callback).onFail(ErrorCode.IPC_DISCONNECT);
            stub.proxy.callback = null;
        }
        // Waiting connects each get IPC_DISCONNECT, posted to the main looper by
        // ResultCallback.onFail.
        if (cached != null) {
            for (ConnectCallback c : cached) {
                c.onFail(ErrorCode.IPC_DISCONNECT);
            }
        }
    }

    /** Whether a failed connect is worth trying again (network trouble, not a refusal). */
    boolean needReconnect(int errorCode) {
        // The switch runs on case numbers from ErrorCodeSwitchMap.CASE_BY_ORDINAL, looked up by
        // the enum ordinal of the mapped code, so the case labels are table entries, not error
        // codes. A code whose entry is a listed case is retried while fewer than three reconnects
        // have run and a token is known; all others are not.
        switch (ErrorCodeSwitchMap.CASE_BY_ORDINAL[ErrorCode.valueOf(errorCode).ordinal()]) {
            case 5:
            case 20:
            case 21:
            case 22:
            case 23:
            case 30:
            case 31:
            case 32:
            case 33:
            case 37:
                // Example: after reconnect has run three times reconnectCount is 3 and this
                // returns false; a null token, as before any connect, also returns false.
                return reconnectCount < 3 && token != null;
            default:
                return false;
        }
    }

    /** Connects again with the last token, a little later each time. */
    void reconnect() {
        // Incremented before the delay is computed, so the waits grow 1000, 2000, 3000 ms for the
        // first three attempts.
        reconnectCount++;
        // The delayed ConnectTask reuses the token field set by the last connect.
        connectRunnable = new ConnectTask(this, token, null);
        // Posted to the main looper, not the work thread; the runnable is also kept in
        // connectRunnable.
        mainHandler.postDelayed(connectRunnable, 1000L * reconnectCount);
    }

    static ConnectionStatusListener.ConnectionStatus connectionStatusOf(RongIMClient client, int errorCode) {
        // Uses the same ordinal-indexed table as needReconnect; any case not listed becomes
        // DISCONNECTED. Cases 5, 22 and 37 appear in both switches, so such a failure is reported
        // as SERVER_INVALID or NETWORK_UNAVAILABLE and can still be retried.
        switch (ErrorCodeSwitchMap.CASE_BY_ORDINAL[ErrorCode.valueOf(errorCode).ordinal()]) {
            case 3:
                return ConnectionStatusListener.ConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT;
            case 4:
                return ConnectionStatusListener.ConnectionStatus.TOKEN_INCORRECT;
            case 5:
            case 35:
                return ConnectionStatusListener.ConnectionStatus.SERVER_INVALID;
            case 22:
            case 37:
                return ConnectionStatusListener.ConnectionStatus.NETWORK_UNAVAILABLE;
            default:
                return ConnectionStatusListener.ConnectionStatus.DISCONNECTED;
        }
    }

    /** Heartbeats asked for while the app is in the foreground start once the connection is up. */
    static void startForegroundHeartbeat(RongIMClient client, boolean foreground) {
        // Clears foregroundHeartbeatCount and starts the heartbeat on the NativeClient instance
        // directly, not through libHandler.
        client.foregroundHeartbeatCount = 0;
        NativeClient.getInstance().startHeartbeat();
    }

    public void disconnect() {
        // Runs on the work thread behind any tasks already queued, so earlier operations are sent
        // before the disconnect.
        workHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (libHandler != null) {
                        libHandler.disconnect();
                    }
                } catch (RemoteException e) {
                    RLog.e(TAG, "disconnect", e);
                }
                // The user id is cleared and DISCONNECTED announced whether the handler was bound
                // or not and whether the call threw.
                currentUserId = null;
                connectionStatusNotifier.notifyStatusChanged(ConnectionStatusListener.ConnectionStatus.DISCONNECTED);
            }
        });
    }

    /** A message from the service; recall commands and read receipts are handled here (true). */
    boolean onReceivedMessages(Message message, int left, boolean offline, int source) {
        MessageContent content = message.getContent();
        // A recall command looks up the recalled message by its uid; RecallMessageResultCallback
        // receives the command message plus the current time and the command's sent time, both in
        // whole seconds. Example: a sent time of 1500 ms becomes 1.
        if (content instanceof RecallCommandMessage) {
            String uid = ((RecallCommandMessage) content).getUid();
            int now = (int) (System.currentTimeMillis() / 1000);
            getMessageByUid(uid, new RecallMessageResultCallback(this, message, (RecallCommandMessage) content, now, (int) (message.getSentTime() / 1000)));
            // true is returned at once; the recall is finished when the lookup reports.
            return true;
        }
        if (content instanceof ReadReceiptMessage) {
            ReadReceiptMessage receipt = (ReadReceiptMessage) content;
            // Read receipts update the stored status on the work thread from the receipt's message
            // uid and last send time, with the conversation type of the incoming message.
            workHandler.post(new UpdateReceiptStatusTask(this, new UpdateReceiptStatusCallback(this, message),
                    receipt.getMessageUId(), message.getConversationType(), receipt.getLastMessageSendTime()));
            return true;
        }
        // Any other content is left to the caller of this method.
        return false;
    }

    // Sending.

    public void sendMessage(Message message, String pushContent, String pushData, IRongCallback.ISendMessageCallback callback) {
        // The callback is wrapped in an IpcCallbackProxy before the task is queued;
        // SendMessageTask does the rest on the work thread.
        workHandler.post(new SendMessageTask(this, new IpcCallbackProxy<>(callback), message, pushContent, pushData));
    }

    /**
     * The older form: the message is stored first (resultCallback hears it), then sent; its id, or
     * its id and the error, come back through the SendMessageCallback.
     */
    public void sendMessage(Conversation.ConversationType type, String targetId, MessageContent content, final String pushContent,
                            final String pushData, final SendMessageCallback callback, final ResultCallback<Message> resultCallback) {
        // The message object is built on the caller's thread; storing and sending both happen
        // later on the work thread.
        final Message message = Message.obtain(targetId, type, content);
        workHandler.post(new Runnable() {
            @Override
            public void run() {
                final Message stored = insertMessageSync(message, Message.SentStatus.SENDING);
                // Storing fails when the handler is unbound or the binder call throws; nothing is
                // stored then, so both callbacks hear IPC_DISCONNECT and the send callback gets a
                // null message id.
                if (stored == null) {
                    if (resultCallback != null) {
                        resultCallback.onFail(ErrorCode.IPC_DISCONNECT);
                    }
                    if (callback != null) {
                        postRunnable(RongIMClient.this, new SendMessageCallbackErrorTask(callback, null, ErrorCode.IPC_DISCONNECT.getValue()));
                    }
                    return;
                }
                // resultCallback hears the stored message before the send starts, while its status
                // is still SENDING.
                if (resultCallback != null) {
                    resultCallback.onCallback(stored);
                }
                try {
                    libHandler.sendStoredMessage(stored, pushContent, pushData, new IIntegerCallback.Stub() {
                        @Override
                        public void onComplete(final int messageId) {
                            // Success and failure both reach the older callback on the main
                            // looper; failure passes the stored message id and the service's raw
                            // code, which SendMessageCallbackErrorTask receives as an int.
                            if (callback != null) {
                                postRunnable(RongIMClient.this, new Runnable() {
                                    @Override
                                    public void run() {
                                        callback.onSuccess(messageId);
                                    }
                                });
                            }
                        }

                        @Override
                        public void onFailure(int errorCode) {
                            if (callback != null) {
                                postRunnable(RongIMClient.this, new SendMessageCallbackErrorTask(callback, stored.getMessageId(), errorCode));
                            }
                        }
                    });
                } catch (RemoteException e) {
                    if (callback != null) {
                        // A binder failure after storing reports IPC_DISCONNECT's value, -2, with
                        // the stored id; the stored message keeps the SENDING status set before
                        // the insert.
                        postRunnable(RongIMClient.this, new SendMessageCallbackErrorTask(callback, stored.getMessageId(), ErrorCode.IPC_DISCONNECT.getValue()));
                    }
                }
            }
        });
    }

    /** Sends to only some members of a group or discussion. */
    public void sendDirectionalMessage(Conversation.ConversationType type, String targetId, MessageContent content,
                                       final String[] userIds, final String pushContent, final String pushData,
                                       IRongCallback.ISendMessageCallback callback) {
        // SendMessageContext pairs the proxied callback with the message; both the disconnect task
        // and SendMessageEnvelope report through it.
        final SendMessageContext context = new SendMessageContext(new IpcCallbackProxy<>(callback), Message.obtain(targetId, type, content));
        workHandler.post(new Runnable() {
            @Override
            public void run() {
                // An unbound handler and a failing binder call both post
                // SendMessageDisconnectedTask to the main looper.
                if (libHandler == null) {
                    postRunnable(RongIMClient.this, new SendMessageDisconnectedTask(context));
                    return;
                }
                try {
                    libHandler.sendDirectionalMessage(context.message, pushContent, pushData, userIds, new SendMessageEnvelope(context));
                } catch (RemoteException e) {
                    postRunnable(RongIMClient.this, new SendMessageDisconnectedTask(context));
                }
            }
        });
    }

    /** Sends an image: it is stored, uploaded, then sent with its remote address. */
    public void sendImageMessage(final Message message, final String pushContent, final String pushData, final SendImageMessageCallback callback) {
        // The context is shared by the disconnect task and ImageSendRef, through which the
        // service's events for this send arrive.
        final ImageSendContext context = new ImageSendContext(new IpcCallbackProxy<>(callback), message);
        workHandler.post(new Runnable() {
            @Override
            public void run() {
                if (libHandler == null) {
                    postRunnable(RongIMClient.this, new ImageSendDisconnectTask(context));
                    return;
                }
                try {
                    libHandler.sendMediaMessage(message, pushContent, pushData, new ImageSendRef(RongIMClient.this, context));
                } catch (RemoteException e) {
                    postRunnable(RongIMClient.this, new ImageSendDisconnectTask(context));
                }
            }
        });
    }

    /**
     * Stores an image message to be uploaded by the app itself: the callback gets a listener to
     * report the upload and then send the message.
     */
    public void sendImageMessage(Message message, String pushContent, String pushData, SendImageMessageWithUploadListenerCallback callback) {
        // Unlike the other send methods, the message is stored on the caller's thread with a
        // direct binder call, and the result callback's onSuccess or onError is called directly
        // rather than through onCallback, so its reaction starts before this method returns.
        Message stored = insertMessageSync(message, Message.SentStatus.SENDING);
        SendImageWithUploadResultCallback result = new SendImageWithUploadResultCallback(this, callback, message.getTargetId(), pushContent, stored);
        if (stored == null) {
            result.onError(ErrorCode.IPC_DISCONNECT);
        } else {
            result.onSuccess(stored);
        }
    }

    /** Stores the image message, then uploads and sends it, reporting upload progress. */
    public void sendImageMessage(Message message, SendImageMessageCallback callback, UploadMediaCallback uploadCallback) {
        // result is a holder the result callback can write into; storing runs on the caller's
        // thread, as in the form above.
        ResultCallback.Result<Message> result = new ResultCallback.Result<>();
        Message stored = insertMessageSync(message, Message.SentStatus.SENDING);
        SendImageMessageResultCallback resultCallback = new SendImageMessageResultCallback(this, result, callback, uploadCallback);
        if (stored == null) {
            resultCallback.onError(ErrorCode.IPC_DISCONNECT);
        } else {
            resultCallback.onSuccess(stored);
        }
    }

    private Message insertMessageSync(Message message, Message.SentStatus status) {
        // Marks the caller's message object itself as an outgoing SENDING message from
        // currentUserId before storing; the same object stays changed even when storing fails.
        message.setSentStatus(status);
        message.setMessageDirection(Message.MessageDirection.SEND);
        message.setSenderUserId(currentUserId);
        try {
            // Null on an unbound handler or a binder failure; every caller here reads null as
            // IPC_DISCONNECT.
            return libHandler == null ? null : libHandler.insertMessage(message);
        } catch (RemoteException e) {
            return null;
        }
    }

    /** Uploads a stored media message and sends it; the upload callback hears progress and the end. */
    static void uploadAndSendMedia(final RongIMClient client, final Message message, final UploadMediaCallback uploadCallback) {
        // The upload runs on the work thread; progress, success and error from the service are
        // reposted to the main looper, while attach and cancel events are not passed on.
        client.workHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    client.libHandler.sendMediaMessage(message, null, null, new ISendMediaMessageCallback.Stub() {
                        @Override
                        public void onAttached(Message m) {
                        }

                        @Override
                        public void onProgress(final Message m, final int progress) {
                            if (uploadCallback != null) {
                                postRunnable(client, new Runnable() {
                                    @Override
                                    public void run() {
                                        uploadCallback.onProgress(m, progress);
                                    }
                                });
                            }
                        }

                        @Override
                        public void onSuccess(final Message m) {
                            if (uploadCallback != null) {
                                postRunnable(client, new Runnable() {
                                    @Override
                                    public void run() {
                                        uploadCallback.onSuccess(m);
                                    }
                                });
                            }
                        }

                        @Override
                        public void onError(final Message m, final int errorCode) {
                            if (uploadCallback != null) {
                                postRunnable(client, new Runnable() {
                                    @Override
                                    public void run() {
                                        uploadCallback.onError(m, ErrorCode.valueOf(errorCode));
                                    }
                                });
                            }
                        }

                        @Override
                        public void onCanceled(Message m) {
                        }
                    });
                } catch (RemoteException | NullPointerException e) {
                    // The message is marked FAILED through the asynchronous setter with no
                    // callback, queued on the work thread after this task, and the upload callback
                    // then hears IPC_DISCONNECT with the original message.
                    client.setMessageSentStatus(message.getMessageId(), Message.SentStatus.FAILED, null);
                    if (uploadCallback != null) {
                        postRunnable(client, new Runnable() {
                            @Override
                            public void run() {
                                uploadCallback.onError(message, ErrorCode.IPC_DISCONNECT);
                            }
                        });
                    }
                }
            }
        });
    }

    /** Lets the app report its own upload of an image message and send it when done. */
    public class UploadImageStatusListener {
        final Message message;
        final String targetId;
        final String pushContent;
        final SendImageMessageWithUploadListenerCallback callback;

        UploadImageStatusListener(Message message, String targetId, String pushContent, SendImageMessageWithUploadListenerCallback callback) {
            this.message = message;
            this.targetId = targetId;
            this.pushContent = pushContent;
            this.callback = callback;
        }

        /**
         * Progress goes to the app callback on the main looper; the value is passed through
         * unchecked.
         */
        public void update(final int progress) {
            postRunnable(RongIMClient.this, new Runnable() {
                @Override
                public void run() {
                    callback.onProgress(message, progress);
                }
            });
        }

        /** The image is at remoteUrl: the message is sent. */
        public void success(android.net.Uri remoteUrl) {
            // The remote address is set on the message's ImageMessage content; a message with
            // other content is logged and still sent unchanged.
            try {
                ((io.rong.message.ImageMessage) message.getContent()).setRemoteUri(remoteUrl);
            } catch (ClassCastException e) {
                RLog.w(TAG, "upload success for a message that is not an image");
            }
            // Sends through the newer sendMessage with no push data; its attach event is dropped,
            // and success or error go straight to the app callback.
            sendMessage(message, pushContent, null, new IRongCallback.ISendMessageCallback() {
                @Override
                public void onAttached(Message m) {
                }

                @Override
                public void onSuccess(Message m) {
                    callback.onSuccess(m);
                }

                @Override
                public void onError(Message m, ErrorCode errorCode) {
                    callback.onError(m, errorCode);
                }
            });
        }

        public void error() {
            // Marks the message FAILED without a callback, then reports RC_MSG_SEND_FAIL through
            // onFail, which posts to the main looper.
            setMessageSentStatus(message.getMessageId(), Message.SentStatus.FAILED, null);
            callback.onFail(message, ErrorCode.RC_MSG_SEND_FAIL);
        }
    }

    public void sendMediaMessage(Message message, String pushContent, String pushData, IRongCallback.ISendMediaMessageCallback callback) {
        workHandler.post(new SendMediaMessageTask(this, new IpcCallbackProxy<>(callback), message, pushContent, pushData));
    }

    /** Sends a media message to only some members of a group or discussion. */
    public void sendDirectionalMediaMessage(Message message, String[] userIds, String pushContent, String pushData,
                                            IRongCallback.ISendMediaMessageCallback callback) {
        workHandler.post(new SendMediaMessageTask(this, new IpcCallbackProxy<>(callback), message, pushContent, pushData, userIds));
    }

    public void downloadMediaFile(Message message, IRongCallback.IDownloadMediaFileCallback callback) {
        workHandler.post(new DownloadMediaFileTask(this, new IpcCallbackProxy<>(callback), message));
    }

    /** The older download: the local path of the file, with progress on the way. */
    public void downloadMedia(final Message message, final DownloadMediaCallback callback) {
        // The remote stub is built before the handler is checked; without a handler, or on a
        // binder error, the callback hears IPC_DISCONNECT through onFail.
        workHandler.post(new Runnable() {
            @Override
            public void run() {
                IDownloadMediaCallback remote = new IDownloadMediaCallback.Stub() {
                    @Override
                    public void onProgress(int progress) {
                        // Progress reaches the main looper through DownloadProgressTask;
                        // completion and failure go through the ResultCallback's own posting.
                        postRunnable(RongIMClient.this, new DownloadProgressTask(callback, progress));
                    }

                    @Override
                    public void onComplete(String localPath) {
                        callback.onCallback(localPath);
                    }

                    @Override
                    public void onFailure(int errorCode) {
                        callback.onFail(errorCode);
                    }

                    // A canceled download is reported as an UNKNOWN error, since
                    // DownloadMediaCallback has no cancel method.
                    @Override
                    public void onCanceled() {
                        callback.onFail(ErrorCode.UNKNOWN);
                    }
                };
                try {
                    if (libHandler == null) {
                        callback.onFail(ErrorCode.IPC_DISCONNECT);
                    } else {
                        libHandler.downloadMedia(message, remote);
                    }
                } catch (RemoteException e) {
                    callback.onFail(ErrorCode.IPC_DISCONNECT);
                }
            }
        });
    }

    public void cancelTransferMediaMessage(Message message, OperationCallback callback) {
        workHandler.post(new CancelTransferMediaTask(this, new IpcCallbackProxy<>(callback), message));
    }

    public void cancelAllTransferMediaMessage(OperationCallback callback) {
        workHandler.post(new CancelAllTransferMediaTask(this, new IpcCallbackProxy<>(callback)));
    }

    /**
     * This and supportResumeBrokenTransfer hand the callback to the task without an
     * IpcCallbackProxy.
     */
    public void getFileDownloadingStatus(String url, ResultCallback<Boolean> callback) {
        workHandler.post(new FileDownloadingStatusTask(this, callback, url));
    }

    public void supportResumeBrokenTransfer(String url, ResultCallback<Boolean> callback) {
        workHandler.post(new SupportResumeBrokenTransferTask(this, callback, url));
    }

    // Messages.

    public void insertOutgoingMessage(Conversation.ConversationType type, String targetId, Message.SentStatus status,
                                      MessageContent content, long sentTime, ResultCallback<Message> callback) {
        workHandler.post(new InsertSentSettingTask(this, callback, targetId, type, content, sentTime, status));
    }

    public void insertIncomingMessage(Conversation.ConversationType type, String targetId, String senderId,
                                      Message.ReceivedStatus status, MessageContent content, long sentTime, ResultCallback<Message> callback) {
        workHandler.post(new InsertReceivedSettingTask(this, callback, targetId, type, content, sentTime, status, senderId));
    }

    public void getMessage(final int messageId, final ResultCallback<Message> callback) {
        workHandler.post(new Runnable() {
            @Override
            public void run() {
                // callback must be non-null; it hears IPC_DISCONNECT when unbound or on a binder
                // error, otherwise the message, which may be null.
                if (libHandler == null) {
                    callback.onFail(ErrorCode.IPC_DISCONNECT);
                    return;
                }
                try {
                    callback.onCallback(libHandler.getMessage(messageId));
                } catch (RemoteException e) {
                    callback.onFail(ErrorCode.IPC_DISCONNECT);
                }
            }
        });
    }

    /** Waits for the message with this id (null when there is none). */
    public Message getMessage(int messageId) {
        // Blocks the calling thread until the callback given the latch releases it. It must not be
        // called on the IPC_WORK thread: the query would be queued behind the waiting task, and
        // the wait would never end.
        ResultCallback.Result<Message> result = new ResultCallback.Result<>();
        CountDownLatch latch = new CountDownLatch(1);
        getMessage(messageId, new SyncMessageCallback(this, result, latch));
        await(latch);
        return result.t;
    }

    public void getMessageByUid(String uid, ResultCallback<Message> callback) {
        workHandler.post(new GetMessageByUidTask(this, callback, uid));
    }

    public void getLatestMessages(Conversation.ConversationType type, String targetId, int count, ResultCallback<List<Message>> callback) {
        workHandler.post(new GetNewestMessagesTask(this, callback, type, targetId, count));
    }

    public List<Message> getLatestMessages(Conversation.ConversationType type, String targetId, int count) {
        // result.t starts null, so without a stored result the list returned is null, not empty.
        ResultCallback.Result<List<Message>> result = new ResultCallback.Result<>();
        CountDownLatch latch = new CountDownLatch(1);
        getLatestMessages(type, targetId, count, new MessagesResultLatchCallback(this, result, latch));
        await(latch);
        return result.t;
    }

    /** count messages older than oldestMessageId (-1: the newest), newest first. */
    public void getHistoryMessages(Conversation.ConversationType type, String targetId, int oldestMessageId, int count,
                                   ResultCallback<List<Message>> callback) {
        workHandler.post(new GetOlderMessagesTask(this, callback, type, targetId, count, oldestMessageId));
    }

    public List<Message> getHistoryMessages(Conversation.ConversationType type, String targetId, int oldestMessageId, int count) {
        // Same as getLatestMessages: null, not an empty list, when nothing was stored.
        ResultCallback.Result<List<Message>> result = new ResultCallback.Result<>();
        CountDownLatch latch = new CountDownLatch(1);
        getHistoryMessages(type, targetId, oldestMessageId, count, new MessagesQueryLatchCallback(this, result, latch));
        await(latch);
        return result.t;
    }

    /** count messages sent before (direction 0) or after (1) the time. */
    public void getHistoryMessages(Conversation.ConversationType type, String targetId, long time, int count, int direction,
                                   ResultCallback<List<Message>> callback) {
        workHandler.post(new MatchedMessagesTask(this, callback, targetId, type, time, count, direction));
    }

    /** The server's history of the conversation before dateTime (0: now). */
    public void getRemoteHistoryMessages(Conversation.ConversationType type, String targetId, long dateTime, int count,
                                         ResultCallback<List<Message>> callback) {
        workHandler.post(new GetRemoteHistoryTask(this, new IpcCallbackProxy<>(callback), type, targetId, dateTime, count));
    }

    public void getTheFirstUnreadMessage(Conversation.ConversationType type, String targetId, ResultCallback<Message> callback) {
        workHandler.post(new GetFirstUnreadMessageTask(this, callback, type, targetId));
    }

    public void deleteMessages(int[] messageIds, ResultCallback<Boolean> callback) {
        workHandler.post(new DeleteMessagesTask(this, callback, messageIds));
    }

    public boolean deleteMessages(int[] messageIds) {
        ResultCallback.Result<Boolean> result = new ResultCallback.Result<>();
        // Preset to false because the return unboxes a Boolean: without a stored value the method
        // returns false instead of throwing NullPointerException.
        result.t = false;
        CountDownLatch latch = new CountDownLatch(1);
        deleteMessages(messageIds, new DeleteMessagesCallback(this, result, latch));
        await(latch);
        return result.t;
    }

    /** Deletes every message of the conversation. */
    public void deleteMessages(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        workHandler.post(new DeleteConversationMessagesTask(this, callback, type, targetId));
    }

    public void setMessageExtra(int messageId, String extra, ResultCallback<Boolean> callback) {
        workHandler.post(new SetMessageExtraTask(this, callback, messageId, extra));
    }

    public boolean setMessageExtra(int messageId, String extra) {
        ResultCallback.Result<Boolean> result = new ResultCallback.Result<>();
        // Same false preset as deleteMessages, for the same unboxing reason.
        result.t = false;
        CountDownLatch latch = new CountDownLatch(1);
        setMessageExtra(messageId, extra, new SetMessageExtraCallback(this, result, latch));
        await(latch);
        return result.t;
    }

    public void setMessageReceivedStatus(final int messageId, final Message.ReceivedStatus status, final ResultCallback<Boolean> callback) {
        workHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // done is false when unbound, and the handler is checked again below to tell
                    // an unbound failure from a false result; the status travels as its int flag.
                    boolean done = libHandler != null && libHandler.setMessageReceivedStatus(messageId, status.getFlag());
                    // callback may be null: the status is still set and nothing is reported.
                    if (callback != null) {
                        if (libHandler == null) {
                            callback.onFail(ErrorCode.IPC_DISCONNECT);
                        } else {
                            callback.onCallback(done);
                        }
                    }
                } catch (RemoteException e) {
                    if (callback != null) {
                        callback.onFail(ErrorCode.IPC_DISCONNECT);
                    }
                }
            }
        });
    }

    public boolean setMessageReceivedStatus(int messageId, Message.ReceivedStatus status) {
        ResultCallback.Result<Boolean> result = new ResultCallback.Result<>();
        result.t = false;
        CountDownLatch latch = new CountDownLatch(1);
        setMessageReceivedStatus(messageId, status, new SetMessageReceivedStatusCallback(this, result, latch));
        await(latch);
        return result.t;
    }

    public void setMessageSentStatus(final int messageId, final Message.SentStatus status, final ResultCallback<Boolean> callback) {
        workHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // Same shape as setMessageReceivedStatus with the status's int value;
                    // uploadAndSendMedia and UploadImageStatusListener.error pass a null callback
                    // to mark a message FAILED without hearing back.
                    boolean done = libHandler != null && libHandler.setMessageSentStatus(messageId, status.getValue());
                    if (callback != null) {
                        if (libHandler == null) {
                            callback.onFail(ErrorCode.IPC_DISCONNECT);
                        } else {
                            callback.onCallback(done);
                        }
                    }
                } catch (RemoteException e) {
                    if (callback != null) {
                        callback.onFail(ErrorCode.IPC_DISCONNECT);
                    }
                }
            }
        });
    }

    // Conversations and unread counts.

    public void getConversationList(ResultCallback<List<Conversation>> callback) {
        workHandler.post(new GetConversationListTask(this, callback));
    }

    public List<Conversation> getConversationList() {
        // Blocks like the other synchronous overloads; the list is null when nothing was stored.
        ResultCallback.Result<List<Conversation>> result = new ResultCallback.Result<>();
        CountDownLatch latch = new CountDownLatch(1);
        getConversationList(new ConversationListCallback(this, result, latch));
        await(latch);
        return result.t;
    }

    public void getConversationList(ResultCallback<List<Conversation>> callback, Conversation.ConversationType... types) {
        workHandler.post(new ConversationListByTypeTask(this, callback, types));
    }

    public void getConversation(Conversation.ConversationType type, String targetId, ResultCallback<Conversation> callback) {
        workHandler.post(new ConversationTask(this, callback, type, targetId));
    }

    public Conversation getConversation(Conversation.ConversationType type, String targetId) {
        ResultCallback.Result<Conversation> result = new ResultCallback.Result<>();
        CountDownLatch latch = new CountDownLatch(1);
        getConversation(type, targetId, new GetConversationCallback(this, result, latch));
        await(latch);
        return result.t;
    }

    public void removeConversation(final Conversation.ConversationType type, final String targetId, final ResultCallback<Boolean> callback) {
        workHandler.post(new Runnable() {
            @Override
            public void run() {
                // callback must be non-null here; unlike the status setters it is called without a
                // check.
                if (libHandler == null) {
                    callback.onFail(ErrorCode.IPC_DISCONNECT);
                    return;
                }
                try {
                    callback.onCallback(libHandler.removeConversation(type.getValue(), targetId));
                } catch (RemoteException e) {
                    callback.onFail(ErrorCode.IPC_DISCONNECT);
                }
            }
        });
    }

    public boolean removeConversation(Conversation.ConversationType type, String targetId) {
        ResultCallback.Result<Boolean> result = new ResultCallback.Result<>();
        // Preset false for the same unboxing reason as deleteMessages.
        result.t = false;
        CountDownLatch latch = new CountDownLatch(1);
        removeConversation(type, targetId, new RemoveConversationCallback(this, result, latch));
        await(latch);
        return result.t;
    }

    public void clearConversations(ResultCallback<Boolean> callback, Conversation.ConversationType... types) {
        workHandler.post(new ClearConversationsTask(this, callback, types));
    }

    public boolean clearConversations(Conversation.ConversationType... types) {
        ResultCallback.Result<Boolean> result = new ResultCallback.Result<>();
        // Preset false for the same unboxing reason as deleteMessages.
        result.t = false;
        CountDownLatch latch = new CountDownLatch(1);
        clearConversations(new ClearConversationsCallback(this, result, latch), types);
        await(latch);
        return result.t;
    }

    /** Sets the title (key "title") or avatar (key "portrait") kept for the conversation. */
    public void updateConversationInfo(Conversation.ConversationType type, String targetId, String key, String value, ResultCallback<Boolean> callback) {
        workHandler.post(new ConversationInfoUpdateTask(this, callback, type, targetId, key, value));
    }

    public void clearMessagesUnreadStatus(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        workHandler.post(new ClearUnreadStatusTask(this, callback, type, targetId));
    }

    public void getTotalUnreadCount(ResultCallback<Integer> callback) {
        // Counts across every ConversationType value, with a null target id.
        getUnreadCount(callback, Conversation.ConversationType.values());
    }

    public void getUnreadCount(final ResultCallback<Integer> callback, final Conversation.ConversationType... types) {
        getUnreadCount(null, callback, types);
    }

    public void getUnreadCount(Conversation.ConversationType type, String targetId, ResultCallback<Integer> callback) {
        // One conversation: its single type and its target id.
        getUnreadCount(targetId, callback, type);
    }

    /**
     * The shared form behind all three public getUnreadCount calls: types become their int values
     * in the same order and go with targetId, which is null except for the single-conversation
     * form. With no types, an empty array is sent.
     */
    private void getUnreadCount(final String targetId, final ResultCallback<Integer> callback, final Conversation.ConversationType... types) {
        workHandler.post(new Runnable() {
            @Override
            public void run() {
                if (libHandler == null) {
                    callback.onFail(ErrorCode.IPC_DISCONNECT);
                    return;
                }
                int[] values = new int[types.length];
                for (int i = 0; i < types.length; i++) {
                    values[i] = types[i].getValue();
                }
                try {
                    callback.onCallback(libHandler.getUnreadCount(values, targetId));
                } catch (RemoteException e) {
                    callback.onFail(ErrorCode.IPC_DISCONNECT);
                }
            }
        });
    }

    public void setConversationNotificationStatus(final Conversation.ConversationType type, final String targetId,
                                                  final Conversation.ConversationNotificationStatus status,
                                                  final ResultCallback<Conversation.ConversationNotificationStatus> callback) {
        workHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (libHandler == null) {
                        callback.onFail(ErrorCode.IPC_DISCONNECT);
                        return;
                    }
                    // DO_NOT_DISTURB travels as 100 and every other status as 0; the service's
                    // reply is turned back into a status by notificationStatusCallback.
                    libHandler.setConversationNotificationStatus(type.getValue(), targetId,
                            status == Conversation.ConversationNotificationStatus.DO_NOT_DISTURB ? 100 : 0, notificationStatusCallback(callback));
                } catch (RemoteException e) {
                    callback.onFail(ErrorCode.IPC_DISCONNECT);
                }
            }
        });
    }

    public void getConversationNotificationStatus(final Conversation.ConversationType type, final String targetId,
                                                  final ResultCallback<Conversation.ConversationNotificationStatus> callback) {
        workHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (libHandler == null) {
                        callback.onFail(ErrorCode.IPC_DISCONNECT);
                        return;
                    }
                    libHandler.getConversationNotificationStatus(type.getValue(), targetId, notificationStatusCallback(callback));
                } catch (RemoteException e) {
                    callback.onFail(ErrorCode.IPC_DISCONNECT);
                }
            }
        });
    }

    /**
     * Shared by the setter and the getter: the service's int becomes a status through
     * ConversationNotificationStatus.setValue, and a failure code goes through
     * ResultCallback.onFail(int), so unknown codes arrive as UNKNOWN.
     */
    private static IIntegerCallback notificationStatusCallback(final ResultCallback<Conversation.ConversationNotificationStatus> callback) {
        return new IIntegerCallback.Stub() {
            @Override
            public void onComplete(int value) {
                callback.onCallback(Conversation.ConversationNotificationStatus.setValue(value));
            }

            @Override
            public void onFailure(int errorCode) {
                callback.onFail(errorCode);
            }
        };
    }

    // Blacklist.

    public void addToBlacklist(final String userId, OperationCallback callback) {
        // Only the overridden call differs between operations built on IpcOperationTask; the task
        // supplies remote, the service's callback for this operation.
        workHandler.post(new IpcOperationTask(this, new IpcCallbackProxy<>(callback)) {
            @Override
            void call(IOperationCallback remote) throws RemoteException {
                // client is the task's reference to this instance, so libHandler is read when call
                // runs, not when the task is created.
                client.libHandler.addToBlacklist(userId, remote);
            }
        });
    }

    public void removeFromBlacklist(final String userId, OperationCallback callback) {
        workHandler.post(new IpcOperationTask(this, new IpcCallbackProxy<>(callback)) {
            @Override
            void call(IOperationCallback remote) throws RemoteException {
                client.libHandler.removeFromBlacklist(userId, remote);
            }
        });
    }

    public enum BlacklistStatus {
        IN_BLACK_LIST(0), NOT_IN_BLACK_LIST(1);

        private final int value;

        BlacklistStatus(int value) {
            this.value = value;
        }

        /**
         * 0 means IN_BLACK_LIST and any other value NOT_IN_BLACK_LIST; 1, or an unexpected 2, both
         * give NOT_IN_BLACK_LIST.
         */
        public static BlacklistStatus setValue(int value) {
            return value == 0 ? IN_BLACK_LIST : NOT_IN_BLACK_LIST;
        }
    }

    public void getBlacklistStatus(final String userId, final ResultCallback<BlacklistStatus> callback) {
        workHandler.post(new Runnable() {
            @Override
            public void run() {
                if (libHandler == null) {
                    callback.onFail(ErrorCode.IPC_DISCONNECT);
                    return;
                }
                try {
                    libHandler.getBlacklistStatus(userId, new IIntegerCallback.Stub() {
                        @Override
                        public void onComplete(int value) {
                            // The service's int goes through BlacklistStatus.setValue before
                            // reaching the app.
                            callback.onCallback(BlacklistStatus.setValue(value));
                        }

                        @Override
                        public void onFailure(int errorCode) {
                            callback.onFail(errorCode);
                        }
                    });
                } catch (RemoteException e) {
                    callback.onFail(ErrorCode.IPC_DISCONNECT);
                }
            }
        });
    }

    // Discussions.

    public void createDiscussion(String name, List<String> userIds, CreateDiscussionCallback callback) {
        workHandler.post(new CreateDiscussionTask(this, new IpcCallbackProxy<>(callback), name, userIds));
    }

    public void addMemberToDiscussion(String discussionId, List<String> userIds, OperationCallback callback) {
        workHandler.post(new AddDiscussionMemberTask(this, new IpcCallbackProxy<>(callback), discussionId, userIds));
    }

    public void removeMemberFromDiscussion(String discussionId, String userId, OperationCallback callback) {
        // The task takes the user id before the discussion id, the reverse of this method's
        // parameters.
        workHandler.post(new RemoveDiscussionMemberTask(this, new IpcCallbackProxy<>(callback), userId, discussionId));
    }

    public void quitDiscussion(String discussionId, OperationCallback callback) {
        workHandler.post(new QuitDiscussionTask(this, new IpcCallbackProxy<>(callback), discussionId));
    }

    public void getDiscussion(final String discussionId, final ResultCallback<Discussion> callback) {
        workHandler.post(new Runnable() {
            @Override
            public void run() {
                if (libHandler == null) {
                    callback.onFail(ErrorCode.IPC_DISCONNECT);
                    return;
                }
                try {
                    libHandler.getDiscussion(discussionId, new IResultCallback.Stub() {
                        @Override
                        public void onComplete(RemoteModelWrap model) {
                            // A null model from the service gives a null Discussion; otherwise the
                            // content is cast to Discussion.
                            callback.onCallback(model == null ? null : (Discussion) model.getContent());
                        }

                        @Override
                        public void onFailure(int errorCode) {
                            callback.onFail(errorCode);
                        }
                    });
                } catch (RemoteException e) {
                    callback.onFail(ErrorCode.IPC_DISCONNECT);
                }
            }
        });
    }

    // Chat rooms.

    public void joinChatRoom(final String roomId, int defMessageCount, OperationCallback callback) {
        joinChatRoom(roomId, false, defMessageCount, callback);
    }

    public void joinExistChatRoom(final String roomId, int defMessageCount, OperationCallback callback) {
        joinChatRoom(roomId, true, defMessageCount, callback);
    }

    /**
     * Both public joins share this path; mustExist selects joinExistChatRoom instead of
     * joinChatRoom.
     */
    private void joinChatRoom(final String roomId, final boolean mustExist, final int defMessageCount, OperationCallback callback) {
        final IpcCallbackProxy<OperationCallback> proxy = new IpcCallbackProxy<>(callback);
        workHandler.post(new IpcOperationTask(this, proxy) {
            @Override
            void call(final IOperationCallback remote) throws RemoteException {
                // Wraps the task's remote callback so a successful join is recorded before the
                // caller is told; a failure passes through unchanged and records nothing.
                IOperationCallback joined = new IOperationCallback.Stub() {
                    @Override
                    public void onComplete() throws RemoteException {
                        // Added before forwarding, so by the time the caller hears success the
                        // room is already in joinedChatRooms for the next rejoin.
                        client.joinedChatRooms.add(roomId);
                        remote.onComplete();
                    }

                    @Override
                    public void onFailure(int errorCode) throws RemoteException {
                        remote.onFailure(errorCode);
                    }
                };
                if (mustExist) {
                    client.libHandler.joinExistChatRoom(roomId, defMessageCount, joined);
                } else {
                    client.libHandler.joinChatRoom(roomId, defMessageCount, joined);
                }
            }
        });
    }

    /** Joins the rooms the client was in again after a reconnect. */
    void rejoinChatRooms() {
        // Iterates over a copy, so rooms added by join callbacks on other threads cannot disturb
        // the loop.
        for (final String roomId : new ArrayList<>(joinedChatRooms)) {
            Runnable task = new Runnable() {
                @Override
                public void run() {
                    // The entry is removed as the task starts; no callback is passed to the
                    // service, and a binder failure is only logged.
                    pendingChatRoomTasks.remove(roomId);
                    try {
                        if (libHandler != null) {
                            libHandler.reJoinChatRoom(roomId, null);
                        }
                    } catch (RemoteException e) {
                        RLog.e(TAG, "rejoin " + roomId, e);
                    }
                }
            };
            // A second rejoin before the first runs replaces the map entry, but both tasks stay
            // queued and both run.
            pendingChatRoomTasks.put(roomId, task);
            workHandler.post(task);
        }
    }

    public void quitChatRoom(String roomId, OperationCallback callback) {
        workHandler.post(new QuitChatRoomTask(this, roomId, new IpcCallbackProxy<>(callback)));
    }

    public void getChatRoomInfo(String roomId, int count, ChatRoomInfo.ChatRoomMemberOrder order, ResultCallback<ChatRoomInfo> callback) {
        workHandler.post(new ChatRoomInfoTask(this, new IpcCallbackProxy<>(callback), roomId, count, order));
    }

    // Public services.

    public void subscribePublicService(Conversation.PublicServiceType type, String id, OperationCallback callback) {
        workHandler.post(new SubscribePublicServiceTask(this, new IpcCallbackProxy<>(callback), id, type));
    }

    public void unsubscribePublicService(Conversation.PublicServiceType type, String id, OperationCallback callback) {
        workHandler.post(new UnsubscribePublicServiceTask(this, new IpcCallbackProxy<>(callback), id, type));
    }

    public void getPublicServiceProfile(Conversation.PublicServiceType type, String id, ResultCallback<PublicServiceProfile> callback) {
        workHandler.post(new PublicServiceProfileTask(this, new IpcCallbackProxy<>(callback), id, type));
    }

    public void getPublicServiceList(ResultCallback<PublicServiceProfileList> callback) {
        workHandler.post(new GetPublicServiceListTask(this, new IpcCallbackProxy<>(callback)));
    }

    // Push settings and quiet hours.

    public void setPushLanguage(PushLanguage language, OperationCallback callback) {
        // Each push setting is a key string with a string value: the language sends its getMsg
        // text, for example "en_us", and the two switches send "1" or "0".
        workHandler.post(new SetPushSettingTask(this, new IpcCallbackProxy<>(callback), PushSettingKey.PUSH_SETTINGS_LANGUAGE, language.getMsg()));
    }

    public void setPushReceiveStatus(boolean receive, OperationCallback callback) {
        workHandler.post(new SetPushSettingTask(this, new IpcCallbackProxy<>(callback), PushSettingKey.PUSH_SETTINGS_RECEIVE,
                (receive ? PushSwitchKey.STATUS_ON : PushSwitchKey.STATUS_OFF).getValue()));
    }

    public void setPushContentShowStatus(boolean show, OperationCallback callback) {
        workHandler.post(new SetPushSettingTask(this, new IpcCallbackProxy<>(callback), PushSettingKey.PUSH_SETTINGS_SHOW_CONTENT,
                (show ? PushSwitchKey.STATUS_ON : PushSwitchKey.STATUS_OFF).getValue()));
    }

    public void getPushLanguage(ResultCallback<PushLanguage> callback) {
        workHandler.post(new GetPushLanguageTask(this, callback));
    }

    public void getPushReceiveStatus(ResultCallback<Boolean> callback) {
        workHandler.post(new GetPushReceiveTask(this, callback));
    }

    public void getPushContentShowStatus(ResultCallback<Boolean> callback) {
        workHandler.post(new GetPushShowContentTask(this, callback));
    }

    /** No notifications for spanMinutes from startTime ("HH:mm:ss") each day. */
    public void setNotificationQuietHours(String startTime, int spanMinutes, OperationCallback callback) {
        workHandler.post(new SetQuietHoursTask(this, new IpcCallbackProxy<>(callback), startTime, spanMinutes));
    }

    public void removeNotificationQuietHours(OperationCallback callback) {
        workHandler.post(new RemoveQuietHoursTask(this, new IpcCallbackProxy<>(callback)));
    }

    public void getNotificationQuietHours(GetNotificationQuietHoursCallback callback) {
        // GetNotificationQuietHoursCallback is not an OperationCallback; its reply comes back
        // through NotificationQuietHoursCallbackStub, which reads this proxy from the task.
        workHandler.post(new NotificationQuietHoursTask(this, new IpcCallbackProxy<>(callback)));
    }

    public void getVendorToken(ResultCallback<String> callback) {
        workHandler.post(new VendorTokenTask(this, new IpcCallbackProxy<>(callback)));
    }

    // User data and status.

    public void setUserData(UserData userData, OperationCallback callback) {
        workHandler.post(new SetUserDataTask(this, new IpcCallbackProxy<>(callback), userData));
    }

    public void setUserOnlineStatus(int status, IRongCallback.ISetUserOnlineStatusCallback callback) {
        workHandler.post(new SetUserStatusTask(this, status, new IpcCallbackProxy<>(callback)));
    }

    public void subscribeUserOnlineStatus(final String[] userIds, IRongCallback.ISetSubscribeStatusCallback callback) {
        // The remote callback is built on the caller's thread. When the task finds no handler, or
        // the call throws, nothing reaches the callback; the error is at most logged.
        final UserStatusSubscribeCallback remote = new UserStatusSubscribeCallback(this, new IpcCallbackProxy<>(callback));
        workHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (libHandler != null) {
                        libHandler.subscribeUserStatus(userIds, remote);
                    }
                } catch (RemoteException e) {
                    RLog.e(TAG, "subscribeUserOnlineStatus", e);
                }
            }
        });
    }

    /** The user's status as "platform:status,...". */
    public void getUserOnlineStatus(final String userId, final ResultCallback<String> callback) {
        workHandler.post(new Runnable() {
            @Override
            public void run() {
                if (libHandler == null) {
                    callback.onFail(ErrorCode.IPC_DISCONNECT);
                    return;
                }
                try {
                    libHandler.getUserStatus(userId, new IStringCallback.Stub() {
                        @Override
                        public void onComplete(String value) {
                            callback.onCallback(value);
                        }

                        @Override
                        public void onFailure(int errorCode) {
                            callback.onFail(errorCode);
                        }
                    });
                } catch (RemoteException e) {
                    callback.onFail(ErrorCode.IPC_DISCONNECT);
                }
            }
        });
    }

    public void getDeltaTime(final ResultCallback<Long> callback) {
        workHandler.post(new Runnable() {
            @Override
            public void run() {
                if (libHandler == null) {
                    callback.onFail(ErrorCode.IPC_DISCONNECT);
                    return;
                }
                try {
                    // The service's offset arrives as a long; failures map through
                    // ResultCallback.onFail(int).
                    libHandler.getDeltaTime(new ILongCallback.Stub() {
                        @Override
                        public void onComplete(long value) {
                            callback.onCallback(value);
                        }

                        @Override
                        public void onFailure(int errorCode) {
                            callback.onFail(errorCode);
                        }
                    });
                } catch (RemoteException e) {
                    callback.onFail(ErrorCode.IPC_DISCONNECT);
                }
            }
        });
    }

    /**
     * Waits without a timeout; an interrupt ends the wait early with the interrupt flag set again,
     * so the caller then returns whatever the result holder has, possibly null or the false
     * preset.
     */
    private static void await(CountDownLatch latch) {
        try {
            latch.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    // The service's outcome of an operation, handed to the caller's OperationCallback.

    class OperationCallbackWrapper extends IOperationCallback.Stub {
        /**
         * Its callback field is nulled after the first outcome, so a repeated reply from the
         * service reports nothing.
         */
        final IpcCallbackProxy proxy;

        OperationCallbackWrapper(IpcCallbackProxy proxy) {
            this.proxy = proxy;
        }

        @Override
        public void onComplete() {
            // Success posts to the main looper through Callback.onCallback.
            if (proxy.callback != null) {
                ((OperationCallback) proxy.callback).onCallback();
                proxy.callback = null;
            }
        }

        @Override
        public void onFailure(int errorCode) {
            // The raw code is mapped with ErrorCode.valueOf before onFail, so unlisted codes
            // arrive as UNKNOWN.
            if (proxy.callback != null) {
                ((OperationCallback) proxy.callback).onFail(ErrorCode.valueOf(errorCode));
                proxy.callback = null;
            }
        }
    }

    /**
     * This subclass and the two below add only a constructor; they behave exactly like
     * OperationCallbackWrapper.
     */
    class IpcOperationCallback extends OperationCallbackWrapper {
        IpcOperationCallback(IpcCallbackProxy proxy) {
            super(proxy);
        }
    }

    class QuietHoursCallback extends OperationCallbackWrapper {
        QuietHoursCallback(IpcCallbackProxy proxy) {
            super(proxy);
        }
    }

    class DiscussionNameCallback extends OperationCallbackWrapper {
        DiscussionNameCallback(IpcCallbackProxy proxy) {
            super(proxy);
        }
    }
}
