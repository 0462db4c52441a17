/*
 * Implements the handler inside the IM service by turning each client call into a NativeClient
 * call or a direct nativeObj query. Construction initialises the shared NativeClient with the app
 * key, registers every class in MessageTypes.ALL and hands native log status to a
 * NativeLogForwarder, so it must finish before any call is served. Synchronous methods return
 * native records converted by toMessage, toMessages, toConversation or toConversations.
 * Asynchronous ones wrap the client's Binder callback and forward either a result or an error
 * code. A RemoteException raised while calling back is only logged, so a client that has gone away
 * never aborts the native operation.
 */
package io.rong.imlib;

import android.content.Context;
import android.os.Binder;
import android.os.IBinder;
import android.os.RemoteException;

import java.util.List;

import io.rong.common.RLog;
import io.rong.common.fwlog.FwLog;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.RemoteModelWrap;
import io.rong.imlib.model.RongListWrap;
import io.rong.imlib.model.UserData;

/** The IM service: serves the client's handler calls with NativeClient. */
public class LibHandlerStub extends Binder implements IHandler {
    private static final String TAG = "LibHandlerStub";

    final Context context;
    final NativeClient client;
    String currentUserId;

    public LibHandlerStub(Context context, String appKey) {
        this.context = context;
        // getInstance yields one shared NativeClient, so every stub built here works on the same
        // native state and runs init on it again.
        client = NativeClient.getInstance();
        client.init(context, appKey);
        // All content types are registered before the stub serves any call.
        for (Class<? extends io.rong.imlib.model.MessageContent> type : MessageTypes.ALL) {
            client.registerMessageType(type);
        }
        // The native side gets the current protocol log status and a forwarder bound to this stub.
        client.nativeObj.SetLogStatus(FwLog.getProtocolLogStatus(), new NativeLogForwarder(this));
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    /** A callback in the client could not be reached: it is logged and dropped. */
    static void handleRemoteException(LibHandlerStub stub, RemoteException e) {
        stub.reportRemoteError(e);
    }

    /**
     * Instance form used by the anonymous callbacks below. Both forms end in reportRemoteError, so
     * all such failures are logged in one place.
     */
    void handleRemoteException(RemoteException e) {
        reportRemoteError(e);
    }

    void reportRemoteError(RemoteException e) {
        // The exception is logged with its stack trace and not rethrown. The native operation that
        // produced the result goes on as if the client had been told.
        RLog.e(TAG, "callback to the client failed", e);
    }

    @Override
    public void connect(String token, IStringCallback callback) {
        // FwLog receives the token before the connect starts, so it holds the token even if the
        // connect fails at once.
        FwLog.setToken(token);
        client.connect(token, new HeartbeatStringCallback(this, callback));
    }

    @Override
    public void disconnect() {
        client.disconnect();
        // currentUserId is cleared only after the native disconnect call returns.
        currentUserId = null;
    }

    @Override
    public void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
        client.setOnReceiveMessageListener(new ReceiveMessageListenerAdapter(this, listener));
    }

    @Override
    public void setIpcFwLogCallback(IFwLogCallback callback) {
        FwLog.setLogEventCallback(new FwLogEventForwarder(this, callback));
    }

    @Override
    public void sendMessage(Message message, String pushContent, String pushData, ISendMessageCallback callback) {
        // A null userIds array marks the send as not directional. Both send forms use the same
        // SendMessageCallbackProxy.
        client.sendMessage(message, pushContent, pushData, null, new SendMessageCallbackProxy(this, callback));
    }

    @Override
    public void sendDirectionalMessage(Message message, String pushContent, String pushData, String[] userIds, ISendMessageCallback callback) {
        client.sendMessage(message, pushContent, pushData, userIds, new SendMessageCallbackProxy(this, callback));
    }

    @Override
    public void sendStoredMessage(Message message, String pushContent, String pushData, final IIntegerCallback callback) {
        // Uses the overload without userIds and an Integer result. The integer from the native
        // side goes to onComplete unchanged, and an error code goes to onFailure.
        client.sendMessage(message, pushContent, pushData, new NativeClient.IResultCallback<Integer>() {
            @Override
            public void onSuccess(Integer messageId) {
                try {
                    callback.onComplete(messageId);
                } catch (RemoteException e) {
                    handleRemoteException(e);
                }
            }

            @Override
            public void onError(int errorCode) {
                try {
                    callback.onFailure(errorCode);
                } catch (RemoteException e) {
                    handleRemoteException(e);
                }
            }
        });
    }

