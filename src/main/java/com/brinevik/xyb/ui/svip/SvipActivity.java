/*
 * Shows the membership benefits, built from two arrays of titles and images that are paired by
 * index. Non-members see a single-column list; members see a two-column grid. is_Svip starts at 0
 * and is flipped only through the adapter's onToOpenSvip callback, which rebuilds the layout
 * manager and the adapter. In list mode, a scroll listener slides the txt_open bar in or out as
 * the first item is scrolled past. Tapping that bar or the first item opens the membership dialog,
 * whose confirm opens WebActivity; the other item positions open web pages, activities or a tab of
 * the main screen.
 */
package com.brinevik.xyb.ui.svip;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.brinevik.xyb.R;
import com.brinevik.xyb.ui.common.BaseActivity;
import com.brinevik.xyb.ui.common.MainActivity;
import com.brinevik.xyb.ui.common.XYBApplication;
import com.brinevik.xyb.ui.find.bean.EquipmentTransferEntity;
import com.brinevik.xyb.ui.shopping.bean.AfterSaleListEntity;
import com.brinevik.xyb.ui.svip.adapter.SvipAdapter;
import com.brinevik.xyb.ui.svip.bean.FunctionBean;
import com.brinevik.xyb.ui.svip.contract.SvipContract;
import com.brinevik.xyb.ui.svip.presenter.SvipPresenter;
import com.brinevik.xyb.util.AnimationUtil;
import com.brinevik.xyb.util.AppUtils;
import com.brinevik.xyb.view.MyDialog;

import java.util.ArrayList;
import java.util.List;

//超级会员
public class SvipActivity extends BaseActivity<SvipPresenter> implements SvipContract.View{

    private RecyclerView mRecycle;

    private TextView txt_open;

    private List<FunctionBean> list;

    private SvipAdapter adapter;

    private LinearLayoutManager manager;

    /**
     * 0 means list mode and any other value means grid mode. onToOpenSvip toggles it between 0 and
     * 1.
     */
    private int is_Svip = 0;

    /**
     * Holds the position of the last tapped item.
     */
    private int pop_sition = -1;

    /**
     * titleDialog and imgDialog must keep the same length, because onCreate indexes imgDialog with
     * the counter of the titleDialog loop.
     */
    private String [] titleDialog = {"1对1问题解答","代工救治服务","线上直播教学", "专业营销策划"
            ,"衣通会员商城","会员专属客服","求助无限制","收银系统"};
    private Integer[] imgDialog = {R.drawable.onetoone,R.drawable.treatment_svip,R.drawable.live,R.drawable.marketing
            ,R.drawable.province,R.drawable.customerservice_svip,R.drawable.marketing,R.drawable.province};
    @Override
    public void initView() {
        mRecycle = (RecyclerView) findViewById(R.id.swipe_target);
        txt_open = (TextView) findViewById(R.id.txt_open);

    }

