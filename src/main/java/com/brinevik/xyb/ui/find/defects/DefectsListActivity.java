/*
 * Shows a searchable, paged list of fault records and opens detail, record-entry and help pages
 * from it. Pull-to-refresh, load-more and every edit of the search box call the presenter's
 * getDate with the shared pageNo and the current search text. The presenter answers through
 * saveSuccess or onFailure, which fill mList and close whichever spinner pageNo selects. A bus
 * event marks one listed record as shared, and an OK result from the record-entry page sets the
 * layout refreshing again.
 */
package com.brinevik.xyb.ui.find.defects;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.brinevik.xyb.R;
import com.brinevik.xyb.ui.common.BaseActivity;
import com.brinevik.xyb.ui.find.agentcure.AgreementWebActivity;
import com.brinevik.xyb.ui.find.defects.adapter.DefectsAdapter;
import com.brinevik.xyb.ui.find.defects.bean.DefectsBean;
import com.brinevik.xyb.ui.find.defects.bean.DefectsListBean;
import com.brinevik.xyb.ui.find.defects.contract.DefectsContract;
import com.brinevik.xyb.ui.find.defects.presenter.DefectsPresenter;
import com.brinevik.xyb.ui.find.electronicbill.bean.PopEntity;
import com.brinevik.xyb.ui.mall.bean.HttpDialogBean;
import com.brinevik.xyb.view.swipetoloadlayout.OnLoadMoreListener;
import com.brinevik.xyb.view.swipetoloadlayout.OnRefreshListener;
import com.brinevik.xyb.view.swipetoloadlayout.SwipeToLoadLayout;
import com.brinevik.xyb.widget.DragFloatActionButton;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @desc 故障记录页
 */

public class DefectsListActivity extends BaseActivity<DefectsContract.Presenter> implements DefectsContract.View {
    private SwipeToLoadLayout loadLayout;
    private RecyclerView recyclerView;
    private EditText mEditText;
    private DefectsAdapter defectsAdapter;
    /**
     * Given to the adapter in bindEvent; adapter rows and click positions index into this list.
     */
    private List<DefectsBean> mList;
    /**
     * Page being requested, starting at 1; it decides whether results replace or extend mList and
     * which spinner requestComplete stops.
     */
    private int pageNo = 1;
    private DragFloatActionButton dragFloatActionButton;

    /**
     * 关闭刷新部件
     */
    private void requestComplete() {
        // Page 1 comes from a refresh or a search, so the refresh spinner is closed; higher pages
        // came from load-more.
        if (pageNo == 1) {
            loadLayout.setRefreshing(false);
        } else {
            loadLayout.setLoadingMore(false);
        }
    }

    @Override
    public void bindEvent() {
        // Uses the views found in initView, so it must run after it.
        mList = new ArrayList<>();
        loadLayout.setOnRefreshListener(onRefreshListener);
        loadLayout.setOnLoadMoreListener(onLoadMoreListener);
        dragFloatActionButton.setOnClickListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        defectsAdapter = new DefectsAdapter(this, mList);
        recyclerView.setAdapter(defectsAdapter);
        titleBar.getRightText().setOnClickListener(this);
        DividerItemDecoration dividerItem = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        dividerItem.setDrawable(ContextCompat.getDrawable(this, R.drawable.horizontal_lin_10));
        recyclerView.addItemDecoration(dividerItem);
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each change to the search text restarts at page 1, so saveSuccess replaces the
                // list instead of appending to it.
                pageNo = 1;
                presenter.getDate(pageNo, s.toString());
            }
        });
        defectsAdapter.setItemClickListener(new DefectsAdapter.ItemClickListener() {
            @Override
            public void itemClick(int position) {
                // The record's defectId goes into the page address query; the record itself, its
                // id and its list position are passed as extras.
                String url = "http://www.app-host.example/web/order/record/index.html?isApp=1&defectId="+mList.get(position).getDefectId();
                startActivity(new Intent(DefectsListActivity.this, WebDetailDefectsActivity.class).putExtra("defectId", mList.get(position).getDefectId())
                        .putExtra("data", (Serializable) mList.get(position)).putExtra("url", url)
                        .putExtra("position", position));
            }
        });
    }

    private OnRefreshListener onRefreshListener = new OnRefreshListener() {
        @Override
        public void onRefresh() {
            pageNo = 1;
            presenter.getDate(pageNo, mEditText.getText().toString());
        }
    };
    private OnLoadMoreListener onLoadMoreListener = new OnLoadMoreListener() {
        @Override
        public void onLoadMore() {
            // Advanced before the request; onFailure steps it back so a retry asks for the same
            // page.
            pageNo++;
            presenter.getDate(pageNo, mEditText.getText().toString());
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getSendSucces(PopEntity popEntity) {
        if (popEntity != null) {
            // The event's position indexes mList; the record is marked shared and only that row is
            // redrawn.
            mList.get(popEntity.getPosition()).setIsShare(1);
            defectsAdapter.notifyItemChanged(popEntity.getPosition());
        }
    }

    @Override
    public void initView() {
        loadLayout = (SwipeToLoadLayout) findViewById(R.id.swipeToLoadLayout);
        recyclerView = (RecyclerView) findViewById(R.id.swipe_target);
        mEditText = (EditText) findViewById(R.id.defects_list_edit);
        dragFloatActionButton = (DragFloatActionButton) findViewById(R.id.defects_list_record);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_defects_list);
        createPresenter(new DefectsPresenter(this));
        EventBus.getDefault().register(this);
        // No request is made directly here; the first page is left to the refresh state set on the
        // layout.
        loadLayout.setRefreshing(true);
        String province = getIntent().getStringExtra("province");
        // A non-empty province extra makes the presenter fetch a dialog for that province.
        if (!TextUtils.isEmpty(province)) {
            presenter.getShowDialog(province);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1024 matches the request code used for the record-entry page in onClick; a saved record
        // triggers a reload.
        if (resultCode == RESULT_OK && requestCode == 1024) {
            loadLayout.setRefreshing(true);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.defects_list_record:
                startActivityForResult(new Intent(this, RecordInformationActivity.class), 1024);
                break;
            case R.id.right_text:
                startActivity(new Intent(this, AgreementWebActivity.class).putExtra("title", "帮助")
                        .putExtra("web_url", "http://www.app-host.example/web/order/record/h.html")
                        .putExtra("isSpl", 1));
                break;
        }
    }

    @Override
    public void saveSuccess(DefectsListBean body) {
        // Only a first page clears the list; later pages append to it.
        if (pageNo == 1) {
            mList.clear();
        }
        defectsAdapter.setNumber(body.getCount());
        mList.addAll(body.getList());
        defectsAdapter.notifyDataSetChanged();
        // Load-more stays on until the list holds all count records: with count 25 and 10 records
        // per page, sizes 10 and 20 keep it on and 25 turns it off.
        loadLayout.setLoadMoreEnabled(body.getCount() != mList.size());
        requestComplete();
    }

    @Override
    public void showH5Dialog(HttpDialogBean body) {
        mDialog.showH5Dialog(body);
    }

    @Override
    public void onFailure(String msg) {
        // Closes the spinner before pageNo is decremented, because requestComplete picks the
        // spinner from pageNo; page 1 is never lowered.
        requestComplete();
        if (pageNo > 1) {
            pageNo--;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onCreate so events stop reaching a destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
