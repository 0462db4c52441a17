/*
 * Shows a shop's product list for one category, with a strip of subtypes, sort toggles and paged
 * loading. On creation it asks the presenter for the category tree for the area code passed in the
 * intent. getClassifyDataSuccess then builds the tabs and subtype strip from that tree and
 * requests page one. getDataSuccess and onFailure receive each product page; pageNo, typeId and
 * order are the shared state that every request reads. A refresh, a tab switch or a sort change
 * resets pageNo to 1 before requesting, while load-more increments it.
 */
package com.brinevik.xyb.ui.mall;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.brinevik.xyb.R;
import com.brinevik.xyb.ui.common.BaseActivity;
import com.brinevik.xyb.ui.common.MainActivity;
import com.brinevik.xyb.ui.find.recruit.IdleActivity;
import com.brinevik.xyb.ui.mall.adapter.MallListAdapter;
import com.brinevik.xyb.ui.mall.bean.ClassifyListBean;
import com.brinevik.xyb.ui.mall.bean.ClassifyMallBean;
import com.brinevik.xyb.ui.mall.bean.MallBean;
import com.brinevik.xyb.ui.mall.bean.MallListBean;
import com.brinevik.xyb.ui.mall.bean.MallListType;
import com.brinevik.xyb.ui.mall.bean.TypeBean;
import com.brinevik.xyb.ui.mall.contract.MallClassifyListContract;
import com.brinevik.xyb.ui.mall.presenter.MallClassifyListPresenter;
import com.brinevik.xyb.ui.shopping.MyOrderActivity;
import com.brinevik.xyb.util.AppUtils;
import com.brinevik.xyb.view.ClassifyTabLayoutView;
import com.brinevik.xyb.view.MyItemDecoration;
import com.brinevik.xyb.view.adapter.HomeMallTypeAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MallClassifyListActivity extends BaseActivity<MallClassifyListPresenter> implements MallClassifyListContract.View {
    private ImageView more, down;
    private PopupWindow more_pop;
    /**
     * Category tree from the last getClassifyDataSuccess; tab positions index into its list to
     * find each tab's subtypes.
     */
    private ClassifyListBean classifyMallBean;
    private List<MallBean> mList1;
    private RecyclerView mRv;
    private TextView mCount, mShopCar;
    /**
     * Subtypes of the selected category; the horizontal strip adapter is built on this list, so it
     * is refilled in place rather than replaced.
     */
    private List<MallListType> list2;
    private RecyclerView viewPager;
    private HomeMallTypeAdapter mallTypeAdapter;
    private List<TypeBean> list1;
    /**
     * One-based page number: 1 means the next response replaces the list, and anything higher
     * means it is appended.
     */
    private int pageNo = 1;
    private boolean isShow = false;
    private LinearLayout mRg;
    private CheckBox c1, c2, c3, c4;
    private AppBarLayout appBarLayout;
    private LinearLayout lay_search;
    private TabLayout mTb;
    private SmartRefreshLayout loadLayout;
    private MallListAdapter mallListAdapter;
    private PopupWindow popupWindow;
    ArrayList<String> titles;
    private List<MallListType> listDatas;
    /**
     * Last page response; its total count drives the grid span lookup and the end-of-list check in
     * getDataSuccess.
     */
    MallListBean listAll = new MallListBean();
    private String selectName = "";
    private String typeId = "", areaCode = "";
    /**
     * Sort code sent with each request: 1, 2 and 5 come from checkboxes c1, c2 and c4, and 3 and 4
     * from the price ascending and descending choices.
     */
    private int order = 1;
    private int title_id;
    /**
     * Intent extra; when it is non-empty, setTab adds an extra tab that leads to IdleActivity.
     */
    String code = "";



    // 下拉刷新接口
    private OnRefreshListener onRefreshListener = new OnRefreshListener() {
        @Override
        public void onRefresh(@NonNull RefreshLayout refreshLayout) {
            // Restarts at page one so that getDataSuccess replaces the list and requestEnd stops
            // the refresh spinner instead of the load-more one.
            pageNo = 1;
            mRv.smoothScrollToPosition(0);
            presenter.requestList(null, selectName, String.valueOf(order), pageNo, typeId, false, null, title_id);
        }
    };
    // 上拉加载更多
    private OnLoadMoreListener onLoadMoreListener = new OnLoadMoreListener() {
        @Override
        public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
            // Advances before the request; onFailure steps it back, so a failed page is fetched
            // again on the next pull.
            pageNo++;
            presenter.requestList(null, selectName, String.valueOf(order), pageNo, typeId, false, null, title_id);
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_classify_malllist);
        createPresenter(new MallClassifyListPresenter(this));
        // The area code selects the category tree to fetch; typeId stays empty until
        // getClassifyDataSuccess picks the first category.
        areaCode = getIntent().getStringExtra("type_index");
        code = getIntent().getStringExtra("Idle_Code");
        firstRequest();
    }


    private void firstRequest(){
        presenter.getDataList(areaCode);
    }

    /**
     * 初始化更多弹窗
     */
    private void initPopWind() {
        View view = getLayoutInflater().inflate(R.layout.more_pop, null);
        // The last argument makes the popup focusable, and the non-null background set next lets a
        // touch outside close it.
        more_pop = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        more_pop.setBackgroundDrawable(new BitmapDrawable());
        LinearLayout car = (LinearLayout) view.findViewById(R.id.car);
        LinearLayout home = (LinearLayout) view.findViewById(R.id.home);
        LinearLayout order = (LinearLayout) view.findViewById(R.id.order);
        LinearLayout fe = (LinearLayout) view.findViewById(R.id.feedback);
        car.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each menu entry closes the popup after launching its target, so it is not still
                // open when the user comes back.
                BackActivity.creat(MallClassifyListActivity.this, 1);
                more_pop.dismiss();
            }
        });
        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MallClassifyListActivity.this, MainActivity.class).putExtra("tab_index", 1));
                more_pop.dismiss();

            }
        });
        order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MallClassifyListActivity.this, MyOrderActivity.class));
                more_pop.dismiss();
            }
        });
        fe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MallClassifyListActivity.this, MallFeedBackActivity.class));
                more_pop.dismiss();
            }
        });
        more_pop.setFocusable(true);
        more_pop.setContentView(view);
    }

    @Override
    public void getTypeSuccess(List<MallListType> list) {

    }

    @Override
    public void getClassifyDataSuccess(ClassifyListBean classifyMallBean) {
        List<ClassifyMallBean> classifyMallBeans = classifyMallBean.getList();
        // An empty tree leaves the tabs, strip and product list unset, and no product request is
        // sent.
        if (classifyMallBeans.size() != 0) {
            this.classifyMallBean = classifyMallBean;
            for (ClassifyMallBean classifyMallBean1 : classifyMallBeans) {
                // list1 holds one TypeBean per category in tree order, so tab position i matches
                // classifyMallBean.getList().get(i).
                list1.add(classifyMallBean1.getType());
            }
            list2.addAll(classifyMallBeans.get(0).getList());
            // The first category starts selected: its subtypes fill the strip and its id goes into
            // the first product request.
            typeId = list1.get(0).getTypeId();
            setTab(list1);
            initMallData();
            presenter.requestList(null, selectName, String.valueOf(order), pageNo, typeId, false, this, title_id);
        }

    }

    @Override
    public void initView() {
        list2 = new ArrayList<>();
        list1 = new ArrayList<>();
        mList1 = new ArrayList<>();
        viewPager = findViewById(R.id.viewPager);
        mShopCar = findViewById(R.id.mall_edittext_cart);
        mTb = findViewById(R.id.mall_list_top_tb);
        mRg = findViewById(R.id.mall_list_top_rg);
        c1 = findViewById(R.id.mall_list_top_rb1);
        c2 = findViewById(R.id.mall_list_top_rb2);
        c3 = findViewById(R.id.mall_list_top_rb3);
        c4 = findViewById(R.id.mall_list_top_rb4);
        mRv = findViewById(R.id.swipe_target1);
        mCount = findViewById(R.id.message_count);
        appBarLayout = findViewById(R.id.app_bar);
        lay_search = findViewById(R.id.lay_search);
        findViewById(R.id.shop_car).setOnClickListener(this);
        more = findViewById(R.id.more_img);
        more.setOnClickListener(this);
        loadLayout = findViewById(R.id.swipeToLoadLayout);
        down = findViewById(R.id.mall_list_top_down);
        final GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The position equal to the total count gets the full row. With a count of 10,
                // positions 0 to 9 take one span each, two per row, and position 10 spans both
                // columns.
                if (position == listAll.getCount()) {
                    return layoutManager.getSpanCount();
                } else if (mList1.size() == 0) {
                    return layoutManager.getSpanCount();
                }
                return 1;
            }
        });
        mRv.setLayoutManager(layoutManager);
        // MyItemDecoration with 5 sets the spacing between grid cells.
        mRv.addItemDecoration(new MyItemDecoration(5));
        mallListAdapter = new MallListAdapter(mList1, this);
        mRv.setAdapter(mallListAdapter);

    }

    @Override
    public void bindEvent() {
        down.setOnClickListener(this);
        lay_search.setOnClickListener(this);
        loadLayout.setOnRefreshListener(onRefreshListener);
        loadLayout.setOnLoadMoreListener(onLoadMoreListener);
        c1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The plain sort options only set the code and reload. setCheck2 clears every box
                // first, so the clicked box is checked after it.
                order = 1;
                setCheck2();
                c1.setChecked(true);
            }
        });
        c2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                order = 2;
                setCheck2();
                c2.setChecked(true);
            }
        });
        c3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dropdown is built on each click and anchored under the price checkbox; its
                // two entries map to sort codes 3 and 4.
                final ListPopupWindow listPopupWindow = new ListPopupWindow(MallClassifyListActivity.this);
                final String[] msg = {"价格升序", "价格降序"};
                listPopupWindow.setAdapter(new ArrayAdapter<String>(MallClassifyListActivity.this, R.layout.item_text, msg));
                listPopupWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
                listPopupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
                listPopupWindow.setAnchorView(c3);
                listPopupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Drawable drawable;
                        if (position == 0) {
                            order = 3;
                            drawable = getResources().getDrawable(R.drawable.on);
                        } else {
                            order = 4;
                            drawable = getResources().getDrawable(R.drawable.underthe);
                        }
                        // setCheck2 resets the price label and icon, so the chosen text and arrow
                        // must be applied after it returns.
                        setCheck2();
                        c3.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                        c3.setChecked(true);
                        c3.setText(msg[position]);
                        listPopupWindow.dismiss();
                    }
                });
                listPopupWindow.show();
            }
        });
        c4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                order = 5;
                setCheck2();
                c4.setChecked(true);
            }
        });
    }

    private void setCheck() {
        c1.setChecked(false);
        c2.setChecked(false);
        c3.setChecked(false);
        c4.setChecked(false);
        loadLayout.autoRefresh();
        c3.setText("价格");
        Drawable drawable = getResources().getDrawable(R.drawable.underthe_un);
        c3.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
    }

    private void setCheck2() {
        // Shows a loading dialog, unchecks all four sort boxes and reloads page one with the
        // current order. It then restores the neutral price label and icon, which callers override
        // as needed.
        showLoadingDialog();
        c1.setChecked(false);
        c2.setChecked(false);
        c3.setChecked(false);
        c4.setChecked(false);
        getData();
        c3.setText("价格");
        Drawable drawable = getResources().getDrawable(R.drawable.underthe_un);
        c3.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
    }

    public void getData() {
        // Resets to page one, scrolls the grid and collapsing header to the top, then requests
        // with the current search name, order and typeId.
        pageNo = 1;
        recycleToTop();
        toTop();
        presenter.requestList(null, selectName, String.valueOf(order), pageNo, typeId, false, this, title_id);
    }

    private void setTab(final List<TypeBean> list) {
        // Reuses the titles list on later calls so the tab view gets a fresh set of names.
        if (titles == null) {
            titles = new ArrayList<>();
        } else {
            titles.clear();
        }
        for (int i = 0; i < list.size(); i++) {
            titles.add(list.get(i).getName());
        }
        // The extra tab is appended to both titles and the passed list, keeping tab positions and
        // list indexes aligned. It sits one past the last category, so it has no entry in
        // classifyMallBean.
        if (!TextUtils.isEmpty(code)) {
            titles.add("二手闲置");
            TypeBean typeBean = new TypeBean();
            typeBean.setName("二手闲置");
            list.add(typeBean);
        }

        final ClassifyTabLayoutView view = new ClassifyTabLayoutView(this, mTb);
        view.ViewData(titles);
        view.setOnTabClik(new ClassifyTabLayoutView.OnTabClik() {
            @Override
            public void onTab(TabLayout.Tab tab) {
                int ss = tab.getPosition();
                // Ordinary tabs switch typeId, refill the strip from the matching category's
                // subtypes and reload page one. The extra tab never reaches
                // classifyMallBean.getList().get(ss), because that index does not exist for it.
                if (!"二手闲置".equals(list.get(ss).getName())) {
                    typeId = list.get(ss).getTypeId();
                    list2.clear();
                    list2.addAll(classifyMallBean.getList().get(ss).getList());
                    initMallData();
                    mallTypeAdapter.notifyDataSetChanged();
                    getData();
                } else {
                    startActivity(new Intent(MallClassifyListActivity.this, IdleActivity.class).putExtra("province",""));
                    // After IdleActivity is launched, the first tab is selected again so the extra
                    // tab does not stay highlighted.
                    mTb.getTabAt(0).select();
                }
            }
        });
    }

    /**
     * 请求失败
     *
     * @param msg
     */
    @Override
    public void onFailure(String msg) {
        showToast(msg);
        // requestEnd runs before the page is stepped back, so it still sees the failed page
        // number. A failed page 2 stops the load-more spinner, and pageNo then returns to 1.
        requestEnd();
        if (pageNo > 1) {
            pageNo--;
        }
    }

    /**
     * 获取列表数据
     *
     * @param listAll
     */
    @Override
    public void getDataSuccess(MallListBean listAll) {
        this.listAll = listAll;
        // Page one replaces the list with a full redraw. Later pages are appended, and only the
        // new range is reported: with 20 items shown and 20 more received, the insert starts at 20
        // and covers 20 items.
        if (pageNo == 1) {
            mallListAdapter.setNoData(false);
            mList1.clear();
            mList1.addAll(listAll.getList());
            mallListAdapter.notifyDataSetChanged();
        } else {
            int index = mList1.size();
            mList1.addAll(listAll.getList());
            mallListAdapter.notifyItemRangeInserted(index, mList1.size() - index);
        }
        // Once the loaded size equals the server's total, load-more is turned off and the adapter
        // marks the end. With a total of 35, page one's 20 items keep it on, and page two's 15
        // reach 35 and turn it off.
        if (mList1.size() == listAll.getCount()) {
            mallListAdapter.setNoData(true);
            loadLayout.setEnableLoadMore(false);
        } else {
            mallListAdapter.setNoData(false);
            loadLayout.setEnableLoadMore(true);
        }
        // An empty result makes the adapter show its empty state; any items hide it.
        if (mList1.size() == 0) {
            mallListAdapter.setShowNull(true);
        } else {
            mallListAdapter.setShowNull(false);
        }
        requestEnd();
    }

    private void toTop() {
        // Expands a collapsed app bar by resetting its behavior offset to 0. This only happens
        // when the layout uses AppBarLayout.Behavior, and only if the offset is not already 0.
        CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams()).getBehavior();
        if (behavior instanceof AppBarLayout.Behavior) {
            AppBarLayout.Behavior appBarBehavior = (AppBarLayout.Behavior) behavior;
            int topAndBottomOffset = appBarBehavior.getTopAndBottomOffset();
            if (topAndBottomOffset != 0) {

                appBarBehavior.setTopAndBottomOffset(0);
            }
        }
    }

    /**
     * 回到顶部
     */
    private void recycleToTop() {
        mRv.scrollToPosition(0);
        // The cast holds because the grid's GridLayoutManager is a LinearLayoutManager. An offset
        // of 0 puts the first item flush with the top, not just somewhere on screen.
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) mRv.getLayoutManager();
        linearLayoutManager.scrollToPositionWithOffset(0, 0);
    }


    /**
     * 列表加载结束
     */
    private void requestEnd() {
        // The page number decides which spinner stops: the pull-to-refresh one for page one, the
        // load-more one otherwise.
        if (pageNo == 1) {
            loadLayout.finishRefresh();
        } else {
            loadLayout.finishLoadMore();
        }
    }


    public void initMallData() {
        // A new horizontal layout manager and a new adapter over list2 are built on every call, so
        // each tab switch rebinds the strip to the refilled list.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);//设置为横排
        viewPager.setLayoutManager(linearLayoutManager);
        mallTypeAdapter = new HomeMallTypeAdapter(list2, this);
        viewPager.setAdapter(mallTypeAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.finish:
                finish();
                break;
            case R.id.more_img:
                // The menu opens only when AppUtils.toNotLogin returns true. The popup is built on
                // first use and reused afterwards, and it drops down 10dp higher than the icon's
                // bottom edge.
                if (AppUtils.toNotLogin(this)) {
                    if (null == more_pop) {
                        initPopWind();
                        more_pop.showAsDropDown(more, 0, -AppUtils.dip2px(this, 10));
                    } else {
                        more_pop.showAsDropDown(more, 0, -AppUtils.dip2px(this, 10));
                    }
                }
                break;
            case R.id.shop_car:
                BackActivity.creat(this, 1);
                break;

            // 搜索栏
            case R.id.lay_search:
                // The extra getType with value 1 goes to the search screen.
                startActivity(new Intent(this, NewSearchActivity.class).putExtra("getType", 1));
                break;
            case R.id.mall_edittext_cart://点击购物车
                if (AppUtils.toNotLogin(this))
                    startActivity(new Intent(MallClassifyListActivity.this, MainActivity.class).putExtra("tab_index", 2));
                break;
            default:
                break;
        }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the popup, if present, before the window goes away, then unregisters this
        // activity from the default EventBus.
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }
        EventBus.getDefault().unregister(this);
    }
}
