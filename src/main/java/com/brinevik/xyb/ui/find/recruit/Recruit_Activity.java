/*
 * Shows a paged, filterable list of recruitment posts and lets the user open a post, publish one,
 * or jump back to the top. onCreate binds the views, asks the presenter for the job catalogue and
 * starts a background read of city names. When JobListSuccess arrives, initData builds the four
 * dropdown filters: region, job, salary and work years. Every list request goes through
 * refreshListener or loadMoreListener, carrying pageNo and the four filter strings.
 * RecruitListSuccess or onFailure then stops the spinner, fills the adapter and adjusts pageNo,
 * while EventBus events drive the share dialogs and tell other screens to refresh when this one is
 * left.
 */
package com.brinevik.xyb.ui.find.recruit;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brinevik.xyb.R;
import com.brinevik.xyb.entity.OptionModel;
import com.brinevik.xyb.entity.RefreshEntity;
import com.brinevik.xyb.entity.ShareOkEntity;
import com.brinevik.xyb.ui.common.BaseActivity;
import com.brinevik.xyb.ui.find.adapter.GirdDropDownAdapter;
import com.brinevik.xyb.ui.find.adapter.RecruitAdapter;
import com.brinevik.xyb.ui.find.bean.EquipmentTransferEntity;
import com.brinevik.xyb.ui.find.bean.JobEntity;
import com.brinevik.xyb.ui.find.bean.JobListModel;
import com.brinevik.xyb.ui.find.bean.RecruitEntity;
import com.brinevik.xyb.ui.find.bean.RecruitListEntity;
import com.brinevik.xyb.ui.find.recruit.contract.RecruitContract;
import com.brinevik.xyb.ui.find.recruit.presenter.RecruitPresenter;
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

public class Recruit_Activity extends BaseActivity<RecruitPresenter> implements RecruitContract.View {

    @BindView(R.id.dropDownMenu)
    DropDownMenu mDropDownMenu;
    @BindView(R.id.post_img)
    DragFloatActionButton postImg;
    @BindView(R.id.swipe_target)
    ListView listView;

    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout loadLayout;

    @BindView(R.id.lay_setTop)
    LinearLayout lay_setTop;
    @BindView(R.id.img_setTop)
    ImageView img_setTop;


    /**
     * Tab labels in dropdown order; when position 0 of a menu is picked, the matching label is put
     * back as that tab's text.
     */
    private String headers[] = {"全国", "全职业", "薪资", "工作年限"};
    private List<View> popupViews = new ArrayList<>();
    private GirdDropDownAdapter cityAdapter;
    private GirdDropDownAdapter ageAdapter;
    private GirdDropDownAdapter constellationAdapter;
    private GirdDropDownAdapter sexAdapter;

    /**
     * Backing lists for the four menus; initData and initJsonData append to them, and a click's
     * position indexes into the same list to read the chosen text.
     */
    private ArrayList<String> privice_list = new ArrayList<String>();
    private ArrayList<String> peks_list = new ArrayList<String>();
    private ArrayList<String> money_list = new ArrayList<String>();
    private ArrayList<String> jobyear_list = new ArrayList<String>();

    private static final int MSG_LOAD_DATA = 0x0001;
    private static final int MSG_DATA = 0x0002;
    private RecruitEntity event_data;//招聘分享事件

