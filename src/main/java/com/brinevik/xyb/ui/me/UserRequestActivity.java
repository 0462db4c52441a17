/*
 * Shows a paged list of posts for the user whose id comes in the intent, and opens a post's detail
 * screen when a row is tapped. Pull-to-refresh resets pageNo to 1 and load-more raises it by one.
 * Both then call the presenter, which answers through onSuccess or onFailure. Those callbacks read
 * the shared pageNo to choose between replacing and appending rows and to pick which loading
 * indicator to stop, so pageNo must stay unchanged between a request and its reply.
 */
package com.brinevik.xyb.ui.me;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.brinevik.xyb.R;
import com.brinevik.xyb.entity.PostEntity;
import com.brinevik.xyb.entity.PostListEntity;
import com.brinevik.xyb.ui.common.BaseActivity;
import com.brinevik.xyb.ui.group.PostDetailActivity;
import com.brinevik.xyb.ui.me.adapter.MyHelpItemAdapter;
import com.brinevik.xyb.ui.me.contract.PostContract;
import com.brinevik.xyb.ui.me.presenter.PostPresenter;
import com.brinevik.xyb.util.AppUtils;
import com.brinevik.xyb.view.swipetoloadlayout.OnLoadMoreListener;
import com.brinevik.xyb.view.swipetoloadlayout.OnRefreshListener;
import com.brinevik.xyb.view.swipetoloadlayout.SwipeToLoadLayout;

public class UserRequestActivity extends BaseActivity<PostPresenter> implements PostContract.View {

    private MyHelpItemAdapter adapter;
    public SwipeToLoadLayout loadLayout;
    public ListView listView;
    /**
     * Page to request next, starting at 1. It also tells the callbacks whether the latest reply is
     * a first page, which replaces rows, or a later page, which is appended.
     */
    public int pageNo = 1;

    private int dealType = 0;
    private long userId = -1;
    private String title = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_myrecruit);
        createPresenter(new PostPresenter(this));

        loadLayout = (SwipeToLoadLayout) findViewById(R.id.swipeToLoadLayout);
        listView = (ListView) findViewById(R.id.swipe_target);

        loadLayout.setOnRefreshListener(refreshListener);
        loadLayout.setOnLoadMoreListener(loadMoreListener);
        // Falls back to -1 when the intent has no user_id extra, and that value is then sent to
        // the presenter as is.
        userId = getIntent().getLongExtra("user_id", -1);
        title = getIntent().getStringExtra("title");
        titleBar.setTitleContent(title);
        // No request is made directly in onCreate, so the first data arrives only through the
        // refresh listener.
        loadLayout.setRefreshing(true);
        listView.setOnItemClickListener(itemClickListener);
    }

    private void postRequest() {
        //只看他的
        presenter.postListRequest(pageNo, -1, 1, userId);
    }

    @Override
    public void initView() {

    }

    private OnRefreshListener refreshListener = new OnRefreshListener() {

        @Override
        public void onRefresh() {
            pageNo = 1;
            postRequest();
        }
    };

    private OnLoadMoreListener loadMoreListener = new OnLoadMoreListener() {

        @Override
        public void onLoadMore() {
            pageNo++;
            postRequest();
        }
    };

    @Override
    public void onFailure(String msg) {
        refreshComplete();
        if (pageNo > 1) {
            // Rolls back the increment from onLoadMore so the next load-more asks for the same
            // page again; e.g. a failed page 3 leaves pageNo at 2. A failed first page stays at 1.
            pageNo--;
        }
        showToast(msg);
    }

    @Override
    public void onSuccess(PostListEntity postListEntity) {
        refreshComplete();
        // The adapter is built on the first successful reply only, and its image and screen widths
        // are set once at that point.
        if (adapter == null) {
            adapter = new MyHelpItemAdapter(this);

            int screenWidth = getScreenWidth();
            int imageWidth = AppUtils.getPhotoWidth(this, screenWidth);
            adapter.setImageWidth(imageWidth);
            adapter.setScreenWidth(screenWidth);
            listView.setAdapter(adapter);
        }

        // Page 1 replaces all rows, so a refresh drops the pages loaded earlier; any other page is
        // appended.
        if (pageNo == 1) {
            adapter.setDataList(postListEntity.getRows());
        } else {
            adapter.appendList(postListEntity.getRows());
        }

        // Load-more stays on while fewer rows are shown than the server total; e.g. 20 of 35 keeps
        // it on, and 35 of 35 turns it off.
        if (adapter.getCount() >= postListEntity.getCount()) {
            loadLayout.setLoadMoreEnabled(false);
        } else {
            loadLayout.setLoadMoreEnabled(true);
        }
    }

    @Override
    public void bindEvent() {

    }

    public void refreshComplete() {
        // The indicator is chosen from pageNo, so onFailure calls this before it decrements
        // pageNo, while the value still names the failed request.
        if (pageNo == 1) {
            loadLayout.setRefreshing(false);
        } else {
            loadLayout.setLoadingMore(false);
        }
    }

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent intent = new Intent(UserRequestActivity.this, PostDetailActivity.class);
            // The click position is used directly as the adapter index, since no header views are
            // added to this list.
            PostEntity entity = adapter.getItem(position);
            intent.putExtra("post_id", entity.getId());
            startActivity(intent);
        }
    };

    @Override
    public void onClick(View v) {

    }
}
