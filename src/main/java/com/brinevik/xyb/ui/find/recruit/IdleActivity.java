/*
 * Shows a paged, searchable list of idle-item posts with three drop-down filters: region, sort
 * order and category. The current query lives in the search, address, order and conditions fields.
 * onCreate asks the presenter for the category list and starts a refresh. The category reply fills
 * the shared OptionUtil.map_Job and builds the menus, while region names are read from city.json
 * on a posted Handler task. Filter picks and text edits only set the layout refreshing;
 * refreshListener then sends page 1 of the query and loadMoreListener sends the next page, with
 * replies arriving in getListSuccess or onFailure and EventBus events opening share dialogs.
 */
package com.brinevik.xyb.ui.find.recruit;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brinevik.xyb.R;
import com.brinevik.xyb.entity.OptionModel;
import com.brinevik.xyb.entity.RefreshEntity;
import com.brinevik.xyb.entity.ShareOkEntity;
import com.brinevik.xyb.ui.common.BaseActivity;
import com.brinevik.xyb.ui.find.adapter.EquipmentTransferAdapter;
import com.brinevik.xyb.ui.find.adapter.GirdDropDownAdapter;
import com.brinevik.xyb.ui.find.bean.EquipmentTransferEntity;
import com.brinevik.xyb.ui.find.bean.EquipmentTransferListEntity;
import com.brinevik.xyb.ui.find.bean.JobEntity;
import com.brinevik.xyb.ui.find.bean.JobListModel;
import com.brinevik.xyb.ui.find.recruit.contract.IdleContract;
import com.brinevik.xyb.ui.find.recruit.presenter.IdlePresenter;
import com.brinevik.xyb.ui.find.util.GetJsonDataUtil;
import com.brinevik.xyb.ui.mall.bean.HttpDialogBean;
import com.brinevik.xyb.util.AppUtils;
import com.brinevik.xyb.util.OptionUtil;
import com.brinevik.xyb.view.dropdowmenu.DropDownMenu;
import com.brinevik.xyb.view.swipetoloadlayout.OnLoadMoreListener;
import com.brinevik.xyb.view.swipetoloadlayout.OnRefreshListener;
import com.brinevik.xyb.view.swipetoloadlayout.SwipeToLoadLayout;
import com.brinevik.xyb.widget.DragFloatActionButton;
import com.brinevik.xyb.widget.dialog.DialogToShare;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 闲置
 */
public class IdleActivity extends BaseActivity<IdlePresenter> implements IdleContract.View {
    @BindView(R.id.dropDownMenu)
    DropDownMenu mDropDownMenu;
    @BindView(R.id.post_img)
    DragFloatActionButton postImg;
    /**
     * Tab titles for the three menus; a tab shows its title again when the first item of its list
     * is picked.
     */
    private String[] headers = {"全国", "排序", "筛选"};
    /**
     * Drop-down lists in tab order (region, sort, category), handed to mDropDownMenu in initData.
     */
    private List<View> popupViews = new ArrayList<>();
    private GirdDropDownAdapter cityAdapter;
    private GirdDropDownAdapter sexAdapter;
    private GirdDropDownAdapter constellationAdapter;

    @BindView(R.id.swipe_target)
    ListView listView;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout loadLayout;
    @BindView(R.id.lay_setTop)
    LinearLayout lay_setTop;
    @BindView(R.id.img_setTop)
    ImageView img_setTop;
    private EquipmentTransferAdapter recruitAdapter;
    private static final int MSG_LOAD_DATA = 0x0001;

    private List<JobEntity> jobList;

    private EquipmentTransferEntity event_data;

