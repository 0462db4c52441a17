/*
 * Shows a paged list of video posts that can be filtered by tag, with pull-to-refresh, load-more
 * and a back-to-top button. Refresh, load-more, tab selection and refreshData each set pageNo and
 * isRefresh, then call presenter.postListRequest with type 2 and the current tagId. The presenter
 * answers through onPostListSuccess or onPostListFailure, which read isRefresh to choose which
 * spinner to stop and whether to replace or append the adapter data. The first unfiltered response
 * supplies the tags that build the tab strip. Opening or playing a post needs a session key, and
 * follow toggles return through onAttentionSuccess.
 */
package com.brinevik.xyb.ui.group;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.brinevik.xyb.R;
import com.brinevik.xyb.entity.BannerListEntity;
import com.brinevik.xyb.entity.PostEntity;
import com.brinevik.xyb.entity.PostListEntity;
import com.brinevik.xyb.entity.PostTagEntity;
import com.brinevik.xyb.entity.RefreshEntity;
import com.brinevik.xyb.ui.common.BaseActivity;
import com.brinevik.xyb.ui.common.XYBApplication;
import com.brinevik.xyb.ui.group.adapter.VideoAdapter;
import com.brinevik.xyb.ui.group.contract.RecommendContract;
import com.brinevik.xyb.ui.group.presenter.RecommendPresenter;
import com.brinevik.xyb.ui.login.LoginActivity;
import com.brinevik.xyb.ui.mall.bean.HttpDialogBean;
import com.brinevik.xyb.view.VideoListUserHeaderLayout;
import com.brinevik.xyb.view.swipetoloadlayout.OnLoadMoreListener;
import com.brinevik.xyb.view.swipetoloadlayout.OnRefreshListener;
import com.brinevik.xyb.view.swipetoloadlayout.SwipeToLoadLayout;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 类描述：视频教学列表
 */

public class VideoActivity extends BaseActivity<RecommendContract.Presenter> implements RecommendContract.View {

    private ListView listView;
    private VideoAdapter videoAdapter;
    private SwipeToLoadLayout swipeLayout;//刷新和加载更多

    private TabLayout tabLayout;

    /**
     * -1 means no tag filter, which is the "全部" tab; every list request sends this value as it
     * stands.
     */
    private long tagId = -1L;
    /**
     * One-based page number of the page last requested.
     */
    private int pageNo = 1;

    /**
     * True while the pending request loads page 1 and replaces the list; false while it appends a
     * later page.
     */
    private boolean isRefresh = true;

    /**
     * Null until the first unfiltered response arrives; tag i backs tab i + 1.
     */
    private List<PostTagEntity> postTagEntity;
    /**
     * Holds the back-to-top button, which the scroll listener shows once the list is scrolled past
     * item 20.
     */
    private LinearLayout lay_setTop;
    private ImageView img_setTop;

    private OnRefreshListener refreshListener = new OnRefreshListener() {
        @Override
        public void onRefresh() {
            // Set before the request so the result replaces the list and stops the refresh
            // spinner.
            isRefresh = true;
            pageNo = 1;
            //文章列表请求，类型2为视频
            presenter.postListRequest(pageNo, 2, tagId);
        }
    };

