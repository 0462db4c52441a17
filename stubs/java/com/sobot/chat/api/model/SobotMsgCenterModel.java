// Stand-in for the Sobot (智齿) customer-service SDK (not served by any registry): one row of the
// message centre, a conversation with one app (its info's app key), with its last message, the
// time of it (epoch milliseconds as text) and the unread count. Two rows are equal when they are
// the same app's conversation.
package com.sobot.chat.api.model;

import java.io.Serializable;

public class SobotMsgCenterModel implements Serializable {
    private Information info;
    private String lastMsg;
    private String lastDateTime;
    private int unreadCount;

    public Information getInfo() {
        return info;
    }

    public void setInfo(Information info) {
        this.info = info;
    }

    public String getLastMsg() {
        return lastMsg;
    }

    public void setLastMsg(String lastMsg) {
        this.lastMsg = lastMsg;
    }

    public String getLastDateTime() {
        return lastDateTime;
    }

    public void setLastDateTime(String lastDateTime) {
        this.lastDateTime = lastDateTime;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    private String appkey() {
        return info == null ? null : info.getAppkey();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof SobotMsgCenterModel)) {
            return false;
        }
        String key = appkey();
        return key != null && key.equals(((SobotMsgCenterModel) o).appkey());
    }

    @Override
    public int hashCode() {
        String key = appkey();
        return key == null ? 0 : key.hashCode();
    }
}
