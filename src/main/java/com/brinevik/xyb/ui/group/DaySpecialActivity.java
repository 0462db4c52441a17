/*
 * Lists one flash-sale session's goods in pages, chosen by three tabs whose tags are the date
 * value sent with each request and given to the adapter as its state. Tab selection and the first
 * launch only start the refresh indicator; the refresh and load-more listeners send
 * presenter.postListRequest with pageNo and date, and the presenter answers through getListSuccess
 * or onFailure. pageNo also records which kind of request is in flight: 1 for a refresh, above 1
 * for a load-more, and both replies read it to stop the right indicator and decide whether to
 * clear the list.
 */
package com.brinevik.xyb.ui.group;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.brinevik.xyb.R;
import com.brinevik.xyb.entity.DaySpecialEntity;
import com.brinevik.xyb.entity.DaySpecialListEntity;
import com.brinevik.xyb.ui.common.BaseActivity;
import com.brinevik.xyb.ui.group.adapter.DaySpecialAdapter;
import com.brinevik.xyb.ui.group.contract.DaySpecialContract;
import com.brinevik.xyb.ui.group.presenter.DaySpecialPresenter;
import com.brinevik.xyb.view.swipetoloadlayout.OnLoadMoreListener;
import com.brinevik.xyb.view.swipetoloadlayout.OnRefreshListener;
import com.brinevik.xyb.view.swipetoloadlayout.SwipeToLoadLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 每日一淘: the flash-sale goods of one session, picked by tab (date 0 the ended session, 1 the
 * running one, 2 the next one; the same numbers are the goods' button states). The home's
 * "beginTime" extra, the running session's start, is shown above the list.
 */
public class DaySpecialActivity extends BaseActivity<DaySpecialPresenter> implements DaySpecialContract.View {
    private SwipeToLoadLayout loadLayout;
    private RecyclerView recyclerView;
    private TabLayout tabLayout;
    private TextView beginText;
    private DaySpecialAdapter adapter;
    /**
     * The adapter is built on this list; it is only cleared and added to, never replaced, and each
     * change is followed by notifyDataSetChanged.
     */
    private final List<DaySpecialEntity> list = new ArrayList<>();
    private int pageNo = 1;
    /**
     * Starts at 1 to match the tab added as selected in onCreate, so the first request asks for
     * the running session.
     */
    private int date = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_day_special);
        createPresenter(new DaySpecialPresenter(this));
        String beginTime = getIntent().getStringExtra("beginTime");
        // With no beginTime extra, or an empty one, the line is hidden rather than showing the
        // bare label.
        if (TextUtils.isEmpty(beginTime)) {
            beginText.setVisibility(View.GONE);
        } else {
            beginText.setText("本场开始：" + beginTime);
        }
        adapter = new DaySpecialAdapter(this, list);
        adapter.setStatu(date);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        tabLayout.addTab(tabLayout.newTab().setText("已结束").setTag(0), false);
        // This tab is selected while no listener is attached yet, so no selection callback runs
        // for it; date already holds 1.
        tabLayout.addTab(tabLayout.newTab().setText("抢购中").setTag(1), true);
        tabLayout.addTab(tabLayout.newTab().setText("即将开始").setTag(2), false);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The cast unboxes the Integer tag; every tab added above has one set.
                date = (int) tab.getTag();
                adapter.setStatu(date);
                // Old rows stay on screen until a page-1 reply clears them.
                loadLayout.setRefreshing(true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        loadLayout.setRefreshing(true);
    }

    @Override
    public void initView() {
        loadLayout = findViewById(R.id.swipeToLoadLayout);
        recyclerView = findViewById(R.id.swipe_target);
        tabLayout = findViewById(R.id.tablayout);
        beginText = findViewById(R.id.begin_text);
    }

    @Override
    public void bindEvent() {
        loadLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageNo = 1;
                presenter.postListRequest(pageNo, date);
            }
        });
        loadLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                pageNo++;
                presenter.postListRequest(pageNo, date);
            }
        });
    }

    @Override
    public void onClick(View v) {
    }

    private void refreshComplete() {
        // pageNo is still the page just asked for, so 1 means the refresh indicator and anything
        // higher the load-more one.
        if (pageNo == 1) {
            loadLayout.setRefreshing(false);
        } else {
            loadLayout.setLoadingMore(false);
        }
    }

    @Override
    public void onFailure(String msg) {
        refreshComplete();
        if (pageNo > 1) {
            // Stepped back so the next load-more asks again for the page that failed: page 3
            // failing leaves 2, and the retry sends 3.
            pageNo--;
        }
        showToast(msg);
    }

    @Override
    public void getListSuccess(DaySpecialListEntity entity) {
        refreshComplete();
        if (entity == null) {
            // A null reply stops the indicator but keeps the rows and the load-more state as they
            // were.
            return;
        }
        if (pageNo == 1) {
            list.clear();
        }
        if (entity.getList() != null) {
            list.addAll(entity.getList());
        }
        adapter.setShowNull(list.isEmpty());
        adapter.notifyDataSetChanged();
        // Loading more stays on while fewer rows are held than the reported total: count 25 with
        // 20 rows keeps it on, 25 rows turns it off.
        loadLayout.setLoadMoreEnabled(list.size() < entity.getCount());
    }
}