    private OnLoadMoreListener loadMoreListener = new OnLoadMoreListener() {
        @Override
        public void onLoadMore() {
            isRefresh = false;
            // Advanced before the request and rolled back in onPostListFailure. Example: if
            // loading page 3 fails, pageNo returns to 2, so the next load-more asks for page 3
            // again.
            pageNo++;
            //文章列表请求，类型2为视频
            presenter.postListRequest(pageNo, 2, tagId);
        }
    };

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            //由下述代码判断是否已登录
            if (TextUtils.isEmpty(XYBApplication.getInstance().getSessionKey())) {
                startActivity(new Intent(VideoActivity.this, LoginActivity.class));
                return;
            }
            //跳转详情页
            toPostDetail(videoAdapter.getItem(position).getId());

        }
    };

    /*
     * 选中的Tab
     * */
    private TabLayout.OnTabSelectedListener tabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            // Position 0 is the "全部" tab, so tab n maps to postTagEntity[n - 1]. Example: tab 2
            // selects the id of the second tag.
            if (tab.getPosition() > 0) {
                tagId = postTagEntity.get(tab.getPosition() - 1).getId();
            } else {
                tagId = -1;
            }

            // Reloads page 1 with the new tagId and shows the spinner.
            refreshData();
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {

        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    };

    @Override
    public void bindEvent() {

    }

    /*点击关注列表回调*/
    VideoListUserHeaderLayout.OnAttentionClickListener attentionClickListener = new VideoListUserHeaderLayout.OnAttentionClickListener() {
        @Override
        public void onAttentionClick(int position) {
            PostEntity entity = videoAdapter.getItem(position);

            // isFav 0 means the author is not yet followed, so a follow request is sent with the
            // author's user id; any other value sends a cancel that passes the isFav value itself.
            if (entity.getIsFav() == 0) {
                presenter.addAttentionRequest(position, entity.getUserId());
            } else {
                presenter.cancelAttentionRequest(position, entity.getIsFav());
            }
        }
    };
    /*
     * 播放监听类
     * */
    VideoAdapter.onPlayLisenler onPlayLisenler = new VideoAdapter.onPlayLisenler() {
        @Override
        public void onClikPlay(int postion) {
            //由下述代码判断是否已登录
            if (TextUtils.isEmpty(XYBApplication.getInstance().getSessionKey())) {
                startActivity(new Intent(VideoActivity.this, LoginActivity.class));
                return;
            }
            //跳转详情页
            toPostDetail(videoAdapter.getItem(postion).getId());
        }
    };

    @Override
    public void initView() {
        //获取可刷新加载的列表
        swipeLayout = (SwipeToLoadLayout) findViewById(R.id.swipeToLoadLayout);
        //视频列表
        listView = (ListView) findViewById(R.id.swipe_target);

        //tab布局
        tabLayout = (TabLayout) findViewById(R.id.tablayout_main);
        //初始化adapter
        videoAdapter = new VideoAdapter(this, getScreenWidth(), attentionClickListener, onPlayLisenler);
        // Creating the adapter here means setAdapter's null branch is normally skipped.
        listView.setAdapter(videoAdapter);

        lay_setTop = (LinearLayout) findViewById(R.id.lay_setTop);
        img_setTop = (ImageView) findViewById(R.id.img_setTop);
        // The title bar's back arrow posts RefreshEntity(true) before finishing, the same as the
        // hardware back key in onKeyDown.
        titleBar.setLeftImgOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new RefreshEntity(true));
                finish();
            }
        });
        swipeLayout.setOnRefreshListener(refreshListener);
        swipeLayout.setOnLoadMoreListener(loadMoreListener);
        listView.setOnItemClickListener(itemClickListener);
        // The activity itself handles this click in onClick.
        img_setTop.setOnClickListener(this);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                // Example: with item 19 first on screen the button stays hidden; at item 20 it
                // appears.
                if (firstVisibleItem >= 20) {
                    lay_setTop.setVisibility(View.VISIBLE);
                } else {
                    lay_setTop.setVisibility(View.GONE);
                }
            }
        });


    }

    /**
     * 设置监听
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img_setTop) {
            // Jumps to the first row after any header views.
            listView.setSelectionAfterHeaderView();//滚动到顶部
        }

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_recommend);
        createPresenter(new RecommendPresenter(this));
        // The province extra is optional; the popup data is requested only when it is non-empty,
        // and its result arrives in showH5Dialog.
        String province = getIntent().getStringExtra("province");
        if (!TextUtils.isEmpty(province)) {// 传来的值不为空时才请求弹框数据
            presenter.getShowDialog(province);
        }
        // 设置标题
        titleBar.setTitleContent("视频教学");
        //开始刷新
        swipeLayout.setRefreshing(true);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key posts the RefreshEntity; every other key goes straight to the base
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            EventBus.getDefault().post(new RefreshEntity(true));
            super.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void onPostListFailure(String msg) {
        // Stops whichever indicator the failed request started; a failed load-more also gives back
        // its page number.
        if (isRefresh) {
            swipeLayout.setRefreshing(false);
        } else {
            swipeLayout.setLoadingMore(false);
            pageNo--;
        }
        showToast(msg);
    }


    @Override
    public void onPostListSuccess(PostListEntity data) {
        // The tabs are built only once, while no filter is set and no tags are held yet, so later
        // responses, including a return to "全部", do not rebuild them.
        if (tagId == -1 && postTagEntity == null) {
            postTagEntity = data.getTags();
            ViewDataMain();
        }

        if (isRefresh) {
            swipeLayout.setRefreshing(false);
        } else {
            swipeLayout.setLoadingMore(false);
        }

        if (null != data) {
            // An empty page leaves both the adapter and the load-more setting unchanged.
            if (data.getRows() != null && !data.getRows().isEmpty()) {
                setAdapter(data.getRows());

                // Load-more turns off once the adapter holds as many posts as the server reports.
                // Example: with count 45 and pages of 20, 20 and 5 items, it turns off after the
                // third page.
                if (videoAdapter.getData().size() == data.getCount()) {
                    swipeLayout.setLoadMoreEnabled(false);
                } else {
                    swipeLayout.setLoadMoreEnabled(true);
                }
            }
        }
    }

    @Override
    public void onBannerSuccess(BannerListEntity data) {

    }

    @Override
    public void onBannerFailure(String msg) {

    }

    @Override
    public void onAttentionSuccess(int postion, long isFav) {
        // Stores the follow state returned by the server on the item, then redraws the list.
        videoAdapter.getItem(postion).setIsFav(isFav);
        videoAdapter.notifyDataSetChanged();
    }

    @Override
    public void onFailure(String msg) {

    }

    /**
     * 刷新
     */
    public void refreshData() {
        // Unlike the swipe gesture, a tab change triggers this method, so the spinner has to be
        // turned on here.
        isRefresh = true;
        pageNo = 1;
        //文章列表请求，类型2为视频
        presenter.postListRequest(pageNo, 2, tagId);
        swipeLayout.setRefreshing(true);
    }

    /**
     * 获取弹框信息
     */
    @Override
    public void showH5Dialog(HttpDialogBean data) {
        mDialog.showH5Dialog(data);
    }

    /**
     * 加载数据TAB
     */
    private void ViewDataMain() {
        //删除原有选择器
        tabLayout.removeAllTabs();
        //删除tab选中监听
        tabLayout.removeOnTabSelectedListener(tabSelectedListener);
        //设置tabMode为MODE_SCROLLABLE
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        // "全部" is always the first tab, and the tags follow in list order, so a tab's index is its
        // tag's index plus one.
        tabLayout.addTab(tabLayout.newTab().setText("全部"));
        // The selection listener is detached while the tabs are rebuilt, so adding tabs starts no
        // extra reloads.
        for (int i = 0; i < postTagEntity.size(); i++) {
            tabLayout.addTab(tabLayout.newTab().setText(postTagEntity.get(i).getTagName()));
        }
        //注册tab选中监听
        tabLayout.addOnTabSelectedListener(tabSelectedListener);
        // Selects the first tab and scrolls the strip back to offset 0.
        recomputeMain(0);

    }

    /***
     * 根据当前的位置判断tab自动滚动的偏移量
     */
    private int getTablayoutOffsetWidth(int position) {
        String tabs_main_fragment_text = "";
        for (int i = 0; i < position; i++) {
            tabs_main_fragment_text += postTagEntity.get(i).getTagName();
        }
        // Estimates the scroll offset in dp as 14 per character of the preceding tag names plus 12
        // per tab. Example: for position 2 with tags "ab" and "cde", the result is 5 * 14 + 2 * 12
        // = 94.
        return tabs_main_fragment_text.length() * 14 + position * 12;
    }

    /**
     * 自动滚动tabs到指定位置
     */
    private void recomputeMain(final int position) {
        if (tabLayout.getTabAt(position) != null) {
            tabLayout.getTabAt(position).select();
        }
        // Converts dp to pixels. Example: 94 dp at density 3 gives 282 px.
        final int width = (int) (getTablayoutOffsetWidth(position) * getResources().getDisplayMetrics().density);
        //post后smoothScrollTo进行平移，使选中条目滚动到可视区域
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                tabLayout.smoothScrollTo(width, 0);
            }
        });
    }

    /**
     * 视频列表
     */
    private void setAdapter(List<PostEntity> dataList) {
        if (videoAdapter == null) {
            videoAdapter = new VideoAdapter(this, getScreenWidth(), attentionClickListener, onPlayLisenler);
            listView.setAdapter(videoAdapter);
        }
        // A refresh replaces the list; a load-more appends the new page to the end.
        if (isRefresh) {
            videoAdapter.setDataList(dataList);
        } else {
            videoAdapter.appendList(dataList);
        }
        videoAdapter.notifyDataSetChanged();
    }

    /**
     * 跳转视频详情
     */
    private void toPostDetail(long postId) {
        Intent intent = new Intent(VideoActivity.this, VideoDetailActivity.class);
        // The detail screen receives the post id under the key "post_id".
        intent.putExtra("post_id", postId);
        startActivity(intent);
    }
}
