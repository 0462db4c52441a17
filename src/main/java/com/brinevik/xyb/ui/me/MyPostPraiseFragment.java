/*
 * Shows the user's liked posts in a pull-to-refresh list with paging, plus an edit mode for
 * removing likes in bulk. Every request goes through MyPraisePresenter, and its replies come back
 * through onPraiseListSuccess, onCancelPraiseSuccess and onFailure. pageNo is the shared state
 * that tells those callbacks whether a reply belongs to a refresh (page 1) or to a load-more. The
 * adapter is built on the first successful reply and after that is replaced or appended to. Edit
 * mode is switched from outside through edit(), and after that the choose-all icon and delete
 * button act on each PostEntity's choose flag.
 */
package com.brinevik.xyb.ui.me;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.brinevik.xyb.R;
import com.brinevik.xyb.entity.PostCommentListEntity;
import com.brinevik.xyb.entity.PostEntity;
import com.brinevik.xyb.entity.PostListEntity;
import com.brinevik.xyb.ui.common.BaseFragment;
import com.brinevik.xyb.ui.group.PostDetailActivity;
import com.brinevik.xyb.ui.me.adapter.PostPraiseItemAdapter;
import com.brinevik.xyb.ui.me.contract.MyPraiseContract;
import com.brinevik.xyb.ui.me.presenter.MyPraisePresenter;
import com.brinevik.xyb.util.AppUtils;
import com.brinevik.xyb.view.swipetoloadlayout.OnLoadMoreListener;
import com.brinevik.xyb.view.swipetoloadlayout.OnRefreshListener;
import com.brinevik.xyb.view.swipetoloadlayout.SwipeToLoadLayout;

/**
 * 我的点赞帖子fragment
 */
public class MyPostPraiseFragment extends BaseFragment<MyPraisePresenter> implements MyPraiseContract.View {
    private SwipeToLoadLayout swipeToLoadLayout;
    private ListView listView;
    private PostPraiseItemAdapter adapter;//列表适配器
    private RelativeLayout delLayout;
    private ImageView chooseImg;
    private Button delBtn;

    /**
     * Page most recently requested: a refresh resets it to 1, each load-more adds 1, and a failed
     * load-more steps it back.
     */
    private int pageNo = 1;
    /**
     * True while a load-more request for pageNo is pending.
     */
    private boolean loadingMore;

