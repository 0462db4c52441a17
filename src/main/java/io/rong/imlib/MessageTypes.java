/*
 * Gathers the built-in message content classes into one array, from customer-service and command
 * messages to text, image, file, voice and location contents. Each entry is a MessageContent
 * subclass, so the array can be walked to register the classes by their tags.
 */
package io.rong.imlib;

import io.rong.imlib.model.MessageContent;
import io.rong.message.*;

/** The message classes the client decodes by their object names. */
class MessageTypes {
    /**
     * Built as a raw Class array and assigned to a generic element type, hence the unchecked
     * suppression. If these classes are passed to NativeClient.registerMessageType, a class
     * without a MessageTag is skipped and a class sharing another's tag value replaces it, so the
     * order matters only for duplicate values.
     */
    @SuppressWarnings("unchecked")
    static final Class<? extends MessageContent>[] ALL = new Class[]{
            CSChangeModeMessage.class,
            CSChangeModeResponseMessage.class,
            CSEvaluateMessage.class,
            CSHandShakeMessage.class,
            CSHandShakeResponseMessage.class,
            CSLeaveMessage.class,
            CSPullEvaluateMessage.class,
            CSPullLeaveMessage.class,
            CSSuspendMessage.class,
            CSTerminateMessage.class,
            CSUpdateMessage.class,
            CommandMessage.class,
            CommandNotificationMessage.class,
            ContactNotificationMessage.class,
            DiscussionNotificationMessage.class,
            FileMessage.class,
            GroupNotificationMessage.class,
            HandshakeMessage.class,
            HasReceivedNotificationMessage.class,
            HistoryDividerMessage.class,
            ImageMessage.class,
            InformationNotificationMessage.class,
            LocationMessage.class,
            ProfileNotificationMessage.class,
            PublicServiceCommandMessage.class,
            PublicServiceMultiRichContentMessage.class,
            PublicServiceRichContentMessage.class,
            ReadReceiptMessage.class,
            ReadReceiptRequestMessage.class,
            ReadReceiptResponseMessage.class,
            RecallCommandMessage.class,
            RecallNotificationMessage.class,
            RichContentMessage.class,
            StickerMessage.class,
            SuspendMessage.class,
            SyncReadStatusMessage.class,
            TextMessage.class,
            VoiceMessage.class
    };
}
