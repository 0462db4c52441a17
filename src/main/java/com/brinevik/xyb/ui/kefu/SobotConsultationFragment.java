/*
 * Shows a list of chat conversations. When the view is created it loads the stored list for the
 * current user, sorts it with the message-time comparator and shows it, then fetches the server's
 * list on a background thread and merges in the rows it does not already hold. A local broadcast
 * receiver, registered once, updates a row's last message, time and unread count when a push or
 * last-message change arrives, then re-sorts the list. Every change goes through sendDatasOnUi,
 * which refills the shared datas list behind the adapter and creates that adapter only once.
 * Tapping any row opens the chat screen with the logged-in user's id, avatar and nickname.
 */
package com.brinevik.xyb.ui.kefu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.sobot.chat.SobotApi;
import com.sobot.chat.activity.SobotChatActivity;
import com.sobot.chat.adapter.SobotMsgCenterAdapter;
import com.sobot.chat.api.ZhiChiApi;
import com.sobot.chat.api.apiUtils.GsonUtil;
import com.sobot.chat.api.model.Information;
import com.sobot.chat.api.model.SobotMsgCenterModel;
import com.sobot.chat.api.model.ZhiChiPushMessage;
import com.sobot.chat.api.model.ZhiChiReplyAnswer;
import com.sobot.chat.core.channel.SobotMsgManager;
import com.sobot.chat.fragment.SobotBaseFragment;
import com.sobot.chat.utils.SharedPreferencesUtil;
import com.sobot.chat.utils.SobotCompareNewMsgTime;
import com.brinevik.xyb.R;
import com.brinevik.xyb.ui.common.XYBApplication;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

public class SobotConsultationFragment extends SobotBaseFragment {

    /**
     * The adapter holds this very list, so its contents are replaced in place and the list object
     * is never swapped.
     */
    private List<SobotMsgCenterModel> datas = new ArrayList<>(); // 数据源

    private ListView mList; // listView对象
    private SobotMsgCenterAdapter adapter; // listView的适配器
    private LocalBroadcastManager localBroadcastManager;//本地广播管理器

    private SobotMessageReceiver receiver;//广播

    private SobotCompareNewMsgTime mCompareNewMsgTime;//消息时间比较器
    /**
     * Set in onViewCreated before initView and initData run, because both the stored read and the
     * server read use it.
     */
    private String currentUid; //当前用户id

