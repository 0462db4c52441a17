/*
 * Handles the local lookup of a message named in a recall command. With no local copy, it inserts
 * a recall notification for the recalled message and reports it as received. With a local copy, it
 * marks that copy read and replaces its stored content with the notification. It then tells the
 * recall listeners. A failed lookup is only logged.
 */
package io.rong.imlib;

import android.os.RemoteException;

import io.rong.common.RLog;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.RecallCommandMessage;
import io.rong.message.RecallNotificationMessage;

class RecallMessageResultCallback extends RongIMClient.ResultCallback<Message> {
    /**
     * sentTime and recallTime are ints whose difference is passed to the receive listener.
     */
    final int sentTime;
    final Message message;
    final RecallCommandMessage recallCommand;
    final int recallTime;
    final RongIMClient client;

    RecallMessageResultCallback(RongIMClient client, Message message, RecallCommandMessage recallCommand, int recallTime, int sentTime) {
        this.client = client;
        this.message = message;
        this.recallCommand = recallCommand;
        this.recallTime = recallTime;
        this.sentTime = sentTime;
    }

    @Override
    public void onSuccess(Message message) {
        if(message == null) {
            // Original message is not stored locally: insert a recall notification instead
            MessageContent messageContent = new RecallNotificationMessage(this.message.getSenderUserId(), this.message.getSentTime(), this.message.getObjectName());
            // The notification carries the user info from the recall command.
            messageContent.setUserInfo(this.recallCommand.getUserInfo());
            Message notification = Message.obtain(this.message.getTargetId(), this.message.getConversationType(), messageContent);
            // The sent time and sender are taken from the recalled message, not from the moment of
            // insertion.
            notification.setSentTime(this.message.getSentTime());
            notification.setSenderUserId(this.message.getSenderUserId());

            try {
                // The listener gets the Message the handler returns after insertion, not the local
                // notification object.
                Message inserted = this.client.remoteHandler.insertMessage(notification);
                if(RongIMClient.receiveMessageListener != null) {
                    // The second argument is recallTime minus sentTime; for example, recallTime 10
                    // and sentTime 4 gives 6.
                    RongIMClient.receiveMessageListener.onReceived(inserted, this.recallTime - this.sentTime);
                }
            } catch (RemoteException e) {
                // On failure the trace is printed and no listener is called.
                e.printStackTrace();
            }
        } else {
            // The sender comes from this.message, while the sent time and object name come from
            // the stored copy.
            RecallNotificationMessage content = new RecallNotificationMessage(this.message.getSenderUserId(), message.getSentTime(), message.getObjectName());
            message.getReceivedStatus().setRead();
            // The read flag is set on the object and then persisted with no callback.
            this.client.setMessageReceivedStatus(message.getMessageId(), message.getReceivedStatus(), null);
            byte[] encoded = content.encode();

            try {
                // The stored object name is read from the MessageTag annotation on
                // RecallNotificationMessage.
                MessageTag tag = RecallNotificationMessage.class.getAnnotation(MessageTag.class);
                this.client.remoteHandler.setMessageContent(message.getMessageId(), encoded, tag.value());
            } catch (RemoteException e) {
                e.printStackTrace();
                // Returning here means neither recall listener hears of content that failed to
                // save.
                return;
            }

            // This listener gets only the message id and the new content.
            if(RongIMClient.messageRecalledListener != null) {
                RongIMClient.messageRecalledListener.onMessageRecalled(message.getMessageId(), content);
            }

            if(RongIMClient.recallMessageListener != null) {
                // The content is swapped on the Message only now, just before
                // recallMessageListener receives it.
                message.setContent(content);
                RongIMClient.recallMessageListener.onMessageRecalled(message, content);
            }
        }

    }

    @Override
    public void onError(RongIMClient.ErrorCode errorCode) {
        // No callback is reached on this path, so the recall goes unreported.
        RLog.e("RongIMClient", "recall message received, but getMessageByUid failed");
    }
}
