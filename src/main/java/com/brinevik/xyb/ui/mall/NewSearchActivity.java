/*
 * Runs a search screen that sends the typed keyword, the page number and a result type to the
 * presenter, then fills a pull-to-refresh list from the response. It also keeps a search history
 * grid. Searches start from the Enter key, the search button, a history tap or a tab change. The
 * shared fields pageOn and mType decide both what is requested and how getDataSuccess applies the
 * reply. The GET_TYPE extra picks the mode, and type 1 sends the keyword to MallListActivity
 * instead of listing results here. historyItemAdapter is assigned only in onHistorySuccess, after
 * the history request made in onCreate.
 */
package com.brinevik.xyb.ui.mall;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinevik.xyb.R;
import com.brinevik.xyb.entity.RefreshEntity;
import com.brinevik.xyb.ui.common.BaseActivity;
import com.brinevik.xyb.ui.group.HelpPostingActivity;
import com.brinevik.xyb.ui.group.adapter.HistoryItemAdapter;
import com.brinevik.xyb.ui.mall.adapter.NewSearchAdapter;
import com.brinevik.xyb.ui.mall.bean.ArticleListBean;
import com.brinevik.xyb.ui.mall.bean.HelpListBean;
import com.brinevik.xyb.ui.mall.bean.SeaechMallListBean;
import com.brinevik.xyb.ui.mall.bean.SearchListBean;
import com.brinevik.xyb.ui.mall.bean.VideoListBean;
import com.brinevik.xyb.ui.mall.contract.NewSearchContract;
import com.brinevik.xyb.ui.mall.presenter.NewSearchPresenter;
import com.brinevik.xyb.util.AppUtils;
import com.brinevik.xyb.view.CustomerGridView;
import com.brinevik.xyb.view.swipetoloadlayout.OnLoadMoreListener;
import com.brinevik.xyb.view.swipetoloadlayout.OnRefreshListener;
import com.brinevik.xyb.view.swipetoloadlayout.SwipeToLoadLayout;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewSearchActivity extends BaseActivity<NewSearchPresenter> implements NewSearchContract.View {
    private RadioGroup mTab;
    private EditText mEdit;
    private ImageView mClear;
    private LinearLayout mCancel, history_layout;
    private RecyclerView mRv;
    private NewSearchAdapter adapter;
    /**
     * Results page, counted from 1. A refresh resets it to 1, a load-more increments it, and
     * onFailure steps it back when a later page fails.
     */
    private int pageOn = 1;
    /**
     * Result type sent with each request and used by getDataSuccess to choose the list to fill: 0
     * fills all sections, 1 mall goods, 2 articles, 3 videos, 4 help posts.
     */
    private int mType = 0;
    private SwipeToLoadLayout layout;
    private RadioButton r1, r2, r3, r4, r5;
    private LinearLayout mLin;
    private RelativeLayout botton;
    private CustomerGridView historyGridView;
    private HistoryItemAdapter historyItemAdapter;
    /**
     * Mode read from the GET_TYPE extra. 0 shows the type tabs. Any other value hides them and
     * fixes mType to this value. 1 sends history taps to MallListActivity.
     */
    private int getmType = 0;
    private TextView txt_clear_history;
    public final static String GET_TYPE = "getType";
    /**
     * A history tap copies the entry into the search box and starts a refresh with the current
     * mType. In mall mode it opens the mall list with the entry as selectName. It does not re-save
     * the entry to history.
     */
    private AdapterView.OnItemClickListener historyItemClickListener =
            new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (getmType != 1) {
                        layout.setVisibility(View.VISIBLE);
                        mEdit.setText((CharSequence) historyItemAdapter.getItem(position));
                        // The cursor goes to the trimmed length, so it lands before any trailing
                        // spaces.
                        mEdit.setSelection(mEdit.getText().toString().trim().length());
                        layout.setRefreshing(true);
                    } else {
                        startActivity(new Intent(NewSearchActivity.this, MallListActivity.class).
                                putExtra("selectName", historyItemAdapter.getItem(position)));
                    }
                }
            };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        // Read from the launching intent. The history request below and the tab visibility in
        // initView both depend on it.
        getmType = getIntent().getIntExtra(GET_TYPE, 0);
        setContentView(R.layout.activity_new_search);
        createPresenter(new NewSearchPresenter(this));
        // The boolean asks for mall history when the mode is 1. The list comes back through
        // onHistorySuccess.
        presenter.historyRequest(this,getmType==1);
    }

    @Override
    public void initView() {
        r1 = (RadioButton) findViewById(R.id.r1);
        r2 = (RadioButton) findViewById(R.id.r2);
        r3 = (RadioButton) findViewById(R.id.r3);
        r4 = (RadioButton) findViewById(R.id.r4);
        r5 = (RadioButton) findViewById(R.id.r5);
        botton = (RelativeLayout) findViewById(R.id.re_bottom);
        txt_clear_history = (TextView) findViewById(R.id.txt_clear_history);
        mTab = (RadioGroup) findViewById(R.id.new_search_tab);
        mEdit = (EditText) findViewById(R.id.new_search_edit);
        mClear = (ImageView) findViewById(R.id.new_search_clear);
        mLin = (LinearLayout) findViewById(R.id.new_search_lin);
        mCancel = (LinearLayout) findViewById(R.id.new_search_cancel);
        mRv = (RecyclerView) findViewById(R.id.swipe_target);
        history_layout = (LinearLayout) findViewById(R.id.history_layout);
        layout = (SwipeToLoadLayout) findViewById(R.id.swipeToLoadLayout);
        historyGridView = (CustomerGridView) findViewById(R.id.history_grid_view);
        // In a fixed mode the tabs are hidden and mType is pinned, so every request uses that one
        // type.
        if (getmType != 0) {
            mTab.setVisibility(View.GONE);
            mType = getmType;
        } else {
            mTab.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void bindEvent() {
        layout.setOnRefreshListener(onRefreshListener);
        layout.setOnLoadMoreListener(onLoadMoreListener);
        adapter = new NewSearchAdapter(this);
        mClear.setOnClickListener(this);
        mRv.setLayoutManager(new LinearLayoutManager(this));
        mRv.setAdapter(adapter);
        historyGridView.setOnItemClickListener(historyItemClickListener);
        // Searches only on ACTION_UP, so one Enter press runs one search even though down and up
        // events both arrive. Returning false leaves the key to normal handling.
        mEdit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_ENTER:
                        if (event.getAction() == KeyEvent.ACTION_UP) {
                            sou();
                        }
                        break;
                }

                return false;
            }
        });
        // When the adapter reports a type, mType switches to it and a page-1 refresh starts. Types
        // 1 to 3 also check the matching tab; other values leave the tabs as they are.
        adapter.setmTypeChange(new NewSearchAdapter.TypeChange() {
            @Override
            public void typeChang(int type) {
                mType = type;
                switch (type) {
                    case 1:
                        r2.setChecked(true);
                        break;
                    case 2:
                        r3.setChecked(true);
                        break;
                    case 3:
                        r4.setChecked(true);
                        break;
                }
                layout.setRefreshing(true);
            }
        });
        txt_clear_history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands the adapter's own data list to the presenter with the mode, then redraws
                // the grid and hides the clear link.
                presenter.deleteHistory(historyItemAdapter.getData(),NewSearchActivity.this,getmType);
                historyItemAdapter.notifyDataSetChanged();
                txt_clear_history.setVisibility(View.GONE);
            }
        });

    }

    private OnRefreshListener onRefreshListener = new OnRefreshListener() {

        @Override
        public void onRefresh() {
            // A refresh always starts from page 1 and sends the untrimmed box text.
            pageOn = 1;
            presenter.requestData(mEdit.getText().toString(), pageOn, mType);

        }
    };
    private OnLoadMoreListener onLoadMoreListener = new OnLoadMoreListener() {

        @Override
        public void onLoadMore() {
            // The page is advanced before the request. If it fails, onFailure undoes the step.
            pageOn++;
            presenter.requestData(mEdit.getText().toString(), pageOn, mType);
        }
    };

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.new_search_cancel:
                finish();
                break;
            case R.id.new_search_clear:
                mEdit.setText("");
                break;
            case R.id.txt_postHelp:
                // Opens posting only when AppUtils.toNotLogin(this) returns true.
                if (AppUtils.toNotLogin(this)) {
                    startActivity(new Intent(this, HelpPostingActivity.class));
                }
                break;
            case R.id.sousou:
                sou();
                break;
        }
    }

    /**
     * Tab handler. While a refresh is running, the change is refused and the tab for the type
     * still loading is re-checked, so the checked tab keeps matching mType.
     */
    public void onClick1(View view) {
        if (!layout.isRefreshing()) {
            switch (view.getId()) {
                case R.id.r1:
                    mType = 0;
                    break;
                case R.id.r2:
                    mType = 1;
                    finish();
                    break;
                case R.id.r3:
                    mType = 2;
                    break;
                case R.id.r4:
                    mType = 3;
                    break;
                case R.id.r5:
                    mType = 4;
                    break;
            }
            // The mall tab does not load results here. It passes the trimmed keyword to
            // MallListActivity and closes this screen.
            if (mType == 1) {
                startActivity(new Intent(this, MallListActivity.class).
                        putExtra("selectName", mEdit.getText().toString().trim()));
                finish();
            } else {
                // The other tabs start a page-1 refresh with the new mType.
                layout.setRefreshing(true);
            }
        } else {
            showToast("数据还在获取中,请耐性等待！");
            // Restore the tab that matches the type still being loaded
            switch (mType) {
                case 0:
                    r1.setChecked(true);
                    break;
                case 1:
                    r2.setChecked(true);
                    break;
                case 2:
                    r3.setChecked(true);
                    break;
                case 3:
                    r4.setChecked(true);
                    break;
                case 4:
                    r5.setChecked(true);
                    break;
            }
        }
    }

    /**
     * Page 1 replaces the adapter's content for mType; type 0 fills all four sections at once. On
     * later pages, types 0 and 4 append help posts only, and types 1 to 3 append their own list.
     * Every path reaches sendEnd exactly once. For example, type 0 on page 2 appends help posts,
     * may show the bottom bar and ends through the final sendEnd.
     */
    @Override
    public void getDataSuccess(SearchListBean bean) {
        if (pageOn == 1) {
            // The adapter is told the type before its lists are cleared and refilled.
            adapter.setmType(mType);
            adapter.cleanAll();
            // The bottom bar is hidden on each new search and shown again only by the check on
            // later pages.
            botton.setVisibility(View.GONE);
            switch (mType) {
                case 0:
                    List<ArticleListBean> articlePostList = bean.getArticlePostList().getList();
                    List<HelpListBean> helpPostList = bean.getHelpPostList().getList();
                    List<SeaechMallListBean> mallList = bean.getMallGoodsList().getList();
                    List<VideoListBean> videoList = bean.getVideoPostList().getList();
                    adapter.setPostList(articlePostList, helpPostList, videoList, mallList);
                    break;
                case 1:
                    adapter.setMallGoodsList(bean.getMallGoodsList().getList());
                    break;
                case 2:
                    adapter.setArticlePostList(bean.getArticlePostList().getList());
                    break;
                case 3:
                    adapter.setVideoPostList(bean.getVideoPostList().getList());

                    break;
                case 4:
                    adapter.setHelpPostList(bean.getHelpPostList().getList());
                    break;
            }
        } else {
            switch (mType) {
                case 0:
                case 4:
                    adapter.setHelpPostListAdd(bean.getHelpPostList().getList());
                    // Once 15 or more items are listed after an append, the bottom bar appears.
                    if (adapter.getItemCount() >= 15) {
                        botton.setVisibility(View.VISIBLE);
                    }
                    break;
                case 1:
                    adapter.setMallGoodsListAdd(bean.getMallGoodsList().getList());
                    sendEnd();
                    return;
                case 2:
                    adapter.setArticlePostListAdd(bean.getArticlePostList().getList());
                    sendEnd();
                    return;
                case 3:
                    adapter.setVideoPostLisAdd(bean.getVideoPostList().getList());
                    sendEnd();
                    return;
                // Any type above 4 appends nothing and only stops the indicator.
                default:
                    sendEnd();
                    return;
            }
        }
        sendEnd();
    }

    @Override
    public void onFailure(String msg) {
        // The indicator is stopped before the page is stepped back, so sendEnd still sees the
        // failed page. For example, if page 3 fails, load-more stops, pageOn drops to 2, and the
        // next load-more asks for page 3 again.
        sendEnd();
        if (pageOn > 1) {
            pageOn--;
        }
        showToast(msg);
    }

    private void sendEnd() {
        // Page 1 comes from a refresh and later pages from load-more, so this stops the indicator
        // that started the request.
        if (pageOn == 1) {
            layout.setRefreshing(false);
        } else {
            layout.setLoadingMore(false);
        }
    }

    /**
     * Saves non-empty text to history as typed, without trimming. An empty box still triggers the
     * search.
     */
    private void sou() {
        if (!TextUtils.isEmpty(mEdit.getText().toString())) {
            presenter.saveHistory(historyItemAdapter.getData(), mEdit.getText().toString(), this, getmType);
            historyItemAdapter.notifyDataSetChanged();
        }
        // Outside mall type, shows the list (and the tabs in the default mode), hides the keyboard
        // and gives the adapter the trimmed keyword before refreshing.
        if (mType != 1) {
            layout.setVisibility(View.VISIBLE);
            if (getmType == 0) {
                mTab.setVisibility(View.VISIBLE);
            }
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            String keyword = mEdit.getText().toString().trim();
            if (!TextUtils.isEmpty(keyword))
                adapter.setEditName(keyword);
            layout.setRefreshing(true);
        } else {
            startActivity(new Intent(this, MallListActivity.class).
                    putExtra("selectName", mEdit.getText().toString().trim()));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread and closes this screen only for a refresh event whose content equals
     * the string checked here exactly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setRefresh(RefreshEntity refresh) {
        if (refresh.isRefresh()) {
            if ("帖子发布成功".equals(refresh.getContent())) {
                finish();
            }
        }
    }

    @Override
    public void onHistorySuccess(List<String> listString) {
        // The clear link shows only when there is at least one history entry.
        if(listString.size()!=0) {
            txt_clear_history.setVisibility(View.VISIBLE);
        }else{
            txt_clear_history.setVisibility(View.GONE);
        }
        // Each result builds a new adapter, replacing the grid's adapter and any earlier list.
        historyItemAdapter = new HistoryItemAdapter(this);
        historyItemAdapter.setDataList(listString);
        historyGridView.setAdapter(historyItemAdapter);
    }
}
