// Stand-in for the Sobot (智齿) customer-service SDK (not served by any registry). Its calls go to
// Sobot's servers, which can't be had from this build: they fail as the SDK's calls fail when the
// server can't be reached.
package com.sobot.chat.api;

import com.sobot.chat.api.model.SobotMsgCenterModel;

import java.io.IOException;
import java.util.List;

public class ZhiChiApi {
    /** The conversations of the user (uid) on the platform (platformUnionCode), from the server. */
    public List<SobotMsgCenterModel> getPlatformList(String cancelTag, String platformUnionCode, String uid) throws Exception {
        throw new IOException("无法连接客服服务器");
    }
}
