/*
 * Loads goods pages through MallListPresenter and shows them in a two-column grid with
 * pull-to-refresh and load-more. selectName, typeId, order and pageNo form the shared query state:
 * every request sends all four, and getData resets the page to 1 and scrolls to the top before
 * asking. When the intent marks a top category, goods wait until getTypeSuccess sets typeId from
 * the first sub-category; otherwise the intent's id is used at once. Results return to
 * getDataSuccess or onFailure, and both end the running refresh or load-more according to pageNo.
 */
package com.brinevik.xyb.ui.mall;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.brinevik.xyb.R;
import com.brinevik.xyb.ui.common.BaseActivity;
import com.brinevik.xyb.ui.mall.adapter.MallListAdapter;
import com.brinevik.xyb.ui.mall.bean.MallBean;
import com.brinevik.xyb.ui.mall.bean.MallListBean;
import com.brinevik.xyb.ui.mall.bean.MallListType;
import com.brinevik.xyb.ui.mall.contract.MallListContract;
import com.brinevik.xyb.ui.mall.presenter.MallListPresenter;
import com.brinevik.xyb.view.ClassifyTabLayoutView;
import com.brinevik.xyb.view.MyItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品列表: the goods of a category ("type_id") or of a search word ("selectName"). With "is_one"
 * the category is a top one: its sub-categories become tabs, the first one shown.
 * Sort codes (order): 1 综合, 2 销量, 3 price ascending, 4 price descending, 5 新品.
 */
public class MallListActivity extends BaseActivity<MallListPresenter> implements MallListContract.View {
    private TabLayout mTb;
    /**
     * The four sort boxes; setOrder checks only the box for the current order, with c3 standing
     * for both price codes.
     */
    private CheckBox c1, c2, c3, c4;
    private SmartRefreshLayout loadLayout;
    private RecyclerView mRv;
    private MallListAdapter adapter;
    private List<MallBean> mList = new ArrayList<>();
    /**
     * The sub-category tabs' data, set only by getTypeSuccess; the tab at position n uses the id
     * of types.get(n).
     */
    private List<MallListType> types;
    /**
     * Starts empty, and onCreate only assigns a non-null extra, so requests never send a null
     * search word.
     */
    private String selectName = "";
    private String typeId = "";
    /**
     * The sort code sent with every request, starting at 1.
     */
    private int order = 1;
    /**
     * The page last asked for; 1 means a fresh list, and both requestEnd and getDataSuccess branch
     * on it.
     */
    private int pageNo = 1;

