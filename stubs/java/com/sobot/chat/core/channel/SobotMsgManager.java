// Stand-in for the Sobot (智齿) customer-service SDK (not served by any registry): holds the API and
// the message centre kept on this device, one list of conversations per user, in the process.
package com.sobot.chat.core.channel;

import android.content.Context;

import com.sobot.chat.api.ZhiChiApi;
import com.sobot.chat.api.model.SobotMsgCenterModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SobotMsgManager {
    private static SobotMsgManager instance;
    private final ZhiChiApi api = new ZhiChiApi();
    private final Map<String, List<SobotMsgCenterModel>> msgCenter = new HashMap<>();

    public static synchronized SobotMsgManager getInstance(Context context) {
        if (instance == null) {
            instance = new SobotMsgManager();
        }
        return instance;
    }

    public ZhiChiApi getZhiChiApi() {
        return api;
    }

    /** The user's conversations (a copy). */
    public synchronized List<SobotMsgCenterModel> getMsgCenterList(String uid) {
        List<SobotMsgCenterModel> list = msgCenter.get(uid);
        return list == null ? new ArrayList<SobotMsgCenterModel>() : new ArrayList<>(list);
    }

    /** Keeps the conversation in the user's message centre, in place of the same app's one. */
    public synchronized void saveMsgCenter(String uid, SobotMsgCenterModel model) {
        List<SobotMsgCenterModel> list = msgCenter.get(uid);
        if (list == null) {
            list = new ArrayList<>();
            msgCenter.put(uid, list);
        }
        list.remove(model);
        list.add(model);
    }
}
