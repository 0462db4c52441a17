/*
 * Shows the user's shop orders in a tabbed, paged list and handles the actions on each order:
 * delete, cancel, pay, confirm receipt and refund. Tab clicks, pull-to-refresh and load-more all
 * call presenter.getListData with the shared pageNo and orderState. The presenter answers through
 * getListSuccess or onFailure, which rebuild the list and stop the matching indicator. Payment
 * goes through the presenter to toPay, which hands the returned body to WeChat Pay or to Alipay on
 * a worker thread; on success both paths move to the awaiting-shipment tab on the main thread.
 * EventBus delivers the WeChat result and outside refresh requests, so the register in onCreate is
 * paired with the unregister in onDestroy.
 */
package com.brinevik.xyb.ui.shopping;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.alipay.sdk.app.PayTask;
import com.marquee.dingrui.marqueeviewlib.MarqueeView;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.brinevik.xyb.R;
import com.brinevik.xyb.entity.AliPayResult;
import com.brinevik.xyb.entity.ResultEntity;
import com.brinevik.xyb.ui.common.BaseActivity;
import com.brinevik.xyb.ui.shopping.adapter.MyOrderAdapter;
import com.brinevik.xyb.ui.shopping.bean.IdEntity;
import com.brinevik.xyb.ui.shopping.bean.OrderBrandList;
import com.brinevik.xyb.ui.shopping.bean.OrderEntity;
import com.brinevik.xyb.ui.shopping.bean.OrderListEntity;
import com.brinevik.xyb.ui.shopping.contract.MyOrderContract;
import com.brinevik.xyb.ui.shopping.presenter.MyOrderPresenter;
import com.brinevik.xyb.view.MyDialog;
import com.brinevik.xyb.view.swipetoloadlayout.OnLoadMoreListener;
import com.brinevik.xyb.view.swipetoloadlayout.OnRefreshListener;
import com.brinevik.xyb.view.swipetoloadlayout.SwipeToLoadLayout;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class MyOrderActivity extends BaseActivity<MyOrderPresenter> implements MyOrderContract.View {

    /**
     * type is the index of the last clicked tab; pageNo is 1-based, reset to 1 by a refresh and
     * raised by one on each load-more.
     */
    private int type=0,pageNo=1;
    private TabLayout mTabLayout;
    private MyOrderAdapter adapter;
    private SwipeToLoadLayout loadLayout;
    private RecyclerView recyclerView;
    private LinearLayoutManager linearLayoutManager;
    private List<OrderEntity> mLists;
    private  Thread payThread;
    /**
     * Set while a tab-click reload is pending so the pull-to-refresh listener does not send a
     * second request; getListSuccess and onFailure clear it.
     */
    private boolean isShow=false;
    private boolean isLoadingMore=false;
    /**
     * Order filter sent to the presenter; 0 to 4 match the tabs in the order they are added: all,
     * awaiting payment, awaiting shipment, awaiting receipt, awaiting review.
     */
    private int orderState=0;

    @Override
    public void bindEvent() {

    }

    private OnRefreshListener onRefreshListener=new OnRefreshListener() {
        @Override
        public void onRefresh() {
           // isShow being true means refreshData has already requested page 1 for the current tab.
           if(isShow)return;
            pageNo=1;
            presenter.getListData(pageNo,orderState);
        }
    };
    private OnLoadMoreListener onLoadMoreListener=new OnLoadMoreListener() {
        @Override
        public void onLoadMore() {
            // The page is advanced before the request; onFailure steps it back if this load fails.
            pageNo++;
            isLoadingMore=true;
            presenter.getListData(pageNo,orderState);
            adapter.notifyDataSetChanged();
        }
    };
    private void initTab(){
        mTabLayout.addTab(mTabLayout.newTab().setText("全部"));
        mTabLayout.addTab(mTabLayout.newTab().setText("待付款"));
        mTabLayout.addTab(mTabLayout.newTab().setText("待发货"));
        mTabLayout.addTab(mTabLayout.newTab().setText("待收货"));
        mTabLayout.addTab(mTabLayout.newTab().setText("待评价"));
        // Only 1 to 4 select their own tab; any other value selects tab 0 while orderState keeps
        // that value, so an extra of 7 shows the first tab but still requests state 7.
        if(orderState==1){
            mTabLayout.getTabAt(1).select();
        }
        else if(orderState==2){
            mTabLayout.getTabAt(2).select();
        }
        else if(orderState==3){
            mTabLayout.getTabAt(3).select();
        }
        else if(orderState==4){
            mTabLayout.getTabAt(4).select();
        }
        else {
            mTabLayout.getTabAt(0).select();
        }
        // Reach the tab's private view to attach our own click handling
        for (int i = 0; i < mTabLayout.getTabCount(); i++) {
            TabLayout.Tab tabAt = mTabLayout.getTabAt(i);
            View view = null;
            try {
                // The support library keeps each tab's view in a private field named view; if the
                // lookup or access fails the stack trace is printed, view stays null and that tab
                // gets no tag or listener.
                Field field = TabLayout.Tab.class.getDeclaredField("view");
                field.setAccessible(true);
                view = (View) field.get(tabAt);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (view != null) {
                // The tag carries the tab index that mTabOnClickListener reads back into type.
                view.setTag(i);
                view.setOnClickListener(mTabOnClickListener);
            }
        }
    }
    private View.OnClickListener mTabOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            type= (Integer) v.getTag();
            // Tags 0 to 4 copy straight into orderState; any other tag would leave orderState
            // unchanged but still reload.
            switch (type){
                case 0:   orderState=0;       break;
                case 1:   orderState=1;       break;
                case 2:   orderState=2;       break;
                case 3:   orderState=3;       break;
                case 4:   orderState=4;       break;
            }
            refreshData();
        }
    };
    private void refreshComplete(){
        // pageNo tells which indicator is running: page 1 came from a refresh, a higher page from
        // load-more.
        if(pageNo==1){
            loadLayout.setRefreshing(false);
        }
        else {
            loadLayout.setLoadingMore(false);
        }
    }
    @Override
    public void onFailure(String error) {
       showToast(error);
        isShow=false;
        refreshComplete();
        // Rolling back keeps pages contiguous: if page 3 fails, pageNo returns to 2 and the next
        // load-more asks for page 3 again. A failed refresh at page 1 is left as is.
        if(isLoadingMore&&pageNo>1){
            pageNo--;
        }
        isLoadingMore=false;
    }

    @Override
    public void initView() {
        mTabLayout=(TabLayout)findViewById(R.id.tablayout);
        loadLayout=(SwipeToLoadLayout) findViewById(R.id.swipeToLoadLayout);
        recyclerView  = (RecyclerView) findViewById(R.id.swipe_target);
        re_top_tishi= (LinearLayout) findViewById(R.id.re_top_tishi);
        marqueenTextView = (MarqueeView) findViewById(R.id.tv_runHorseLamp1);
    }
    private boolean isMarch=false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shopping_order_layout);
        createPresenter(new MyOrderPresenter(this));
        EventBus.getDefault().register(this);
        // Read before initTab so the selected tab matches the requested state; a missing extra
        // defaults to 0, the all-orders tab.
        orderState = getIntent().getIntExtra("order_status",0);
       initTab();
       loadLayout.setOnLoadMoreListener(onLoadMoreListener);
        loadLayout.setOnRefreshListener(onRefreshListener);
        // The adapter is given this same list, so the adds and removes made elsewhere appear after
        // notifyDataSetChanged.
        mLists = new ArrayList<>();
        loadLayout.setRefreshing(true);
        adapter = new MyOrderAdapter(MyOrderActivity.this,mLists);
        linearLayoutManager=new LinearLayoutManager(MyOrderActivity.this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new MyOrderAdapter.OnItemClickListener() {
            @Override
            public void DeleteOrderClick(String order_id,int position) {
                // IdEntity bundles the order id and list position so deleteOnClik can recover both
                // from the dialog's single Object value.
                IdEntity idEntity=new IdEntity();
                idEntity.setOrderId(order_id);
                idEntity.setPosition(position);
                mDialog.showRemindDialog("删除订单",
                        "确定要删除该笔订单吗？",false,deleteOnClik,idEntity);
            }
            @Override
            public void itemClick(String order_id) {
                startActivity(new Intent(MyOrderActivity.this,OrderDetailActivity.class)
                        .putExtra("order_id",order_id));
            }

            @Override
            public void cancleOrder(String order_id) {
                startActivity(new Intent(MyOrderActivity.this,CancelOrderActivity.class)
                        .putExtra("order_id",order_id));
            }

            @Override
            public void ToPayMoney(String id, int pos,String money) {
                // The id is kept in order_Id because payOnClik only receives the chosen pay way
                // from the dialog.
                order_Id=id;
                mDialog.choosePayWayDialog(true,money,payOnClik);
            }

           @Override
            public void SureGoodsClick(String order_id, String brandId, int pos,int brandNum) {
                mDialog.showRemindDialog(null,
                        "是否确认收货？",true, new MyDialog.Dialogvalue() {
                            @Override
                            public void ensure(Object value) {
                                // Runs only when the user confirms; the parameters are captured by
                                // this anonymous class, which requires them to be effectively
                                // final.
                                presenter.SureOrder(order_id,brandId,pos,brandNum);
                            }

                            @Override
                            public void cancel() {

                            }
                        },1);
            }

            @Override
            public void ApplyRefund(ArrayList<OrderBrandList> details, String order_Id) {
                    startActivity(new Intent(MyOrderActivity.this, ApplyRefundActivity.class)
                            .putExtra("data",details).putExtra("order_id", order_Id));
            }
        });
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getData(BaseResp baseResp) {
        System.out.println(".....微信回调.......");
        // Success moves to tab 2, awaiting shipment; user cancel and general error show the same
        // failure toast, and any other code is ignored.
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                setSelectTab(2);
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                baseResp.getType();
                showToast("支付失败");
                break;
            case BaseResp.ErrCode.ERR_COMM:
                baseResp.getType();
                showToast("支付失败");
                break;
            default:
                break;
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefresh(ResultEntity entity) {
        System.out.println("........TabNum......"+entity.getTabNum());
        // Only events whose refresh text equals this marker switch tabs; getTabNum must be 0 to 4,
        // since getTabAt returns null outside that range and select would then throw.
        if("刷新订单列表".equals(entity.getRefrsh())){
            setSelectTab(entity.getTabNum());
        }
    }
   private final int SDK_PAY_FLAG=100;
    private String order_Id="";
    private IWXAPI msgApi;
    MyDialog.Dialogvalue payOnClik=new MyDialog.Dialogvalue() {
        @Override
        public void ensure(Object value) {
           // The dialog value is parsed as the pay way number; a non-numeric value throws
           // NumberFormatException.
           presenter.toPayMoney(order_Id,Integer.parseInt(value.toString()));
        }

        @Override
        public void cancel() {
        }
    };
    private MyDialog.Dialogvalue deleteOnClik=new MyDialog.Dialogvalue() {
        @Override
        public void ensure(Object value) {
            // The value is the IdEntity passed to showRemindDialog in DeleteOrderClick.
            IdEntity idEntity= (IdEntity) value;
            presenter.DelateOrder(idEntity.getOrderId(),idEntity.getPosition());
        }

        @Override
        public void cancel() {
        }
    };

    @Override
    public void onPayMoneySuccess(ResultEntity entity) {
        // A null response goes through onFailure, so the toast and indicator reset follow the same
        // path as a request error.
        if(entity==null){
            onFailure("获取支付信息失败");
            return;
        }
        toPay(entity);
    }

    private void toPay(final ResultEntity response){
        // A body of exactly "success" is treated as an already completed payment, so neither
        // payment SDK is called.
        if("success".equals(response.getBody())){
            mDialog.showStatusDialog("支付成功",-1,true);
            setSelectTab(2);
        }
        else {
            // Pay way 2 expects the body to be a JSON object with the WeChat Pay fields; a missing
            // key throws JSONException, which shows a parse-failure toast and sends nothing.
            if(response.getPayWay() == 2){
                JSONObject object;
                try {
                    object = new JSONObject(response.getBody());
                    msgApi = WXAPIFactory.createWXAPI(getApplicationContext(),  object.getString("appid"),
                            false);
                    PayReq request = new PayReq();
                    request.appId = object.getString("appid");
                    request.partnerId = object.getString("partnerid");
                    request.prepayId = object.getString("prepayid");
                    request.packageValue  = object.getString("package");
                    request.nonceStr = object.getString("noncestr");
                    request.timeStamp = object.getString("timestamp");
                    request.sign = object.getString("sign");
                    msgApi.sendReq(request);
                } catch (JSONException e) {
                    e.printStackTrace();
                    showToast("数据解析失败");
                }
            }
            else {
                // PayTask.pay blocks until the Alipay flow ends, so it runs on its own thread and
                // posts the raw result string to mHandler, which runs on the main looper where
                // views may be touched.
                Runnable payRunnable = new Runnable() {
                    @Override
                    public void run() {
                        PayTask alipay = new PayTask(MyOrderActivity.this);
                        String result = alipay.pay(response.getBody(), true);
                        Message msg = new Message();
                        msg.what = SDK_PAY_FLAG;
                        msg.obj = result;
                        mHandler.sendMessage(msg);
                    }
                };
                payThread = new Thread(payRunnable);
                payThread.start();
            }
        }

    }
       @Override
    public void onDeleteOrderSuccess(ResultEntity entity, int pop) {
        // A result of 0 leaves the list unchanged; otherwise pop must still be the row's current
        // index, since the item is removed by position.
        if(entity.getResult()!=0){
            mLists.remove(pop);
            adapter.notifyDataSetChanged();
            mDialog.showStatusDialog("删除成功",-1,true);
        }
    }
    @Override
    public void onSuerOrderSuccess(ResultEntity entity, int pop,int brandNum) {
        if(entity.getResult()!=0){
            // After receipt is confirmed the screen moves to tab 4, awaiting review.
            setSelectTab(4);
            mDialog.showStatusDialog("已确认收货",-1,true);
        }
    }
    private Handler mHandler=new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case SDK_PAY_FLAG:
                    // msg.obj is the raw string returned by PayTask.pay; success moves to tab 2,
                    // as on the WeChat path.
                    AliPayResult aliPayResult=new AliPayResult((String) msg.obj);
                    aliPayResult.getResult();
                    String resultStatus = aliPayResult.getResultStatus();
                    if (TextUtils.equals(resultStatus, "9000")) {//9000表示订单支付成功
                        setSelectTab(2);
                    } else {
                        // "8000"代表支付结果还在等待确认
                        if (TextUtils.equals(resultStatus, "8000")) {
                            showToast("支付结果确认中");
                        } else {
                            showToast("支付失败");
                            // 其他值判断为支付失败
                        }
                    }
                    break;
                // Messages with what 1024 must carry a String in obj, which is shown as a toast.
                case 1024:
                    showToast((String)msg.obj);
                    break;
            }

        }
    };
    @Override
    protected void onStart() {
        super.onStart();
        // isMarch becomes true only after getListSuccess has received a remind, so the marquee is
        // left alone before then.
        if(isMarch){
            marqueenTextView.setVisibility(View.VISIBLE);
            marqueenTextView.continueRoll();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if(isMarch){
            marqueenTextView.stopRoll();
        }
    }

    public void refreshData(){
        // isShow is set before the indicator is turned back on, so if the layout calls
        // onRefreshListener while this request is pending, it returns without a second request.
        if(loadLayout.isRefreshing()){
            loadLayout.setRefreshing(false);
        }
        isShow=true;
        pageNo=1;
        presenter.getListData(pageNo,orderState);
        loadLayout.setRefreshing(true);
    }
    public void setSelectTab(int pos){
        // No request is made here: only orderState, the selected tab and the refresh indicator
        // change, and pos must be 0 to 4 because getTabAt returns null otherwise.
        orderState=pos;
        mTabLayout.getTabAt(pos).select();
        loadLayout.setRefreshing(true);
    }
     private LinearLayout re_top_tishi;
    private MarqueeView marqueenTextView;
    @Override
    public void getListSuccess(OrderListEntity orderListEntity) {
     // A null result returns before isShow, isLoadingMore and the indicators are reset.
     if(orderListEntity==null){
         return;
     }
        adapter.timerCancel();
        adapter.clearList();
        // Once a remind has been shown, isMarch stays true, so later responses neither change the
        // marquee text nor hide the banner.
        if(!isMarch){
            if(orderListEntity.getRemind()!=null){
                isMarch=true;
                re_top_tishi.setVisibility(View.VISIBLE);
                marqueenTextView.setContent(orderListEntity.getRemind().getContent());
            }
            else {
                isMarch=false;
                re_top_tishi.setVisibility(View.GONE);
            }
        }
        isShow=false;
        isLoadingMore=false;
        // Page 1 replaces the list; later pages are appended to it.
        if(pageNo==1){mLists.clear();}
        mLists.addAll(orderListEntity.getList());
     // Load-more stops once the loaded size reaches the server's total count or a page comes back
     // empty. For example, with count 25 and pages of 10, this happens after page 3.
     if(mLists.size()>=orderListEntity.getCount()||orderListEntity.getList().isEmpty()){
         adapter.clearList();
         loadLayout.setLoadMoreEnabled(false);
     } else {
         loadLayout.setLoadMoreEnabled(true);
     }
     // An empty list switches the adapter to its empty-state display.
     if(mLists.size()==0){
         adapter.setShowNull(true);
     }
    else {
         adapter.setShowNull(false);
     }
        // The adapter gets either the new adv or null on every response, so an earlier response's
        // value never carries over.
        if(orderListEntity.getAdv()!=null){
            adapter.setHttpDialogBean(orderListEntity.getAdv());
        }
        else {
            adapter.setHttpDialogBean(null);
        }
        adapter.notifyDataSetChanged();
        refreshComplete();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        adapter.timerCancel();
        adapter.clearList();
        marqueenTextView.destroyDrawingCache();
        // Pairs with the register in onCreate; EventBus holds registered subscribers until they
        // are unregistered.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {

    }
}
