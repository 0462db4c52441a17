// Stand-in for the IM UI kit (not served by any registry): what the app calls, handed on to the
// IM client (io.rong.imlib.RongIMClient). Chats open ConversationActivity, a plain screen of the
// conversation's messages; names and avatars come from the app's UserInfoProvider.
package io.rong.imkit;

import android.content.Context;
import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

public class RongIM {
    public interface UserInfoProvider {
        UserInfo getUserInfo(String userId);
    }

    private static final RongIM instance = new RongIM();
    private static UserInfoProvider userInfoProvider;
    private static boolean cacheUserInfo;
    private static final Map<String, UserInfo> userInfoCache = new HashMap<>();
    private static boolean initialized;

    public static RongIM getInstance() {
        return instance;
    }

    /** Starts the IM client; called once in the app's main process. */
    public static void init(Context context) {
        RongIMClient.init(context, "standin");
        initialized = true;
    }

    public static void connect(String token, RongIMClient.ConnectCallback callback) {
        RongIMClient.connect(token, callback);
    }

    public static void setUserInfoProvider(UserInfoProvider provider, boolean isCacheUserInfo) {
        userInfoProvider = provider;
        cacheUserInfo = isCacheUserInfo;
        userInfoCache.clear();
    }

    /** The user's name and avatar from the provider (kept when the app asked for a cache). */
    public static UserInfo getUserInfo(String userId) {
        UserInfo info = cacheUserInfo ? userInfoCache.get(userId) : null;
        if (info == null && userInfoProvider != null) {
            info = userInfoProvider.getUserInfo(userId);
            if (info != null && cacheUserInfo) {
                userInfoCache.put(userId, info);
            }
        }
        return info;
    }

    public void sendMessage(Message message, String pushContent, String pushData, IRongCallback.ISendMessageCallback callback) {
        RongIMClient.getInstance().sendMessage(message, pushContent, pushData, callback);
    }

    public void startPrivateChat(Context context, String targetId, String title) {
        startConversation(context, Conversation.ConversationType.PRIVATE, targetId, title);
    }

    public void startConversation(Context context, Conversation.ConversationType type, String targetId, String title) {
        Intent intent = new Intent(context, ConversationActivity.class);
        intent.putExtra(ConversationActivity.EXTRA_TYPE, type.getValue());
        intent.putExtra(ConversationActivity.EXTRA_TARGET_ID, targetId);
        intent.putExtra(ConversationActivity.EXTRA_TITLE, title);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public void addToBlacklist(String userId, RongIMClient.OperationCallback callback) {
        RongIMClient.getInstance().addToBlacklist(userId, callback);
    }

    public void removeFromBlacklist(String userId, RongIMClient.OperationCallback callback) {
        RongIMClient.getInstance().removeFromBlacklist(userId, callback);
    }

    public void getTotalUnreadCount(RongIMClient.ResultCallback<Integer> callback) {
        RongIMClient.getInstance().getTotalUnreadCount(callback);
    }
}
