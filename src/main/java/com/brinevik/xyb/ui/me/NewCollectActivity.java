/*
 * Shows a user's collected items in seven tabs, each a paged list inside a SwipeToLoadLayout, and
 * lets the owner select items and delete them. The selected tab index in type is turned by
 * getType, getRelateType and getPostType into the parameters of every presenter list request. The
 * same index also picks the adapter layout, the id used for deletion and the detail screen a row
 * opens. Results come back through the two getDataListSuccess overloads, which rebuild or extend
 * mLists, while onFailure rolls back a failed load-more page. The title bar's right text doubles
 * as the edit-mode state: its label decides whether the next tap enters selection or sends the
 * delete, and a watcher on it shows or hides the selection bar.
 */
package com.brinevik.xyb.ui.me;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinevik.xyb.R;
import com.brinevik.xyb.entity.DeleteNoticeEntity;
import com.brinevik.xyb.entity.NewCollectEntity;
import com.brinevik.xyb.entity.NewCollectListEntity;
import com.brinevik.xyb.entity.ResponseEntity;
import com.brinevik.xyb.entity.ResultEntity;
import com.brinevik.xyb.ui.common.BaseActivity;
import com.brinevik.xyb.ui.find.agentcure.WebDetailAgmentCureActivity;
import com.brinevik.xyb.ui.find.bean.EquipmentTransferEntity;
import com.brinevik.xyb.ui.find.recruit.RelateDetailActivity;
import com.brinevik.xyb.ui.group.PostDetailActivity;
import com.brinevik.xyb.ui.group.VideoDetailActivity;
import com.brinevik.xyb.ui.me.adapter.NewCollectAdapter;
import com.brinevik.xyb.ui.me.contract.NewCollectContract;
import com.brinevik.xyb.ui.me.presenter.NewCollectPressenter;
import com.brinevik.xyb.util.GsonUtils;
import com.brinevik.xyb.view.swipetoloadlayout.OnLoadMoreListener;
import com.brinevik.xyb.view.swipetoloadlayout.OnRefreshListener;
import com.brinevik.xyb.view.swipetoloadlayout.SwipeToLoadLayout;

import java.util.ArrayList;
import java.util.List;

public class NewCollectActivity extends BaseActivity<NewCollectPressenter> implements NewCollectContract.View {

    private SwipeToLoadLayout mSwipe;
    private RecyclerView mRecycle;
    /**
     * Page of the latest list request; 1 means the next result replaces the list, higher values
     * append to it.
     */
    private int pageNo = 1;
    /**
     * True while a load-more request for pageNo is pending.
     */
    private boolean loadingMore;
    private List<NewCollectEntity> mLists;
    private NewCollectAdapter adapter;
    private TabLayout mTabLayout;
    /**
     * Index of the selected tab, 0 to 6, matching the Integer tags set in initTab; it starts at 0
     * because the tab listener does not fire for the first tab added.
     */
    private int type = 0;
    private ImageView delImg;
    private TextView delAll;
    private ImageView delClick;
    private RelativeLayout relativeLayout;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Owner of the collection sent with each list request; -1 when the caller passed no user_id
     * extra, which onCreate treats as the current user's own list.
     */
    private long userId = -1l;

    private boolean canDelete = false;
    private TextView rightText;
    /**
     * Restarts paging at page 1 for the current tab; getData, tab changes and successful deletes
     * all reload through here.
     */
    private OnRefreshListener onRefreshListener = new OnRefreshListener() {
        @Override
        public void onRefresh() {
            pageNo = 1;
            presenter.getDataList(getType(type), pageNo, getRelateType(type), getPostType(type),userId);
        }
    };
    private OnLoadMoreListener onLoadMoreListener = new OnLoadMoreListener() {
        @Override
        public void onLoadMore() {
            // The page is advanced before sending so the response handlers append it; onFailure
            // undoes the step if the request fails.
            pageNo++;
            loadingMore = true;
            presenter.getDataList(getType(type), pageNo, getRelateType(type), getPostType(type),userId);
            adapter.notifyDataSetChanged();
        }
    };

    /**
     * Only stops the swipe indicator and sends no request: the refresh spinner when the latest
     * request was page 1, otherwise the load-more footer.
     */
    private void requestData() {
        if (pageNo == 1) {
            mSwipe.setRefreshing(false);
        } else {
            mSwipe.setLoadingMore(false);
        }

    }