    @Override
    public void sendMediaMessage(Message message, String pushContent, String pushData, ISendMediaMessageCallback callback) {
        // As with sendMessage, null userIds means not directional.
        client.sendMediaMessage(message, pushContent, pushData, null, mediaSendForwarder(callback));
    }

    @Override
    public void sendDirectionalMediaMessage(Message message, String pushContent, String pushData, String[] userIds, ISendMediaMessageCallback callback) {
        client.sendMediaMessage(message, pushContent, pushData, userIds, mediaSendForwarder(callback));
    }

    /**
     * Maps each of the five native send stages one to one onto the Binder callback. A failed
     * delivery is logged per stage, so a later stage is still attempted after an earlier one could
     * not reach the client.
     */
    private NativeClient.ISendMediaMessageCallback<Message> mediaSendForwarder(final ISendMediaMessageCallback callback) {
        return new NativeClient.ISendMediaMessageCallback<Message>() {
            @Override
            public void onAttached(Message m) {
                try {
                    callback.onAttached(m);
                } catch (RemoteException e) {
                    handleRemoteException(e);
                }
            }

            @Override
            public void onProgress(Message m, int progress) {
                try {
                    callback.onProgress(m, progress);
                } catch (RemoteException e) {
                    handleRemoteException(e);
                }
            }

            @Override
            public void onSuccess(Message m) {
                try {
                    callback.onSuccess(m);
                } catch (RemoteException e) {
                    handleRemoteException(e);
                }
            }

            @Override
            public void onError(Message m, int errorCode) {
                try {
                    callback.onError(m, errorCode);
                } catch (RemoteException e) {
                    handleRemoteException(e);
                }
            }

            @Override
            public void onCanceled(Message m) {
                try {
                    callback.onCanceled(m);
                } catch (RemoteException e) {
                    handleRemoteException(e);
                }
            }
        };
    }

    @Override
    public void downloadMedia(Message message, final IDownloadMediaCallback callback) {
        // Files go under this process's cache directory. The native callback uses a single
        // onSuccess for both progress and completion, and the path tells them apart.
        client.downloadMedia(message, context.getCacheDir().getPath(), new NativeClient.IResultCallbackEx<Integer, String>() {
            @Override
            public void onSuccess(Integer progress, String path) {
                try {
                    // Example: onSuccess(40, null) becomes onProgress(40), while onSuccess(100,
                    // path) becomes onComplete(path) and the progress value is not passed on.
                    if (path == null) {
                        callback.onProgress(progress);
                    } else {
                        callback.onComplete(path);
                    }
                } catch (RemoteException e) {
                    handleRemoteException(e);
                }
            }

            @Override
            public void onError(int errorCode) {
                try {
                    // Only FileTransferClient.CANCELED becomes onCanceled; every other error code
                    // goes to onFailure.
                    if (errorCode == io.rong.imlib.filetransfer.FileTransferClient.CANCELED) {
                        callback.onCanceled();
                    } else {
                        callback.onFailure(errorCode);
                    }
                } catch (RemoteException e) {
                    handleRemoteException(e);
                }
            }
        });
    }

    @Override
    public void cancelTransferMediaMessage(Message message, IOperationCallback callback) {
        // The transfer is found by the message's id, and its outcome reaches the client through
        // FileTransferPauseCallback.
        client.cancelTransfer(message.getMessageId(), new FileTransferPauseCallback(this, callback));
    }

    @Override
    public void cancelAllTransferMediaMessage(IOperationCallback callback) {
        new OperationCallbackAdapter(this, callback).onSuccess();
    }

    @Override
    public boolean getFileDownloadingStatus(String url) {
        // Answered by the FileTransferClient singleton, not by NativeClient.
        return io.rong.imlib.filetransfer.FileTransferClient.getInstance().isDownloading(url);
    }

