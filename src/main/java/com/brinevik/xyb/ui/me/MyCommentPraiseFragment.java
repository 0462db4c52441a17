/*
 * Lists the user's praised comments, which the presenter fetches with praiseListRequest using a
 * fixed first argument of 2, in a paged, pull-to-refresh list. It also offers an edit mode for
 * selecting rows and cancelling their praise in bulk. The loadingMore flag marks whether the
 * pending request is a load-more, and onFailure uses it to roll pageNo back. The select-all icon
 * is kept in step with the rows' choose flags by the change listener registered on the adapter and
 * by the select-all click. The delete button joins the chosen rows' values into one string for
 * cancelPraiseRequest. On success of that request, the layout's refresh state is set again.
 */
package com.brinevik.xyb.ui.me;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.brinevik.xyb.R;
import com.brinevik.xyb.entity.PostCommentEntity;
import com.brinevik.xyb.entity.PostCommentListEntity;
import com.brinevik.xyb.entity.PostListEntity;
import com.brinevik.xyb.ui.common.BaseFragment;
import com.brinevik.xyb.ui.me.adapter.CommentPraiseItemAdapter;
import com.brinevik.xyb.ui.me.adapter.PostPraiseItemAdapter;
import com.brinevik.xyb.ui.me.contract.MyPraiseContract;
import com.brinevik.xyb.ui.me.presenter.MyPraisePresenter;
import com.brinevik.xyb.util.AppUtils;
import com.brinevik.xyb.view.swipetoloadlayout.OnLoadMoreListener;
import com.brinevik.xyb.view.swipetoloadlayout.OnRefreshListener;
import com.brinevik.xyb.view.swipetoloadlayout.SwipeToLoadLayout;

public class MyCommentPraiseFragment extends BaseFragment<MyPraisePresenter> implements MyPraiseContract.View{

    private CommentPraiseItemAdapter adapter;

    private SwipeToLoadLayout swipeToLoadLayout;
    private ListView listView;

    private RelativeLayout delLayout;
    private ImageView chooseImg;
    private Button delBtn;

    private int pageNo = 1;
    /**
     * The flag is true only between onLoadMore and the response to that request, so onFailure
     * decrements pageNo only for failed load-more pages.
     */
    private boolean loadingMore = false;
    private OnRefreshListener refreshListener = new OnRefreshListener() {
        @Override
        public void onRefresh() {
            pageNo = 1;
            // Clearing the flag here means a failed refresh never decrements pageNo below 1.
            loadingMore = false;
            presenter.praiseListRequest(2, pageNo);
        }
    };
    private OnLoadMoreListener loadMoreListener = new OnLoadMoreListener() {
        @Override
        public void onLoadMore() {
            loadingMore = true;
            pageNo++;
            presenter.praiseListRequest(2, pageNo);
        }
    };

    private PostPraiseItemAdapter.OnChooseChangeListener changeListener = new PostPraiseItemAdapter.OnChooseChangeListener() {
        @Override
        public void onChange() {
            // Scans every row without stopping early; an empty list counts as all chosen, so the
            // icon then shows selected.
            boolean all_choose = true;
            for(PostCommentEntity entity : adapter.getData()){
                if(!entity.isChoose()){
                    all_choose = false;
                }
            }
            if(all_choose){
                chooseImg.setImageResource(R.drawable.selected);
            } else {
                chooseImg.setImageResource(R.drawable.notselected);
            }
        }
    };

    @Override
    public int setContentView() {
        // Returns 0; the layout is inflated directly in onCreateView below.
        return 0;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my_praise,null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        createPresenter(new MyPraisePresenter(this));
        // This only shows the refreshing state; this method sends no request itself.
        swipeToLoadLayout.setRefreshing(true);
    }

    @Override
    public void initView(View view) {
        swipeToLoadLayout = (SwipeToLoadLayout) view.findViewById(R.id.swipeToLoadLayout);
        listView = (ListView) view.findViewById(R.id.swipe_target);

        delLayout = (RelativeLayout) view.findViewById(R.id.del_layout);
        chooseImg = (ImageView) view.findViewById(R.id.choose_all_img);
        delBtn = (Button) view.findViewById(R.id.del_btn);

        swipeToLoadLayout.setOnRefreshListener(refreshListener);
        swipeToLoadLayout.setOnLoadMoreListener(loadMoreListener);

    }

