/*
 * Converts each native incoming message into a Message with decoded content and updates local
 * discussion state before passing the message on. For a discussion notification, the code either
 * fetches the discussion info again or removes the listed members locally. Then the wrapped
 * listener, if set, gets the converted message with the original counters and flags.
 */
package io.rong.imlib;

import android.text.TextUtils;

import io.rong.imlib.model.Message;
import io.rong.message.DiscussionNotificationMessage;

class DiscussionAwareReceiveListener extends NativeObject.ReceiveMessageListener {
    final NativeClient client;

    final NativeClient.OnReceiveMessageListener listener;

    DiscussionAwareReceiveListener(NativeClient client,
                                   NativeClient.OnReceiveMessageListener l) {
        this.client = client;
        this.listener = l;
    }

    @Override
    public void onReceived(NativeObject.Message nativeMsg, int nLeft, boolean hasPackage, boolean offline, int duration) {
        Message msg = new Message(nativeMsg);
        msg.setContent(NativeClient.resolveMessageContent(client, nativeMsg.getObjectName(), nativeMsg.getContent(), msg));
        if (msg.getContent() instanceof DiscussionNotificationMessage) {
            DiscussionNotificationMessage discussionNotificationMessage = (DiscussionNotificationMessage) msg.getContent();
            // The info is fetched again when the current user is the operator, or when the type is
            // anything but 4. Only a type-4 notice from another operator takes the removal branch.
            if (client.currentUserId.equals(discussionNotificationMessage.getOperator()) || discussionNotificationMessage.getType() != 4) {
                client.nativeObject.GetDiscussionInfo(msg.getTargetId(), new EmptyDiscussionInfoListener(this));
            } else {
                String extension = discussionNotificationMessage.getExtension();
                if (!TextUtils.isEmpty(extension)) {
                    // The extension is read as a comma-separated member list. For example, "a,b"
                    // removes a and then b, with one synchronous call each. A null or empty
                    // extension removes nobody.
                    for (String memberId : extension.split(",")) {
                        client.nativeObject.RemoveMemberFromDiscussionSync(msg.getTargetId(), memberId);
                    }
                }
            }
        }
        if (listener != null) {
            listener.onReceived(msg, nLeft, hasPackage, offline, duration);
        }
    }
}