    /**
     * Region names with "全国" at index 0, filled by initJsonData; a pick at index 0 means no region
     * filter.
     */
    private ArrayList<String> privice_list = new ArrayList<>();
    /**
     * Sort labels from OptionUtil.getSortsData; the sort click maps four known labels to order
     * codes "1" to "4".
     */
    private ArrayList<String> money_list = new ArrayList<>();
    /**
     * Category type names from getTypeSuccess; they are the keys used to look up ids in
     * OptionUtil.map_Job.
     */
    private ArrayList<String> jobyear_list = new ArrayList<>();
    /**
     * 1-based page of the last request; 1 means a full refresh that replaces the adapter rows,
     * larger values append.
     */
    private int pageNo = 1;
    private boolean getListSuccess = false;
    private EquipmentTransferListEntity recruitListEntity;
    /**
     * Query parameters passed to presenter.getListData on every refresh and load-more; empty
     * address and conditions mean no filter, and order "1" is the default sort.
     */
    private String search = "";
    private String address = "";
    private String order = "1";
    private String conditions = "";

    private ImageView mClose;
    private EditText mEditText;


    @Override
    public void initView() {
        mClose = findViewById(R.id.idle_close);
        mEditText = findViewById(R.id.idle_edit);
        titleBar.setLeftImgOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title-bar back arrow posts RefreshEntity(true) before finishing, the same
                // event the hardware back key posts in onKeyDown.
                EventBus.getDefault().post(new RefreshEntity(true));
                finish();
            }
        });

    }

    @Override
    public void bindEvent() {
        mClose.setOnClickListener(this);
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit becomes the new search term and starts a refresh, so the list is
                // queried again per keystroke with pageNo reset to 1 by refreshListener.
                search = s.toString().trim();
                loadLayout.setRefreshing(true);

                // The clear icon is shown only while the box has text.
                if (s.length() != 0) {
                    mClose.setVisibility(View.VISIBLE);
                } else {
                    mClose.setVisibility(View.GONE);
                }

            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_idle);
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy; the two @Subscribe methods receive events
        // only in between.
        EventBus.getDefault().register(this);

        createPresenter(new IdlePresenter(this));
        String province = getIntent().getStringExtra("province");
        // The dialog request is made only when the launching Intent carries a non-empty province
        // extra.
        if (!TextUtils.isEmpty(province)) {
            presenter.getShowDialog(province);
        }


        loadLayout.setOnRefreshListener(refreshListener);
        loadLayout.setOnLoadMoreListener(loadMoreListener);

        // The category request runs alongside the first list refresh; the filter menus are not
        // built until getTypeSuccess calls initData.
        presenter.getTypeList();
        loadLayout.setRefreshing(true);

        // load the province list after onCreate returns
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                initJsonData();
            }
        });

        recruitAdapter = new EquipmentTransferAdapter(this, 1, false);
        listView.setAdapter(recruitAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(IdleActivity.this, RelateDetailActivity.class);
                intent.putExtra("type", 2);
                // Opens the detail screen with type 2 and the id of the tapped row taken from the
                // adapter.
                intent.putExtra("relateId", recruitAdapter.getItem(position).getId());
                startActivity(intent);

            }
        });

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView parent, int status) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The back-to-top bar appears once the first visible row index reaches 20: at 20
                // it shows, at 19 it hides.
                if (firstVisibleItem >= 20) {
                    lay_setTop.setVisibility(View.VISIBLE);

                } else {
                    lay_setTop.setVisibility(View.GONE);
                }
            }
        });

    }

    /**
     * Builds the three drop-down lists with their click handlers and installs them in
     * mDropDownMenu; it runs from getTypeSuccess once jobList is known. The region adapter is
     * built on privice_list, which initJsonData fills from a posted task.
     */
    public void initData() {
        /** * tabMenuView */
        ListView cityView = new ListView(this);
        cityAdapter = new GirdDropDownAdapter(this, privice_list);
        cityView.setDividerHeight(0);
        cityView.setAdapter(cityAdapter);

        ListView sexView = new ListView(this);
        sexView.setDividerHeight(0);
        for (int i = 0; i < OptionUtil.getSortsData().size(); i++) {
            money_list.add(OptionUtil.getSortsData().get(i).getName());
        }
        sexAdapter = new GirdDropDownAdapter(this, money_list);
        sexView.setAdapter(sexAdapter);


        ListView constellationView = new ListView(this);
        constellationView.setDividerHeight(0);
        // With no category rows the category menu is created empty.
        if (jobList != null) {
            for (int i = 0; i < jobList.size(); i++) {
                jobyear_list.add(jobList.get(i).getTypeName());
            }
        }
        constellationAdapter = new GirdDropDownAdapter(this, jobyear_list);
        constellationView.setAdapter(constellationAdapter);


        /** * init popupViews */
        popupViews.add(cityView);
        popupViews.add(sexView);
        popupViews.add(constellationView);

        cityView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                cityAdapter.setCheckItem(position);
                // Index 0 is "全国", so picking it restores the tab title and clears the address
                // filter; any other index filters by that region name.
                mDropDownMenu.setTabText(position == 0 ? headers[0] : privice_list.get(position));
                mDropDownMenu.closeMenu();
                if (position == 0) {
                    address = "";
                } else {
                    address = privice_list.get(position);
                }
                refreshData();
            }
        });

        sexView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                sexAdapter.setCheckItem(position);
                mDropDownMenu.setTabText(position == 0 ? headers[1] : money_list.get(position));
                mDropDownMenu.closeMenu();
                // Maps the picked label to a server order code, e.g. "价格降序" sets order to "4"; a
                // label outside the four known ones leaves order unchanged.
                String newOrder = money_list.get(position);
                if (newOrder.equals("默认")) {
                    order = "1";
                } else if (newOrder.equals("最新")) {
                    order = "2";
                } else if (newOrder.equals("价格升序")) {
                    order = "3";
                } else if (newOrder.equals("价格降序")) {
                    order = "4";
                }
                refreshData();
            }
        });

        constellationView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                constellationAdapter.setCheckItem(position);
                mDropDownMenu.setTabText(position == 0 ? headers[2] : jobyear_list.get(position));
                mDropDownMenu.closeMenu();

                // "其他" removes the category filter; any other name is looked up in
                // OptionUtil.map_Job for its type id as a string, e.g. a name stored with id 7
                // sets conditions to "7".
                if (jobyear_list.get(position).equals("其他")) {
                    conditions = "";
                    refreshData();
                } else {
                    conditions = OptionUtil.map_Job.get(jobyear_list.get(position));
                    refreshData();
                }

            }
        });

        // Empty full-size placeholder passed to the menu as its content view.
        View contentView = new RelativeLayout(this);
        contentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // init dropDownView
        mDropDownMenu.setDropDownMenu(Arrays.asList(headers), popupViews, contentView);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.idle_close:
                // Clearing the text fires afterTextChanged, which resets search to empty, hides
                // the clear icon and refreshes.
                mEditText.setText("");
                break;
        }
    }

    @OnClick({R.id.post_img, R.id.img_setTop})
    public void myOnclik(View v) {
        switch (v.getId()) {
            case R.id.post_img:
                // Opening the post screen happens only when AppUtils.toNotLogin returns true.
                if (AppUtils.toNotLogin(this)) {
                    Intent intent = new Intent(this, SendIdleActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.img_setTop:
                // Jumps the list back to its first row.
                listView.setSelectionAfterHeaderView();
                break;
        }
    }


    private void refreshComplete() {
        // loadLayout can be null once view bindings are cleared, so a late presenter reply does
        // nothing here.
        if (loadLayout == null) return;
        // Stops the indicator the current page started: the refresh spinner for page 1, the
        // load-more footer otherwise.
        if (pageNo == 1) loadLayout.setRefreshing(false);
        else loadLayout.setLoadingMore(false);
    }

    private void setAdapter(List<EquipmentTransferEntity> equipmentTransferEntities) {
        // Page 1 replaces the rows; later pages append to them.
        if (pageNo == 1) {
            recruitAdapter.setDataList(equipmentTransferEntities);
        } else {
            recruitAdapter.appendList(equipmentTransferEntities);
        }

    }

    /**
     * Only sets the refreshing state; the query with the current filters is sent from
     * refreshListener.onRefresh.
     */
    public void refreshData() {
        loadLayout.setRefreshing(true);

    }

    /**
     * Reads city.json through GetJsonDataUtil, takes the "data" array and adds each entry's "name"
     * after the leading "全国". A JSON error is printed and leaves whatever names were added before
     * it.
     */
    private void initJsonData() {
        String JsonData = new GetJsonDataUtil().getJson(this, "city.json");
        try {
            JSONObject jsonObject = new JSONObject(JsonData);
            String str = jsonObject.getString("data");

            JSONArray jsonArray = new JSONArray(str);
            privice_list.add("全国");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.getJSONObject(i);
                String name = object.getString("name");
                privice_list.add(name);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    private OnRefreshListener refreshListener = new OnRefreshListener() {
        @Override
        public void onRefresh() {
            // A refresh restarts from page 1 with the current search and filters.
            pageNo = 1;
            presenter.getListData(pageNo, search, order, address, conditions);

        }
    };

    private OnLoadMoreListener loadMoreListener = new OnLoadMoreListener() {
        @Override
        public void onLoadMore() {

            // The page advances before the request; onFailure steps it back if the request fails.
            pageNo = pageNo + 1;
            presenter.getListData(pageNo, search, order, address, conditions);
        }
    };

    @Override
    public void getListSuccess(EquipmentTransferListEntity equipmentTransferListEntity) {
        recruitListEntity = equipmentTransferListEntity;
        refreshComplete();

        setAdapter(equipmentTransferListEntity.getRows());
        // Load-more stays on only while fewer rows are shown than the total count in the reply,
        // e.g. 40 of 45 keeps it on and 45 of 45 turns it off.
        if (recruitAdapter.getCount() >= equipmentTransferListEntity.getCount()) {
            loadLayout.setLoadMoreEnabled(false);
        } else {
            loadLayout.setLoadMoreEnabled(true);
        }
    }

    @Override
    public void getTypeSuccess(JobListModel jobListModel) {
        jobList = jobListModel.getRows();
        // OptionUtil.map_Job is static, shared state; it is cleared and refilled with each type
        // name mapped to its id as a string before the menus are built.
        OptionUtil.map_Job.clear();
        if (jobList != null && jobList.size() != 0) {
            for (int i = 0; i < jobList.size(); i++) {
                OptionUtil.map_Job.put(jobList.get(i).getTypeName(), jobList.get(i).getId() + "");
            }
        }
        initData();

    }

    private Object data;


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefrshEvent(EquipmentTransferEntity event) {
        if (event != null) {
            event_data = event;
            // Type 1 events are only stored; any other type refreshes the list and opens the first
            // share dialog with the idle image.
            if (event.getType() != 1) {
                loadLayout.setRefreshing(true);
                new DialogToShare(2, this, this, R.drawable.idle, event).showAlertDialogTishi(0);
            }

        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDialogShow(ShareOkEntity event) {
        if (event != null) {
            // Opens the follow-up share dialog for the last stored event; a ShareOkEntity that
            // arrives before any EquipmentTransferEntity does nothing.
            if (event_data != null) {
                new DialogToShare(2, this, this, R.drawable.thetransfer, event_data).showAlertDialogTishi(1);
            }
        }

    }

    @Override
    public void onFailure(String msg) {
        showToast(msg);
        refreshComplete();
        // Steps back a failed load-more page so the next load-more asks for it again, e.g. a
        // failed page 3 leaves pageNo at 2 and the next attempt requests 3.
        if (pageNo > 1) {
            pageNo = pageNo - 1;
        }
    }

    @Override
    public void showH5Dialog(HttpDialogBean httpDialogBean) {
        // Forwards the presenter's dialog data to mDialog from BaseActivity.
        mDialog.showH5Dialog(httpDialogBean);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key posts the same RefreshEntity(true) as the title-bar arrow.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            EventBus.getDefault().post(new RefreshEntity(true));
            super.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes an open drop-down so it is not left showing when the screen comes back.
        if (mDropDownMenu.isShowing()) {
            mDropDownMenu.closeMenu();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

}
