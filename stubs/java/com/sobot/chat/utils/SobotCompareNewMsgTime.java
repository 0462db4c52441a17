// Stand-in for the Sobot (智齿) customer-service SDK (not served by any registry): orders
// conversations newest last message first (a missing time counts as the oldest).
package com.sobot.chat.utils;

import com.sobot.chat.api.model.SobotMsgCenterModel;

import java.util.Comparator;

public class SobotCompareNewMsgTime implements Comparator<SobotMsgCenterModel> {
    @Override
    public int compare(SobotMsgCenterModel a, SobotMsgCenterModel b) {
        return Long.compare(time(b), time(a));
    }

    private static long time(SobotMsgCenterModel model) {
        try {
            return Long.parseLong(model.getLastDateTime());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
