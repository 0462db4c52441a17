/*
 * Holds one conversation as a row of fields, each read and written through a getter and a setter
 * that check nothing. The fields start at null, 0 or false. The nested enums map each constant to
 * a fixed int code through getValue. ConversationType and ConversationNotificationStatus also map
 * an int back through setValue, and each falls back to a default when the code is unknown. Callers
 * can read any int without an exception, but a bad code turns quietly into a real type or status.
 */
package io.rong.imlib.model;

/** A conversation with one target: its type, id, newest message and unread count. */
public class Conversation {
    public enum ConversationType {
        NONE(0), PRIVATE(1), DISCUSSION(2), GROUP(3), CHATROOM(4), CUSTOMER_SERVICE(5), SYSTEM(6),
        APP_PUBLIC_SERVICE(7), PUBLIC_SERVICE(8), PUSH_SERVICE(9);

        private final int value;

        ConversationType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Scans values() for a matching code. An unknown code such as 42 returns PRIVATE rather
         * than NONE or null, so bad input reads as a private chat.
         */
        public static ConversationType setValue(int code) {
            for (ConversationType type : values()) {
                if (type.value == code) {
                    return type;
                }
            }
            return PRIVATE;
        }
    }

    /**
     * Uses the same codes, 7 and 8, as the ConversationType constants of the same names.
     */
    public enum PublicServiceType {
        APP_PUBLIC_SERVICE(7), PUBLIC_SERVICE(8);

        private final int value;

        PublicServiceType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum ConversationNotificationStatus {
        DO_NOT_DISTURB(0), NOTIFY(1);

        private final int value;

        ConversationNotificationStatus(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Only 0 maps to DO_NOT_DISTURB. Every other code, such as 2 or -1, maps to NOTIFY.
         */
        public static ConversationNotificationStatus setValue(int code) {
            return code == 0 ? DO_NOT_DISTURB : NOTIFY;
        }
    }

    private ConversationType conversationType;
    private String targetId;
    private String conversationTitle;
    /**
     * No setter bounds this count, so a negative value is stored as given.
     */
    private int unreadMessageCount;
    private boolean isTop;
    /**
     * latestMessageId and latestMessage are set separately, so nothing keeps them pointing at the
     * same message.
     */
    private int latestMessageId;
    private MessageContent latestMessage;
    private String objectName;
    private String senderUserId;
    private long sentTime;
    private long receivedTime;
    private String draft;

    public ConversationType getConversationType() {
        return conversationType;
    }

    public void setConversationType(ConversationType conversationType) {
        this.conversationType = conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public String getConversationTitle() {
        return conversationTitle;
    }

    public void setConversationTitle(String conversationTitle) {
        this.conversationTitle = conversationTitle;
    }

    public int getUnreadMessageCount() {
        return unreadMessageCount;
    }

    public void setUnreadMessageCount(int unreadMessageCount) {
        this.unreadMessageCount = unreadMessageCount;
    }

    public boolean isTop() {
        return isTop;
    }

    public void setTop(boolean top) {
        isTop = top;
    }

    public int getLatestMessageId() {
        return latestMessageId;
    }

    public void setLatestMessageId(int latestMessageId) {
        this.latestMessageId = latestMessageId;
    }

    public MessageContent getLatestMessage() {
        return latestMessage;
    }

    public void setLatestMessage(MessageContent latestMessage) {
        this.latestMessage = latestMessage;
    }

    public String getObjectName() {
        return objectName;
    }

    public void setObjectName(String objectName) {
        this.objectName = objectName;
    }

    public String getSenderUserId() {
        return senderUserId;
    }

    public void setSenderUserId(String senderUserId) {
        this.senderUserId = senderUserId;
    }

    public long getSentTime() {
        return sentTime;
    }

    public void setSentTime(long sentTime) {
        this.sentTime = sentTime;
    }

    public long getReceivedTime() {
        return receivedTime;
    }

    public void setReceivedTime(long receivedTime) {
        this.receivedTime = receivedTime;
    }

    public String getDraft() {
        return draft;
    }

    public void setDraft(String draft) {
        this.draft = draft;
    }
}