    @Override
    public int setContentView() {
        return 0;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my_praise, null);
    }

    @Override
    public void initView(View parentView) {
        swipeToLoadLayout = (SwipeToLoadLayout) parentView.findViewById(R.id.swipeToLoadLayout);
        listView = (ListView) parentView.findViewById(R.id.swipe_target);
        delLayout = (RelativeLayout) parentView.findViewById(R.id.del_layout);
        chooseImg = (ImageView) parentView.findViewById(R.id.choose_all_img);
        delBtn = (Button) parentView.findViewById(R.id.del_btn);
        listView.setOnItemClickListener(itemClickListener);
        swipeToLoadLayout.setOnRefreshListener(refreshListener);
        swipeToLoadLayout.setOnLoadMoreListener(loadMoreListener);
    }

    @Override
    public void bindEvent() {
        chooseImg.setOnClickListener(this);
        delBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.choose_all_img) {
            // Starts true, so an empty list counts as fully selected and a click leaves nothing
            // chosen with the not-selected icon.
            boolean hasSelectAll = true;
            for (PostEntity entity : adapter.getData()) {
                if (!entity.isChoose()) {
                    hasSelectAll = false;
                    break;
                }
            }

            // Toggles as a group: if every row was already chosen, all are cleared, otherwise all
            // become chosen. The icon below therefore shows the new state, not the old one.
            for (PostEntity entity : adapter.getData()) {
                entity.setChoose(!hasSelectAll);
            }
            adapter.notifyDataSetChanged();
            chooseImg.setImageResource(hasSelectAll ? R.drawable.notselected : R.drawable.selected);
        } else if (view.getId() == R.id.del_btn) {
            // Joins getIsLike() of each chosen entity with commas, for example two chosen rows
            // give "x,y". With none chosen, an empty string is sent.
            StringBuilder postIds = new StringBuilder();
            for (PostEntity entity : adapter.getData()) {
                if (entity.isChoose()) {
                    if (postIds.toString().length() > 0) {
                        postIds.append(",");
                    }
                    postIds.append(entity.getIsLike());
                }
            }
            presenter.cancelPraiseRequest(postIds.toString());
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        createPresenter(new MyPraisePresenter(this));
        // No list request is made directly here; loading goes through refreshListener, which
        // resets pageNo to 1 before asking for data.
        swipeToLoadLayout.setRefreshing(true);
    }

    @Override
    public void onPraiseListSuccess(PostListEntity entity, PostCommentListEntity topEntity) {
        // Cleared before refreshComplete so a later onFailure does not roll pageNo back for a
        // load-more that already succeeded.
        loadingMore = false;
        refreshComplete();
        if (adapter == null) {
            adapter = new PostPraiseItemAdapter(getActivity());
            // Each image gets a third of what remains after subtracting the pixels AppUtils.dip2px
            // returns for 100. For a 1080-pixel screen where that value is 300, each image is
            // (1080 - 300) / 3 = 260.
            int imageWidth = (getScreenWidth() - AppUtils.dip2px(getContext(), 100.0F)) / 3;
            adapter.setImageWidth(imageWidth);
            adapter.setListener(changeListener);
            listView.setAdapter(adapter);
        }

        // Page 1 replaces the rows so a refresh drops stale items; later pages add to the end.
        if (pageNo == 1) {
            adapter.setDataList(entity.getRows());
        } else {
            adapter.appendList(entity.getRows());
        }

        // Load-more stays available only while fewer rows are shown than the server total. For
        // example, 20 of 25 keeps it on, and 25 of 25 turns it off.
        if (adapter.getCount() >= entity.getCount()) {
            swipeToLoadLayout.setLoadMoreEnabled(false);
        } else {
            swipeToLoadLayout.setLoadMoreEnabled(true);
        }
    }

    @Override
    public void onCancelPraiseSuccess() {
        // After likes are removed, the list is reloaded from page 1 so the removed posts
        // disappear.
        swipeToLoadLayout.setRefreshing(true);
    }

    /**
     * Uses pageNo to decide which spinner to stop: page 1 means a refresh is pending, any higher
     * page means a load-more.
     */
    private void refreshComplete() {
        if (pageNo == 1) {
            swipeToLoadLayout.setRefreshing(false);
        } else {
            swipeToLoadLayout.setLoadingMore(false);
        }
    }

    @Override
    public void onFailure(String msg) {
        refreshComplete();
        // Undoes the increment from onLoadMore so the next attempt asks for the same page. If page
        // 3 fails, pageNo returns to 2 and the next load-more requests 3 again.
        if (loadingMore && pageNo > 1) {
            pageNo--;
        }
        loadingMore = false;
        showToast(msg);
    }

    /**
     * 刷新监听
     */
    private OnRefreshListener refreshListener = new OnRefreshListener() {
        @Override
        public void onRefresh() {
            pageNo = 1;
            presenter.praiseListRequest(1, pageNo);
        }
    };

    /**
     * 加载监听
     */
    private OnLoadMoreListener loadMoreListener = new OnLoadMoreListener() {
        @Override
        public void onLoadMore() {
            // Incremented before the request so refreshComplete and onPraiseListSuccess see the
            // page being loaded.
            pageNo++;
            loadingMore = true;
            presenter.praiseListRequest(1, pageNo);
        }
    };

    private PostPraiseItemAdapter.OnChooseChangeListener changeListener = new PostPraiseItemAdapter.OnChooseChangeListener() {
        @Override
        public void onChange() {
            boolean hasSelectAll = true;
            for (PostEntity entity : adapter.getData()) {
                if (!entity.isChoose()) {
                    hasSelectAll = false;
                    break;
                }
            }
            // The icon mapping is the reverse of the one in onClick because this check runs after
            // a row has changed, so it already reflects the current state.
            chooseImg.setImageResource(hasSelectAll ? R.drawable.selected : R.drawable.notselected);
        }
    };

    /**
     * 列表的点击监听
     */
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent intent = new Intent(getActivity(), PostDetailActivity.class);
            PostEntity entity = adapter.getItem(position);
            // The detail screen receives the post's id under the "post_id" extra.
            intent.putExtra("post_id", entity.getId());
            startActivity(intent);
        }
    };

    public void edit() {
        // Every choice is cleared on both entering and leaving edit mode, so a new session starts
        // with nothing selected.
        if (adapter.getData() != null) {
            for (PostEntity entity : adapter.getData()) {
                entity.setChoose(false);
            }
        }
        adapter.setEdit(!adapter.getEdit());
        chooseImg.setImageResource(R.drawable.notselected);
        // The delete bar is visible only while the adapter is in edit mode.
        delLayout.setVisibility(adapter.getEdit() ? View.VISIBLE : View.GONE);
    }

    public boolean isEdit() {
        return adapter.getEdit();
    }

}
