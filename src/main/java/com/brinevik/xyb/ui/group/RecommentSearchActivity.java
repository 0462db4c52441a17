/*
 * Search screen with three fixed tabs (video, goods, articles) over one RecyclerView, paged by
 * SmartRefreshLayout. Each search sends the edit text, pageNo and mType to presenter.requestData.
 * The reply then reaches getDataSuccess or onFailure, which fill or extend the adapter and use
 * pageNo to decide which loading animation to end. Tab selection and the search icon restart at
 * page one through getData, while load-more advances pageNo. Tapping a result posts the chosen
 * bean on EventBus and closes the screen.
 */
package com.brinevik.xyb.ui.group;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.brinevik.xyb.R;
import com.brinevik.xyb.ui.common.BaseActivity;
import com.brinevik.xyb.ui.group.adapter.RecommentSearchAdapter;
import com.brinevik.xyb.ui.group.contract.RecommentSearchContract;
import com.brinevik.xyb.ui.group.presenter.RecommentSearchPresenter;
import com.brinevik.xyb.ui.mall.bean.ArticleListBean;
import com.brinevik.xyb.ui.mall.bean.SeaechMallListBean;
import com.brinevik.xyb.ui.mall.bean.SearchListBean;
import com.brinevik.xyb.ui.mall.bean.VideoListBean;

import org.greenrobot.eventbus.EventBus;

public class RecommentSearchActivity extends BaseActivity<RecommentSearchPresenter> implements RecommentSearchContract.View {

    private TabLayout tablayout;
    private LinearLayout lay_back;
    private EditText mEdit;

    private ImageView imgSearch;
    private SmartRefreshLayout loadLayout;
    private RecyclerView mRv;
    /**
     * One-based page of the last request; requestEnd also reads it to tell a first-page load from
     * a load-more.
     */
    private int pageNo = 1;

    private RecommentSearchAdapter adapter;

    /**
     * Starts at 3 so it matches tab 0, which getTabView draws as the selected tab.
     */
    private int mType = 3;  //1：商品  2:图文  3:视频


    /**
     * The listener is attached only after the three tabs exist, so adding them does not reach
     * getData. It maps tab positions to types as 0→3, 1→1 and 2→2, in the same order as titles.
     */
    private void ViewData() {
        tablayout.setTabMode(TabLayout.MODE_FIXED);

        setupTabIcons();
        tablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Restyles the tab before the new search starts.
                changeTabSelect(tab);
                switch (tab.getPosition()) {
                    case 0:
                        mType = 3;
                        break;
                    case 1:
                        mType = 1;
                        break;
                    case 2:
                        mType = 2;
                        break;
                }

                getData();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                changeTabNormal(tab);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }

    /**
     * Relies on the custom view from getTabView: it sets the title text to the normal colour and
     * hides the underline.
     */
    private void changeTabNormal(TabLayout.Tab tab) {
        View view = tab.getCustomView();
        TextView tv_tab = (TextView) view.findViewById(R.id.tab_txt);
        View view_line = view.findViewById(R.id.tab_vertical_line);
        tv_tab.setTextColor(getResources().getColor(R.color.content));
        view_line.setVisibility(View.INVISIBLE);
    }

    /**
     * The counterpart of changeTabNormal: red title text and a visible underline.
     */
    private void changeTabSelect(TabLayout.Tab tab) {
        View view = tab.getCustomView();
        TextView tv_tab = (TextView) view.findViewById(R.id.tab_txt);
        View view_line = view.findViewById(R.id.tab_vertical_line);
        tv_tab.setTextColor(getResources().getColor(R.color.color_e51c23));
        view_line.setVisibility(View.VISIBLE);
    }

    /**
     * Restarts at page one, scrolls the list to the top and shows the loading dialog, which
     * requestEnd dismisses when the reply arrives.
     */
    private void getData() {
        pageNo = 1;
        mRv.smoothScrollToPosition(0);
        showLoadingDialog();
        presenter.requestData(mEdit.getText().toString(), pageNo, mType);
    }

    /**
     * pageNo is 1 only after a refresh, a tab change or a search, so those replies end the refresh
     * animation and all others end the load-more animation. It runs on both success and failure
     * and dismisses the loading dialog each time, including replies from swipes that never opened
     * one.
     */
    private void requestEnd() {
        mDialog.dismissLoadingDialog();
        if (pageNo == 1) {
            loadLayout.finishRefresh();
        } else {
            loadLayout.finishLoadMore();
        }
    }

    /**
     * Indexed by tab position; the order must match the position-to-type mapping in ViewData.
     */
    private String[] titles = new String[]{"视屏", "商品", "图文"};

    /**
     * Adds the three tabs with custom views built by getTabView.
     */
    private void setupTabIcons() {
        tablayout.addTab(tablayout.newTab().setCustomView(getTabView(0)));
        tablayout.addTab(tablayout.newTab().setCustomView(getTabView(1)));
        tablayout.addTab(tablayout.newTab().setCustomView(getTabView(2)));

    }


