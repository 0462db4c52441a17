/*
 * Shows a paged list of posts under a scrollable strip of tag tabs, with pull-to-refresh,
 * load-more and a back-to-top button. Every request goes through presenter.postListRequest with
 * pageNo and tagId. The reply comes back to onPostListSuccess or onPostListFailure, and the shared
 * flag isRefresh tells those callbacks whether to replace the list or extend it. While the
 * unfiltered first tab is active, the tab strip is rebuilt from the tags returned with each
 * nonempty page. Choosing a tab restarts paging at page one for that tag, and leaving by the
 * title-bar arrow or the back key first posts a RefreshEntity on EventBus.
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
import com.brinevik.xyb.ui.group.adapter.RecommendAdapter;
import com.brinevik.xyb.ui.group.contract.RecommendContract;
import com.brinevik.xyb.ui.group.presenter.RecommendPresenter;
import com.brinevik.xyb.ui.login.LoginActivity;
import com.brinevik.xyb.ui.mall.bean.HttpDialogBean;
import com.brinevik.xyb.view.swipetoloadlayout.OnLoadMoreListener;
import com.brinevik.xyb.view.swipetoloadlayout.OnRefreshListener;
import com.brinevik.xyb.view.swipetoloadlayout.SwipeToLoadLayout;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class RecommendFragment extends BaseActivity<RecommendContract.Presenter> implements RecommendContract.View {

    private SwipeToLoadLayout swipeLayout;
    private ListView listView;
    private TabLayout tabLayout;
    private RecommendAdapter adapter;
    private List<PostTagEntity> postTagEntity;
    private LinearLayout lay_setTop;

    private ImageView img_setTop;

    /**
     * -1 means no tag filter, which is the first tab; any other value is the id of the
     * PostTagEntity behind the chosen tab.
     */
    private long tagId = -1;
    /**
     * One-based page of the last request. Refresh and tab changes reset it to 1, and load-more
     * advances it.
     */
    private int pageNo = 1;
    /**
     * True while the outstanding request reloads page one, false while it fetches a further page.
     * The reply callbacks read it to pick the indicator to stop and to choose between replacing
     * and appending rows.
     */
    private boolean isRefresh = true;

    /**
     * Rebuilds the strip as a fixed "全部" tab followed by one tab per tag in list order, so tab i
     * (for i > 0) belongs to postTagEntity[i-1]. The listener is detached during the rebuild so
     * the tab changes made here do not reach refreshData and start another request.
     */
    private void ViewDataMain() {
        tabLayout.removeAllTabs();
        tabLayout.removeOnTabSelectedListener(tabSelectedListener);
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        tabLayout.addTab(tabLayout.newTab().setText("全部"));
        for (int i = 0; i < postTagEntity.size(); i++) {
            tabLayout.addTab(tabLayout.newTab().setText(postTagEntity.get(i).getTagName()));
        }
        tabLayout.addOnTabSelectedListener(tabSelectedListener);

        // Position 0 selects the first tab and gives an offset of zero, so the strip scrolls back
        // to its start.
        recomputeMain(0);
    }

    /**
     * 字体长度加tab单元个数
     * 需要tab字体大小一致
     */
    private int getTablayoutOffsetWidth(int tabLenth) {
        // Estimates the scroll offset in dp as 14 per character of the first tabLenth tag names
        // plus 12 per tab, assuming all tabs use one font size. For example, tabLenth 2 with names
        // "ab" and "cde" gives 5*14 + 2*12 = 94.
        String str = "";
        for (int i = 0; i < tabLenth; i++) {
            str += postTagEntity.get(i).getTagName();
        }
        return str.length() * 14 + tabLenth * 12;
    }


    /**
     * Selects the tab at position if it exists, then converts the dp estimate to pixels by screen
     * density. For example, 94 dp at density 3.0 scrolls to 282 px.
     */
    private void recomputeMain(int position) {
        if (tabLayout.getTabAt(position) != null) {
            tabLayout.getTabAt(position).select();
        }
        final int width = (int) ((getTablayoutOffsetWidth(position)) * getResources().getDisplayMetrics().density);
        // The scroll is posted to the tab layout's queue, so it runs after this call returns
        // rather than in the middle of the tab changes above.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                tabLayout.smoothScrollTo(width, 0);
            }
        });
    }

    private TabLayout.OnTabSelectedListener tabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            // Position 0 is the extra "全部" tab and clears the filter. Position p maps to index p-1
            // of postTagEntity because that leading tab comes first.
            if(tab.getPosition()>0){
                tagId = postTagEntity.get(tab.getPosition() - 1).getId();
            }else{
                tagId = -1;
            }
            refreshData();
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {

        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    };

    /**
     * Reloads page one for the current tagId when a tab is chosen. Because no swipe gesture
     * started this reload, it also shows the refresh indicator itself.
     */
    public void refreshData() {
        isRefresh = true;
        pageNo = 1;
        presenter.postListRequest(pageNo, 1, tagId);
        swipeLayout.setRefreshing(true);
    }

    @Override
    public void onBannerSuccess(BannerListEntity bannerList) {

    }

    @Override
    public void onBannerFailure(String message) {

    }

    @Override
    public void onPostListSuccess(PostListEntity postListEntity) {

        // Stops whichever indicator the request started, as recorded in isRefresh.
        if (isRefresh) {
            swipeLayout.setRefreshing(false);
        } else {
            swipeLayout.setLoadingMore(false);
        }

        // An empty first page (e.g. a tag with no posts) empties the list; an empty later page
        // leaves it. pageNo keeps the value it was requested with.
        if (postListEntity == null || postListEntity.getRows() == null ||
                postListEntity.getRows().isEmpty()) {
            if (isRefresh) adapter.setDataList(new java.util.ArrayList<PostEntity>());
            return;
        }

        // Tags are taken from every nonempty reply. The strip is rebuilt only when no tag is
        // chosen, so picking a tag does not reset the strip through its own results.
        this.postTagEntity = postListEntity.getTags();

        if (tagId == -1) {
            ViewDataMain();
        }

        setAdapter(postListEntity.getRows());

        // Load-more stays on until the adapter holds as many posts as getCount reports. For
        // example, with a count of 25, pages of 10, 10 and 5 fill the adapter to 25 and load-more
        // turns off.
        if (adapter.getData().size() == postListEntity.getCount()) {
            swipeLayout.setLoadMoreEnabled(false);
        } else {
            swipeLayout.setLoadMoreEnabled(true);
        }
    }

    @Override
    public void onPostListFailure(String message) {
        // A failed load-more steps pageNo back, so the next attempt asks for the same page again.
        // For example, if page 3 fails, pageNo drops to 2 and the next load-more requests 3.
        if (isRefresh) {
            swipeLayout.setRefreshing(false);
        } else {
            swipeLayout.setLoadingMore(false);
            pageNo--;
        }
        showToast(message);
    }

    @Override
    public void onAttentionSuccess(int position, long userId) {
    }

    @Override
    public void onFailure(String message) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_recommend);
        createPresenter(new RecommendPresenter(this));
        // A nonempty "province" extra asks the presenter for dialog content, which comes back
        // through showH5Dialog.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("province"))) {
            presenter.getShowDialog(getIntent().getStringExtra("province"));
        }
        titleBar.setTitleContent("图文教学");
        swipeLayout.setRefreshing(true);
    }

    @Override
    public void initView() {
        swipeLayout = (SwipeToLoadLayout) findViewById(R.id.swipeToLoadLayout);
        listView = (ListView) findViewById(R.id.swipe_target);
        tabLayout = (TabLayout) findViewById(R.id.tablayout_main);
        lay_setTop = (LinearLayout) findViewById(R.id.lay_setTop);
        img_setTop = (ImageView) findViewById(R.id.img_setTop);
        // The adapter is created here, and setAdapter recreates it only if it is still null.
        adapter = new RecommendAdapter(RecommendFragment.this);
        listView.setAdapter(adapter);

        // The arrow posts RefreshEntity(true) before finishing, matching the back-key path in
        // onKeyDown.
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

        img_setTop.setOnClickListener(this);

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                // The back-to-top bar is shown once the first visible row index reaches 20 and
                // hidden whenever it drops below 20.
                if (firstVisibleItem >= 20) {
                    lay_setTop.setVisibility(View.VISIBLE);
                } else {
                    lay_setTop.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void bindEvent() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_setTop:
                // Jumps to the first row after any header views.
                listView.setSelectionAfterHeaderView();
                break;
        }
    }

    /**
     * Replaces the rows after a page-one reload and appends them after a load-more, as chosen by
     * isRefresh.
     */
    private void setAdapter(List<PostEntity> data) {
        if (adapter == null) {
            adapter = new RecommendAdapter(this);
            listView.setAdapter(adapter);
        }
        if (isRefresh) {
            adapter.setDataList(data);
        } else {
            adapter.appendList(data);
        }
    }

    /**
     * Runs for a swipe gesture, where the layout already shows its own indicator, so unlike
     * refreshData it does not call setRefreshing.
     */
    private OnRefreshListener refreshListener = new OnRefreshListener() {
        @Override
        public void onRefresh() {
            isRefresh = true;
            pageNo = 1;
            presenter.postListRequest(pageNo, 1, tagId);
        }
    };

    private OnLoadMoreListener loadMoreListener = new OnLoadMoreListener() {
        @Override
        public void onLoadMore() {
            // Marks the coming reply as one to append.
            isRefresh = false;
            // pageNo is advanced before the request and is rolled back on failure.
            pageNo++;
            presenter.postListRequest(pageNo, 1, tagId);
        }
    };

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            // Opening a post needs a session key. Without one the tap opens LoginActivity instead
            // and the post is not opened.
            if (TextUtils.isEmpty(XYBApplication.getInstance().getSessionKey())) {
                startActivity(new Intent(RecommendFragment.this, LoginActivity.class));
                return;
            }
            toPostDetail(adapter.getItem(position).getId());
        }
    };

    /**
     * Opens PostDetailActivity with the post id in the extra "post_id".
     */
    private void toPostDetail(long postId) {
        Intent infoIntent = new Intent(this, PostDetailActivity.class);
        infoIntent.putExtra("post_id", postId);
        startActivity(infoIntent);
    }

    @Override
    public void showH5Dialog(HttpDialogBean httpDialogBean) {
        mDialog.showH5Dialog(httpDialogBean);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key posts RefreshEntity(true) before the default key handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            EventBus.getDefault().post(new RefreshEntity(true));
            super.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }
}
