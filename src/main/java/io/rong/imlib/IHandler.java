/*
 * Declares what the client can ask of the IM service, in two shapes. Lookups, edits and counts
 * return their answer directly. The other calls return at once and report later through one of the
 * Binder callback interfaces, each with a success method and an error-code method. Every method
 * may throw RemoteException, because the handler can sit behind a Binder in another process. Any
 * callback passed in must stay usable until it has reported, since the service calls it after the
 * method has returned.
 */
package io.rong.imlib;

import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserData;

/** The IM service's operations as the client calls them (LibHandlerStub serves them). */
public interface IHandler extends IInterface {
    /**
     * As served by LibHandlerStub, the token goes to FwLog before the native connect starts. The
     * callback then gets a string result or an error code.
     */
    void connect(String token, IStringCallback callback) throws RemoteException;

    void disconnect() throws RemoteException;

    void setOnReceiveMessageListener(OnReceiveMessageListener listener) throws RemoteException;

    void setIpcFwLogCallback(IFwLogCallback callback) throws RemoteException;

    /**
     * LibHandlerStub serves this as sendDirectionalMessage with a null userIds array.
     */
    void sendMessage(Message message, String pushContent, String pushData, ISendMessageCallback callback) throws RemoteException;

    void sendDirectionalMessage(Message message, String pushContent, String pushData, String[] userIds, ISendMessageCallback callback) throws RemoteException;

    /** Sends a message already stored with insertMessage; the callback hears its id or the error code. */
    void sendStoredMessage(Message message, String pushContent, String pushData, IIntegerCallback callback) throws RemoteException;

    void sendMediaMessage(Message message, String pushContent, String pushData, ISendMediaMessageCallback callback) throws RemoteException;

    void sendDirectionalMediaMessage(Message message, String pushContent, String pushData, String[] userIds, ISendMediaMessageCallback callback) throws RemoteException;

    /**
     * LibHandlerStub downloads into its cache directory. Progress and completion come in separate
     * callback calls, and a transfer cancel arrives as onCanceled, not as onFailure.
     */
    void downloadMedia(Message message, IDownloadMediaCallback callback) throws RemoteException;

    void cancelTransferMediaMessage(Message message, IOperationCallback callback) throws RemoteException;

    void cancelAllTransferMediaMessage(IOperationCallback callback) throws RemoteException;

    boolean getFileDownloadingStatus(String url) throws RemoteException;

    boolean supportResumeBrokenTransfer(String url) throws RemoteException;

    /**
     * Both insert methods are served by the same saveMessage call and return the stored message.
     */
    Message insertMessage(Message message) throws RemoteException;

    Message insertSettingMessage(Message message) throws RemoteException;

    Message getMessage(int messageId) throws RemoteException;

    Message getMessageByUid(String uid) throws RemoteException;

    /**
     * Runs the same native history query as getOlderMessages, with -1 in place of a message id as
     * the starting point.
     */
    List<Message> getNewestMessages(Conversation conversation, int count) throws RemoteException;

    List<Message> getOlderMessages(Conversation conversation, int count, int beforeMessageId) throws RemoteException;

    List<Message> getMatchedMessages(String targetId, int type, long time, int count, int direction) throws RemoteException;

    /**
     * A successful result arrives as a RemoteModelWrap around a RongListWrap of the messages.
     */
    void getRemoteHistoryMessages(Conversation conversation, long dateTime, int count, IResultCallback callback) throws RemoteException;

    Message getTheFirstUnreadMessage(int type, String targetId) throws RemoteException;

    boolean deleteMessage(int[] ids) throws RemoteException;

    boolean deleteConversationMessage(int type, String targetId) throws RemoteException;

    boolean setMessageExtra(int messageId, String extra) throws RemoteException;

    boolean setMessageReceivedStatus(int messageId, int flag) throws RemoteException;

    boolean setMessageSentStatus(int messageId, int status) throws RemoteException;

    void setMessageContent(int messageId, byte[] content, String objectName) throws RemoteException;

    boolean updateMessageReceiptStatus(String uid, int type, long timestamp) throws RemoteException;

