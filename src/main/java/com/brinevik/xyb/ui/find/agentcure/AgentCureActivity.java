/*
 * Paged list of entries from the presenter, filtered by province, sort order and skill through a
 * three-tab drop-down menu. onCreate queues province-name parsing from "city.json" on a worker
 * thread, requests the skill list and starts the first refresh. The skill list's arrival builds
 * the drop-down menus. Each menu pick updates one filter field and calls refreshData. pageNo is
 * shared state: refresh sets it to 1, load-more raises it, failure lowers it again, and its value
 * decides whether results replace or extend the list and which spinner stops.
 */
package com.brinevik.xyb.ui.find.agentcure;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.brinevik.xyb.ui.common.BaseActivity;
import com.brinevik.xyb.ui.find.adapter.GirdDropDownAdapter;
import com.brinevik.xyb.ui.find.agentcure.adapter.AgmentCureAdapter;
import com.brinevik.xyb.ui.find.agentcure.contract.AgmentCureContract;
import com.brinevik.xyb.ui.find.agentcure.presenter.AgmentCurePresenter;
import com.brinevik.xyb.ui.find.bean.AgmentCureEntity;
import com.brinevik.xyb.ui.find.bean.AgmentCureListEntity;
import com.brinevik.xyb.ui.find.bean.SkillEntity;
import com.brinevik.xyb.ui.find.bean.SkillListEntity;
import com.brinevik.xyb.ui.find.util.GetJsonDataUtil;
import com.brinevik.xyb.util.OptionUtil;
import com.brinevik.xyb.view.dropdowmenu.DropDownMenu;
import com.brinevik.xyb.view.swipetoloadlayout.OnLoadMoreListener;
import com.brinevik.xyb.view.swipetoloadlayout.OnRefreshListener;
import com.brinevik.xyb.view.swipetoloadlayout.SwipeToLoadLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AgentCureActivity extends BaseActivity<AgmentCurePresenter> implements AgmentCureContract.View {
    @BindView(R.id.swipe_target)
    ListView listView;
    @BindView(R.id.img_setTop)
    ImageView img_setTop;
    @BindView(R.id.lay_setTop)
    LinearLayout lay_setTop;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout loadLayout;
    @BindView(R.id.dropDownMenu)
    DropDownMenu mDropDownMenu;
    /**
     * cityAdapter lists provinces, orderAdapter sort options, and areaAdapter skill names; all
     * three are created in initData, so they stay null until the skill list arrives.
     */
    private GirdDropDownAdapter cityAdapter,orderAdapter, areaAdapter;

    List<SkillEntity> listEntity;
    /**
     * One-based page index sent with every list request.
     */
    private int pageNo = 1;

    /**
     * The three filter fields use an empty string to mean no filter, which is what position 0
     * ("不限") in each menu sets.
     */
    private String order = "";//排序
    private String skillId = "";//技能id
    private String province = "";//省份
    private AgmentCureAdapter agmentCureAdapter;
    private String headers[] = {"全国", "人气", "擅长"};
    private List<View> popupViews = new ArrayList<>();
    private ArrayList<String> privice_list = new ArrayList<>();
    private ArrayList<String> order_list = new ArrayList<>();
    private ArrayList<String> skill_list = new ArrayList<>();

    /**
     * Pull-to-refresh always reloads from page 1 with the current filters.
     */
    private OnRefreshListener refreshListener = new OnRefreshListener() {
        @Override
        public void onRefresh() {
            pageNo = 1;
            presenter.getListData(pageNo, province,order,skillId);
        }
    };
    /**
     * Increments before requesting; onFailure decrements it again so a failed page is retried
     * rather than skipped.
     */
    private OnLoadMoreListener loadMoreListener = new OnLoadMoreListener() {
        @Override
        public void onLoadMore() {
            pageNo++;
            presenter.getListData(pageNo, province,order,skillId);

        }
    };

    private static final int MSG_LOAD_DATA = 0X0001;
    /**
     * Created without a Looper, so it runs on the thread that builds the activity; its only
     * message just starts the JSON worker thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case MSG_LOAD_DATA:
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            initJsonData();
                        }
                    }).start();
                    break;
            }
        }
    };

    /**
     * Collects only top-level province names, with "不限" first so that menu position 0 means no
     * province filter. If the top-level parse fails, only "不限" is added.
     */
    private void initJsonData() {//解析数据
        final ArrayList<String> names = new ArrayList<>();

        String JsonData = new GetJsonDataUtil().getJson(this, "city.json");
        try {
            JSONObject object = new JSONObject(JsonData);
            String data = object.getString("data");
            JSONArray array = new JSONArray(data);
            names.add("不限");
            for (int i = 0; i < array.length(); i++) {

                JSONObject object1 = array.getJSONObject(i);
                String name = object1.getString("name");
                names.add(name);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The dropdown's list grows on the main thread only, where its adapter hears of it.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                privice_list.addAll(names);
                // The adapter can still be null if the skill list has not arrived; the names are
                // then already in privice_list when initData builds cityAdapter from that same
                // list.
                if (cityAdapter != null) {
                    cityAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Uses pageNo to decide whether the refresh spinner or the load-more spinner stops; nothing
     * happens if the layout is null.
     */
    private void refreshComplete() {
        if (loadLayout == null)
            return;

        if (pageNo == 1) {
            loadLayout.setRefreshing(false);
        } else {
            loadLayout.setLoadingMore(false);
        }
    }

    /**
     * Page 1 replaces the contents and scrolls to the top; later pages are appended.
     */
    private void setAdapter(List<AgmentCureEntity> list) {
        if (pageNo == 1) {
            agmentCureAdapter.setDataList(list);
            listView.setSelection(0);
        } else {
            agmentCureAdapter.appendList(list);
        }

    }

    List<AgmentCureEntity> entityList;

    @Override
    public void getListSuccess(AgmentCureListEntity entity) {
        entityList = entity.getList();
        refreshComplete();
        setAdapter(entity.getList());
        // Compares rows held with the server's total: for a total of 25, holding 20 keeps
        // load-more on, and holding 25 turns it off.
        if (agmentCureAdapter.getCount() >= entity.getCount()) {
            loadLayout.setLoadMoreEnabled(false);
        } else {
            loadLayout.setLoadMoreEnabled(true);
        }

    }

    @Override
    public void initView() {
        // The title bar's right text opens the application screen.
        titleBar.setRightTextOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                startActivity(new Intent(AgentCureActivity.this, ApplyAgmentCureActivity.class));
            }
        });
    }

    @Override
    public void bindEvent() {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agment_cure);
        ButterKnife.bind(this);
        createPresenter(new AgmentCurePresenter(this));
        // Only queues the message, so the worker thread starts after onCreate returns and its
        // names may arrive before or after the menus exist.
        mHandler.sendEmptyMessage(MSG_LOAD_DATA);
        loadLayout.setOnRefreshListener(refreshListener);
        loadLayout.setOnLoadMoreListener(loadMoreListener);
        presenter.getSkillList();
        // Starts the spinner for the first load while the adapter is attached just below.
        loadLayout.setRefreshing(true);
        agmentCureAdapter = new AgmentCureAdapter(this);
        listView.setAdapter(agmentCureAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                Intent intent = new Intent();
                intent.setClass(AgentCureActivity.this, WebDetailAgmentCureActivity.class);
                intent.putExtra("type", 1);
                // Passes the tapped row's shop id with type 1 to the detail screen.
                intent.putExtra("agmentcure_id", agmentCureAdapter.getItem(arg2).getShopId());
                startActivity(intent);

            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Shows the back-to-top button once the first visible row index is 20 or more, and
                // hides it below that.
                if (firstVisibleItem >= 20) {
                    lay_setTop.setVisibility(View.VISIBLE);
                } else {
                    lay_setTop.setVisibility(View.GONE);
                }

            }

        });
    }

    @OnClick(R.id.img_setTop)
    public void myOnclik(View v) {
        switch (v.getId()) {
            case R.id.img_setTop:
                // Scrolls back to the first row after any header view.
                listView.setSelectionAfterHeaderView();
                break;

        }
    }

    @Override
    public void onFailure(String msg) {
        refreshComplete();
        // Page 1 is never decremented, so a failed refresh keeps pageNo at 1.
        if (pageNo > 1) {
            pageNo--;
        }
    }

    @Override
    public void onSkillListSuccess(SkillListEntity skill) {
        System.out.println("........onSkillListSuccess......");
        // A null list becomes an empty one, so the "不限" entry can always be inserted at index 0.
        listEntity = skill.getList() != null ? skill.getList() : new ArrayList<SkillEntity>();
        // The shared static map is rebuilt from skill name to id text, with "不限" mapped to "";
        // duplicate names keep the last id.
        OptionUtil.map_skill.clear();
        SkillEntity entity = new SkillEntity();
        entity.setSkillName("不限");
        listEntity.add(0, entity);
        if (listEntity != null && listEntity.size() != 0) {
            OptionUtil.map_skill.put("不限", "");
            for (int i = 0; i < listEntity.size(); i++) {
                OptionUtil.map_skill.put(listEntity.get(i).getSkillName(), listEntity.get(i).getSkillId() + "");
            }
        }
        // The menus are built only here, so they depend on the skill request succeeding.
        initData();
    }

    public void initData() {

        final ListView cityView = new ListView(this);
        cityAdapter = new GirdDropDownAdapter(this, privice_list);
        cityView.setDividerHeight(0);
        cityView.setAdapter(cityAdapter);

        final ListView orderView = new ListView(this);
        orderView.setDividerHeight(0);

        // Sort names come from OptionUtil in the same order their positions are later sent as the
        // order value.
        for (int i = 0; i < OptionUtil.getOrderData().size(); i++) {
            order_list.add(OptionUtil.getOrderData().get(i).getName());
        }
        orderAdapter = new GirdDropDownAdapter(this, order_list);
        orderView.setAdapter(orderAdapter);


        final ListView areaView = new ListView(this);
        areaView.setDividerHeight(0);
        for (int i = 0; i < listEntity.size(); i++) {
            skill_list.add(listEntity.get(i).getSkillName());
        }
        areaAdapter = new GirdDropDownAdapter(this, skill_list);
        areaView.setAdapter(areaAdapter);

        popupViews.add(cityView);
        popupViews.add(orderView);
        popupViews.add(areaView);

        cityView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                cityAdapter.setCheckItem(position);
                // Position 0 restores the tab's original header; any other pick shows the chosen
                // name.
                mDropDownMenu.setTabText(position == 0 ? headers[0] : privice_list.get(position));
                mDropDownMenu.closeMenu();
                if (position == 0) {
                    province = "";
                } else {
                    province = privice_list.get(position);
                }
                refreshData();
            }
        });
        orderView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                orderAdapter.setCheckItem(position);
                mDropDownMenu.setTabText(position == 0 ? headers[1] : order_list.get(position));
                mDropDownMenu.closeMenu();
                if (position == 0) {
                    order = "";
                } else {
                    // The order value is the list position as text, e.g. the third entry sends
                    // "2".
                    order = position + "";
                }
                refreshData();

            }
        });
        areaView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                areaAdapter.setCheckItem(position);
                mDropDownMenu.setTabText(position == 0 ? headers[2] : skill_list.get(position));
                mDropDownMenu.closeMenu();
                if (position == 0) {
                    skillId = "";
                } else {
                    // Converts the displayed skill name back to its id through the map filled in
                    // onSkillListSuccess.
                    skillId = OptionUtil.map_skill.get(skill_list.get(position));
                }
                refreshData();
            }
        });

        // An empty content view is passed; headers and popupViews must stay in the same order:
        // province, sort, skill.
        RelativeLayout contentView = new RelativeLayout(this);
        contentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mDropDownMenu.setDropDownMenu(Arrays.asList(headers), popupViews, contentView);
    }

    /**
     * Only turns on the refresh state; the page-1 request itself is made in refreshListener.
     */
    public void refreshData() {
        loadLayout.setRefreshing(true);
    }
}
