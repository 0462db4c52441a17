/*
 * Shows a paged marketing list with a subscribe toggle, and offers membership to users who are not
 * members. onCreate wires the refresh and load-more listeners, starts a refresh, and builds the
 * adapter and the dialog's feature list. The presenter's replies arrive in onSuccess, onFailure
 * and onRemindSuccess. The list reply sets the VIP flag and the subscription state; the toggle
 * reads them to either open the membership dialog or post a change, and the reminder reply flips
 * delFlag.
 */
package com.brinevik.xyb.ui.svip;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.brinevik.xyb.R;
import com.brinevik.xyb.ui.common.BaseActivity;
import com.brinevik.xyb.ui.svip.adapter.MarketingAdapter;
import com.brinevik.xyb.ui.svip.bean.FunctionBean;
import com.brinevik.xyb.ui.svip.bean.MarketingBean;
import com.brinevik.xyb.ui.svip.bean.MarketingListBean;
import com.brinevik.xyb.ui.svip.bean.RemindBean;
import com.brinevik.xyb.ui.svip.contract.MarketingContract;
import com.brinevik.xyb.ui.svip.presenter.MarketingPresenter;
import com.brinevik.xyb.view.MyDialog;
import com.brinevik.xyb.view.swipetoloadlayout.OnLoadMoreListener;
import com.brinevik.xyb.view.swipetoloadlayout.OnRefreshListener;
import com.brinevik.xyb.view.swipetoloadlayout.SwipeToLoadLayout;

import java.util.ArrayList;
import java.util.List;

public class MarketingActivity extends BaseActivity<MarketingPresenter> implements MarketingContract.View {


    private SwipeToLoadLayout loadLayout;
    private RecyclerView mRecycle;
    private MarketingAdapter adapter;
    private List<MarketingBean> mLists;
    private int pageNo = 1;
    private TextView mRemind;
    /**
     * Current subscription state: 1 means subscribed, 0 not subscribed, and -1 means no list reply
     * has arrived yet.
     */
    private int delFlag = -1;
    private int IsVIP = 0;
    private List<FunctionBean> list;

    /**
     * Feature titles paired by index with imgDialog. Both arrays hold eight entries and must stay
     * the same length, because the loop in onCreate indexes imgDialog within titleDialog's bounds.
     */
    private String[] titleDialog = {
            "1对1问题解答",
            "代工救治服务",
            "线上直播教学",
            "专业营销策划",
            "衣通会员商城",
            "会员专属客服",
            "求助无限制",
            "收银系统",
    };

    private Integer[] imgDialog = new Integer[]{
            R.drawable.onetoone,
            R.drawable.treatment_svip,
            R.drawable.live,
            R.drawable.marketing,
            R.drawable.province,
            R.drawable.customerservice_svip,
            R.drawable.marketing,
            R.drawable.province
    };


    @Override
    public void initView() {
        loadLayout = (SwipeToLoadLayout) findViewById(R.id.swipeToLoadLayout);
        mRecycle = (RecyclerView) findViewById(R.id.swipe_target);
        mRemind = (TextView) findViewById(R.id.txt_remind);
    }

    @Override
    public void bindEvent() {
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.txt_remind) {
            System.out.println("....delFlag....." + delFlag);
            // An IsVIP of 0 means the user is not a member, so the membership dialog is shown
            // instead of changing the subscription.
            if(IsVIP==0){
                mDialog.OpenSvipDialog("会员专享服务" + "\n" + "一天一块钱" + "\n" + "开通会员专享管家式服务",list,false,dialogClik);
            }else{
                // Sends the current state; onRemindSuccess then flips it from the flag the server
                // returns.
                presenter.postRemind(delFlag);
            }

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_marketing_layout);
        createPresenter(new MarketingPresenter(MarketingActivity.this));

        // loadLayout is used here, so initView must already have bound it.
        loadLayout.setOnLoadMoreListener(onLoadMoreListener);
        loadLayout.setOnRefreshListener(onRefreshListener);
        loadLayout.setRefreshing(true);

        mLists = new ArrayList<>();
        list = new ArrayList<>();
        // Builds one FunctionBean per title, with its index as the id; index 2, for example, pairs
        // the third title with R.drawable.live.
        for (int i = 0; i < titleDialog.length; i++) {
            FunctionBean fBean = new FunctionBean();
            fBean.setId(i);
            fBean.setTitle(titleDialog[i]);
            fBean.setImg(imgDialog[i]);
            list.add(fBean);

        }

        mRecycle.setLayoutManager(new LinearLayoutManager(MarketingActivity.this));
        adapter = new MarketingAdapter(MarketingActivity.this, mLists);
        mRecycle.setAdapter(adapter);

    }

    private OnRefreshListener onRefreshListener = new OnRefreshListener() {
        @Override
        public void onRefresh() {
            pageNo = 1;
            presenter.getListData(pageNo);
        }
    };
    private OnLoadMoreListener onLoadMoreListener = new OnLoadMoreListener() {
        @Override
        public void onLoadMore() {
            pageNo++;
            presenter.getListData(pageNo);
            adapter.notifyDataSetChanged();
        }
    };

    private void refreshComplete() {
        // Page 1 came from a refresh, so the refresh indicator stops; later pages stop the
        // load-more indicator.
        if (pageNo == 1) {
            loadLayout.setRefreshing(false);
        } else {
            loadLayout.setLoadingMore(false);
        }
    }

    @Override
    public void onFailure(String error) {
        showToast(error);
        if (pageNo > 1 && loadLayout.isLoadingMore()) {
            loadLayout.setLoadingMore(false);
            // Rolls back the page advanced in onLoadMore: a failed page 3 leaves pageNo at 2, so
            // the next load-more asks for 3 again.
            pageNo--;
        } else {
            loadLayout.setRefreshing(false);
        }
    }

    @Override
    public void onRemindSuccess(RemindBean bean) {
        // A returned flag of 1 leaves the user unsubscribed (delFlag 0), and 0 leaves them
        // subscribed (delFlag 1); the label and toast change to match.
        if (bean.getDelFlag() == 1) {
            delFlag = 0;
            mRemind.setText("营销订阅");
            showToast("已取消订阅");
        } else if (bean.getDelFlag() == 0) {
            delFlag = 1;
            mRemind.setText("取消订阅");
            showToast("订阅成功");
        }
    }

    @Override
    public void onSuccess(MarketingListBean bean) {
        if (bean == null) return;
        IsVIP=bean.getIsVip();
        if (bean.getIsSubscribe() == 1) {//营销催单状态
            mRemind.setText("取消订阅");
            delFlag = 1;

            } else {
            mRemind.setText("营销订阅");
            delFlag = 0;

        }
        // A first page replaces the list; later pages are appended.
        if (pageNo == 1) mLists.clear();
        mLists.addAll(bean.getList());
        // When the items held reach the server's total, for example 25 of 25, the load-more
        // indicator is stopped.
        if (mLists.size() == bean.getCount()) {
            loadLayout.setLoadingMore(false);
        }
        adapter.notifyDataSetChanged();
        refreshComplete();

    }

    private MyDialog.Dialogvalue dialogClik = new MyDialog.Dialogvalue() {
        @Override
        public void ensure(Object content) {
            Intent intent=new Intent(MarketingActivity.this, WebActivity.class);
            intent.putExtra("title","开通衣通会员");
            intent.putExtra("url","http://www.member-shop.example/web/member/pay/dist/index.html");
            startActivity(intent);
        }

        @Override
        public void cancel() {

        }
    };

}
