// Stand-in for the Sobot (智齿) customer-service SDK (not served by any registry): a plain
// conversation screen for the Information in the "sobot_bundle_information" bundle
// ("sobot_bundle_info"). The service behind it can't be had, so no agent answers: what the user
// sends is listed here and becomes the last message of that app's conversation in the user's
// message centre, announced with the local broadcast SOBOT_ACTION_UPDATE_LAST_MSG ("lastMsg").
package com.sobot.chat.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.sobot.chat.api.model.Information;
import com.sobot.chat.api.model.SobotMsgCenterModel;
import com.sobot.chat.core.channel.SobotMsgManager;

import java.util.ArrayList;
import java.util.List;

public class SobotChatActivity extends Activity {
    private final List<String> messages = new ArrayList<>();
    private Information info;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("在线客服");
        Bundle bundle = getIntent().getBundleExtra("sobot_bundle_information");
        info = bundle == null ? null : (Information) bundle.getSerializable("sobot_bundle_info");
        if (info == null || TextUtils.isEmpty(info.getAppkey())) {
            finish();
            return;
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        ListView list = new ListView(this);
        final ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, messages);
        list.setAdapter(adapter);
        root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        LinearLayout bar = new LinearLayout(this);
        final EditText input = new EditText(this);
        bar.addView(input, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        Button send = new Button(this);
        send.setText("发送");
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(input.getText())) {
                    String text = input.getText().toString();
                    messages.add(text);
                    adapter.notifyDataSetChanged();
                    input.setText("");
                    lastMessage(text);
                }
            }
        });
        bar.addView(send);
        root.addView(bar);
        setContentView(root);
    }

    private void lastMessage(String text) {
        SobotMsgCenterModel model = new SobotMsgCenterModel();
        model.setInfo(info);
        model.setLastMsg(text);
        model.setLastDateTime(String.valueOf(System.currentTimeMillis()));
        SobotMsgManager.getInstance(this).saveMsgCenter(info.getUid(), model);
        LocalBroadcastManager.getInstance(this).sendBroadcast(
                new Intent("SOBOT_ACTION_UPDATE_LAST_MSG").putExtra("lastMsg", model));
    }
}
