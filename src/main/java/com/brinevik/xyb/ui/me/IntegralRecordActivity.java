/*
 * Shows the user's points history as a paged list with pull-to-refresh and load-more. pageNo is
 * shared state: refresh resets it to 1, load-more increments it, and a failed load-more rolls it
 * back. The callbacks use pageNo to decide whether to stop the refresh or the load-more spinner,
 * and whether to replace or append rows. The inner adapter renders each record with its reason,
 * time and score rounded down.
 */
package com.brinevik.xyb.ui.me;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.brinevik.xyb.R;
import com.brinevik.xyb.entity.IntegralDetailReult;
import com.brinevik.xyb.entity.IntegralRowsEntity;
import com.brinevik.xyb.ui.common.BaseActivity;
import com.brinevik.xyb.ui.common.BaseListAdapter;
import com.brinevik.xyb.ui.me.contract.IntegraDetailContract;
import com.brinevik.xyb.ui.me.presenter.IntegraDetailPresenter;
import com.brinevik.xyb.view.swipetoloadlayout.OnLoadMoreListener;
import com.brinevik.xyb.view.swipetoloadlayout.OnRefreshListener;
import com.brinevik.xyb.view.swipetoloadlayout.SwipeToLoadLayout;

import java.util.ArrayList;
import java.util.List;

public class IntegralRecordActivity extends BaseActivity<IntegraDetailPresenter> implements IntegraDetailContract.View {

    private TextView score_tips, total_score;
    private ListView listView;
    private IntegralRecordAdapter mIntegralRecordAdapter;
    private SwipeToLoadLayout loadLayout;
    private int pageNo = 1;
    private List<IntegralRowsEntity> mIntegralRowsList = new ArrayList<IntegralRowsEntity>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integral_record);
        createPresenter(new IntegraDetailPresenter(this));
        titleBar.setTitleContent("积分明细");
        // No request is made directly here; pages are requested only through refreshListener and
        // loadMoreListener.
        loadLayout.setRefreshing(true);
    }

    @Override
    public void initView() {
        mIntegralRecordAdapter = new IntegralRecordAdapter(this);
        loadLayout = (SwipeToLoadLayout) findViewById(R.id.swipeToLoadLayout);
        listView = (ListView) findViewById(R.id.swipe_target);
        score_tips = (TextView) findViewById(R.id.score_tips);
        total_score = (TextView) findViewById(R.id.total_score);

        loadLayout.setOnRefreshListener(refreshListener);
        loadLayout.setOnLoadMoreListener(loadMoreListener);
        listView.setAdapter(mIntegralRecordAdapter);
    }

    private OnRefreshListener refreshListener = new OnRefreshListener() {
        @Override
        public void onRefresh() {
            pageNo = 1;
            presenter.getIntegralDetail(pageNo);
        }
    };

    private OnLoadMoreListener loadMoreListener = new OnLoadMoreListener() {
        @Override
        public void onLoadMore() {
            pageNo += 1;
            presenter.getIntegralDetail(pageNo);
        }
    };

    @Override
    public void bindEvent() {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onSuccess(IntegralDetailReult result) {
        refreshComplete();
        initViewData(result);
        setAdapter(result.getRows());
        mIntegralRecordAdapter.notifyDataSetChanged();
        // Load-more is turned off once the rows held reach the server's total; for example, 20
        // held against a total of 20 disables it.
        if (mIntegralRecordAdapter.getCount() >= result.getCount()) {
            loadLayout.setLoadMoreEnabled(false);
        } else {
            loadLayout.setLoadMoreEnabled(true);
        }
    }

    private void initViewData(IntegralDetailReult result) {
        score_tips.setText(result.getDesc());
        total_score.setText(result.getPerScores());
    }

    @Override
    public void onFailure(String msg) {
        refreshComplete();
        // Rolling back a failed page means the next load-more asks for the same page again; page 1
        // is never decremented.
        if (pageNo > 1) {
            pageNo -= 1;
        }
        showToast(msg);
    }

    private void refreshComplete() {
        // Page 1 comes from a refresh and later pages come from load-more, so this stops whichever
        // spinner started the request.
        if (pageNo == 1) {
            loadLayout.setRefreshing(false);
        } else {
            loadLayout.setLoadingMore(false);
        }
    }

    private void setAdapter(List<IntegralRowsEntity> datas) {
        if (pageNo == 1) {
            mIntegralRecordAdapter.setDataList(datas);
            // After a refresh replaces the rows, the list scrolls back to the top.
            listView.setSelection(0);
        } else {
            mIntegralRecordAdapter.appendList(datas);
        }
    }

    class IntegralRecordAdapter extends BaseListAdapter<IntegralRowsEntity> {
        public IntegralRecordAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are reused: a new view gets its ViewHolder stored as its tag, and recycled
            // views read it back.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_integral_record, null);
                ViewHolder holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            }
            initializeViews(getItem(position), (ViewHolder) convertView.getTag(), position);
            return convertView;
        }

        private void initializeViews(IntegralRowsEntity onePost, final ViewHolder holder, int position) {
            holder.title_txt.setText(onePost.getReson());
            holder.time_txt.setText(onePost.getAddShowTime());

            int floor = 0;
            try {
                // The score is rounded down and shown with a plus sign, so "12.7" appears as
                // "+12"; any parse error leaves 0 and shows "+0".
                floor = (int) Math.floor(Double.valueOf(onePost.getScore()));
            } catch (Exception e) {
            }
            holder.score_txt.setText("+" + floor);

        }

        class ViewHolder {
            TextView title_txt, time_txt, score_txt;

            public ViewHolder(View view) {
                title_txt = (TextView) view.findViewById(R.id.title_txt);
                time_txt = (TextView) view.findViewById(R.id.time_txt);
                score_txt = (TextView) view.findViewById(R.id.score_txt);
            }
        }

    }
}
