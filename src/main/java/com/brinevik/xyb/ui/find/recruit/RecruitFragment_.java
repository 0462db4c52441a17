/*
 * Shows the recruitment list page by page through RecruitPresenter, with the four filter arguments
 * always empty. The pageNo field is the state everything shares: the refresh and load-more
 * listeners set it before each request, and the success and failure callbacks read it to decide
 * whether to replace or append rows, which indicator to stop, and whether to roll the page back. A
 * tap on a row opens its detail with that row's id.
 */
package com.brinevik.xyb.ui.find.recruit;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.brinevik.xyb.R;
import com.brinevik.xyb.ui.common.BaseFragment;
import com.brinevik.xyb.ui.find.adapter.RecruitAdapter;
import com.brinevik.xyb.ui.find.bean.JobListModel;
import com.brinevik.xyb.ui.find.bean.RecruitListEntity;
import com.brinevik.xyb.ui.find.recruit.contract.RecruitContract;
import com.brinevik.xyb.ui.find.recruit.presenter.RecruitPresenter;
import com.brinevik.xyb.ui.mall.bean.HttpDialogBean;
import com.brinevik.xyb.view.swipetoloadlayout.OnLoadMoreListener;
import com.brinevik.xyb.view.swipetoloadlayout.OnRefreshListener;
import com.brinevik.xyb.view.swipetoloadlayout.SwipeToLoadLayout;

/**
 * The recruitment list as a page of a tabbed screen (PersonnelActivity), without filters: pull to
 * refresh, load more, a row opens its detail (RelateDetailActivity, type 1).
 */
public class RecruitFragment_ extends BaseFragment<RecruitPresenter> implements RecruitContract.View {
    private SwipeToLoadLayout loadLayout;
    private ListView listView;
    private RecruitAdapter recruitAdapter;
    /**
     * Page last requested. At 1 a success replaces the list; above 1 a success appends to it.
     */
    private int pageNo = 1;

    @Override
    public int setContentView() {
        return R.layout.fragment_recruit_list;
    }

    @Override
    public void initView(View view) {
        loadLayout = (SwipeToLoadLayout) view.findViewById(R.id.swipeToLoadLayout);
        listView = (ListView) view.findViewById(R.id.swipe_target);
        recruitAdapter = new RecruitAdapter(getActivity(), 1);
        listView.setAdapter(recruitAdapter);
    }

    @Override
    public void bindEvent() {
        loadLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Back to page 1 so RecruitListSuccess replaces the rows instead of appending
                // them.
                pageNo = 1;
                presenter.getRecruitList(pageNo, "", "", "", "");
            }
        });
        loadLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Raised before the request is made; onFailure lowers it again if the page fails.
                pageNo++;
                presenter.getRecruitList(pageNo, "", "", "", "");
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opens the detail with type 1 and the id of the tapped row.
                startActivity(new Intent(getActivity(), RelateDetailActivity.class).putExtra("type", 1)
                        .putExtra("relateId", recruitAdapter.getItem(position).getId()));
            }
        });
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Created first so the presenter exists before the refresh below can request through it.
        createPresenter(new RecruitPresenter(this));
        super.onViewCreated(view, savedInstanceState);
        loadLayout.setRefreshing(true);
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void RecruitListSuccess(RecruitListEntity entity) {
        refreshComplete();
        if (pageNo == 1) {
            recruitAdapter.setDataList(entity.getRows());
        } else {
            recruitAdapter.appendList(entity.getRows());
        }
        // Load more stays on while fewer rows are shown than the server's total: 40 shown of 45
        // keeps it on, and 45 of 45 turns it off.
        loadLayout.setLoadMoreEnabled(recruitAdapter.getCount() < entity.getCount());
    }

    @Override
    public void onFailure(String msg) {
        refreshComplete();
        // Undoes the increment from onLoadMore so the next load more asks for the same page again;
        // page 1 is never lowered.
        if (pageNo > 1) {
            pageNo--;
        }
        showToast(msg);
    }

    private void refreshComplete() {
        // Stops whichever indicator started the request, judged by pageNo.
        if (pageNo == 1) {
            loadLayout.setRefreshing(false);
        } else {
            loadLayout.setLoadingMore(false);
        }
    }

    @Override
    public void JobListSuccess(JobListModel model) {
    }

    @Override
    public void showH5Dialog(HttpDialogBean bean) {
    }
}
