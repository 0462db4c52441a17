/*
 * Shows a paged list of materials grouped under section headers and opens the upload screen from
 * the title bar. Pull-to-refresh resets pageNo to 1 and load-more increments it; both ask the
 * presenter for that page, and saveSuccess or onFailure then update list, the parallel dataList of
 * group keys and the loading indicators. list and dataList must stay the same length and order,
 * since the adapter reads the first and the section decoration the second by the same position. A
 * row click opens the detail screen with that row's materialId.
 */
package com.brinevik.xyb.ui.find.material;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import com.brinevik.xyb.R;
import com.brinevik.xyb.ui.common.BaseActivity;
import com.brinevik.xyb.ui.find.bean.MaterialistDataList;
import com.brinevik.xyb.ui.find.material.adapter.MaterialListAdapter;
import com.brinevik.xyb.ui.find.material.bean.MaterialBean;
import com.brinevik.xyb.ui.find.material.contract.MaterialListContract;
import com.brinevik.xyb.ui.find.material.presenter.MaterialListPresenter;
import com.brinevik.xyb.ui.mall.bean.HttpDialogBean;
import com.brinevik.xyb.util.AppUtils;
import com.brinevik.xyb.view.SectionDecoration;
import com.brinevik.xyb.view.swipetoloadlayout.OnLoadMoreListener;
import com.brinevik.xyb.view.swipetoloadlayout.OnRefreshListener;
import com.brinevik.xyb.view.swipetoloadlayout.SwipeToLoadLayout;

import java.util.ArrayList;
import java.util.List;

public class MaterialListActivity extends BaseActivity<MaterialListPresenter> implements MaterialListContract.View {
    public static final int REQUEST_CODE = 1024;
    /**
     * Page last requested, starting at 1; requestOver uses it to choose which indicator to stop.
     */
    private int pageNo = 1;
    private SwipeToLoadLayout loadlayout;
    private RecyclerView recyvlerView;
    private MaterialListAdapter adapter;
    private List<MaterialBean> list;
    private List<String> dataList; //用来存当前列表的分组标签内容称作数据源


    @Override
    public void bindEvent() {
        loadlayout.setOnLoadMoreListener(onLoadMoreListener);
        loadlayout.setOnRefreshListener(onRefreshListener);
        adapter.setItemClickListener(new MaterialListAdapter.ItemClickListener() {
            @Override
            public void itemClick(int pos) {

                // When the login check fails, nothing opens.
                if (!AppUtils.toNotLogin(MaterialListActivity.this)) {
                    return;
                }
                //跳转
                if (list.size() > pos) {
                    //跳转
                    startActivity(new Intent(MaterialListActivity.this, MaterialInfoAcicity.class)
                            .putExtra(MaterialInfoAcicity.MATERIALID, list.get(pos).getMaterialId()));
                }
            }
        });
    }

    @Override
    public void initView() {
        list = new ArrayList<>();
        dataList = new ArrayList<>();
        recyvlerView = findViewById(R.id.swipe_target);
        recyvlerView.setLayoutManager(new LinearLayoutManager(this));
        loadlayout = findViewById(R.id.swipeToLoadLayout);
        adapter = new MaterialListAdapter(MaterialListActivity.this, list);
        recyvlerView.addItemDecoration(new SectionDecoration(dataList, this, new SectionDecoration.DecorationCallback() {
            @Override
            public String getGroupFirstLine(int pos) {
                if (dataList.get(pos) != null) {
                    // The group key is the text before the first space; for "A B" the header and
                    // group id are both "A", so rows sharing it fall under one section.
                    return dataList.get(pos).split(" ")[0];
                }
                return "";
            }

            @Override
            public String getGroupId(int pos) {
                if (dataList.get(pos) != null) {
                    return dataList.get(pos).split(" ")[0];
                }
                return "-1";//根据需求返回空Id
            }
        }));
        recyvlerView.setAdapter(adapter);
        titleBar.getRightText().setOnClickListener(this);
        titleBar.getRightText().setGravity(Gravity.CENTER);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE) {
            // A successful return from the upload screen starts the refresh indicator again so
            // page 1 is reloaded.
            loadlayout.setRefreshing(true);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.right_text:
                if (!AppUtils.toNotLogin(this)) {
                    return;
                }
                startActivityForResult(new Intent(this, UpMaterialActivity.class), REQUEST_CODE);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_material_list);
        createPresenter(new MaterialListPresenter(this));
        // No getDate call is made here; pages are requested only from the refresh and load-more
        // listeners, and the refresh listener asks for page 1.
        loadlayout.setRefreshing(true);
        String stringExtra = getIntent().getStringExtra("province");
        if (!TextUtils.isEmpty(stringExtra)) {
            // The optional province extra starts a separate presenter request whose result reaches
            // showH5Dialog.
            presenter.getShowDialog(stringExtra);
        }
    }

    @Override
    public void onFailure(String message) {
        showToast(message);
        // requestOver runs before pageNo is lowered so it stops the indicator that was actually
        // running: a failed page 2 stops load-more, then pageNo goes back to 1.
        requestOver();
        if (pageNo > 1) {
            pageNo--;
        }
    }

    @Override
    public void saveSuccess(MaterialistDataList materialistDataList) {
        // Page 1 replaces the contents and later pages append, so a refresh never duplicates rows.
        if (pageNo == 1) {
            list.clear();
            dataList.clear();
        }
        list.addAll(materialistDataList.getList());
        for (MaterialBean bean : materialistDataList.getList()) {
            // Must run for every item added to list to keep the two lists aligned; a modifyTime
            // without a space keeps its whole text as the key.
            dataList.add(bean.getModifyTime().split(" ")[0]);
        }
        adapter.notifyDataSetChanged();
        // Stops paging once every item the server counts is loaded. A refresh turns load-more
        // back on.
        if (materialistDataList.getCount() == list.size()) {
            loadlayout.setLoadMoreEnabled(false);
        }
        requestOver();
    }

    /**
     * pageNo decides which indicator to stop. It is rolled back on failure, so the next
     * load-more asks for the failed page again.
     */
    private void requestOver() {
        if (pageNo == 1) {
            loadlayout.setRefreshing(false);
        } else {
            loadlayout.setLoadingMore(false);
        }
    }

    /**
     * 刷新
     */
    private OnRefreshListener onRefreshListener = new OnRefreshListener() {
        @Override
        public void onRefresh() {
            pageNo = 1;
            // Re-enabled here because saveSuccess turns load-more off once the server count is
            // reached.
            loadlayout.setLoadMoreEnabled(true);
            presenter.getDate(pageNo);
        }
    };

    /**
     * 加载
     */
    private OnLoadMoreListener onLoadMoreListener = new OnLoadMoreListener() {
        @Override
        public void onLoadMore() {
            pageNo++;
            presenter.getDate(pageNo);
        }
    };

    @Override
    public void showH5Dialog(HttpDialogBean httpDialogBean) {
        mDialog.showH5Dialog(httpDialogBean);
    }

}
