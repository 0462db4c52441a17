/*
 * Shows the current user's help posts in a paged list split into two tabs, waiting and handled,
 * using the list, refresh layout, presenter and pageNo inherited from MyPostFragment. Tapping a
 * tab sets dealType to 0 or 1 and starts a refresh. postRequest sends that dealType with the
 * current page and the app's user id. onSuccess builds the adapter on the first response, replaces
 * or appends rows, and turns load-more off once every row is shown; tapping a row opens that
 * post's detail screen.
 */
package com.brinevik.xyb.ui.me;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.brinevik.xyb.R;
import com.brinevik.xyb.entity.PostEntity;
import com.brinevik.xyb.entity.PostListEntity;
import com.brinevik.xyb.ui.common.XYBApplication;
import com.brinevik.xyb.ui.group.PostDetailActivity;
import com.brinevik.xyb.ui.me.adapter.MyHelpItemAdapter;
import com.brinevik.xyb.util.AppUtils;

public class MyHelpPostFragment extends MyPostFragment {
    private TextView hasDealText;
    private TextView waitDealText;
    private MyHelpItemAdapter adapter;
    /**
     * 0 for the waiting tab and 1 for the handled tab. It starts at 0 to match the waiting tab
     * that initView marks selected.
     */
    private int dealType = 0;

    @Override
    public void bindEvent() {
        // The parent's listeners are set first, and then both tab labels route their clicks to
        // onClick.
        super.bindEvent();
        hasDealText.setOnClickListener(this);
        waitDealText.setOnClickListener(this);
    }

    @Override
    public void initView(View root) {
        super.initView(root);
        hasDealText = (TextView) root.findViewById(R.id.has_deal_text);
        waitDealText = (TextView) root.findViewById(R.id.wait_deal_text);
        waitDealText.setSelected(true);
        // itemClickListener is a field initializer, so it already exists when initView runs.
        listView.setOnItemClickListener(itemClickListener);
    }

    @Override
    public int setContentView() {
        // Returns 0; the layout is inflated in onCreateView instead.
        return 0;
    }

    @Override
    public void onClick(View v) {
        // The parent handles its own clicks before the tab switch below.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.has_deal_text:
                hasDealText.setSelected(true);
                waitDealText.setSelected(false);
                dealType = 1;
                // Switching tabs reloads through the layout's refresh state rather than calling
                // postRequest directly.
                loadLayout.setRefreshing(true);
                break;

            case R.id.wait_deal_text:
                hasDealText.setSelected(false);
                waitDealText.setSelected(true);
                dealType = 0;
                loadLayout.setRefreshing(true);
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my_help, null);
    }

    @Override
    public void postRequest() {
        // Sends the current pageNo and the selected dealType, so a tab switch changes the filter
        // of the next request.
        presenter.postListRequest(pageNo, -1, 1, XYBApplication.getInstance().getUserId_2(), dealType);
    }

    @Override
    public void onSuccess(PostListEntity entity) {
        refreshComplete();
        // The adapter is created on the first response, with image width derived from the screen
        // width; until then listView has no adapter.
        if (adapter == null) {
            adapter = new MyHelpItemAdapter(getActivity());
            int imageWidth = AppUtils.getPhotoWidth(getActivity(), getScreenWidth());
            adapter.setImageWidth(imageWidth);
            adapter.setScreenWidth(getScreenWidth());
            listView.setAdapter(adapter);
        }
        if(pageNo == 1){
            adapter.setDataList(entity.getRows());
        }else{
            adapter.appendList(entity.getRows());
        }
        // For example, 10 rows held of 10 total disables load-more, while 10 of 25 keeps it
        // enabled.
        if (adapter.getCount() >= entity.getCount()) {
            loadLayout.setLoadMoreEnabled(false);
        } else {
            loadLayout.setLoadMoreEnabled(true);
        }
    }

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent intent = new Intent(getActivity(), PostDetailActivity.class);
            // The post id is read from the adapter at the tapped position.
            intent.putExtra("post_id", adapter.getItem(position).getId());
            startActivity(intent);
        }
    };

}