    private OnRefreshListener onRefreshListener = new OnRefreshListener() {
        @Override
        public void onRefresh(@NonNull RefreshLayout refreshLayout) {
            pageNo = 1;
            // A pull resets to the first page, but unlike getData it passes null where getData
            // passes this, and it does not scroll to the top.
            presenter.requestList(null, selectName, String.valueOf(order), pageNo, typeId, false, null, 0);
        }
    };
    private OnLoadMoreListener onLoadMoreListener = new OnLoadMoreListener() {
        @Override
        public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
            // The page is raised before the request; onFailure lowers it again, so a failed page
            // is asked for once more on the next load.
            pageNo++;
            presenter.requestList(null, selectName, String.valueOf(order), pageNo, typeId, false, null, 0);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mall_list);
        createPresenter(new MallListPresenter(this));
        if (getIntent().getStringExtra("selectName") != null) {
            selectName = getIntent().getStringExtra("selectName");
        }
        String id = getIntent().getStringExtra("type_id");
        // A search shows its word as the title; a category list shows the default list title.
        titleBar.setTitleContent(TextUtils.isEmpty(selectName) ? getString(R.string.mall_list_title) : selectName);
        if (getIntent().getBooleanExtra("is_one", false)) {
            // The goods are loaded once the sub-categories have come.
            presenter.requestType(id, this);
        } else {
            // A missing id becomes empty, keeping typeId non-null for the request.
            typeId = id == null ? "" : id;
            getData();
        }
    }

    @Override
    public void initView() {
        mTb = findViewById(R.id.mall_list_tb);
        c1 = findViewById(R.id.mall_list_top_rb1);
        c2 = findViewById(R.id.mall_list_top_rb2);
        c3 = findViewById(R.id.mall_list_top_rb3);
        c4 = findViewById(R.id.mall_list_top_rb4);
        loadLayout = findViewById(R.id.swipeToLoadLayout);
        mRv = findViewById(R.id.swipe_target1);
        final GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        // The lookup reads adapter, which is assigned a few lines below; this is fine because span
        // sizes are only asked for at layout time.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The footer and the empty row take the whole width.
                return adapter.getItemViewType(position) == 1 ? 1 : layoutManager.getSpanCount();
            }
        });
        mRv.setLayoutManager(layoutManager);
        mRv.addItemDecoration(new MyItemDecoration(5));
        adapter = new MallListAdapter(mList, this);
        mRv.setAdapter(adapter);
    }

    @Override
    public void bindEvent() {
        loadLayout.setOnRefreshListener(onRefreshListener);
        loadLayout.setOnLoadMoreListener(onLoadMoreListener);
        c1.setOnClickListener(this);
        c2.setOnClickListener(this);
        c3.setOnClickListener(this);
        c4.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mall_list_top_rb1:
                setOrder(1);
                break;
            case R.id.mall_list_top_rb2:
                setOrder(2);
                break;
            case R.id.mall_list_top_rb3:
                // Each tap on the price box turns the price order round.
                setOrder(order == 3 ? 4 : 3);
                break;
            case R.id.mall_list_top_rb4:
                setOrder(5);
                break;
        }
    }

    private void setOrder(int order) {
        this.order = order;
        c1.setChecked(order == 1);
        c2.setChecked(order == 2);
        // The price box stays checked in both price orders.
        c3.setChecked(order == 3 || order == 4);
        c4.setChecked(order == 5);
        // The arrow follows the price direction: on for 3, underthe for 4, and underthe_un
        // whenever price is not the sort.
        int arrow = order == 3 ? R.drawable.on : order == 4 ? R.drawable.underthe : R.drawable.underthe_un;
        c3.setCompoundDrawablesWithIntrinsicBounds(0, 0, arrow, 0);
        // Every sort change reloads from page 1.
        getData();
    }

    private void getData() {
        pageNo = 1;
        // Scrolling to the top keeps the new first page in view after a sort or tab change.
        mRv.scrollToPosition(0);
        presenter.requestList(null, selectName, String.valueOf(order), pageNo, typeId, false, this, 0);
    }

    @Override
    public void getTypeSuccess(final List<MallListType> list) {
        // With no sub-categories, the list falls back to the intent's own id, just as a non-top
        // category would.
        if (list == null || list.isEmpty()) {
            String id = getIntent().getStringExtra("type_id");
            typeId = id == null ? "" : id;
            getData();
            return;
        }
        types = list;
        List<String> titles = new ArrayList<>();
        for (MallListType type : list) {
            titles.add(type.getName());
        }
        mTb.setVisibility(View.VISIBLE);
        ClassifyTabLayoutView tabView = new ClassifyTabLayoutView(this, mTb);
        tabView.ViewData(titles);
        tabView.setOnTabClik(new ClassifyTabLayoutView.OnTabClik() {
            @Override
            public void onTab(TabLayout.Tab tab) {
                // Tab n loads the goods of types.get(n) from page 1.
                typeId = types.get(tab.getPosition()).getTypeId();
                getData();
            }
        });
        // The first sub-category is loaded at once, matching the first tab.
        typeId = list.get(0).getTypeId();
        getData();
    }

    @Override
    public void getDataSuccess(MallListBean data) {
        // Page 1 replaces the list; later pages append to it.
        if (pageNo == 1) {
            mList.clear();
        }
        mList.addAll(data.getList());
        // Load-more stays on until every goods of the list is shown.
        boolean all = mList.size() >= data.getCount();
        // For example, with a count of 25 and pages of 10, the list holds 25 after page 3, so
        // setNoData(true) is called and load-more turns off; after page 2 it holds 20 and
        // load-more stays on.
        adapter.setNoData(all);
        loadLayout.setEnableLoadMore(!all);
        // The empty row shows only when the list, after this page, holds nothing.
        adapter.setShowNull(mList.size() == 0);
        adapter.notifyDataSetChanged();
        // Ends the pull or load-more that started this request.
        requestEnd();
    }

    @Override
    public void onFailure(String msg) {
        showToast(msg);
        // requestEnd runs before pageNo is lowered, so a failed page 2 still ends load-more; if
        // pageNo were lowered first to 1, a refresh would be ended instead.
        requestEnd();
        // Only load-more pages are stepped back, and page 1 stays 1; for example, a failed page 4
        // returns pageNo to 3, so the next load-more asks for 4 again.
        if (pageNo > 1) {
            pageNo--;
        }
    }

    private void requestEnd() {
        // pageNo decides which indicator to close: 1 closes the refresh, and any other page closes
        // the load-more.
        if (pageNo == 1) {
            loadLayout.finishRefresh();
        } else {
            loadLayout.finishLoadMore();
        }
    }
}