    @Override
    public void onDeleteSuccess(ResultEntity resultEntity) {
        List<String> relatId = adapter.getmCooles();
        String ids = "";
        for (int i = 0; i < relatId.size(); i++) {
            ids += relatId.get(i) + ",";
        }
        // On success the selection is dropped and page 1 is reloaded, so the deleted rows
        // disappear from the list.
        if (resultEntity.getResult() == 1) {
            adapter.clearCooles();
            getData();
            mSwipe.setRefreshing(true);
        } else {
            showToast("删除失败");
        }
        requestData();
    }

    @Override
    public void getDataListSuccess(ResponseEntity responseEntity) {
        loadingMore = false;
        // A null response returns before the list or the indicators are touched.
        if (responseEntity == null) {
            return;
        }
        // Page 1 replaces the list; later pages append to it.
        if (pageNo == 1) {
            mLists.clear();
        }
        mLists.addAll(responseEntity.getRows());
        // Load-more ends once every row the server counts has arrived; e.g. with count 25, pages
        // of 10, 10 and 5 rows bring mLists to 25 after page 3.
        if (mLists.size() == responseEntity.getCount()) {
            mSwipe.setLoadingMore(false);
        }
        // A total count of 0 switches the adapter to its empty-state view.
        if (responseEntity.getCount() == 0) {
            adapter.setShowNull(true);
        } else {
            adapter.setShowNull(false);
        }

        adapter.notifyDataSetChanged();
        requestData();
    }

    @Override
    public void onDeleteSuccess(DeleteNoticeEntity entity) {
        List<String> relatId = adapter.getmCooles();
        String ids = "";
        for (int i = 0; i < relatId.size(); i++) {
            ids += relatId.get(i) + ",";
        }
        if (entity.isResult()) {
            adapter.clearCooles();
            getData();
            mSwipe.setRefreshing(true);
        } else {
            showToast("删除失败");
        }
        requestData();
    }

    @Override
    public void getDataListSuccess(NewCollectListEntity listEntity) {
        loadingMore = false;
        if (pageNo == 1) {
            mLists.clear();
        }
        mLists.addAll(listEntity.getRow());
        if (mLists.size() == listEntity.getCount()) {
            mSwipe.setLoadingMore(false);
        }
        if (listEntity.getCount() == 0) {
            adapter.setShowNull(true);
        } else {
            adapter.setShowNull(false);
        }
        adapter.notifyDataSetChanged();
        requestData();
    }

