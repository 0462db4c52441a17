package com.brinevik.xyb.entity;

/**
 * One line of the invitation rules (RuleListEntity). MyDialog.showInviteDialog shows its content.
 */
public class RuleEntity {

    private String content;

    public String getContent() {
        return content;
    }
}