    @Override
    public void bindEvent() {
        // The bar starts hidden; only the scroll listener reveals it, and only in list mode.
        txt_open.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.txt_open:
                // The dialog receives the same benefits list that the RecyclerView shows.
                mDialog.OpenSvipDialog("会员专享服务\n一天一块钱\n开通会员专享管家式服务",this.list,false,dialogClik);
                break;
        }
    }


    @Override
    public void onSuccess(AfterSaleListEntity response) {

    }

    @Override
    public void onFailure(String msg) {

    }

    /**
     * The confirm handler shared by both ways of opening the dialog; cancel does nothing.
     */
    private MyDialog.Dialogvalue dialogClik = new MyDialog.Dialogvalue() {
        @Override
        public void ensure(Object value) {
            //前往开通超级会员
            startActivity(new Intent(SvipActivity.this,WebActivity.class)
                    .putExtra("title","开通衣通会员")
                    .putExtra("url", "http://www.member-site.example/web/member/pay/dist/index.html"));
        }

        @Override
        public void cancel() {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.svip_activity_layout);

        createPresenter(new SvipPresenter(this));

        // Logs the application's vip flag, but the layout below is chosen by is_Svip instead.
        System.out.println("........超级会员........"+ XYBApplication.getInstance().getIsVip());
        list = new ArrayList<FunctionBean>();
        // Builds one FunctionBean per title, with its id equal to its index; for example, index 2
        // gets the third title and the third image.
        for (int i = 0; i < titleDialog.length; i++) {
            FunctionBean f = new FunctionBean();
            f.setId(i);
            f.setTitle(titleDialog[i]);
            f.setImg(imgDialog[i]);
            list.add(f);
        }
        // The screen always starts in list mode, because is_Svip is still 0 here.
        setLayManager(is_Svip);
    }
    //设置布局管理器,根据是否为超级会员
    private void setLayManager(int isvip){
        // List mode stores the manager in the field because the scroll listener reads it; grid
        // mode never assigns that field.
        if(isvip==0){
            manager = new LinearLayoutManager(this);
            mRecycle.setLayoutManager(manager);
            //增加滑动监听
            mRecycle.addOnScrollListener(onScrollListener);
        }else{
            txt_open.setVisibility(View.GONE);
            // A grid of two columns in which position 0 spans the full width and every other item
            // takes one column.
            final GridLayoutManager layoutManager = new GridLayoutManager(this,2);
            layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if(position==0){
                        return layoutManager.getSpanCount();
                    }else{
                        return 1;
                    }
                }
            });
            mRecycle.setLayoutManager(layoutManager);
            // Removing the listener means grid mode never runs the list-mode scroll calculation.
            mRecycle.removeOnScrollListener(onScrollListener);
        }
        // Each call attaches a new adapter and a new click listener, replacing the previous ones.
        adapter = new SvipAdapter(this,list);
        mRecycle.setAdapter(adapter);
        adapter.setIsSvip(isvip);
        adapter.setOnItemClickListener(new SvipAdapter.OnItemClickListener() {
            @Override
            public void itemClick(String orderId, EquipmentTransferEntity valEntity, int positions) {

            }

            @Override
            public void onToOpenSvip() {
                //切换是否为超级会员
                if(is_Svip==0)
                    is_Svip = 1;
                else
                    is_Svip = 0;
                // Rebuilding the manager and the adapter is what applies the toggled mode.
                setLayManager(is_Svip);
            }

            @Override
            public void itemOnclik(int position) {
                // Positions 0 to 6 have branches, and the branch for 5 is empty. Position 7 and
                // any other value do nothing.
                pop_sition = position;
                String url = null;
                if(position==0){
                    //开通会员专享服务
                    mDialog.OpenSvipDialog("会员专享服务\n一天一块钱\n开通会员专享管家式服务",list,false,dialogClik);
                }else if(pop_sition==1){

                    //跳转到h5 连接进入代工救治的场景
                    url = "https://www.member-site.example/web/member/treatment/dist/index.html?randomkey="+ XYBApplication.getInstance().tokenEntity.getData().getRandomKey()
                            + "&token=" +XYBApplication.getInstance().tokenEntity.getData().getToken()+"&isApp=1";
                    // The URL built above appends the session random key and token from the
                    // application's tokenEntity, so that entity and its data must be set before
                    // this item is tapped.
                    startActivity(new Intent(SvipActivity.this,WebActivity.class)
                            .putExtra("title","代工救治")
                            .putExtra("url",url));

                }else if(position==2){
                    //线上直播教学
                    startActivity(new Intent(SvipActivity.this,OneToOneActivity.class));

                }else if(position==3){
                    //营销策划
                    startActivity(new Intent(SvipActivity.this,MarketingActivity.class));

                }else if(position==4){
                    //会员商城
                    startActivity(new Intent(SvipActivity.this,MainActivity.class)
                            .putExtra("tab_index",1));
                }else if(position==5){
                    //会员专属客服

                }else if(position==6){

                    //求助无限制
                    startActivity(new Intent(SvipActivity.this,MainActivity.class)
                            .putExtra("tab_index",0));
                }
            }
        });



    }
    //滑动监听
    private RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            //得到当前第一个可见item的位置
            int lastChildView = manager.findFirstVisibleItemPosition();
            //得到该item的view及其高度
            View itemView = manager.findViewByPosition(lastChildView);
            // The test below assumes all items have equal height, using height times the first
            // visible index minus the view's top as the scrolled distance. For example, height
            // 400px, first visible index 0 and top -350 give 350; if 60dp is 180px, the threshold
            // is 220, so the bar shows.
            int lastChildBottom = itemView.getHeight();
            //滑过第一个item的大部分后，显示底部的View
            if (lastChildBottom*lastChildView-itemView.getTop() >= (lastChildBottom-AppUtils.dip2px(SvipActivity.this,60.0f))){
                //底部固定线性布局显示出来（会有点卡）
                AnimationUtil.with().bottomMoveToViewLocation(txt_open,500);
                // This runs on every scroll callback that passes the test, so the slide-in
                // animation is started again and again while the condition holds.
                txt_open.setVisibility(View.VISIBLE);//底部布局显示
            }else{
                //底部布局隐藏
                AnimationUtil.with().moveToViewBottom(txt_open,500);
                // Likewise, the hide animation restarts on every scroll callback below the
                // threshold.
                txt_open.setVisibility(View.GONE);
            }
        }
    };




}
