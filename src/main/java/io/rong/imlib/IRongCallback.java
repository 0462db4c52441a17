package io.rong.imlib;

import java.util.List;

import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserOnlineStatusInfo;

/** Callbacks of the client's send, download and user-status operations, called on the main thread. */
public interface IRongCallback {
    interface ISendMessageCallback {
        /** The message is stored and has its id; sending starts. */
        void onAttached(Message message);

        void onSuccess(Message message);

        void onError(Message message, RongIMClient.ErrorCode errorCode);
    }

    interface ISendMediaMessageCallback extends ISendMessageCallback {
        void onProgress(Message message, int progress);

        void onCanceled(Message message);
    }

    interface IDownloadMediaFileCallback {
        void onSuccess();

        void onProgress(int progress);

        void onError(RongIMClient.ErrorCode code);

        void onCanceled();
    }

    interface ISetUserOnlineStatusCallback {
        void onSuccess();

        void onError(int errorCode);
    }

    interface ISetSubscribeStatusCallback {
        void onStatusReceived(String userId, List<UserOnlineStatusInfo> statusList);
    }
}
