/*
 * Shows a paged list of equipment-transfer posts with pull-to-refresh, load-more and three
 * dropdown filters for province, sort order and area. Filter state lives in the province, order
 * and area fields, and paging state in pageNo. Only the two swipe listeners read these fields to
 * call presenter.getListData, and results return through getListSuccess or onFailure, which use
 * pageNo to choose between replacing and appending rows. Choosing a filter only updates its field
 * and calls refreshData. Province names come from the bundled city.json, and EventBus events
 * trigger refreshes and share dialogs.
 */
package com.brinevik.xyb.ui.find.recruit;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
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
import com.brinevik.xyb.ui.find.recruit.contract.EquipmentTransferContract;
import com.brinevik.xyb.ui.find.recruit.presenter.EquipmentTransferPresenter;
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

public class EquipmentTransferActivity extends BaseActivity<EquipmentTransferPresenter> implements EquipmentTransferContract.View {
    private static final int MSG_LOAD_DATA = 1;
    private GirdDropDownAdapter areaAdapter;
    private GirdDropDownAdapter cityAdapter;
    /**
     * Holds the last posted entity so onDialogShow can open the second share-dialog step with it.
     */
    private EquipmentTransferEntity event_data;
    @BindView(R.id.img_setTop)
    ImageView img_setTop;
    @BindView(R.id.lay_setTop)
    LinearLayout lay_setTop;
    @BindView(R.id.swipe_target)
    ListView listView;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout loadLayout;
    @BindView(R.id.dropDownMenu)
    DropDownMenu mDropDownMenu;
    private GirdDropDownAdapter orderAdapter;
    @BindView(R.id.post_img)
    DragFloatActionButton postImg;
    private EquipmentTransferAdapter recruitAdapter;
    private EquipmentTransferListEntity recruitListEntity;
    /**
     * Tab labels in popupViews order (province, sort, area); choosing row 0 of a dropdown puts its
     * tab back to the label at the same index.
     */
    private String[] headers = {"全国", "排序", "面积"};
    private List<View> popupViews = new ArrayList();
    /**
     * Starts empty; initJsonData fills it on the main thread with the fixed "不限" entry followed by
     * the parsed names.
     */
    private ArrayList<String> privice_list = new ArrayList();
    private ArrayList<String> order_list = new ArrayList();
    private ArrayList<String> Areas_list = new ArrayList();
    /**
     * Page 1 means replace rows and stop the refresh spinner; any higher page means append rows
     * and stop the load-more spinner.
     */
    private int pageNo = 1;
    /**
     * Sort code sent to the server; it is always the chosen row position plus one.
     */
    private String order = "1";
    /**
     * An empty string sends no area filter, and the same holds for province.
     */
    private String area = "";
    private String province = "";
    // Loads the province list from the bundled JSON on a background thread.
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // The Handler is created with no looper argument while the activity is constructed, so
            // it handles messages on the main thread and starts the worker from there; messages
            // with any other code are ignored.
            if (msg.what == 1) {
                new Thread(new Runnable() {

                    @Override
                    public void run() {
                        EquipmentTransferActivity.this.initJsonData();
                    }
                }).start();
            }
        }
    };
    private OnRefreshListener refreshListener = new OnRefreshListener() {

        @Override
        public void onRefresh() {
            // Resetting to page 1 makes getListSuccess replace the list rather than append to it.
            EquipmentTransferActivity.this.pageNo = 1;
            EquipmentTransferActivity.this.presenter.getListData(EquipmentTransferActivity.this.pageNo, EquipmentTransferActivity.this.province, EquipmentTransferActivity.this.order, EquipmentTransferActivity.this.area);
        }
    };
    private OnLoadMoreListener loadMoreListener = new OnLoadMoreListener() {

        @Override
        public void onLoadMore() {
            // The page advances before the request; onFailure steps it back, so a failed page 2
            // returns to 1 and the next load-more asks for page 2 again.
            EquipmentTransferActivity.this.pageNo++;
            EquipmentTransferActivity.this.presenter.getListData(EquipmentTransferActivity.this.pageNo, EquipmentTransferActivity.this.province, EquipmentTransferActivity.this.order, EquipmentTransferActivity.this.area);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_equipment_transfer);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        createPresenter(new EquipmentTransferPresenter(this));
        // This only puts the layout into its refreshing state; the list fetch itself is issued
        // only from refreshListener.
        this.loadLayout.setRefreshing(true);
        this.loadLayout.setOnRefreshListener(this.refreshListener);
        this.loadLayout.setOnLoadMoreListener(this.loadMoreListener);
        // The message is handled only after onCreate returns, so parsing starts after initData has
        // created cityAdapter.
        this.mHandler.sendEmptyMessage(1);
        this.recruitAdapter = new EquipmentTransferAdapter(this, 3, false);
        this.listView.setAdapter(this.recruitAdapter);
        this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Intent intent = new Intent(EquipmentTransferActivity.this, RelateDetailActivity.class);
                intent.putExtra("type", 3);
                intent.putExtra("relateId", EquipmentTransferActivity.this.recruitAdapter.getItem(position).getId());
                EquipmentTransferActivity.this.startActivity(intent);
            }
        });
        // The "province" extra is used as the popup code; only a non-empty value requests the
        // dialog, whose data comes back through showDialog.
        String popupCode = getIntent().getStringExtra("province");
        if (!TextUtils.isEmpty(popupCode)) {
            this.presenter.getShowDialog(popupCode);
        }
        this.listView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The back-to-top bar shows once the first visible row index reaches 20; at index
                // 19 it is hidden, and at 20 it is visible.
                if (firstVisibleItem >= 20) {
                    EquipmentTransferActivity.this.lay_setTop.setVisibility(View.VISIBLE);
                } else {
                    EquipmentTransferActivity.this.lay_setTop.setVisibility(View.GONE);
                }
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }
        });
        initData();
    }

    @Override
    public void initView() {
        this.titleBar.setLeftImgOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Posts RefreshEntity(true) before finishing, the same as the back-key path in
                // onKeyDown.
                EventBus.getDefault().post(new RefreshEntity(true));
                EquipmentTransferActivity.this.finish();
            }
        });
    }

    @Override
    public void onClick(View view) {
        view.getId();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here pairs with the registration in onCreate, so the subscribers below
        // also receive events while the activity is paused.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void bindEvent() {
    }

    @Override
    public void getListSuccess(EquipmentTransferListEntity data) {
        this.recruitListEntity = data;
        // refreshComplete runs first and reads pageNo to decide which spinner to stop.
        refreshComplete();
        setAdapter(data.getRows());
        // Load-more turns off once the adapter holds at least the server's total; for example,
        // with a total of 25 and 20 rows loaded it stays on, and with 25 rows it turns off.
        if (this.recruitAdapter.getCount() >= data.getCount()) {
            this.loadLayout.setLoadMoreEnabled(false);
        } else {
            this.loadLayout.setLoadMoreEnabled(true);
        }
    }

    private void setAdapter(List<EquipmentTransferEntity> rows) {
        // A first page replaces the rows and scrolls back to the top; later pages are appended.
        if (this.pageNo == 1) {
            this.recruitAdapter.setDataList(rows);
            this.listView.setSelection(0);
        } else {
            this.recruitAdapter.appendList(rows);
        }
    }

    @Override
    public void onFailure(String responseMessage) {
        showToast(responseMessage);
        refreshComplete();
        // Rolls back the page advanced by loadMoreListener so the failed page is requested again
        // next time.
        if (this.pageNo > 1) {
            this.pageNo--;
        }
    }

    private void refreshComplete() {
        // loadLayout becomes null after unbind, so a late response skips the spinner update here.
        if (this.loadLayout != null) {
            if (this.pageNo == 1) {
                this.loadLayout.setRefreshing(false);
            } else {
                this.loadLayout.setLoadingMore(false);
            }
        }
    }

    /**
     * Builds one ListView per tab, in header order. cityAdapter receives privice_list while it is
     * still empty; initJsonData fills it later and notifies the adapter.
     */
    public void initData() {
        ListView popupView = new ListView(this);
        this.cityAdapter = new GirdDropDownAdapter(this, this.privice_list);
        popupView.setDividerHeight(0);
        popupView.setAdapter(this.cityAdapter);
        ListView constellationView = new ListView(this);
        constellationView.setDividerHeight(0);
        // order_list and Areas_list are only appended to, so initData depends on running once, as
        // onCreate does.
        for (int i = 0; i < OptionUtil.getSortsData().size(); i++) {
            this.order_list.add(OptionUtil.getSortsData().get(i).getName());
        }
        this.orderAdapter = new GirdDropDownAdapter(this, this.order_list);
        constellationView.setAdapter(this.orderAdapter);
        ListView areasView = new ListView(this);
        areasView.setDividerHeight(0);
        for (int i2 = 0; i2 < OptionUtil.getAreasData().size(); i2++) {
            this.Areas_list.add(OptionUtil.getAreasData().get(i2).getName());
        }
        this.areaAdapter = new GirdDropDownAdapter(this, this.Areas_list);
        areasView.setAdapter(this.areaAdapter);
        this.popupViews.add(popupView);
        this.popupViews.add(constellationView);
        this.popupViews.add(areasView);
        popupView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                EquipmentTransferActivity.this.cityAdapter.setCheckItem(position);
                EquipmentTransferActivity.this.mDropDownMenu.setTabText(position == 0 ? EquipmentTransferActivity.this.headers[0] : EquipmentTransferActivity.this.privice_list.get(position));
                EquipmentTransferActivity.this.mDropDownMenu.closeMenu();
                // Row 0 clears the province filter; any other row sends that row's name.
                if (position == 0) {
                    EquipmentTransferActivity.this.province = "";
                } else {
                    EquipmentTransferActivity.this.province = EquipmentTransferActivity.this.privice_list.get(position);
                }
                EquipmentTransferActivity.this.refreshData();
            }
        });
        constellationView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                EquipmentTransferActivity.this.orderAdapter.setCheckItem(position);
                EquipmentTransferActivity.this.mDropDownMenu.setTabText(position == 0 ? EquipmentTransferActivity.this.headers[1] : EquipmentTransferActivity.this.order_list.get(position));
                EquipmentTransferActivity.this.mDropDownMenu.closeMenu();
                if (position == 0) {
                    EquipmentTransferActivity.this.order = "1";
                } else {
                    // For example, the third row (position 2) sends "3".
                    EquipmentTransferActivity.this.order = "" + (position + 1);
                }
                EquipmentTransferActivity.this.refreshData();
            }
        });
        areasView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                EquipmentTransferActivity.this.areaAdapter.setCheckItem(position);
                EquipmentTransferActivity.this.mDropDownMenu.setTabText(position == 0 ? EquipmentTransferActivity.this.headers[2] : EquipmentTransferActivity.this.Areas_list.get(position));
                EquipmentTransferActivity.this.mDropDownMenu.closeMenu();
                if (position == 0) {
                    EquipmentTransferActivity.this.area = "";
                } else if (position == 5) {
                    EquipmentTransferActivity.this.area = "100-100000";
                } else {
                    EquipmentTransferActivity.this.area = EquipmentTransferActivity.this.Areas_list.get(position);
                }
                EquipmentTransferActivity.this.refreshData();
            }
        });
        // An empty full-size RelativeLayout is passed as the menu's content view, and the header
        // labels are matched to popupViews by index.
        RelativeLayout contentView = new RelativeLayout(this);
        contentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        this.mDropDownMenu.setDropDownMenu(Arrays.asList(this.headers), this.popupViews, contentView);
    }

    /**
     * Only switches the layout to refreshing; the page reset and the fetch with the current
     * filters happen in refreshListener.
     */
    public void refreshData() {
        this.loadLayout.setRefreshing(true);
    }

    private void initJsonData() {
        final ArrayList<String> names = new ArrayList<>();
        GetJsonDataUtil getJsonDataUtil = new GetJsonDataUtil();
        try {
            // Expects a top-level object whose "data" value parses as an array of objects, each
            // with a "name".
            JSONArray dataArray = new JSONArray(new JSONObject(getJsonDataUtil.getJson(this, "city.json")).getString("data"));
            names.add("不限");
            for (int i = 0; i < dataArray.length(); i++) {
                JSONObject jsonObject1 = dataArray.getJSONObject(i);
                String lacationCityName = jsonObject1.getString("name");
                names.add(lacationCityName);
            }
        } catch (JSONException e) {
            // If parsing fails, names keeps only what was added before the failure, which may be
            // nothing at all or "不限" with part of the names.
            e.printStackTrace();
        }
        // The dropdown's list grows on the main thread only, where its adapter hears of it.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                EquipmentTransferActivity.this.privice_list.addAll(names);
                if (EquipmentTransferActivity.this.cityAdapter != null) {
                    EquipmentTransferActivity.this.cityAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back posts RefreshEntity(true) before the normal key handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            EventBus.getDefault().post(new RefreshEntity(true));
            super.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick({R.id.post_img, R.id.img_setTop})
    public void myOnclik(View view) {
        int id = view.getId();
        // img_setTop scrolls to the top; post_img opens the send screen only when
        // AppUtils.toNotLogin returns true.
        if (id != R.id.img_setTop) {
            if (id == R.id.post_img && AppUtils.toNotLogin(this)) {
                startActivity(new Intent(this, SendEquipmentTransferActivity.class));
            }
        } else {
            this.listView.setSelectionAfterHeaderView();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes an open dropdown so it is not left showing when the user returns.
        if (this.mDropDownMenu.isShowing()) {
            this.mDropDownMenu.closeMenu();
        }
    }

    /**
     * POSTING runs this on the poster's thread, and it touches views, so the entity must be posted
     * from the main thread. The entity is stored even when its type is 1, but only other types
     * trigger a refresh and dialog step 0.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onRefrshEvent(EquipmentTransferEntity eventEntity) {
        if (eventEntity != null) {
            this.event_data = eventEntity;
            if (eventEntity.getType() != 1) {
                this.loadLayout.setRefreshing(true);
                new DialogToShare(1, this, this, R.drawable.thetransfer, eventEntity).showAlertDialogTishi(0);
            }
        }
    }

    /**
     * Opens share-dialog step 1 with the stored entity; nothing happens if no entity has been
     * posted yet.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDialogShow(ShareOkEntity entity) {
        if (entity != null && this.event_data != null) {
            new DialogToShare(1, this, this, R.drawable.thetransfer, this.event_data).showAlertDialogTishi(1);
        }
    }

    @Override
    public void showDialog(HttpDialogBean data) {
        this.mDialog.showH5Dialog(data);
    }
}