    private List<SobotMsgCenterModel> getDataFromServer() { //获取网络数据
        // Returns null when the stored partner code or the uid is empty or the call throws, and
        // the caller treats null like an empty result.
        String partnerId = SharedPreferencesUtil.getStringData(getContext().getApplicationContext(), "sobot_platform_unioncode", "");
        if (!TextUtils.isEmpty(partnerId) && !TextUtils.isEmpty(currentUid)) {
            ZhiChiApi zhichiApi = SobotMsgManager.getInstance(getContext().getApplicationContext()).getZhiChiApi();
            try {
                return zhichiApi.getPlatformList("sobot_global_request_cancel_tag", partnerId, currentUid);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }


    /**
     * 注册广播
     */
    private void initBrocastReceiver() {
        // Registered once for the fragment's life, however often its view is made again.
        if (receiver != null) {
            return;
        }
        receiver = new SobotMessageReceiver();
        //注册广播接收者，监听新消息
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.sobot.chat.receive.message");
        intentFilter.addAction("SOBOT_ACTION_UPDATE_LAST_MSG");
        // Registered in the first onCreateView and unregistered only in onDestroy.
        localBroadcastManager = LocalBroadcastManager.getInstance(getContext());
        localBroadcastManager.registerReceiver(receiver, intentFilter);
    }


    /**
     * 读取数据
     *
     * @param view
     */
    private void initData(View view) {
        // A null stored list becomes empty, so sorting and the later merge always have a list to
        // work on.
        List<SobotMsgCenterModel> data = SobotApi.getMsgCenterList(getContext().getApplicationContext(), currentUid);
        if (data == null) {
            data = new ArrayList<>();
        }
        final SobotCompareNewMsgTime comparator = new SobotCompareNewMsgTime();
        Collections.sort(data, comparator);
        sendDatasOnUi(data);
        // The same list the server rows are merged into, so the merged result keeps every local
        // row.
        final List<SobotMsgCenterModel> local = data;
        // The server call blocks, so it runs off the main thread; its rows are merged back on it.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<SobotMsgCenterModel> data1 = getDataFromServer();
                // An empty result, or a fragment that is no longer attached when the fetch ends,
                // drops the server rows without touching the screen.
                if (data1 != null && data1.size() > 0 && getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // removeAll compares rows by equals, so server rows equal to local
                            // ones are dropped and the local copies win. For example, local [A, B]
                            // and server [B', C] with B' equal to B give [A, B, C] before sorting.
                            data1.removeAll(local);
                            local.addAll(data1);
                            Collections.sort(local, comparator);
                            sendDatasOnUi(local);
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * 给listview设置数据
     *
     * @param data
     */
    private void sendDatasOnUi(List<SobotMsgCenterModel> data) {

        // A null or empty list leaves the current rows on screen, so this path never clears the
        // list to nothing.
        if (data != null && data.size() > 0) {
            this.datas.clear();
            this.datas.addAll(data);
            if (adapter == null) {
                // The adapter is bound to datas once; later calls only notify it that datas has
                // changed.
                adapter = new SobotMsgCenterAdapter(getContext(), datas);
                mList.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * mList must exist before sendDatasOnUi first runs, which is why onViewCreated calls this
     * before initData.
     */
    private void initView(View view) {

        mList = (ListView) view.findViewById(R.id.sobot_ll_msg_center);
        // A view made again for a fragment that lives on shows the rows it already holds.
        if (adapter != null) {
            mList.setAdapter(adapter);
        }

        // The tapped row is not read, so every row opens the chat with the same user information.
        mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                Information info = new Information();
                info.setAppkey("YOUR_SOBOT_APP_KEY");
                info.setUid(XYBApplication.getInstance().getUserId_2() + "");
                info.setFace(XYBApplication.getInstance().getAvatar());
                info.setUname(XYBApplication.getInstance().getLoginInfo().getNickName());

                Intent intent = new Intent(getContext(), SobotChatActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("sobot_bundle_info", info);
                intent.putExtra("sobot_bundle_information", bundle);
                // This flag starts the chat activity in a new task.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        initBrocastReceiver();

        // refershItemData sorts with this comparator.
        mCompareNewMsgTime = new SobotCompareNewMsgTime();

        // The container supplies layout parameters only, and the fragment system attaches the
        // view.
        return LayoutInflater.from(getContext()).inflate(R.layout.sobot_activity_consultation_list1, container, false);
    }

    /**
     * 监听广播
     */
    public class SobotMessageReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            //获取消息监听事件
            if ("com.sobot.chat.receive.message".equals(intent.getAction())) {
                Bundle bundle = intent.getExtras();
                if (bundle == null) {
                    return;
                }
                ZhiChiPushMessage pushMessage = (ZhiChiPushMessage) bundle
                        .getSerializable("zhichi_push_message");
                if (pushMessage != null && !TextUtils.isEmpty(pushMessage.getAppId())) {
                    // Only pushes of type 202 update a row; every other type is ignored.
                    if (202 == pushMessage.getType()) {
                        // The first row whose information app key equals the push's app id is
                        // updated, and handling stops there.
                        for (int i = 0; i < datas.size(); i++) {
                            SobotMsgCenterModel data = datas.get(i);
                            if (data.getInfo() != null
                                    && pushMessage.getAppId().equals(data.getInfo().getAppkey())) {
                                // A push with no message type ends handling without changing any
                                // row.
                                if (TextUtils.isEmpty(pushMessage.getMsgType())) { //如果消息类型为空
                                    return;
                                }

                                ZhiChiReplyAnswer zhiChiReplyAnswer = null;
                                // For message type "7" the content is JSON and is parsed into the
                                // reply; for any other type it is used as the text.
                                if (!"7".equals(pushMessage.getMsgType())) { //如果消息类型不为7
                                    zhiChiReplyAnswer = new ZhiChiReplyAnswer();
                                    zhiChiReplyAnswer.setMsgType("" + pushMessage.getMsgType());
                                    zhiChiReplyAnswer.setMsg(pushMessage.getContent());
                                } else {  //否则内容为JSON，需转换
                                    zhiChiReplyAnswer =
                                            GsonUtil.jsonToZhiChiReplyAnswer(pushMessage.getContent());
                                }

                                // The last time becomes the current epoch milliseconds written as
                                // a decimal string.
                                data.setLastDateTime("" + Calendar.getInstance().getTime().getTime());
                                data.setLastMsg(zhiChiReplyAnswer.getMsg());
                                // Each matching push raises the unread count by exactly one.
                                int newMessage = data.getUnreadCount() + 1;
                                data.setUnreadCount(newMessage);

                                //刷新列表数据
                                refershItemData(data);

                                return;
                            }
                        }
                    }
                }
            } else if ("SOBOT_ACTION_UPDATE_LAST_MSG".equals(intent.getAction())) { //监听消息内容修改
                // The row arrives deserialized as a separate object, so refershItemData depends on
                // equals to find and replace the old one.
                SobotMsgCenterModel lastMsg = (SobotMsgCenterModel) intent.getSerializableExtra("lastMsg");
                if (lastMsg != null && lastMsg.getInfo() != null && !TextUtils.isEmpty(lastMsg.getInfo().getAppkey())) {
                    refershItemData(lastMsg);
                }

            }

        }
    }

    /**
     * 更新数据
     *
     * @param data
     */
    public void refershItemData(SobotMsgCenterModel data) {
        // A row with an empty last message is ignored and the list stays as it is.
        if (data != null && data.getInfo() != null && !TextUtils.isEmpty(data.getLastMsg())) {
            if (datas != null) {
                // Removing an equal row and then appending this one replaces the old row instead
                // of duplicating it, and the sort then picks its place.
                datas.remove(data);
                datas.add(data);
                Collections.sort(datas, mCompareNewMsgTime);
                // A copy is needed because sendDatasOnUi clears datas before filling it, so
                // passing datas itself would empty the list.
                List<SobotMsgCenterModel> temdatas = new ArrayList<>();
                temdatas.addAll(datas);
                sendDatasOnUi(temdatas);
            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // localBroadcastManager is assigned only during registration, so a non-null value means
        // the receiver was registered.
        if (localBroadcastManager != null) {
            localBroadcastManager.unregisterReceiver(receiver);
        }

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The uid is read again on every view creation, before any load that needs it.
        this.currentUid = String.valueOf(XYBApplication.getInstance().getUserId_2());
        // 初始化View
        initView(view);
        // 初始化数据
        initData(view);
    }


}
