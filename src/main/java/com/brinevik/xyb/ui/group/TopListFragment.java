/*
 * Shows one ranking list, chosen by the topType argument, in a SwipeToLoadLayout with
 * pull-to-refresh and load-more. A refresh resets pageNo to 1 and a load-more adds one to it. The
 * presenter's answer returns through onSuccess or onFailure, which read pageNo to choose between
 * replacing and appending rows and to pick the spinner to stop. A follow button in a row sends a
 * follow or unfollow request, and the result updates that row's button.
 */
package com.brinevik.xyb.ui.group;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import com.brinevik.xyb.R;
import com.brinevik.xyb.entity.TopResultEntity;
import com.brinevik.xyb.entity.TopRowsEntity;
import com.brinevik.xyb.ui.common.BaseFragment;
import com.brinevik.xyb.ui.group.adapter.TopListAdapter;
import com.brinevik.xyb.ui.group.contract.TopListContract;
import com.brinevik.xyb.ui.group.presenter.TopListPresenter;
import com.brinevik.xyb.view.swipetoloadlayout.OnLoadMoreListener;
import com.brinevik.xyb.view.swipetoloadlayout.OnRefreshListener;
import com.brinevik.xyb.view.swipetoloadlayout.SwipeToLoadLayout;

import java.util.List;

public class TopListFragment extends BaseFragment<TopListContract.Presenter> implements TopListContract.View{
    private SwipeToLoadLayout loadLayout;
    private ListView listView;
    private TopListAdapter topListAdapter;
    /**
     * pageNo starts at 1; focusPosition and attention_btn together remember the row of the latest
     * follow click.
     */
    private int pageNo = 1, topType, focusPosition;
    private boolean loadingMore;
    private Button attention_btn;

    /**
     * Chooses the spinner by pageNo, so onFailure must call it before rolling pageNo back.
     */
    private void refreshComplete() {
        if (pageNo == 1) {
            loadLayout.setRefreshing(false);
        } else {
            loadLayout.setLoadingMore(false);
        }
    }

    private void setAdapter(List<TopRowsEntity> list) {
        // Page 1 replaces the rows and scrolls to the top; later pages append.
        if (pageNo == 1) {
            topListAdapter.setDataList(list);
            listView.setSelection(0);
        } else {
            topListAdapter.appendList(list);
        }
    }

    @Override
    public void initView(View view) {
        // Bundle.getInt returns 0 when topType is absent, which selects the day list.
        topType = getArguments().getInt("topType");
        loadLayout = (SwipeToLoadLayout) view.findViewById(R.id.swipeToLoadLayout);
        listView = (ListView) view.findViewById(R.id.swipe_target);

        topListAdapter = new TopListAdapter(getActivity(), topType, getScreenWidth());
        loadLayout.setOnRefreshListener(refreshListener);
        loadLayout.setOnLoadMoreListener(loadMoreListener);
        listView.setAdapter(topListAdapter);
        topListAdapter.setOnFocusListener(new TopListAdapter.OnFocus() {
            @Override
            public void onFocusClick(long addUserNo, long clearUserNo, int status, Button btn, int position) {
                // Only the latest click is kept; a second click before the first reply overwrites
                // the button and position.
                attention_btn = btn;
                focusPosition = position;
                // Status 0 sends a follow for addUserNo; any other status cancels using
                // clearUserNo.
                if (status == 0) {
                    presenter.addAttentionRequest(addUserNo);
                } else {
                    presenter.cancelAttentionRequest(clearUserNo);
                }

            }
        });
    }

    @Override
    public void bindEvent() {

    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public int setContentView() {
        return 0;
    }

    @Override
    public void onAttentionSuccess(long idevId) {
        if (attention_btn != null) {
            // A non-zero idevId marks the row followed (1) and disables its button; zero marks it
            // unfollowed (0) and enables it again.
            if (idevId != 0) {
                topListAdapter.setData(focusPosition,1);
                attention_btn.setText("已关注");
                attention_btn.setBackgroundResource(R.drawable.gray_btn);
                attention_btn.setEnabled(false);
            } else {
                topListAdapter.setData(focusPosition,0);
                attention_btn.setText("+ 关注");
                attention_btn.setBackgroundResource(R.drawable.blue_btn);
                attention_btn.setEnabled(true);
            }
        }
        showToast(idevId != 0 ? "关注成功" : "取消关注成功");
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_top_list, null);
    }

    @Override
    public void onFailure(String message) {
        refreshComplete();
        // Only a failed load-more rolls back. If page 3 fails, pageNo returns to 2, so the next
        // load-more asks for page 3 again; a failed refresh leaves pageNo at 1.
        if (loadingMore && pageNo > 1) {
            pageNo--;
        }
        loadingMore = false;
        showToast(message);
    }

    @Override
    public void onSuccess(TopResultEntity result) {
        refreshComplete();
        loadingMore = false;
        setAdapter(result.getRows());
        // Load-more stays on until the adapter holds the server's total. With a count of 25, 20
        // shown rows keep it enabled and 25 rows turn it off.
        if (topListAdapter.getCount() >= result.getCount()){
            loadLayout.setLoadMoreEnabled(false);
        }else {
            loadLayout.setLoadMoreEnabled(true);
        }
    }

    private OnRefreshListener refreshListener = new OnRefreshListener() {

        @Override
        public void onRefresh() {
            pageNo = 1;
            loadingMore = false;
            presenter.getTopList(pageNo, topType);
        }
    };
    private OnLoadMoreListener loadMoreListener = new OnLoadMoreListener() {

        @Override
        public void onLoadMore() {
            pageNo++;
            loadingMore = true;
            presenter.getTopList(pageNo, topType);
        }
    };

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter is created before the refresh starts, since the refresh listener calls
        // presenter.getTopList.
        createPresenter(new TopListPresenter(this));
        loadLayout.setRefreshing(true);
    }

    /**
     * Called by the tab hosts when this page is selected; it only sets the layout to refreshing.
     */
    public void refreshData() {
        loadLayout.setRefreshing(true);
    }
}