    /**
     * One-based page of the list request; reset to 1 on refresh, raised on load more, and lowered
     * again by onFailure.
     */
    private int pageNo = 1;
    /**
     * Filter values sent with each list request, where an empty string means that filter is off;
     * JonId holds a job id looked up by name, the others hold the chosen text as shown.
     */
    private String JonId = "", jobYear = "", province = "", salary = "";
    private List<JobEntity> jobList;//查询所有职业
    RecruitAdapter recruitAdapter;
    RecruitListEntity recruitListEntity;
    private EquipmentTransferEntity eventdate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_recruit);
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy, so the @Subscribe methods below receive
        // events only while the activity exists.
        EventBus.getDefault().register(this);
        createPresenter(new RecruitPresenter(this));
        // The filter menus are built only when this reply reaches JobListSuccess, so mDropDownMenu
        // has no tabs until then.
        presenter.getJobList();

        // The shown code makes no list request here itself; only refreshListener and
        // loadMoreListener call getRecruitList.
        loadLayout.setRefreshing(true);
        loadLayout.setOnRefreshListener(refreshListener);
        loadLayout.setOnLoadMoreListener(loadMoreListener);
        // Starts the city read off the main thread through mHandler.
        mHandler.sendEmptyMessage(MSG_LOAD_DATA);
        recruitAdapter = new RecruitAdapter(Recruit_Activity.this, 1);
        listView.setAdapter(recruitAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                Intent intent = new Intent(Recruit_Activity.this, RelateDetailActivity.class);
                intent.putExtra("type", 1);
                // The position maps straight to an adapter row; the detail screen gets type 1 and
                // that row's id.
                intent.putExtra("relateId", recruitAdapter.getItem(position).getId());
                startActivity(intent);
            }
        });

        String province = getIntent().getStringExtra("province");
        if (!TextUtils.isEmpty(province)){
            // When the launching intent carries a non-empty province, the presenter is asked for a
            // dialog, which comes back through showH5Dialog.
            presenter.getShowDialog(province);
        }

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                // The back-to-top bar appears once the first visible row index reaches 20, e.g.
                // index 19 hides it and index 20 shows it.
                if (firstVisibleItem >= 20) {
                    lay_setTop.setVisibility(View.VISIBLE);
                } else {
                    lay_setTop.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closing an open menu here keeps it from still being open when the user comes back.
        if (mDropDownMenu.isShowing()) {
            mDropDownMenu.closeMenu();
        }

    }

    /**
     * 初始化数据
     */

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only MSG_LOAD_DATA is handled; it hands the file read to a new thread so parsing
            // does not block the main thread.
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

    private void initJsonData() {
        final ArrayList<String> names = new ArrayList<>();
        // Reads the asset city.json, whose "data" field holds a JSON array of objects that each
        // give a "name".
        String JsonData = new GetJsonDataUtil().getJson(this, "city.json");
        try {
            JSONObject root = new JSONObject(JsonData);
            String data = root.getString("data");
            JSONArray array = new JSONArray(data);
            // Catch-all entry at index 0, which the region click handler turns into an empty
            // province filter.
            names.add("不限");
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                String countryJson = object.getString("name");
                names.add(countryJson);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The dropdown's list grows on the main thread only, where its adapter hears of it.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                privice_list.addAll(names);
                // cityAdapter is null until initData has run; in that case only the list is filled
                // and no notify is sent.
                if (cityAdapter != null) {
                    cityAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    private OnRefreshListener refreshListener = new OnRefreshListener() {
        @Override
        public void onRefresh() {
            // A refresh always restarts from page 1 with the current filters.
            pageNo = 1;
            presenter.getRecruitList(pageNo, JonId, jobYear, province, salary);
        }
    };

    private OnLoadMoreListener loadMoreListener = new OnLoadMoreListener() {
        @Override
        public void onLoadMore() {
            // pageNo is raised before the call, and onFailure undoes it, so a failed page is
            // requested again next time.
            pageNo++;
            presenter.getRecruitList(pageNo, JonId, jobYear, province, salary);
        }
    };

    @Override
    public void RecruitListSuccess(RecruitListEntity recruitListEntity) {
        this.recruitListEntity = recruitListEntity;
        // Uses pageNo to know which spinner to stop, so it must run while pageNo still names the
        // page just received.
        refreshComplete();
        setAdapter(recruitListEntity.getRows());
        // Load more stays on while the adapter holds fewer rows than the server total, e.g. 40
        // rows of 45 enables it and 45 of 45 disables it.
        if (recruitAdapter.getCount() >= recruitListEntity.getCount()) {
            loadLayout.setLoadMoreEnabled(false);
        } else {
            loadLayout.setLoadMoreEnabled(true);
        }

    }

    private void refreshComplete() {
        // Page 1 came from a refresh and any later page from load more, so the matching indicator
        // is stopped.
        if (pageNo == 1) {
            loadLayout.setRefreshing(false);
        } else {
            loadLayout.setLoadingMore(false);
        }
    }

    @Override
    public void JobListSuccess(JobListModel jobListModel) {
        jobList = jobListModel.getRows();
        // map_Job is cleared and refilled as job name to id string, e.g. a job with id 7 is stored
        // as "7", and a repeated name keeps the last id; the job menu's click handler reads ids
        // back from this map.
        OptionUtil.map_Job.clear();
        if (jobList != null && jobList.size() != 0) {
            for (int i = 0; i < jobList.size(); i++) {
                OptionUtil.map_Job.put(jobList.get(i).getJobName(), jobList.get(i).getId() + "");
            }

        }

        // Menus are built only after the job names are known, since the job menu lists them.
        initData();
    }

    @Override
    public void showH5Dialog(HttpDialogBean data) {
        mDialog.showH5Dialog(data);
    }

    private void setAdapter(List<EquipmentTransferEntity> list) {
        // Page 1 replaces the rows and scrolls to the top, while later pages append.
        if (pageNo == 1) {
            recruitAdapter.setDataList(list);
            listView.setSelection(0);
        } else {
            recruitAdapter.appendList(list);
        }
    }

    /**
     * Shows a non-cancelable prompt titled with postOk; tapping complete_txt is the only way to
     * close it.
     */
    private void showAlertDialogTishi_ok() {
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.setCancelable(false);
        dialog.setView(LayoutInflater.from(this).inflate(R.layout.dialog_tishi, null));
        dialog.show();
        // The content view is set on the window after show(), and the window is sized to wrap its
        // content; the title and button are looked up from that view.
        dialog.getWindow().setContentView(R.layout.dialog_tishi);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView completeTxt = (TextView) dialog.findViewById(R.id.complete_txt);
        ((TextView) dialog.findViewById(R.id.title)).setText(R.string.postOk);
        completeTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Builds one ListView per filter; the click handlers below turn a position into tab text and a
     * filter value, then call refreshData.
     */
    public void initData() {
        //init city menu
        final ListView cityView = new ListView(this);
        cityAdapter = new GirdDropDownAdapter(this, privice_list);
        cityView.setDividerHeight(0);
        cityView.setAdapter(cityAdapter);

        //init job menu
        final ListView ageView = new ListView(this);
        ageView.setDividerHeight(0);
        peks_list.add("不限");
        // jobList may be null when the reply had no rows; the job menu then holds only its first
        // entry.
        for (int x = 0; jobList != null && x < jobList.size(); x++) {
            peks_list.add(jobList.get(x).getJobName());
        }
        ageAdapter = new GirdDropDownAdapter(this, peks_list);
        ageView.setAdapter(ageAdapter);

        //init salary menu
        final ListView sexView = new ListView(this);
        sexView.setDividerHeight(0);
        money_list.add("不限");
        // Salary and work-years entries come from OptionUtil; only the salary list gets a
        // catch-all first entry here.
        for (int i = 0; i < OptionUtil.getMoneys().size(); i++) {
            money_list.add(OptionUtil.getMoneys().get(i).getName());
        }
        sexAdapter = new GirdDropDownAdapter(this, money_list);
        sexView.setAdapter(sexAdapter);

        //init job years menu
        final ListView constellationView = new ListView(this);
        constellationView.setDividerHeight(0);
        for (int i = 0; i < OptionUtil.getJobYears().size(); i++) {
            jobyear_list.add(OptionUtil.getJobYears().get(i).getName());
        }
        constellationAdapter = new GirdDropDownAdapter(this, jobyear_list);
        constellationView.setAdapter(constellationAdapter);

        //init popupViews
        popupViews.add(cityView);
        popupViews.add(ageView);
        popupViews.add(sexView);
        popupViews.add(constellationView);

        //add item click event
        cityView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                cityAdapter.setCheckItem(position);
                // Position 0 restores the header text and clears province; any other position uses
                // the picked name as both tab text and filter.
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

        ageView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ageAdapter.setCheckItem(position);
                mDropDownMenu.setTabText(position == 0 ? headers[1] : peks_list.get(position));
                mDropDownMenu.closeMenu();
                if (position == 0) {
                    JonId = "";
                } else {
                    // The visible job name is turned back into its id through map_Job, which
                    // JobListSuccess filled.
                    JonId = OptionUtil.map_Job.get(peks_list.get(position));
                }
                refreshData();
            }
        });

        sexView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                sexAdapter.setCheckItem(position);
                mDropDownMenu.setTabText(position == 0 ? headers[2] : money_list.get(position));
                mDropDownMenu.closeMenu();
                if (position == 0) {
                    salary = "";
                } else {
                    salary = money_list.get(position);
                }
                refreshData();
            }
        });

        constellationView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                constellationAdapter.setCheckItem(position);
                mDropDownMenu.setTabText(position == 0 ? headers[3] : jobyear_list.get(position));
                mDropDownMenu.closeMenu();
                if (position == 0) {
                    jobYear = "";
                } else {
                    jobYear = jobyear_list.get(position);
                }
                refreshData();
            }
        });


        //init content view
        RelativeLayout contentView = new RelativeLayout(this);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        contentView.setLayoutParams(params);

        //init mDropDownMenu
        mDropDownMenu.setDropDownMenu(Arrays.asList(headers), popupViews, contentView);

    }

    /**
     * 发布招聘、置顶
     */
    @OnClick({R.id.post_img, R.id.img_setTop})
    public void myOnclik(View v) {
        switch (v.getId()) {
            case R.id.post_img:
                // PostRecruitActivity opens only when AppUtils.toNotLogin returns true.
                if (AppUtils.toNotLogin(this)) {
                    startActivity(new Intent(Recruit_Activity.this, PostRecruitActivity.class));
                }
                break;
            case R.id.img_setTop:
                // Scrolls to the first row after any header; onScroll then hides lay_setTop once
                // the first visible index drops below 20.
                listView.setSelectionAfterHeaderView();//置顶

                break;

        }
    }

    @Override
    public void initView() {
        titleBar.setLeftImgOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posts RefreshEntity(true) before closing so subscribers can reload; onKeyDown
                // does the same for the back key.
                EventBus.getDefault().post(new RefreshEntity(true));
                finish();
            }
        });

    }


    @Override
    public void bindEvent() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    @Override
    public void onFailure(String msg) {
        // Stops whichever spinner pageNo points to, then steps a load-more page back, e.g. a
        // failed page 3 sets pageNo to 2, so the next load more asks for page 3 again.
        showToast(msg);
        refreshComplete();
        if (pageNo > 1) {
            pageNo--;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key also posts RefreshEntity(true) before the default key handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            EventBus.getDefault().post(new RefreshEntity(true));
            super.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Delivered on the posting thread; stores the shared post, turns on the refresh spinner and
     * shows the share dialog in mode 0.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onRefrshEvent(RecruitEntity message) {
        if (message != null) {
            this.event_data = message;
            loadLayout.setRefreshing(true);
            DialogToShare dlgToDelete = new DialogToShare(3, this,
                    this, R.drawable.recruitment_ok, message);
            dlgToDelete.showAlertDialogTishi(0);
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ongetEvent(EquipmentTransferEntity recruitEntity) {
        if (recruitEntity != null) {
            eventdate = recruitEntity;

        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDialogShow(ShareOkEntity shareOk) {
        if (shareOk != null) {
            if (eventdate != null) {
                DialogToShare dlgToDelete = new DialogToShare(3, this,
                        this, R.drawable.thetransfer, eventdate);
                dlgToDelete.showAlertDialogTishi(1);
            }
        }
    }

    /**
     * Only turns on the refresh spinner; the shown code sends no request from here directly.
     */
    public void refreshData() {
        loadLayout.setRefreshing(true);
    }

}
