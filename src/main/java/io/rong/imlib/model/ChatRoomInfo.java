/*
 * A plain holder whose room id, total count and member list are fixed by the constructor, while
 * the member order is set afterwards.
 */
package io.rong.imlib.model;

import java.util.List;

/** A chat room: its id, member count and the first members in the asked-for order. */
public class ChatRoomInfo {
    public enum ChatRoomMemberOrder {
        /**
         * getValue gives 1 or 2 for the order, and this enum offers no way to map an int back to
         * an order.
         */
        RC_CHAT_ROOM_MEMBER_ASC(1), RC_CHAT_ROOM_MEMBER_DESC(2);

        private final int value;

        ChatRoomMemberOrder(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    private String chatRoomId;
    private int totalMemberCount;
    /**
     * Stored as passed, so this list is the caller's own object and null stays null.
     */
    private List<String> memberIds;
    private ChatRoomMemberOrder memberOrder;

    /**
     * Leaves memberOrder unset, so getMemberOrder returns null until setMemberOrder is called.
     */
    public ChatRoomInfo(String chatRoomId, int totalMemberCount, List<String> memberIds) {
        this.chatRoomId = chatRoomId;
        this.totalMemberCount = totalMemberCount;
        this.memberIds = memberIds;
    }

    public String getChatRoomId() {
        return chatRoomId;
    }

    public int getTotalMemberCount() {
        return totalMemberCount;
    }

    public List<String> getMemberIds() {
        return memberIds;
    }

    public ChatRoomMemberOrder getMemberOrder() {
        return memberOrder;
    }

    public void setMemberOrder(ChatRoomMemberOrder memberOrder) {
        this.memberOrder = memberOrder;
    }
}