    @Override
    public boolean supportResumeBrokenTransfer(String url) {
        return io.rong.imlib.filetransfer.FileTransferClient.getInstance().supportResumeBrokenTransfer(url);
    }

    @Override
    public Message insertMessage(Message message) {
        // insertMessage and insertSettingMessage take the same path and both return what
        // saveMessage returns.
        return client.saveMessage(message);
    }

    @Override
    public Message insertSettingMessage(Message message) {
        return client.saveMessage(message);
    }

    @Override
    public Message getMessage(int messageId) {
        // The native record is read by id and converted to a Message by toMessage.
        return client.toMessage(client.nativeObj.GetMessageById(messageId));
    }

    @Override
    public Message getMessageByUid(String uid) {
        return client.toMessage(client.nativeObj.GetMessageByUId(uid));
    }

    @Override
    public List<Message> getNewestMessages(Conversation conversation, int count) {
        // Note the argument order of the native call: target id, type value, starting message id
        // (here -1), then count.
        return client.toMessages(client.nativeObj.GetHistoryMessages(conversation.getTargetId(), conversation.getConversationType().getValue(), -1, count));
    }

    @Override
    public List<Message> getOlderMessages(Conversation conversation, int count, int beforeMessageId) {
        // Same query as getNewestMessages, with the caller's beforeMessageId as the starting
        // point.
        return client.toMessages(client.nativeObj.GetHistoryMessages(conversation.getTargetId(), conversation.getConversationType().getValue(), beforeMessageId, count));
    }

    @Override
    public List<Message> getMatchedMessages(String targetId, int type, long time, int count, int direction) {
        return client.getMatchedMessages(targetId, type, time, count, direction);
    }

    @Override
    public void getRemoteHistoryMessages(Conversation conversation, long dateTime, int count, final IResultCallback callback) {
        client.getRemoteHistoryMessages(conversation.getTargetId(), conversation.getConversationType().getValue(), dateTime, count,
                new NativeClient.IResultCallback<List<Message>>() {
                    @Override
                    public void onSuccess(List<Message> messages) {
                        try {
                            // The list is wrapped twice, in a RongListWrap inside a
                            // RemoteModelWrap, which is the type IResultCallback.onComplete
                            // accepts.
                            callback.onComplete(new RemoteModelWrap(new RongListWrap(messages)));
                        } catch (RemoteException e) {
                            handleRemoteException(e);
                        }
                    }

                    @Override
                    public void onError(int errorCode) {
                        try {
                            callback.onFailure(errorCode);
                        } catch (RemoteException e) {
                            handleRemoteException(e);
                        }
                    }
                });
    }

    @Override
    public Message getTheFirstUnreadMessage(int type, String targetId) {
        return client.toMessage(client.nativeObj.GetTheFirstUnreadMessage(type, targetId));
    }

    @Override
    public boolean deleteMessage(int[] ids) {
        return client.nativeObj.DeleteMessages(ids);
    }

    @Override
    public boolean deleteConversationMessage(int type, String targetId) {
        return client.nativeObj.ClearMessages(type, targetId);
    }

    @Override
    public boolean setMessageExtra(int messageId, String extra) {
        return client.nativeObj.SetMessageExtra(messageId, extra);
    }

    @Override
    public boolean setMessageReceivedStatus(int messageId, int flag) {
        return client.nativeObj.SetReadStatus(messageId, flag);
    }

    @Override
    public boolean setMessageSentStatus(int messageId, int status) {
        return client.nativeObj.SetSendStatus(messageId, status);
    }

    @Override
    public void setMessageContent(int messageId, byte[] content, String objectName) {
        client.nativeObj.SetMessageContent(messageId, content, objectName);
    }

    @Override
    public boolean updateMessageReceiptStatus(String uid, int type, long timestamp) {
        return client.nativeObj.UpdateReadReceiptStatus(uid, type, timestamp);
    }

    @Override
    public List<Conversation> getConversationList() {
        // Builds an array with the value of every ConversationType, so the native query covers all
        // types. For an enum of N constants, the array holds N values in declaration order.
        int[] all = new int[Conversation.ConversationType.values().length];
        for (int i = 0; i < all.length; i++) {
            all[i] = Conversation.ConversationType.values()[i].getValue();
        }
        return client.toConversations(client.nativeObj.GetConversationList(all));
    }

