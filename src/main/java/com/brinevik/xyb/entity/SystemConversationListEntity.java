/*
 * Groups three ConversationEntity values under the slots message, notice and qa, each stored and
 * returned as given.
 */
package com.brinevik.xyb.entity;

public class SystemConversationListEntity {

    /**
     * Any slot that was never set stays null, so readers must check each one before use.
     */
    private ConversationEntity message;
    private ConversationEntity notice;
    private ConversationEntity qa;

    public ConversationEntity getMessage() {
        return message;
    }

    public ConversationEntity getNotice() {
        return notice;
    }

    public ConversationEntity getQa() {
        return qa;
    }

    public void setMessage(ConversationEntity message) {
        this.message = message;
    }

    public void setNotice(ConversationEntity notice) {
        this.notice = notice;
    }

    public void setQa(ConversationEntity qa) {
        this.qa = qa;
    }
}
