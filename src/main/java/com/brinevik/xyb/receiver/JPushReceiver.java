package com.brinevik.xyb.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.brinevik.xyb.util.SharedPreferenceUtils;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import cn.jpush.android.api.JPushInterface;

/**
 * The app's JPush receiver: JPush broadcasts each custom message to it (the message's JSON under
 * JPushInterface.EXTRA_MESSAGE). The broadcast's extras are posted, marked has_new_message 1, for
 * the screens that wait for new messages (the help station's reply bell, the help post list, the
 * circle's message banner); a message that carries circleCount is also kept under
 * push_new_wash_data, which the circle reads when it opens.
 */
public class JPushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        if (!JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction()) || bundle == null) {
            return;
        }
        String message = bundle.getString(JPushInterface.EXTRA_MESSAGE);
        try {
            if (message != null && new JSONObject(message).has("circleCount")) {
                SharedPreferenceUtils.putString(SharedPreferenceUtils.SharedPreferenceConstant.KEY_PUSH_NEW_WASHFRIENDS_DATA, message, context);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        bundle.putInt("has_new_message", 1);
        EventBus.getDefault().post(bundle);
    }
}