    @Override
    public void bindEvent() {
        chooseImg.setOnClickListener(this);
        delBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.choose_all_img){
            // Toggle rule: if every row is already chosen, all rows are cleared; otherwise all
            // rows are selected. With 3 rows and 2 chosen, all_choose is false, so all 3 become
            // chosen and the icon shows selected.
            boolean all_choose = true;
            for(PostCommentEntity entity : adapter.getData()){
                if(!entity.isChoose()){
                    all_choose = false;
                    break;
                }
            }
            for(PostCommentEntity entity : adapter.getData()){
                entity.setChoose(!all_choose);
            }
            adapter.notifyDataSetChanged();
            if(!all_choose){
                chooseImg.setImageResource(R.drawable.selected);
            } else {
                chooseImg.setImageResource(R.drawable.notselected);
            }
        } else if(v.getId() == R.id.del_btn) {
            // Builds a comma-separated string of getIsLike() from each chosen row, so values 7 and
            // 9 give "7,9"; with nothing chosen, an empty string is sent.
            StringBuilder builder = new StringBuilder();
            for (PostCommentEntity entity : adapter.getData()) {
                if (entity.isChoose()) {
                    // A comma is added only when the string is non-empty, so no comma leads the
                    // string.
                    if (builder.toString().length() > 0) {
                        builder.append(",");
                    }
                    builder.append(entity.getIsLike());
                }
            }
            presenter.cancelPraiseRequest(builder.toString());
        }
    }

    private void refreshComplete(){
        if(pageNo == 1)
            swipeToLoadLayout.setRefreshing(false);
        else
            swipeToLoadLayout.setLoadingMore(false);
    }

    @Override
    public void onPraiseListSuccess(PostListEntity postListEntity, PostCommentListEntity commentListEntity) {
        refreshComplete();
        loadingMore = false;
        if(adapter == null){
            adapter = new CommentPraiseItemAdapter(getActivity());
            // Each image gets one third of the screen width minus 100dp as converted by dip2px; a
            // 1080px screen where dip2px returns 300 gives 260px.
            int itemWidth = (getScreenWidth() - AppUtils.dip2px(getActivity(), 100.0F)) /3;
            adapter.setImageWidth(itemWidth);
            adapter.setListener(changeListener);
            listView.setAdapter(adapter);
        }
        if(pageNo == 1){
            adapter.setDataList(commentListEntity.getRows());
        } else {
            adapter.appendList(commentListEntity.getRows());
        }
        // Load-more stays enabled only while the adapter holds fewer rows than the total count the
        // response reports.
        if(adapter.getCount() >= commentListEntity.getCount()){
            swipeToLoadLayout.setLoadMoreEnabled(false);
        } else {
            swipeToLoadLayout.setLoadMoreEnabled(true);
        }
    }

    @Override
    public void onFailure(String msg) {
        refreshComplete();
        // Only a failed load-more rolls back the page, so the next attempt fetches the same page
        // again.
        if(loadingMore){
            pageNo--;
            loadingMore = false;
        }
        showToast(msg);
    }

    public boolean isEdit(){
        return  adapter.getEdit();
    }

    public void edit(){
        // Every row's choice is cleared before the mode toggles, so both entering and leaving edit
        // mode start with no row chosen and the select-all icon unselected.
        if(adapter.getData() != null){
            for(PostCommentEntity entity : adapter.getData()){
                entity.setChoose(false);
            }
        }
        adapter.setEdit(!adapter.getEdit());
        chooseImg.setImageResource(R.drawable.notselected);
        // The delete bar is visible exactly while the adapter is in edit mode.
        delLayout.setVisibility(adapter.getEdit() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onCancelPraiseSuccess() {
        // Puts the list back into its refreshing state after praise is cancelled; this method
        // sends no request itself.
        swipeToLoadLayout.setRefreshing(true);
    }

}