    /**
     * Returns conversations of every ConversationType; use getConversationListByType to narrow the
     * types.
     */
    List<Conversation> getConversationList() throws RemoteException;

    List<Conversation> getConversationListByType(int[] types) throws RemoteException;

    Conversation getConversation(int type, String targetId) throws RemoteException;

    boolean removeConversation(int type, String targetId) throws RemoteException;

    boolean clearConversations(int[] types) throws RemoteException;

    /**
     * As served by LibHandlerStub, the third argument picks which field changes ("title" or
     * "portrait") and the fourth is its new value. The other field keeps its stored value.
     */
    boolean updateConversationInfo(int type, String targetId, String title, String portrait) throws RemoteException;

    boolean clearMessagesUnreadStatus(Conversation conversation) throws RemoteException;

    int getUnreadCount(int[] types, String targetId) throws RemoteException;

    void addToBlacklist(String userId, IOperationCallback callback) throws RemoteException;

    void removeFromBlacklist(String userId, IOperationCallback callback) throws RemoteException;

    void getBlacklistStatus(String userId, IIntegerCallback callback) throws RemoteException;

    void createDiscussion(String name, List memberIds, IResultCallback callback) throws RemoteException;

    void getDiscussion(String discussionId, IResultCallback callback) throws RemoteException;

    void addMemberToDiscussion(String discussionId, List memberIds, IOperationCallback callback) throws RemoteException;

    void removeDiscussionMember(String userId, String discussionId, IOperationCallback callback) throws RemoteException;

    void quitDiscussion(String discussionId, IOperationCallback callback) throws RemoteException;

    /**
     * The two join methods differ only in the flag they pass to NativeClient.joinChatRoom. Each
     * writes a join entry to FwLog first.
     */
    void joinChatRoom(String roomId, int defMessageCount, IOperationCallback callback) throws RemoteException;

    void joinExistChatRoom(String roomId, int defMessageCount, IOperationCallback callback) throws RemoteException;

    /**
     * Rejoins with a default message count of 0 and writes no log entry.
     */
    void reJoinChatRoom(String roomId, IOperationCallback callback) throws RemoteException;

    void quitChatRoom(String roomId, IOperationCallback callback) throws RemoteException;

    void getChatRoomInfo(String roomId, int count, int order, IResultCallback callback) throws RemoteException;

    void getPublicServiceList(IResultCallback callback) throws RemoteException;

    void getPublicServiceProfile(String serviceId, int type, IResultCallback callback) throws RemoteException;

    void subscribePublicService(String serviceId, int type, boolean subscribe, IOperationCallback callback) throws RemoteException;

    /**
     * Synchronous: the value is read straight from the native store.
     */
    String getPushSetting(String key) throws RemoteException;

    void setPushSetting(String key, String value, ISetPushSettingCallback callback) throws RemoteException;

    void setNotificationQuietHours(String startTime, int spanMinutes, IOperationCallback callback) throws RemoteException;

    void removeNotificationQuietHours(IOperationCallback callback) throws RemoteException;

    void getNotificationQuietHours(IGetNotificationQuietHoursCallback callback) throws RemoteException;

    void setConversationNotificationStatus(int type, String targetId, int status, IIntegerCallback callback) throws RemoteException;

    void getConversationNotificationStatus(int type, String targetId, IIntegerCallback callback) throws RemoteException;

    /**
     * A null token from the native store is reported as RC_NET_CHANNEL_INVALID. The callback fires
     * before the call returns.
     */
    void getVendorToken(IStringCallback callback) throws RemoteException;

    /**
     * The user data is sent as a JSON string with the name, portraitUri and extra fields.
     */
    void setUserData(UserData userData, IOperationCallback callback) throws RemoteException;

    void setUserStatus(int status, ISetUserStatusCallback callback) throws RemoteException;

    /**
     * Status reports may arrive once per subscribed change. As served here, failures reach no
     * callback.
     */
    void subscribeUserStatus(String[] userIds, ISubscribeUserStatusCallback callback) throws RemoteException;

    void getUserStatus(String userId, IStringCallback callback) throws RemoteException;

    /**
     * The callback fires before the call returns, with the delta time read from the native store.
     */
    void getDeltaTime(ILongCallback callback) throws RemoteException;
}
