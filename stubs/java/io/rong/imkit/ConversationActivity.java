// Stand-in for the IM UI kit's conversation screen: the conversation's messages from
// RongIMClient (sender name from the app's UserInfoProvider), a text box and a send button.
// Opening it clears the conversation's unread count; new messages are added as they arrive.
package io.rong.imkit;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ArrayAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

public class ConversationActivity extends Activity {
    public static final String EXTRA_TYPE = "conversationType";
    public static final String EXTRA_TARGET_ID = "targetId";
    public static final String EXTRA_TITLE = "title";

    private Conversation.ConversationType type;
    private String targetId;
    final List<Message> messages = new ArrayList<>();
    ArrayAdapter<String> adapter;
    ListView list;
    EditText input;
    Button send;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The conversation is read from this stub's own extras, while the kit's screen takes its
        // type and target id from the intent's data Uri.
        type = Conversation.ConversationType.setValue(getIntent().getIntExtra(EXTRA_TYPE, 1));
        targetId = getIntent().getStringExtra(EXTRA_TARGET_ID);
        String title = getIntent().getStringExtra(EXTRA_TITLE);
        UserInfo target = RongIM.getUserInfo(targetId);
        setTitle(!TextUtils.isEmpty(title) ? title : target != null ? target.getName() : targetId);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        list = new ListView(this);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        list.setAdapter(adapter);
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        LinearLayout bar = new LinearLayout(this);
        input = new EditText(this);
        bar.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        send = new Button(this);
        // Only plain text can be sent here; the kit's input bar also offers voice, emoji and
        // plugins.
        send.setText("发送");
        send.setOnClickListener(v -> sendText());
        bar.addView(send);
        root.addView(bar);
        setContentView(root);

        // This takes over the client's single receive listener while the screen is open and sets
        // it to null in onDestroy, so a listener the app set earlier stops getting messages.
        RongIMClient.setOnReceiveMessageListener((message, left) -> {
            if (message.getConversationType() == type && targetId.equals(message.getTargetId())) {
                runOnUiThread(() -> add(message));
                RongIMClient.getInstance().clearMessagesUnreadStatus(type, targetId, null);
            }
            return false;
        });
        RongIMClient.getInstance().getHistoryMessages(type, targetId, -1, 50, new RongIMClient.ResultCallback<List<Message>>() {
            @Override
            public void onSuccess(List<Message> history) {
                if (history != null) {
                    List<Message> oldestFirst = new ArrayList<>(history);
                    Collections.reverse(oldestFirst);
                    for (Message m : oldestFirst) {
                        add(m);
                    }
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });
        RongIMClient.getInstance().clearMessagesUnreadStatus(type, targetId, null);
    }

    @Override
    protected void onDestroy() {
        RongIMClient.setOnReceiveMessageListener(null);
        super.onDestroy();
    }

    private void sendText() {
        String text = input.getText().toString().trim();
        if (text.isEmpty()) {
            return;
        }
        input.setText("");
        RongIM.getInstance().sendMessage(Message.obtain(targetId, type, TextMessage.obtain(text)), null, null,
                new IRongCallback.ISendMessageCallback() {
                    @Override
                    public void onAttached(Message message) {
                        add(message);
                    }

                    @Override
                    public void onSuccess(Message message) {
                        replace(message);
                    }

                    @Override
                    public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                        replace(message);
                    }
                });
    }

    private void add(Message message) {
        messages.add(message);
        adapter.add(line(message));
    }

    private void replace(Message message) {
        for (int i = 0; i < messages.size(); i++) {
            if (messages.get(i).getMessageId() == message.getMessageId()) {
                messages.set(i, message);
                adapter.remove(adapter.getItem(i));
                adapter.insert(line(message), i);
                return;
            }
        }
    }

    /** "name: text", with a mark on a message that could not be sent. */
    static String line(Message message) {
        UserInfo sender = RongIM.getUserInfo(message.getSenderUserId());
        String name = sender != null ? sender.getName() : message.getSenderUserId();
        MessageContent content = message.getContent();
        String text = content instanceof TextMessage ? ((TextMessage) content).getContent() : "[" + message.getObjectName() + "]";
        String mark = message.getSentStatus() == Message.SentStatus.FAILED ? " (未发送)" : "";
        return name + ": " + text + mark;
    }
}
