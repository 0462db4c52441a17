/*
 * Reuses the paging setup of MyPostFragment, namely its listView, loadLayout, pageNo, presenter
 * and refreshComplete, with its own layout and a MyComplaintsItemAdapter. postRequest asks the
 * presenter's postListRequest for the current page, with fixed arguments -1 and 2 and the user id
 * held by XYBApplication. onSuccess replaces rows on page 1 and appends rows for later pages,
 * keeping load-more enabled while fewer rows are held than the reported count. Tapping a row opens
 * PostDetailActivity with that row's post id.
 */
package com.brinevik.xyb.ui.me;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.brinevik.xyb.R;
import com.brinevik.xyb.entity.PostEntity;
import com.brinevik.xyb.entity.PostListEntity;
import com.brinevik.xyb.ui.common.XYBApplication;
import com.brinevik.xyb.ui.group.PostDetailActivity;
import com.brinevik.xyb.ui.me.adapter.MyComplaintsItemAdapter;
import com.brinevik.xyb.util.AppUtils;

public class MyComplaintsPostFragment extends MyPostFragment {

    private MyComplaintsItemAdapter adapter;

    @Override
    public int setContentView() {
        // Returns 0; the layout is inflated directly in onCreateView instead.
        return 0;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my_complaints, null);
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        // The click listener is attached after the parent's initView has run.
        listView.setOnItemClickListener(itemClickListener);
    }

    @Override
    public void onSuccess(PostListEntity entity) {
        refreshComplete();
        // The adapter is created once, on the first successful response, with an image width from
        // AppUtils.getPhotoWidth.
        if(adapter == null){
            adapter = new MyComplaintsItemAdapter(getActivity());
            int itemWidth = AppUtils.getPhotoWidth(getActivity(), getScreenWidth());
            adapter.setImageWidth(itemWidth);
            listView.setAdapter(adapter);
        }
        if(pageNo == 1){
            adapter.setDataList(entity.getRows());
        } else {
            adapter.appendList(entity.getRows());
        }
        // With a reported count of 12 and 12 rows held, load-more is disabled; with fewer rows it
        // stays enabled.
        if(adapter.getCount() >= entity.getCount()){
            loadLayout.setLoadMoreEnabled(false);
        } else {
            loadLayout.setLoadMoreEnabled(true);
        }
    }

    @Override
    public void postRequest() {
        // Overrides the parent's request and passes the current pageNo, so the inherited refresh
        // and load-more paging drive this query.
        presenter.postListRequest(pageNo, -1, 2, XYBApplication.getInstance().getUserId_2());
    }

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent intent = new Intent(getActivity(), PostDetailActivity.class);
            // Passes the tapped row's id under the key post_id.
            intent.putExtra("post_id", adapter.getItem(position).getId());
            startActivity(intent);
        }
    };

}
