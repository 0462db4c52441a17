// Stand-in for the Sobot (智齿) customer-service SDK (not served by any registry): the answer in a
// reply, its message type and text.
package com.sobot.chat.api.model;

import java.io.Serializable;

public class ZhiChiReplyAnswer implements Serializable {
    private String msgType;
    private String msg;

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
