/*
 * Shows the logged-in user's shared posts by reusing the paging and refresh behaviour of
 * MyPostFragment with its own layout, request and adapter. postRequest asks the presenter for page
 * pageNo. onSuccess creates the adapter on the first response, then replaces rows on page 1 and
 * appends them on later pages. It turns load-more off once the rows shown reach the reported
 * total. Tapping a row opens the post's detail screen by id.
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
import com.brinevik.xyb.ui.group.adapter.RecommendAdapter;

public class MySharePostFragment extends MyPostFragment {

    private RecommendAdapter adapter;

    @Override
    public int setContentView() {
        // Returns 0; the layout is inflated in onCreateView instead.
        return 0;
    }

    @Override
    public void initView(View view) {
        super.initView(view);

        // Replaces the row tap handling with one that reads from this class's adapter.
        listView.setOnItemClickListener(itemClickListener);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflates fragment_my_share with no parent.
        return inflater.inflate(R.layout.fragment_my_share, null);
    }

    @Override
    public void onSuccess(PostListEntity postListEntity) {
        refreshComplete();
        // Created on the first successful response, so it is null until the first page arrives.
        if (adapter == null) {
            adapter = new RecommendAdapter(getActivity());
            listView.setAdapter(adapter);
        }
        if (pageNo == 1) {
            adapter.setDataList(postListEntity.getRows());
        } else {
            adapter.appendList(postListEntity.getRows());
        }
        // Load-more is enabled only while fewer rows are shown than postListEntity's total.
        if (adapter.getCount() >= postListEntity.getCount()) {
            loadLayout.setLoadMoreEnabled(false);
        } else {
            loadLayout.setLoadMoreEnabled(true);
        }
    }

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent intent = new Intent(getActivity(), PostDetailActivity.class);
            // Opens the detail screen, passing the tapped post's id as "post_id".
            intent.putExtra("post_id", adapter.getItem(position).getId());
            startActivity(intent);
        }
    };

    @Override
    public void postRequest() {
        // Sends pageNo, the fixed arguments 1 and 3, and the logged-in user id from the
        // application.
        presenter.postListRequest(pageNo, 1, 3, XYBApplication.getInstance().getUserId_2());
    }
}
