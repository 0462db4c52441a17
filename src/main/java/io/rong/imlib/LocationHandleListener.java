/*
 * Continues sending a location message once its preprocessing finishes. On success the encoded
 * content is saved under the message id and then published through nativeObj, with a
 * LocationSendAckListener handling the server ack and the final callback; on failure the message
 * is marked FAILED both in memory and in native storage and the send callback gets error 30014.
 */
package io.rong.imlib;

import android.text.TextUtils;

import io.rong.common.RLog;
import io.rong.imlib.model.Message;
import io.rong.message.IHandleMessageListener;
import io.rong.message.LocationMessage;

class LocationHandleListener implements IHandleMessageListener {
    /**
     * client, pushContent and callback are package-visible because LocationSendAckListener reads
     * them through this holder.
     */
    final NativeClient client;
    final String pushContent;
    final NativeClient.ISendMessageCallback callback;
    private final MessageTag tag;
    private final String pushData;

    LocationHandleListener(NativeClient client, MessageTag tag, String pushContent, String pushData, NativeClient.ISendMessageCallback callback) {
        this.client = client;
        this.tag = tag;
        this.pushContent = pushContent;
        this.pushData = pushData;
        this.callback = callback;
    }

    @Override
    public void onHandleResult(Message message, int errorCode) {
        // The content is cast to LocationMessage, so this listener expects only location messages.
        RLog.d("NativeClient", "onHandleResult " + ((LocationMessage) message.getContent()).getImgUri());
        if (errorCode == 0) {
            // The offline flag is taken before sending and passed along with the publish.
            boolean isOfflineMessage = client.isOfflineMessage(message);
            // Content is encoded once so the bytes stored locally and the bytes sent are
            // identical.
            byte[] content = message.getContent().encode();
            client.nativeObj.SetMessageContent(message.getMessageId(), content, "");
            client.nativeObj.SendMessage(
                    message.getTargetId(),
                    message.getConversationType().getValue(),
                    3,
                    tag.value(),
                    content,
                    TextUtils.isEmpty(pushContent) ? null : pushContent.getBytes(),
                    TextUtils.isEmpty(pushData) ? null : pushData.getBytes(),
                    message.getMessageId(),
                    null,
                    new LocationSendAckListener(this, message),
                    isOfflineMessage);
        } else {
            message.setSentStatus(Message.SentStatus.FAILED);
            // The failed status is written to native storage as well, so a reload shows the
            // message as failed.
            client.nativeObj.SetSendStatus(message.getMessageId(),Message.SentStatus.FAILED.getValue());
            if (callback != null) {
                callback.onError(message, 30014);
            }
        }
    }
}