    @Override
    public void initView() {

        tablayout = (TabLayout) findViewById(R.id.mTabLayout);
        lay_back = (LinearLayout) findViewById(R.id.lay_back);
        loadLayout = (SmartRefreshLayout) findViewById(R.id.swipeToLoadLayout);
        mRv = (RecyclerView) findViewById(R.id.swipe_target1);
        mEdit = (EditText) findViewById(R.id.new_search_edit);
        imgSearch = (ImageView) findViewById(R.id.sousou);
    }

    @Override
    public void bindEvent() {

        lay_back.setOnClickListener(this);
        imgSearch.setOnClickListener(this);
        loadLayout.setOnRefreshListener(onRefreshListener);
        loadLayout.setOnLoadMoreListener(onLoadMoreListener);
        adapter = new RecommentSearchAdapter(this);
        mRv.setLayoutManager(new LinearLayoutManager(this));
        mRv.setAdapter(adapter);
        adapter.setOnItemClickListener(onClickListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reply_recoment_layout);
        createPresenter(new RecommentSearchPresenter(this));
        // The first request goes out before the tabs are built, for the default video type at page
        // one.
        presenter.requestData(mEdit.getText().toString(), pageNo, mType);
        // Because the listener is registered after the tabs are added, building them here sends no
        // second request.
        ViewData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lay_back:
                finish();
                break;
            case R.id.sousou:
                getData();
                break;
        }
    }

    @Override
    public void getDataSuccess(SearchListBean entitys) {
        // Page one sets the adapter type, clears every list and fills only the list for mType; the
        // other sublists in the reply are ignored.
        if (pageNo == 1) {
            adapter.setmType(mType);
            adapter.cleanAll();
            switch (mType){
                case 1:
                    adapter.setMallGoodsList(entitys.getMallGoodsList().getList());

                    break;
                case 2:
                    adapter.setArticlePostList(entitys.getArticlePostList().getList());

                    break;
                case 3:
                    adapter.setVideoPostList(entitys.getVideoPostList().getList());

                    break;
            }
        } else {
            // Later pages append to the list for the current type.
            switch (mType){
                case 1:
                    adapter.setMallGoodsListAdd(entitys.getMallGoodsList().getList());
                    break;
                case 2:
                    adapter.setArticlePostListAdd(entitys.getArticlePostList().getList());
                    break;
                case 3:
                    adapter.setVideoPostLisAdd(entitys.getVideoPostList().getList());
                    break;
            }
        }
        // The indicators are stopped only after the adapter has been updated.
        requestEnd();
    }

    @Override
    public void onFailure(String msg) {
        showToast(msg);
        // requestEnd runs before the decrement, so a failed load-more still ends the load-more
        // animation. pageNo then steps back so the next load-more asks for the same page again;
        // for example, if page 3 fails, pageNo becomes 2 and the retry requests 3.
        requestEnd();
        if (pageNo > 1) {
            pageNo--;
        }
    }

    /**
     * Inflates one tab view with its title. Position 0 is drawn selected (red text, visible
     * underline) and the others are drawn normal, matching the first tab being selected when the
     * screen opens.
     */
    public View getTabView(int position) {
        View v = LayoutInflater.from(this).inflate(R.layout.item_tab_recomment_layout, null);
        TextView tv = (TextView) v.findViewById(R.id.tab_txt);
        tv.setText(titles[position]);
        View view_line = v.findViewById(R.id.tab_vertical_line);
        if (position == 0) {
            tv.setTextColor(getResources().getColor(R.color.color_e51c23));
            view_line.setVisibility(View.VISIBLE);
        } else {
            tv.setTextColor(getResources().getColor(R.color.content));
            view_line.setVisibility(View.INVISIBLE);
        }
        return v;
    }

    /**
     * A swipe refresh restarts at page one and scrolls to the top, without the loading dialog that
     * getData shows.
     */
    private OnRefreshListener onRefreshListener = new OnRefreshListener() {
        @Override
        public void onRefresh(@NonNull RefreshLayout refreshlayout) {
            pageNo = 1;
            mRv.smoothScrollToPosition(0);
            presenter.requestData(mEdit.getText().toString(), pageNo, mType);

        }
    };

    /**
     * pageNo is advanced before the request, and onFailure undoes the step.
     */
    private OnLoadMoreListener onLoadMoreListener = new OnLoadMoreListener() {
        @Override
        public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
            pageNo++;
            presenter.requestData(mEdit.getText().toString(), pageNo, mType);

        }
    };

    /**
     * Each click posts the tapped bean on EventBus and closes the screen, so the result reaches
     * any subscriber registered for that bean type.
     */
    private RecommentSearchAdapter.OnClickListener onClickListener = new RecommentSearchAdapter.OnClickListener() {
        @Override
        public void onClickReCommentMall(SeaechMallListBean articleListBean) {
            // 商品的跳转
            EventBus.getDefault().post(articleListBean);
            finish();
        }

        @Override
        public void onClickReCommentGraphic(ArticleListBean articleListBean) {
            // 图文的跳转
            EventBus.getDefault().post(articleListBean);
            finish();
        }

        @Override
        public void onClickReCommentVideo(VideoListBean articleListBean) {
            // 视频的跳转
            EventBus.getDefault().post(articleListBean);
            finish();
        }
    };
}
