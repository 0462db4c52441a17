// Stand-in for the Sobot (智齿) customer-service SDK (not served by any registry): a message pushed
// to the device for an app (appId): its type (202 a reply in a conversation), the message type
// ("7" means the content is a reply answer as JSON, other types plain text) and the content.
package com.sobot.chat.api.model;

import java.io.Serializable;

public class ZhiChiPushMessage implements Serializable {
    private String appId;
    private int type;
    private String msgType;
    private String content;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