    @Override
    public void onFailure(String msg) {
        showToast(msg);
        requestData();
        if (loadingMore && pageNo > 1) {
            pageNo--;
        }
        loadingMore = false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_collect);
        createPresenter(new NewCollectPressenter(this));
        userId = getIntent().getLongExtra("user_id",-1l);
        titleBar.setTitleContent(getIntent().getStringExtra("title"));
        // Editing is only offered for the current user's own collection
        if(userId!=-1l){
            titleBar.mRightText.setVisibility(View.GONE);
        }else {
            titleBar.mRightText.setVisibility(View.VISIBLE);
        }
        // mSwipe must already have been assigned by initView at this point, or this call throws a
        // NullPointerException.
        mSwipe.setRefreshing(true);
    }

    @Override
    public void initView() {
        mLists = new ArrayList<>();
        mTabLayout = (TabLayout) findViewById(R.id.collect_tablayout);
        mSwipe = (SwipeToLoadLayout) findViewById(R.id.swipeToLoadLayout);
        mRecycle = (RecyclerView) findViewById(R.id.swipe_target);
        delImg = (ImageView) findViewById(R.id.choose_img);
        delClick = (ImageView) findViewById(R.id.choose_click);
        delAll = (TextView) findViewById(R.id.choose_text);

        relativeLayout = (RelativeLayout) findViewById(R.id.choose_relative);
        rightText = titleBar.getRightText();
        adapter = new NewCollectAdapter(mLists, this);
        linearLayoutManager = new LinearLayoutManager(this);
        mRecycle.setLayoutManager(linearLayoutManager);
        mRecycle.setAdapter(adapter);
        // Type 3 is the layout that onTabSelected gives tab 0. It is set here because the tab
        // listener is attached after the tabs are added, so it never fires for the initially
        // selected first tab.
        adapter.setType(3);
        ((SimpleItemAnimator) mRecycle.getItemAnimator()).setSupportsChangeAnimations(false);
        initTab();
    }

    private void initTab() {
        // Each tag is the tab index boxed as an Integer, which onTabSelected unboxes into type;
        // the mappers and switches below all key on these indices.
        mTabLayout.addTab(mTabLayout.newTab().setText("求助").setTag(0));
        mTabLayout.addTab(mTabLayout.newTab().setText("文章").setTag(1));
        mTabLayout.addTab(mTabLayout.newTab().setText("视频").setTag(2));
        mTabLayout.addTab(mTabLayout.newTab().setText("招聘").setTag(3));
        mTabLayout.addTab(mTabLayout.newTab().setText("闲置").setTag(4));
        mTabLayout.addTab(mTabLayout.newTab().setText("转让").setTag(5));
        mTabLayout.addTab(mTabLayout.newTab().setText("救治").setTag(6));

        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Switching tabs clears the old rows at once and leaves edit mode before page 1 of
                // the new tab is fetched.
                type = (int) tab.getTag();
                mLists.clear();
                adapter.notifyDataSetChanged();
                changeTextShow();
                // Chooses the adapter's row layout per tab; tabs 4 and 5 share layout 1.
                switch (type) {
                    case 0:
                        adapter.setType(3);
                        break;
                    case 1:
                        adapter.setType(4);
                        break;
                    case 2:
                        adapter.setType(2);
                        break;
                    case 3:
                        adapter.setType(0);
                        break;
                    case 4:
                        adapter.setType(1);
                        break;
                    case 5:
                        adapter.setType(1);
                        break;
                    case 6:
                        adapter.setType(5);
                        break;
                    default:
                        break;
                }
                getData();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    private void getData() {
        onRefreshListener.onRefresh();
    }

    // Maps the tab index to the post type sent with the list request
    private int getPostType(int type) {
        // Only tabs 1 and 2 get a nonzero value, 1 and 2 respectively; e.g. tab 5 sends 0.
        switch (type) {
            case 1:
                return 1;
            case 2:
                return 2;
            default:
                return 0;
        }
    }

    // Maps the tab index to the collection category sent with requests
    private int getType(int type) {
        // Tabs 0 to 2 give 1, tab 6 gives 3 and tabs 3 to 5 give 2; delData sends the same value
        // with delete requests.
        if (type <= 2) {
            return 1;
        } else {
            if (type == 6) {
                return 3;
            } else {
                return 2;
            }
        }
    }

    // Maps the tab index to the relate type sent with the list request
    private int getRelateType(int type) {
        // Tabs 0 and 3 give 1, tab 4 gives 2, and tabs 1, 2, 5 and 6 give 3. So tab 4 requests
        // with type 2, relate type 2 and post type 0.
        switch (type) {
            case 0:
                return 1;
            case 3:
                return 1;
            case 4:
                return 2;
            default:
                return 3;
        }
    }


    @Override
    public void bindEvent() {
        mSwipe.setOnLoadMoreListener(onLoadMoreListener);
        mSwipe.setOnRefreshListener(onRefreshListener);
        // The title bar's right text, the select-all icon and label, and the confirm icon all
        // route to onClick.
        titleBar.setRightTextOnClickListener(this);
        adapter.setOnItemClick(onItemClick);
        delImg.setOnClickListener(this);
        delClick.setOnClickListener(this);
        delAll.setOnClickListener(this);
        rightText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The selection bar follows the right text's label, so every setText on it,
                // including those in delData and changeTextShow, also shows or hides the bar.
                if (s.toString().equals("删除")) {
                    relativeLayout.setVisibility(View.VISIBLE);
                } else {
                    relativeLayout.setVisibility(View.GONE);
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        // The right text and choose_click both toggle edit mode through delData; choose_img and
        // choose_text both toggle select-all.
        switch (v.getId()) {
            case R.id.right_text:
                delData();
                break;
            case R.id.choose_img:
                clickAll();
                break;
            case R.id.choose_click:
                delData();
                break;
            case R.id.choose_text:
                clickAll();
                break;
            default:
                break;
        }
    }

    private void delData() {
        // The label holds the mode: the edit label enters selection mode, while the delete label
        // leaves it and sends the chosen ids.
        if (rightText.getText().toString().equals("编辑")) {
            relativeLayout.setVisibility(View.VISIBLE);
            rightText.setText("删除");
            adapter.setShowCooseImage(true);
        } else {
            relativeLayout.setVisibility(View.GONE);
            rightText.setText("编辑");
            adapter.setShowCooseImage(false);
            String s = initData();
            // An empty selection gives an empty string, so leaving edit mode with nothing chosen
            // sends no request.
            if (!TextUtils.isEmpty(s)) {
                presenter.onSendDeleteList(s, getType(this.type));
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Joins the selected ids with a trailing comma, e.g. ["12", "15"] becomes "12,15,"; no
     * selection gives "".
     */
    private String initData() {
        List<String> relatId = adapter.getmCooles();
        StringBuilder ids = new StringBuilder();
        for (int i = 0; i < relatId.size(); i++) {
            ids.append(relatId.get(i)).append(",");
        }
        return ids.toString();
    }

    public void clickAll() {
        // Acts as a toggle: if every row is already selected the selection is cleared, otherwise
        // all rows are marked chosen. With an empty list both sizes are 0, so the clear branch
        // runs.
        if (adapter.getmCooles().size() == mLists.size()) {
            adapter.clearCooles();
            delImg.setImageResource(R.drawable.notselected);
        } else {
            delImg.setImageResource(R.drawable.selected);
            List<String> mlist = new ArrayList<>();
            for (int i = 0; i < mLists.size(); i++) {
                NewCollectEntity collectEntity = mLists.get(i);
                collectEntity.setChoose(true);
                // Tabs 0 to 2 identify a row for deletion by getIsFav(), the other tabs by
                // relateId, matching getType's split between type 1 and types 2 and 3.
                if (type == 0 || type == 1 || type == 2) {
                    mlist.add(collectEntity.getIsFav());

                } else {
                    mlist.add(String.valueOf(collectEntity.getRelateId()));
                }
            }
            adapter.setmCooles(mlist);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Runs on every tab change: it leaves delete mode without sending anything and discards the
     * selection, because the chosen ids belong to the previous tab.
     */
    private void changeTextShow() {
        if (rightText.getText().toString().equals("删除")) {
            adapter.clearCooles();
            rightText.setText("编辑");
            adapter.setShowCooseImage(false);
            adapter.notifyDataSetChanged();
        }
    }

    private NewCollectAdapter.onItemClick onItemClick = new NewCollectAdapter.onItemClick() {
        @Override
        public void itemClick(int po) {
            Intent intent = new Intent();
            // po indexes mLists directly, so it must be a position within the current list.
            NewCollectEntity collectEntity = mLists.get(po);
            switch (type) {
                case 0:
                    intent.setClass(NewCollectActivity.this, PostDetailActivity.class);
                    // getId() must hold a numeric string, or Long.parseLong throws.
                    intent.putExtra("post_id", Long.parseLong(collectEntity.getId()));
                    startActivity(intent);
                    break;
                case 1:
                    intent.setClass(NewCollectActivity.this, PostDetailActivity.class);
                    intent.putExtra("post_id", Long.parseLong(collectEntity.getId()));
                    startActivity(intent);
                    break;
                case 2:
                    intent.setClass(NewCollectActivity.this, VideoDetailActivity.class);
                    intent.putExtra("post_id", Long.parseLong(collectEntity.getId()));
                    startActivity(intent);
                    break;
                case 6:

                    intent.setClass(NewCollectActivity.this, WebDetailAgmentCureActivity.class);
                    intent.putExtra("type", 1);
                    intent.putExtra("agmentcure_id",collectEntity.getShopId());
                    startActivity(intent);
                    break;
                case 3:
                    // Tabs 3 to 5 convert the row to EquipmentTransferEntity by serializing it to
                    // JSON and parsing it back, so fields carry over by matching JSON name. The
                    // detail screen tells the three tabs apart by the type extra 1, 2 or 3.
                    EquipmentTransferEntity entity = GsonUtils.gosnUtils().getGson()
                            .fromJson(GsonUtils.gosnUtils().getGson()
                                    .toJson(mLists.get(po)), EquipmentTransferEntity.class);
                    intent.setClass(NewCollectActivity.this, RelateDetailActivity.class);
                    intent.putExtra("type", 1);
                    intent.putExtra("post_id", entity);
                    startActivity(intent);
                    break;
                case 4:
                    EquipmentTransferEntity transferEntity = GsonUtils.gosnUtils().getGson()
                            .fromJson(GsonUtils.gosnUtils().getGson()
                                    .toJson(mLists.get(po)), EquipmentTransferEntity.class);
                    intent.setClass(NewCollectActivity.this, RelateDetailActivity.class);
                    intent.putExtra("type", 2);
                    intent.putExtra("post_id", transferEntity);
                    startActivity(intent);
                    break;
                case 5:
                    intent.putExtra("type", 3);
                    EquipmentTransferEntity en = GsonUtils.gosnUtils().getGson()
                            .fromJson(GsonUtils.gosnUtils().getGson()
                                    .toJson(mLists.get(po)), EquipmentTransferEntity.class);
                    intent.setClass(NewCollectActivity.this, RelateDetailActivity.class);
                    intent.putExtra("post_id", en);
                    startActivity(intent);
                    break;
            }
        }

        @Override
        public void imgClick() {
            if (adapter.getmCooles().size() == mLists.size()) {
                delImg.setImageResource(R.drawable.selected);
            } else {
                delImg.setImageResource(R.drawable.notselected);
            }
        }
    };

}
