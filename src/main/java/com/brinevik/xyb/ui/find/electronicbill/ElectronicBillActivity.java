/*
 * Shows a paged, filterable list of clothing-collection orders and keeps it in step with the
 * server and with edits made elsewhere. Tabs and the search box set the filter fields, and
 * refreshData then asks the presenter for page one through getDataList. The presenter answers
 * through OnSuccess or onFailure, which merge the page into mLists and stop the
 * SwipeToLoadLayout's refresh or load-more indicator. pageNo, clothesStat, entryState, condition
 * and isShow are shared by the listeners and the callbacks. Single rows change in place by list
 * position, after the entry dialog (presenter.upData, then OnUpdateSuccess) or after EventBus
 * PopEntity events.
 */
package com.brinevik.xyb.ui.find.electronicbill;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brinevik.xyb.R;
import com.brinevik.xyb.Web1;
import com.brinevik.xyb.entity.ResultEntity;
import com.brinevik.xyb.ui.common.BaseActivity;
import com.brinevik.xyb.ui.common.XYBApplication;
import com.brinevik.xyb.ui.find.electronicbill.adapter.ElectronicBillAdapter;
import com.brinevik.xyb.ui.find.electronicbill.bean.ElectronicBillBean;
import com.brinevik.xyb.ui.find.electronicbill.bean.ElectronicBillListBean;
import com.brinevik.xyb.ui.find.electronicbill.bean.PopEntity;
import com.brinevik.xyb.ui.find.electronicbill.contract.ElectronicBillContract;
import com.brinevik.xyb.ui.find.electronicbill.presenter.ElectronicBillPresenter;
import com.brinevik.xyb.view.MyDialog;
import com.brinevik.xyb.view.swipetoloadlayout.OnLoadMoreListener;
import com.brinevik.xyb.view.swipetoloadlayout.OnRefreshListener;
import com.brinevik.xyb.view.swipetoloadlayout.SwipeToLoadLayout;
import com.brinevik.xyb.widget.DragFloatActionButton;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ElectronicBillActivity extends BaseActivity<ElectronicBillPresenter> implements ElectronicBillContract.View {
    @BindView(R.id.ed_search)
    EditText ed_search;
    @BindView(R.id.tablayout)
    TabLayout tablayout;
    @BindView(R.id.swipe_target)
    RecyclerView listView;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout loadLayout;
    @BindView(R.id.post_img)
    DragFloatActionButton post_img;//添加收衣订单按钮
    @BindView(R.id.idle_close)
    ImageView mClose;//关闭搜索内容

    private ElectronicBillAdapter adapter;
    private List<ElectronicBillBean> mLists;
    /**
     * 1-based page of the latest request: refresh paths set it to 1, load-more raises it before
     * requesting, and onFailure takes a failed load-more back.
     */
    private int pageNo = 1;
    /**
     * -1 means no filter; only the fourth tab sets it, to 1.
     */
    private int clothesStat = -1;//收衣状态（-1：全部）
    private int entryState = -1;//系统录入状态 0：未录入  1：已录入
    /**
     * Trimmed search text, empty when the box holds nothing or only whitespace.
     */
    private String condition = "";//搜索条件
    /**
     * Index equals tab position, so this order must match the cases in onTabSelected.
     */
    private String[] titles = new String[]{"全部订单", "未录入订单", "已录入订单", "已取衣订单"};
    private LinearLayoutManager linearLayoutManager;
    /**
     * True from refreshData until a callback arrives; only the pull-to-refresh listener checks it,
     * to avoid sending a second page-1 request.
     */
    private boolean isShow = false;//数据是否正在加载

    /**
     * 初始化view
     */
    private void ViewData() {
        // Tabs are added before the listener is attached, so the automatic selection of the first
        // added tab fires no request; onCreate issues the first one itself.
        tablayout.setTabMode(TabLayout.MODE_FIXED);
        setupTabIcons();
        tablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                changeTabSelect(tab);
                // Maps tab position to the two filters; for example tab 2 gives clothesStat -1 and
                // entryState 1, meaning any collection state but already entered.
                switch (tab.getPosition()) {
                    case 0:
                        clothesStat = -1;
                        entryState = -1;
                        break;
                    case 1:
                        clothesStat = -1;
                        entryState = 0;
                        break;
                    case 2:
                        clothesStat = -1;
                        entryState = 1;
                        break;
                    case 3:
                        clothesStat = 1;
                        entryState = -1;
                        break;
                }
                // Every tab switch restarts from page 1 with the current search text kept.
                refreshData();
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
     * 设置TAB 没有选择状态
     */
    private void changeTabNormal(TabLayout.Tab tab) {
        // Relies on every tab having a custom view made by getTabView; a tab without one would
        // make getCustomView return null.
        TextView textView = tab.getCustomView().findViewById(R.id.tab_txt);
        textView.setTextColor(getResources().getColor(R.color.sub_content));
    }

    //设置tab选择状态
    private void changeTabSelect(TabLayout.Tab tab) {
        TextView textView = tab.getCustomView().findViewById(R.id.tab_txt);
        textView.setTextColor(getResources().getColor(R.color.blue_nor));
    }

    /**
     * 刷新结束
     */
    private void refreshComplete() {
        // Page 1 means the request was a refresh, so the refresh spinner is stopped; any later
        // page came from load-more.
        if (pageNo == 1) {
            loadLayout.setRefreshing(false);
        } else {
            loadLayout.setLoadingMore(false);
        }
    }

    /**
     * 下拉刷新
     */
    private OnRefreshListener onRefreshListener = new OnRefreshListener() {
        @Override
        public void onRefresh() {
            // Unlike refreshData, this path does not set isShow, so it only avoids overlapping a
            // refresh already started by code.
            if (!isShow) {
                pageNo = 1;
                presenter.getDataList(pageNo, clothesStat, entryState, condition);
            }
        }
    };
    /**
     * 上拉加载更多
     */
    private OnLoadMoreListener onLoadMoreListener = new OnLoadMoreListener() {
        @Override
        public void onLoadMore() {
            // The page is raised before the request, with no isShow check; onFailure lowers it
            // again if this load fails.
            pageNo++;
            presenter.getDataList(pageNo, clothesStat, entryState, condition);
            adapter.notifyDataSetChanged();
        }
    };

    /**
     * 添加TAB
     */
    private void setupTabIcons() {
        // Adding order fixes each tab's position and therefore its filter values.
        tablayout.addTab(tablayout.newTab().setCustomView(getTabView(0)));
        tablayout.addTab(tablayout.newTab().setCustomView(getTabView(1)));
        tablayout.addTab(tablayout.newTab().setCustomView(getTabView(2)));
        tablayout.addTab(tablayout.newTab().setCustomView(getTabView(3)));
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * 设置TAB样式
     */
    public View getTabView(int position) {
        View v = LayoutInflater.from(this).inflate(R.layout.search_ele_tab_view, null);
        TextView tab = v.findViewById(R.id.tab_txt);
        View lineView = v.findViewById(R.id.tab_vertical_line);
        tab.setText(titles[position]);
        // Tab 0 starts with the selected colour, and its divider line is hidden; the other tabs
        // keep theirs.
        if (position == 0) {
            tab.setTextColor(getResources().getColor(R.color.blue_nor));
            lineView.setVisibility(View.INVISIBLE);
        } else {
            tab.setTextColor(getResources().getColor(R.color.sub_content));
        }
        return v;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.electronic_layout_activity);
        createPresenter(new ElectronicBillPresenter(this));
        ButterKnife.bind(this);
        // Receives String and PopEntity events on the main thread until onDestroy unregisters.
        EventBus.getDefault().register(this);
        loadLayout.setOnLoadMoreListener(onLoadMoreListener);
        loadLayout.setOnRefreshListener(onRefreshListener);
        ViewData();

        //列表数据
        refreshData();
        mLists = new ArrayList<ElectronicBillBean>();
        adapter = new ElectronicBillAdapter(this, mLists);
        linearLayoutManager = new LinearLayoutManager(this);
        listView.setLayoutManager(linearLayoutManager);
        listView.setAdapter(adapter);

        ed_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each text change sends a new page-1 request with the trimmed text.
                condition = s.toString().trim();
                refreshData();
                // Checks the raw length, so text of only spaces shows the close icon while
                // searching with an empty condition.
                if (s.length() != 0) {
                    mClose.setVisibility(View.VISIBLE);
                } else {
                    mClose.setVisibility(View.GONE);
                }
            }
        });
        adapter.setOnItemClickListener(new ElectronicBillAdapter.OnItemClickListener() {
            @Override
            public void entryClick(final String orderId, final int position) {
                // Only "录入" (ensure) sends the update; its result arrives in OnUpdateSuccess with
                // the same position.
                mDialog.showMateriaDialog(null,
                        "是否将此信息录入电脑收银系统", null, 0, 0, R.color.c009dff, R.color.c009dff,
                        0, "取消", "录入", true, new MyDialog.MateriaCallBack() {
                            @Override
                            public void prompt() {
                            }

                            @Override
                            public void cancel() {
                                mDialog.dismissLoadingDialog();
                            }

                            @Override
                            public void ensure(Object o) {
                                presenter.upData(orderId, position);
                            }
                        });
            }

            @Override
            public void itemClick(String orderId, ElectronicBillBean electronicBillBean, int position) {
                // Builds the detail page address from the order id and the current shop id; the
                // row's position travels in the intent with its data.
                String url = "http://www.order-portal.example/web/order/receipt/index.html?isApp=1&orderId=" + orderId
                        + "&shopId=" + XYBApplication.getInstance().getShopId();
                Intent intent = new Intent(ElectronicBillActivity.this, WebDetailElectronicActivity.class);
                intent.putExtra("title", "详情页").putExtra("type", 1).putExtra("url", url).
                        putExtra("data", electronicBillBean).putExtra("position", position);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDialogShow(String event) {
        System.out.println(".....event......");
        // Only this exact string reacts, and here it only shows the refresh indicator.
        if ("刷新收衣列表".equals(event)) {
            //显示刷新框
            loadLayout.setRefreshing(true);
        }
    }

    @OnClick({R.id.idle_close, R.id.post_img, R.id.right_img})
    public void onMyClik(View view) {
        switch (view.getId()) {
            case R.id.post_img://添加订单
                startActivity(new Intent(this, CollectClothesActivity.class));
                break;
            case R.id.idle_close://清空输入框
                // Clearing the text fires afterTextChanged, which reloads page 1 unfiltered and
                // hides this button.
                ed_search.setText("");
                break;
            case R.id.right_img://帮助
                startActivity(new Intent(this, Web1.class)
                        .putExtra("url", "http://www.order-portal.example/web/order/receipt/h.html?")
                        .putExtra("title", "帮助"));
                break;
            default:
                break;
        }
    }

    /**
     * 刷新收衣列表
     */
    public void refreshData() {
        // Set before the request so pulls made while it runs are ignored; pageNo 1 also makes
        // refreshComplete stop the refresh spinner.
        isShow = true;
        pageNo = 1;
        presenter.getDataList(pageNo, clothesStat, entryState, condition);//请求第一页数据
        loadLayout.setRefreshing(true);
    }

    @Override
    public void initView() {
    }

    @Override
    public void bindEvent() {
    }

    @Override
    public void OnSuccess(ElectronicBillListBean result) {
        // A null result returns before touching the list or the indicators.
        if (result == null) return;
        isShow = false;
        // Page 1 replaces the list; later pages append to it.
        if (pageNo == 1) mLists.clear();
        mLists.addAll(result.getList());
        // The list is complete once its size equals the server's total count; for example with
        // count 25 and pages of 10, after page 3 it holds 25, so the end footer shows.
        if (mLists.size() == result.getCount()) {//每页加载成功后，是否显示“加载完毕”TextView
            loadLayout.setLoadingMore(false);
            adapter.setNoData(true);
        } else {
            adapter.setNoData(false);
        }
        // A total of 0 shows the adapter's empty-state row instead.
        if (result.getCount() == 0) {//暂无数据
            adapter.setShowNull(true);
        } else {
            adapter.setShowNull(false);
        }
        // Load-more is turned off once everything has arrived, and turned on again when a new
        // filter gives a larger total.
        if (result.getCount() == mLists.size()) {//数据加载完之后不能上滑加载
            loadLayout.setLoadMoreEnabled(false);
        } else {
            loadLayout.setLoadMoreEnabled(true);
        }
        adapter.notifyDataSetChanged();
        refreshComplete();
    }

    @Override
    public void OnUpdateSuccess(ResultEntity entity, int position) {
        // Uses the position captured when the dialog opened, marking that row as entered.
        mLists.get(position).setEntryState(1);
        adapter.notifyItemChanged(position);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getSendSucces(PopEntity entity) {
        if (entity != null) {
            if (entity.getType() == 1) {
                mLists.get(entity.getPosition()).setEntryState(1);
                adapter.notifyItemChanged(entity.getPosition());
            } else if (entity.getType() == 2) {
                if (entity.getIsall() == 0) {//部分收衣
                    mLists.get(entity.getPosition()).setClothesState(2);
                    adapter.notifyItemChanged(entity.getPosition());
                } else if (entity.getIsall() == 1) {//全部收衣
                    mLists.get(entity.getPosition()).setClothesState(1);
                    adapter.notifyItemChanged(entity.getPosition());
                }
            } else if (entity.getType() == 3) {//分享成功
                mLists.get(entity.getPosition()).setIsShare(1);
                adapter.notifyItemChanged(entity.getPosition());
            }
        }
    }

    @Override
    public void onFailure(String msg) {
        showToast(msg);
        isShow = false;
        // Only a failed load-more takes its page back; an entry (upData) failure also lands here.
        boolean loadingMore = loadLayout.isLoadingMore();
        refreshComplete();
        // For example, a failed request for page 3 puts pageNo back to 2, so the next pull asks
        // for page 3 again.
        if (loadingMore && pageNo > 1) pageNo--;
    }
}
