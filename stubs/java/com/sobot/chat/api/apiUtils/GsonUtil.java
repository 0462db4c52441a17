// Stand-in for the Sobot (智齿) customer-service SDK (not served by any registry): reads a reply
// answer from its JSON.
package com.sobot.chat.api.apiUtils;

import com.google.gson.Gson;
import com.sobot.chat.api.model.ZhiChiReplyAnswer;

public class GsonUtil {
    public static ZhiChiReplyAnswer jsonToZhiChiReplyAnswer(String json) {
        return new Gson().fromJson(json, ZhiChiReplyAnswer.class);
    }
}