    @Override
    public List<Conversation> getConversationListByType(int[] types) {
        return client.toConversations(client.nativeObj.GetConversationList(types));
    }

    @Override
    public Conversation getConversation(int type, String targetId) {
        return client.toConversation(client.nativeObj.GetConversation(type, targetId));
    }

    @Override
    public boolean removeConversation(int type, String targetId) {
        return client.nativeObj.RemoveConversation(type, targetId);
    }

    @Override
    public boolean clearConversations(int[] types) {
        return client.nativeObj.ClearConversations(types);
    }

    @Override
    public boolean updateConversationInfo(int type, String targetId, String key, String value) {
        // The stored conversation is read first, so that the field not named by key keeps its
        // stored value.
        NativeObject.Conversation c = client.nativeObj.GetConversation(type, targetId);
        // Example: key "title" with value "Team" gives title "Team" and the stored portrait, or a
        // null portrait if no conversation is stored. A key that is neither name rewrites both
        // fields with their stored values.
        String title = "title".equals(key) ? value : c == null ? null : c.getTitle();
        String portrait = "portrait".equals(key) ? value : c == null ? null : c.getPortrait();
        return client.nativeObj.UpdateConversationInfo(type, targetId, title, portrait);
    }

    @Override
    public boolean clearMessagesUnreadStatus(Conversation conversation) {
        // The native call takes the type value first, then the target id.
        return client.nativeObj.ClearUnread(conversation.getConversationType().getValue(), conversation.getTargetId());
    }

    @Override
    public int getUnreadCount(int[] types, String targetId) {
        return client.nativeObj.GetUnreadCount(types, targetId);
    }

    @Override
    public void addToBlacklist(String userId, IOperationCallback callback) {
        client.addToBlacklist(userId, new OperationCallbackAdapter(this, callback));
    }

    @Override
    public void removeFromBlacklist(String userId, IOperationCallback callback) {
        client.removeFromBlacklist(userId, new OperationCallbackForwarder(this, callback));
    }

    @Override
    public void getBlacklistStatus(String userId, IIntegerCallback callback) {
        client.getBlacklistStatus(userId, new BlacklistStatusAdapter(this, callback));
    }

    @Override
    public void createDiscussion(String name, List memberIds, IResultCallback callback) {
        // The adapter also keeps the name and member ids, alongside the client's callback.
        client.createDiscussion(name, memberIds, new DiscussionCreatedAdapter(this, callback, name, memberIds));
    }

    @Override
    public void getDiscussion(String discussionId, IResultCallback callback) {
        client.getDiscussion(discussionId, new DiscussionResultAdapter(this, callback));
    }

    @Override
    public void addMemberToDiscussion(String discussionId, List memberIds, IOperationCallback callback) {
        client.addMemberToDiscussion(discussionId, memberIds, new NativeOperationForwarder(this, callback));
    }

    @Override
    public void removeDiscussionMember(String userId, String discussionId, IOperationCallback callback) {
        // The client's argument order is swapped: the discussion id comes first, then the user id.
        client.removeMemberFromDiscussion(discussionId, userId, new NativeOperationRelay(this, callback));
    }

    @Override
    public void quitDiscussion(String discussionId, IOperationCallback callback) {
        client.quitDiscussion(discussionId, new OperationCallbackAdapter(this, callback));
    }

    @Override
    public void joinChatRoom(String roomId, int defMessageCount, IOperationCallback callback) {
        FwLog.write(3, 64, "L-join_chatroom-T", "room_id", roomId);
        // Passes false here; joinExistChatRoom passes true and uses JoinChatRoomOpCallback
        // instead.
        client.joinChatRoom(roomId, false, defMessageCount, new JoinChatRoomCallback(this, roomId, callback));
    }

    @Override
    public void joinExistChatRoom(String roomId, int defMessageCount, IOperationCallback callback) {
        FwLog.write(3, 64, "L-join_chatroom-T", "room_id", roomId);
        client.joinChatRoom(roomId, true, defMessageCount, new JoinChatRoomOpCallback(this, roomId, callback));
    }

