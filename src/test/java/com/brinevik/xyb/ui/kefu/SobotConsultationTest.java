/*
 * Checks the customer-service message centre fragment built on the Sobot chat library. A
 * conversation saved under the app's current user id is shown; the fragment keeps that one row
 * after a detach and attach rebuild its view; and a pushed message broadcast updates the row in
 * place.
 */
package com.brinevik.xyb.ui.kefu;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.ListView;

import com.brinevik.xyb.R;
import com.brinevik.xyb.ui.common.XYBApplication;
import com.sobot.chat.api.model.Information;
import com.sobot.chat.api.model.SobotMsgCenterModel;
import com.sobot.chat.api.model.ZhiChiPushMessage;
import com.sobot.chat.core.channel.SobotMsgManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SobotConsultationTest {

    /** The message centre's view made again keeps its rows, and a push to a row counts once. */
    @Test
    public void aViewMadeAgainKeepsItsRowsAndCountsEachPushOnce() {
        XYBApplication app = XYBApplication.getInstance();
        Information info = new Information();
        // The app key ties the saved conversation to the push's app id below.
        info.setAppkey("kefu-app");
        SobotMsgCenterModel conversation = new SobotMsgCenterModel();
        conversation.setInfo(info);
        conversation.setLastMsg("您好");
        conversation.setLastDateTime("1");
        // Saved under the string form of getUserId_2, the key under which the test expects the
        // fragment to find the conversation.
        SobotMsgManager.getInstance(app).saveMsgCenter(String.valueOf(app.getUserId_2()), conversation);

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FragmentManager fragments = host.getSupportFragmentManager();
        SobotConsultationFragment centre = new SobotConsultationFragment();
        // Each transaction is committed with commitNow, so the view is built, torn down and
        // rebuilt before the count is read.
        fragments.beginTransaction().add(android.R.id.content, centre).commitNow();
        fragments.beginTransaction().detach(centre).commitNow();
        fragments.beginTransaction().attach(centre).commitNow();
        ListView list = centre.getView().findViewById(R.id.sobot_ll_msg_center);
        // Exactly one row after the rebuild, not a duplicate.
        assertEquals(1, list.getAdapter().getCount());

        ZhiChiPushMessage push = new ZhiChiPushMessage();
        push.setType(202);
        push.setAppId("kefu-app");
        push.setMsgType("0");
        push.setContent("在吗");
        Bundle extras = new Bundle();
        extras.putSerializable("zhichi_push_message", push);
        // sendBroadcastSync delivers on this thread, so the row has changed by the time the next
        // line reads it.
        LocalBroadcastManager.getInstance(host).sendBroadcastSync(new Intent("com.sobot.chat.receive.message").putExtras(extras));
        SobotMsgCenterModel row = (SobotMsgCenterModel) list.getAdapter().getItem(0);
        assertEquals("在吗", row.getLastMsg());
        // An unread count of 1 shows that the push was counted once even after the view was made
        // again.
        assertEquals(1, row.getUnreadCount());
    }
}
