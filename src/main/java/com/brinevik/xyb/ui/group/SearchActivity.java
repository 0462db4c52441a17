/*
 * Searches posts by a typed or remembered word and pages through the results; refresh and
 * load-more both go through presenter.searchRequest with the word saved in the field. search()
 * reads the edit box, records a non-empty word in the history grid and starts the refresh
 * indicator; the history list comes from presenter.historyRequest in onCreate, and every update
 * returns through onHistorySuccess. pageNo and loadingMore track the request in flight, so a
 * failed load-more can step back a page. Following an author goes from a long press through a
 * confirm dialog to the presenter, whose result updates every loaded post by that author.
 */
package com.brinevik.xyb.ui.group;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.brinevik.xyb.R;
import com.brinevik.xyb.entity.PostEntity;
import com.brinevik.xyb.entity.PostListEntity;
import com.brinevik.xyb.ui.common.BaseActivity;
import com.brinevik.xyb.ui.group.adapter.HistoryItemAdapter;
import com.brinevik.xyb.ui.group.adapter.SearchItemAdapter;
import com.brinevik.xyb.ui.group.contract.SearchContract;
import com.brinevik.xyb.ui.group.presenter.SearchPresenter;
import com.brinevik.xyb.util.AppUtils;
import com.brinevik.xyb.view.CustomerGridView;
import com.brinevik.xyb.view.MyDialog;
import com.brinevik.xyb.view.swipetoloadlayout.OnLoadMoreListener;
import com.brinevik.xyb.view.swipetoloadlayout.OnRefreshListener;
import com.brinevik.xyb.view.swipetoloadlayout.SwipeToLoadLayout;

import java.util.List;

/**
 * 帖子搜索: the word typed (搜索 or the keyboard's search key) or an earlier one tapped lists the
 * posts whose title or text holds it, ten a page, and joins the earlier words. A post opens its
 * detail; a long press asks to follow its author, or to stop following.
 */
public class SearchActivity extends BaseActivity<SearchPresenter> implements SearchContract.View {
    private EditText searchEdit;
    private View historyLayout;
    private HistoryItemAdapter historyItemAdapter;
    private SwipeToLoadLayout loadLayout;
    private ListView listView;
    private SearchItemAdapter adapter;
    /** The word searched, read when the search is made; the pages that follow use it too. */
    private String word = "";
    private int pageNo = 1;
    /**
     * True only between a load-more request and its reply; onFailure uses it to tell a failed
     * load-more from a failed refresh.
     */
    private boolean loadingMore = false;

    private OnRefreshListener refreshListener = new OnRefreshListener() {
        @Override
        public void onRefresh() {
            // A refresh always starts over at page 1 and clears any pending load-more flag.
            pageNo = 1;
            loadingMore = false;
            presenter.searchRequest(pageNo, word, -1, -1);
        }
    };

    private OnLoadMoreListener loadMoreListener = new OnLoadMoreListener() {
        @Override
        public void onLoadMore() {
            pageNo++;
            loadingMore = true;
            presenter.searchRequest(pageNo, word, -1, -1);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        createPresenter(new SearchPresenter(this));
        presenter.historyRequest(this);
    }

    @Override
    public void initView() {
        searchEdit = (EditText) findViewById(R.id.search_edit);
        historyLayout = findViewById(R.id.history_layout);
        loadLayout = (SwipeToLoadLayout) findViewById(R.id.swipeToLoadLayout);
        listView = (ListView) findViewById(R.id.swipe_target);
        historyItemAdapter = new HistoryItemAdapter(this);
        ((CustomerGridView) findViewById(R.id.history_grid_view)).setAdapter(historyItemAdapter);
        adapter = new SearchItemAdapter(this);
        // The picture size for result rows is worked out once from the screen width.
        adapter.setImageWidth(AppUtils.getPhotoWidth(this, getScreenWidth()));
        listView.setAdapter(adapter);
    }

    @Override
    public void bindEvent() {
        loadLayout.setOnRefreshListener(refreshListener);
        loadLayout.setOnLoadMoreListener(loadMoreListener);
        findViewById(R.id.search_btn).setOnClickListener(this);
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    return true;
                }
                return false;
            }
        });
        ((CustomerGridView) findViewById(R.id.history_grid_view)).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped word is put in the box first because search() reads its word from
                // there.
                searchEdit.setText(historyItemAdapter.getItem(position));
                search();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                startActivity(new Intent(SearchActivity.this, PostDetailActivity.class)
                        .putExtra("post_id", adapter.getItem(position).getId()));
            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // askToFollow runs only when AppUtils.toNotLogin returns true; returning true
                // consumes the long press either way, so no item click follows it.
                if (AppUtils.toNotLogin(SearchActivity.this)) {
                    askToFollow(position);
                }
                return true;
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.search_btn) {
            search();
        }
    }

    /** A word is kept among the earlier ones; an empty one is refused by the presenter. */
    private void search() {
        // Trimmed, so a box holding only spaces gives an empty word, which skips the history but
        // still starts a refresh with it.
        word = searchEdit.getText().toString().trim();
        if (word.length() > 0) {
            presenter.saveHistory(historyItemAdapter.getData(), word, this);
            // The grid is redrawn from the adapter's own list after saveHistory has been given
            // that list, and it is shown once the list is non-empty.
            onHistorySuccess(historyItemAdapter.getData());
        }
        loadLayout.setRefreshing(true);
    }

    /** isFav is the caller's follow record of the author, 0 when not followed. */
    private void askToFollow(final int position) {
        final PostEntity post = adapter.getItem(position);
        // Example: isFav 0 asks 是否关注 plus the name; any other value asks 是否取消关注 plus the name.
        String ask = (post.getIsFav() == 0 ? "是否关注" : "是否取消关注") + post.getUserName() + "？";
        mDialog.showRemindDialog("", ask, true, new MyDialog.Dialogvalue<Object>() {
            @Override
            public void ensure(Object obj) {
                // isFav is read again when the user confirms; a cancel sends that follow record,
                // not the author's id.
                if (post.getIsFav() == 0) {
                    presenter.addAttentionRequest(position, post.getUserId());
                } else {
                    presenter.cancelAttentionRequest(position, post.getIsFav());
                }
            }

            @Override
            public void cancel() {
            }
        }, null);
    }

    @Override
    public void onHistorySuccess(List<String> historyList) {
        historyItemAdapter.setDataList(historyList);
        historyLayout.setVisibility(historyList.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onFailure(String message) {
        // Only a load-more rolls pageNo back: page 3 failing leaves 2, so the next load-more asks
        // for 3 again; complete() then stops whichever indicator is running.
        if (loadingMore) {
            pageNo--;
            loadingMore = false;
        }
        loadLayout.complete();
        showToast(message);
    }

    @Override
    public void onSearchSuccess(PostListEntity result) {
        loadingMore = false;
        loadLayout.complete();
        adapter.setPage(pageNo, result.getRows());
        // Load-more stays on while the adapter holds fewer rows than the total the server reports.
        loadLayout.setLoadMoreEnabled(adapter.getCount() < result.getCount());
    }

    /** Every post of that author shows the new follow record. */
    @Override
    public void onAttentionSuccess(int position, long id) {
        // The author is found from the tapped row; then each loaded post with the same user id
        // takes id as its follow record, 0 after a cancel, so the next long press on any of those
        // posts asks the matching question.
        long userId = adapter.getItem(position).getUserId();
        for (PostEntity post : adapter.getData()) {
            if (post.getUserId() == userId) {
                post.setIsFav(id);
            }
        }
        showToast(id != 0 ? "关注成功" : "取消关注成功");
    }
}
