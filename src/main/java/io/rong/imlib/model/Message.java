/*
 * Carries one message: where it goes (conversation type and target), its local id and uId,
 * direction, sender, statuses, times, type name, content and extra text. A message is built empty,
 * from a native store record, or through obtain when it is to be sent. setContent also fills
 * objectName from the content class's MessageTag, so the type name follows the content. The enums
 * and ReceivedStatus translate int codes into typed values, and each setValue falls back to a
 * default when the code is unknown.
 */
package io.rong.imlib.model;

import io.rong.imlib.MessageTag;
import io.rong.imlib.NativeObject;

/** One message of a conversation, as stored and sent. */
public class Message {
    public enum MessageDirection {
        SEND(1), RECEIVE(2);

        private final int value;

        MessageDirection(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Only code 2 gives RECEIVE. A code of 0, 1 or any other value gives SEND.
         */
        public static MessageDirection setValue(int code) {
            return code == 2 ? RECEIVE : SEND;
        }
    }

    public enum SentStatus {
        SENDING(10), FAILED(20), SENT(30), RECEIVED(40), READ(50), DESTROYED(60), CANCELED(70);

        private final int value;

        SentStatus(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Scans values() for the code. An unknown code such as 35 returns SENDING.
         */
        public static SentStatus setValue(int code) {
            for (SentStatus status : values()) {
                if (status.value == code) {
                    return status;
                }
            }
            return SENDING;
        }
    }

    /** Flags of a received message: bit 0 read, bit 1 listened, bit 2 downloaded. */
    public static class ReceivedStatus {
        private int flag;

        public ReceivedStatus(int flag) {
            this.flag = flag;
        }

        public int getFlag() {
            return flag;
        }

        public boolean isRead() {
            // Tests bit 0 only, so flag 5 (binary 101) counts as read and flag 2 does not.
            return (flag & 1) == 1;
        }

        /**
         * Sets bit 0 and keeps the other bits, so flag 2 becomes 3.
         */
        public void setRead() {
            flag |= 1;
        }
    }

    private Conversation.ConversationType conversationType;
    private String targetId;
    private int messageId;
    private MessageDirection messageDirection;
    private String senderUserId;
    /**
     * Starts with no flags set, so messages built with the no-argument constructor or with obtain
     * have a non-null status.
     */
    private ReceivedStatus receivedStatus = new ReceivedStatus(0);
    private SentStatus sentStatus;
    private long receivedTime;
    private long sentTime;
    private String objectName;
    private MessageContent content;
    private String extra;
    private String uId;

    public Message() {
    }

    /** A message as the native store hands it over; the content is decoded by the caller. */
    public Message(NativeObject.Message nativeMessage) {
        // An unknown native type code becomes PRIVATE through the enum's fallback.
        conversationType = Conversation.ConversationType.setValue(nativeMessage.getConversationType());
        targetId = nativeMessage.getTargetId();
        messageId = nativeMessage.getMessageId();
        // The native direction is a boolean, where true means received and false means sent.
        messageDirection = nativeMessage.getMessageDirection() ? MessageDirection.RECEIVE : MessageDirection.SEND;
        senderUserId = nativeMessage.getSenderUserId();
        // The native read status is taken as the whole flag word, not just bit 0.
        receivedStatus = new ReceivedStatus(nativeMessage.getReadStatus());
        // An unknown native send code becomes SENDING.
        sentStatus = SentStatus.setValue(nativeMessage.getSentStatus());
        receivedTime = nativeMessage.getReceivedTime();
        sentTime = nativeMessage.getSentTime();
        objectName = nativeMessage.getObjectName();
        extra = nativeMessage.getExtra();
        uId = nativeMessage.getUId();
    }

    /**
     * Sets the target and type directly but the content through setContent, so objectName comes
     * from the content class's tag.
     */
    public static Message obtain(String targetId, Conversation.ConversationType type, MessageContent content) {
        Message message = new Message();
        message.targetId = targetId;
        message.conversationType = type;
        message.setContent(content);
        return message;
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public void setConversationType(Conversation.ConversationType conversationType) {
        this.conversationType = conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public int getMessageId() {
        return messageId;
    }

    public void setMessageId(int messageId) {
        this.messageId = messageId;
    }

    public MessageDirection getMessageDirection() {
        return messageDirection;
    }

    public void setMessageDirection(MessageDirection messageDirection) {
        this.messageDirection = messageDirection;
    }

    public String getSenderUserId() {
        return senderUserId;
    }

    public void setSenderUserId(String senderUserId) {
        this.senderUserId = senderUserId;
    }

    public ReceivedStatus getReceivedStatus() {
        return receivedStatus;
    }

    public void setReceivedStatus(ReceivedStatus receivedStatus) {
        this.receivedStatus = receivedStatus;
    }

    public SentStatus getSentStatus() {
        return sentStatus;
    }

    public void setSentStatus(SentStatus sentStatus) {
        this.sentStatus = sentStatus;
    }

    public long getReceivedTime() {
        return receivedTime;
    }

    public long getSentTime() {
        return sentTime;
    }

    public void setSentTime(long sentTime) {
        this.sentTime = sentTime;
    }

    public String getObjectName() {
        return objectName;
    }

    public void setObjectName(String objectName) {
        this.objectName = objectName;
    }

    public MessageContent getContent() {
        return content;
    }

    /** Sets the content and the object name its class is tagged with. */
    public void setContent(MessageContent content) {
        this.content = content;
        // A null content, or a class without a MessageTag, leaves objectName as it was instead of
        // clearing it.
        MessageTag tag = content == null ? null : content.getClass().getAnnotation(MessageTag.class);
        if (tag != null) {
            objectName = tag.value();
        }
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getUId() {
        return uId;
    }

    public void setUId(String uId) {
        this.uId = uId;
    }
}
