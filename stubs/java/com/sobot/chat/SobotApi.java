// Stand-in for the Sobot (智齿) customer-service SDK (not served by any registry): the message
// centre kept on this device.
package com.sobot.chat;

import android.content.Context;

import com.sobot.chat.api.model.SobotMsgCenterModel;
import com.sobot.chat.core.channel.SobotMsgManager;

import java.util.List;

public class SobotApi {
    /** The conversations of the user kept on this device. */
    public static List<SobotMsgCenterModel> getMsgCenterList(Context context, String uid) {
        return SobotMsgManager.getInstance(context).getMsgCenterList(uid);
    }
}
