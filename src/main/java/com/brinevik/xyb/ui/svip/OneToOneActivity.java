/*
 * Lists online one-to-one teachers and opens a chat when a member taps one. The presenter loads
 * the list on create and on pull-to-refresh, and onSuccess keeps only online entries and records
 * isVip. A member's tap asks the presenter whether a question may start. If canAsk is 0, a confirm
 * dialog requests getAskData and getAskSuccess opens the chat; otherwise getChatSuccess opens it
 * at once. Non-members get the membership dialog, whose confirm button opens WebActivity with a
 * title and page address.
 */
package com.brinevik.xyb.ui.svip;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.brinevik.xyb.R;
import com.brinevik.xyb.ui.common.BaseActivity;
import com.brinevik.xyb.ui.common.XYBApplication;
import com.brinevik.xyb.ui.svip.adapter.OneToOneAdapter;
import com.brinevik.xyb.ui.svip.bean.ChatAskBean;
import com.brinevik.xyb.ui.svip.bean.OneToOneListBean;
import com.brinevik.xyb.ui.svip.contract.OneToOneContract;
import com.brinevik.xyb.ui.svip.presenter.OneToOnePresenter;
import com.brinevik.xyb.util.AppUtils;
import com.brinevik.xyb.util.OptionUtil;
import com.brinevik.xyb.view.MyDialog;
import com.brinevik.xyb.view.swipetoloadlayout.OnRefreshListener;
import com.brinevik.xyb.view.swipetoloadlayout.SwipeToLoadLayout;

import java.util.ArrayList;
import java.util.List;

public class OneToOneActivity extends BaseActivity<OneToOnePresenter> implements OneToOneContract.View {

    private List<OneToOneListBean.OneToOneList> mList;
    private RecyclerView mRecycle;
    private OneToOneAdapter adapter;
    private SwipeToLoadLayout mLayout;
    private int pageOn = 1;
    /**
     * Member flag from the last list reply: 1 allows chat, and any other value, including the
     * initial 0, shows the membership dialog.
     */
    private int isVip;

    @Override
    public void initView() {
        mList = new ArrayList<>();
        mRecycle = (RecyclerView) findViewById(R.id.swipe_target);
        mLayout = (SwipeToLoadLayout) findViewById(R.id.swipeToLoadLayout);
        // No paging is used; the list loads whole, and onCreate also disables load-more.
        mLayout.setLoadingMore(false);
        mLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.getListData();
            }
        });

    }

    @Override
    public void bindEvent() {
        mRecycle.setLayoutManager(new LinearLayoutManager(OneToOneActivity.this));
        // The adapter gets the same mList instance, so clearing and refilling the list in
        // onSuccess, then calling notifyDataSetChanged, updates the rows.
        adapter = new OneToOneAdapter(mList, OneToOneActivity.this);
        mRecycle.setAdapter(adapter);
        DividerItemDecoration dicoration = new DividerItemDecoration(OneToOneActivity.this, DividerItemDecoration.VERTICAL);
        dicoration.setDrawable(ContextCompat.getDrawable(OneToOneActivity.this, R.drawable.horizontal_lin_10_no_color));
        mRecycle.addItemDecoration(dicoration);
        adapter.setOnItemClick(new OneToOneAdapter.OnItemClick() {
            @Override
            public void taskOnClick(int index) {
                if (isVip == 1) {
                    // The tapped index goes out with the request and comes back as position, so it
                    // must still point at the same entry in mList when the reply arrives.
                    presenter.getChatData(mList.get(index).getTeacherId(), String.valueOf(XYBApplication.getInstance().getUserId_2()), index);
                } else {
                    mDialog.OpenSvipDialog("会员专享服务" + "\n" + "一天一块钱" + "\n" + "开通会员专享管家式服务",
                            OptionUtil.getVipList(), false, dialogClik);
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_one_to_one);
        createPresenter(new OneToOnePresenter(this));
        presenter.getListData();
        // mLayout is used here, so initView must already have run.
        mLayout.setLoadMoreEnabled(false);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onSuccess(OneToOneListBean bean) {
        // The list is replaced rather than appended to, because there is only one page.
        mList.clear();
        for (OneToOneListBean.OneToOneList simple : bean.getList()) {
            // Only entries with isOnline 1 are kept, so indices refer to the filtered list the
            // adapter shows.
            if (simple.getIsOnline() == 1) {
                mList.add(simple);
            }
        }
        isVip = bean.getIsVip();
        adapter.notifyDataSetChanged();
        mLayout.setRefreshing(false);
    }

    @Override
    public void onFailure(String error) {
        showToast(error);
        mLayout.setRefreshing(false);
    }

    @Override
    public void getAskSuccess(ChatAskBean bean, String teacherId, int position) {
        OneToOneListBean.OneToOneList list = mList.get(position);
        // teacherId is trimmed before it is parsed to a long; a value that is not a number would
        // throw NumberFormatException.
        AppUtils.toRongIM(Long.parseLong(teacherId.trim()), list.getName(), OneToOneActivity.this, true);
    }

    @Override
    public void getChatSuccess(ChatAskBean bean, int position) {
        // A canAsk of 0 means the question must be confirmed first; any other value opens the chat
        // directly.
        if (bean.getCanAsk() == 0) {
            showReminDialog(position);
        } else {
            OneToOneListBean.OneToOneList list = mList.get(position);
            AppUtils.toRongIM(Long.parseLong(list.getTeacherId()), list.getName(), OneToOneActivity.this, true);
        }
    }

    private void showReminDialog(final int position) {
        mDialog.showRemindDialog(null, "确定开始进行一对一提问", true, new MyDialog.Dialogvalue<String>() {
            @Override
            public void ensure(String content) {
                // The entry is read from mList again at confirm time, using the final position
                // captured when the dialog opened.
                presenter.getAskData(mList.get(position).getTeacherId(), String.valueOf(XYBApplication.getInstance().getUserId_2()), position);
            }

            @Override
            public void cancel() {

            }
        }, "0");
    }

    private MyDialog.Dialogvalue dialogClik = new MyDialog.Dialogvalue() {
        @Override
        public void ensure(Object content) {
            Intent intent = new Intent(OneToOneActivity.this, WebActivity.class);
            intent.putExtra("title", "开通衣通会员");
            intent.putExtra("url", "http://www.member-shop.example/web/member/pay/dist/index.html");
            startActivity(intent);
        }

        @Override
        public void cancel() {

        }
    };

}