    @Override
    public void reJoinChatRoom(String roomId, IOperationCallback callback) {
        // Rejoining passes false and a count of 0, and writes no FwLog entry.
        client.joinChatRoom(roomId, false, 0, new RejoinChatRoomCallback(this, roomId, callback));
    }

    @Override
    public void quitChatRoom(String roomId, IOperationCallback callback) {
        client.quitChatRoom(roomId, new OperationCallbackForwarder(this, callback));
    }

    @Override
    public void getChatRoomInfo(String roomId, int count, int order, final IResultCallback callback) {
        client.getChatRoomInfo(roomId, count, order, new NativeClient.IResultCallback<io.rong.imlib.model.ChatRoomInfo>() {
            @Override
            public void onSuccess(io.rong.imlib.model.ChatRoomInfo info) {
                try {
                    // The room info is wrapped in a RemoteModelWrap so it can be passed to
                    // onComplete.
                    callback.onComplete(new RemoteModelWrap(info));
                } catch (RemoteException e) {
                    handleRemoteException(e);
                }
            }

            @Override
            public void onError(int errorCode) {
                try {
                    callback.onFailure(errorCode);
                } catch (RemoteException e) {
                    handleRemoteException(e);
                }
            }
        });
    }

    @Override
    public void getPublicServiceList(IResultCallback callback) {
        client.getPublicServiceList(new PublicServiceProfileListAdapter(this, callback));
    }

    @Override
    public void getPublicServiceProfile(String serviceId, int type, final IResultCallback callback) {
        client.getPublicServiceProfile(serviceId, type, new NativeClient.IResultCallback<io.rong.imlib.model.PublicServiceProfile>() {
            @Override
            public void onSuccess(io.rong.imlib.model.PublicServiceProfile profile) {
                try {
                    // A null profile reaches the client as a null result, not as an empty wrapper.
                    callback.onComplete(profile == null ? null : new RemoteModelWrap(profile));
                } catch (RemoteException e) {
                    handleRemoteException(e);
                }
            }

            @Override
            public void onError(int errorCode) {
                try {
                    callback.onFailure(errorCode);
                } catch (RemoteException e) {
                    handleRemoteException(e);
                }
            }
        });
    }

    @Override
    public void subscribePublicService(String serviceId, int type, boolean subscribe, IOperationCallback callback) {
        client.subscribePublicService(serviceId, type, subscribe, new NativeOperationForwarder(this, callback));
    }

    @Override
    public String getPushSetting(String key) {
        return client.nativeObj.GetPushSetting(key);
    }

    @Override
    public void setPushSetting(String key, String value, final ISetPushSettingCallback callback) {
        client.setPushSetting(key, value, new NativeClient.IResultCallbackEx<String, Integer>() {
            // The version and timestamp from the native side are not passed on; the client only
            // learns that the setting completed.
            @Override
            public void onSuccess(String version, Integer timestamp) {
                try {
                    callback.onComplete();
                } catch (RemoteException e) {
                    handleRemoteException(e);
                }
            }

            @Override
            public void onError(int errorCode) {
                try {
                    callback.onFailure(errorCode);
                } catch (RemoteException e) {
                    handleRemoteException(e);
                }
            }
        });
    }

    @Override
    public void setNotificationQuietHours(String startTime, int spanMinutes, IOperationCallback callback) {
        client.setNotificationQuietHours(startTime, spanMinutes, new OperationCallbackAdapter(this, callback));
    }

    @Override
    public void removeNotificationQuietHours(IOperationCallback callback) {
        client.removeNotificationQuietHours(new OperationCallbackForwarder(this, callback));
    }

    @Override
    public void getNotificationQuietHours(final IGetNotificationQuietHoursCallback callback) {
        // Goes straight to the native object rather than through NativeClient. Both the result and
        // the error are forwarded unchanged.
        client.nativeObj.GetBlockPush(new NativeObject.BlockPushListener() {
            @Override
            public void OnSuccess(String startTime, int spanMinutes) {
                try {
                    callback.onSuccess(startTime, spanMinutes);
                } catch (RemoteException e) {
                    handleRemoteException(e);
                }
            }

            @Override
            public void OnError(int code) {
                try {
                    callback.onError(code);
                } catch (RemoteException e) {
                    handleRemoteException(e);
                }
            }
        });
    }

    @Override
    public void setConversationNotificationStatus(int type, String targetId, int status, IIntegerCallback callback) {
        client.setConversationNotificationStatus(type, targetId, status, integerResult(callback));
    }

    @Override
    public void getConversationNotificationStatus(int type, String targetId, IIntegerCallback callback) {
        client.getConversationNotificationStatus(type, targetId, integerResult(callback));
    }

    /**
     * Shared by the set and get notification-status calls: the Integer result goes to onComplete,
     * and an error code goes to onFailure.
     */
    private NativeClient.IResultCallback<Integer> integerResult(final IIntegerCallback callback) {
        return new NativeClient.IResultCallback<Integer>() {
            @Override
            public void onSuccess(Integer value) {
                try {
                    callback.onComplete(value);
                } catch (RemoteException e) {
                    handleRemoteException(e);
                }
            }

            @Override
            public void onError(int errorCode) {
                try {
                    callback.onFailure(errorCode);
                } catch (RemoteException e) {
                    handleRemoteException(e);
                }
            }
        };
    }

    @Override
    public void getVendorToken(IStringCallback callback) {
        // The token is read synchronously, so the callback fires on the calling thread before this
        // method returns.
        String token = client.nativeObj.GetVendorToken();
        StringResultForwarder forwarder = new StringResultForwarder(this, callback);
        if (token == null) {
            // A null token is turned into the error RC_NET_CHANNEL_INVALID.
            forwarder.onError(RongIMClient.ErrorCode.RC_NET_CHANNEL_INVALID.getValue());
        } else {
            forwarder.onSuccess(token);
        }
    }

    @Override
    public void setUserData(UserData userData, IOperationCallback callback) {
        // org.json's put with a null value removes the key, so a null field is left out of the
        // JSON rather than sent as null.
        org.json.JSONObject json = new org.json.JSONObject();
        try {
            json.put("name", userData.getName());
            json.put("portraitUri", userData.getPortraitUri());
            json.put("extra", userData.getExtra());
        } catch (org.json.JSONException e) {
            // A JSONException becomes an IllegalArgumentException and propagates out of this call
            // to the caller.
            throw new IllegalArgumentException(e);
        }
        client.setUserData(json.toString(), new NativeOperationRelay(this, callback));
    }

    @Override
    public void setUserStatus(int status, final ISetUserStatusCallback callback) {
        // A native success becomes onComplete, and an error code becomes onFailure.
        client.setUserStatus(status, new NativeClient.OperationCallback() {
            @Override
            public void onSuccess() {
                try {
                    callback.onComplete();
                } catch (RemoteException e) {
                    handleRemoteException(e);
                }
            }

            @Override
            public void onError(int errorCode) {
                try {
                    callback.onFailure(errorCode);
                } catch (RemoteException e) {
                    handleRemoteException(e);
                }
            }
        });
    }

    @Override
    public void subscribeUserStatus(String[] userIds, final ISubscribeUserStatusCallback callback) {
        // onSuccess may run once per reported status change, and each report goes to
        // onStatusReceived. The native onError forwards nothing, so the client hears only status
        // reports.
        client.subscribeUserStatus(userIds, new NativeClient.IResultCallbackEx<String, String>() {
            @Override
            public void onSuccess(String userId, String status) {
                try {
                    callback.onStatusReceived(userId, status);
                } catch (RemoteException e) {
                    handleRemoteException(e);
                }
            }

            @Override
            public void onError(int errorCode) {
            }
        }, new OperationCallbackAdapter(this, null));
    }

    @Override
    public void getUserStatus(String userId, IStringCallback callback) {
        // The status is read synchronously and passed to the adapter's onSuccess before this
        // method returns.
        new StringResultAdapter(this, callback).onSuccess(client.nativeObj.GetUserStatus(userId));
    }

    @Override
    public void getDeltaTime(ILongCallback callback) {
        // Same pattern as getUserStatus: the delta time is read synchronously and reported before
        // returning.
        new LongResultCallbackAdapter(this, callback).onSuccess(client.nativeObj.GetDeltaTime());
    }
}
