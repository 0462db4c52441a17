/*
 * Shows the user's blacklist page by page and lets each row be released or blocked again. A button
 * press first changes the block in the RongIM client, and only when that succeeds does it tell the
 * server through the presenter. The presenter's result callbacks then flip the row's clean flag.
 * curSelectTab and entity_list carry the pressed row from the click listener to RemoveBlack or
 * ToBlack and then to those callbacks. pageNo and loadingMore are shared between the swipe
 * listeners and the list callbacks, so a failed load-more lowers the page again.
 */
package com.brinevik.xyb.ui.me;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.brinevik.xyb.R;
import com.brinevik.xyb.entity.BlackListEntity;
import com.brinevik.xyb.entity.BlackListItemEntity;
import com.brinevik.xyb.entity.BooleanResultEntity;
import com.brinevik.xyb.entity.ResultEntity;
import com.brinevik.xyb.ui.common.BaseActivity;
import com.brinevik.xyb.ui.common.BaseListAdapter;
import com.brinevik.xyb.ui.me.contract.BlackListContract;
import com.brinevik.xyb.ui.me.presenter.BlackListPresenter;
import com.brinevik.xyb.util.ImageUtil;
import com.brinevik.xyb.view.RoundImageView;
import com.brinevik.xyb.view.swipetoloadlayout.OnLoadMoreListener;
import com.brinevik.xyb.view.swipetoloadlayout.OnRefreshListener;
import com.brinevik.xyb.view.swipetoloadlayout.SwipeToLoadLayout;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import java.util.List;

public class MyBlackListActivity extends BaseActivity<BlackListPresenter> implements BlackListContract.View {
    private SwipeToLoadLayout loadLayout;
    private ListView listView;
    private int pageNo = 1;
    /**
     * True while a load-more request for pageNo is pending.
     */
    private boolean loadingMore;
    private BlackListAdapter mBlackListAdapter;
    /**
     * Position of the last pressed row; both success callbacks update the row at this position.
     */
    private int curSelectTab;
    /**
     * Row read by RemoveBlack and ToBlack. Every getView overwrites it and the click listener sets
     * it again.
     */
    private BlackListItemEntity entity_list;

    @Override
    public void initView() {
        mBlackListAdapter = new BlackListAdapter(this);
        loadLayout = findViewById(R.id.swipeToLoadLayout);
        listView = findViewById(R.id.swipe_target);
        loadLayout.setOnRefreshListener(refreshListener);
        loadLayout.setOnLoadMoreListener(loadMoreListener);
        listView.setAdapter(mBlackListAdapter);

    }

    @Override
    public void bindEvent() {

    }

    private OnRefreshListener refreshListener = new OnRefreshListener() {
        @Override
        public void onRefresh() {
            pageNo = 1;
            presenter.getBlackList(pageNo);
        }
    };

    private OnLoadMoreListener loadMoreListener = new OnLoadMoreListener() {
        @Override
        public void onLoadMore() {
            pageNo++;
            loadingMore = true;
            presenter.getBlackList(pageNo);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_blacklist);
        createPresenter(new BlackListPresenter(this));
        // loadLayout is assigned in initView, which must have run by now.
        loadLayout.setRefreshing(true);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onFailure(String msg) {
        refreshComplete();
        // Undo onLoadMore's increment; a failed page 3 sets pageNo back to 2 so the same page is
        // asked for next time.
        if (loadingMore && pageNo > 1) {
            pageNo--;
        }
        loadingMore = false;
        showToast(msg);
    }

    private void refreshComplete() {
        if (pageNo == 1) {
            loadLayout.setRefreshing(false);
        } else {
            loadLayout.setLoadingMore(false);
        }
    }

    @Override
    public void onSuccess(BlackListEntity entity) {
        loadingMore = false;
        refreshComplete();
        BlackListEntity mBlackListEntity = entity;
        setAdapter(mBlackListEntity.getRows());
        // With a total of 23, after pages of 10, 10 and 3 the adapter holds 23 rows and load-more
        // is turned off. A later refresh that returns fewer rows than the total turns it back on.
        if (mBlackListAdapter.getCount() >= mBlackListEntity.getCount()) {
            loadLayout.setLoadMoreEnabled(false);
        } else {
            loadLayout.setLoadMoreEnabled(true);
        }
    }

    @Override
    public void onCancelBlackListSuccess(BooleanResultEntity entity) {
        // clean true means the row is no longer blocked, and the button switches to its released
        // look.
        mBlackListAdapter.getData().get(curSelectTab).setClean(true);
        mBlackListAdapter.notifyDataSetChanged();
        showToast("解除成功");
    }

    @Override
    public void onAddBlackListSuccess(ResultEntity entity) {
        mBlackListAdapter.getData().get(curSelectTab).setClean(false);
        // Blocking again gives a new server record, so its id is stored for a later cancel.
        mBlackListAdapter.getData().get(curSelectTab).setId(entity.getResult());
        mBlackListAdapter.notifyDataSetChanged();
        showToast("拉黑成功");
    }


    private void setAdapter(List<BlackListItemEntity> list) {
        // Page 1 replaces the rows and scrolls to the top; later pages are appended.
        if (pageNo == 1) {
            mBlackListAdapter.setDataList(list);
            listView.setSelection(0);
        } else {
            mBlackListAdapter.appendList(list);
        }
    }

    class BlackListAdapter extends BaseListAdapter<BlackListItemEntity> {

        public BlackListAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            BlackListItemEntity entity = getItem(position);
            ViewHolder holder = null;
            // Inflate only when there is no recycled row; otherwise reuse the holder stored in its
            // tag.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_my_balsklist, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            initializeViews(entity, holder,position);
            return convertView;
        }

        private void initializeViews(final BlackListItemEntity entity, ViewHolder holder, final int position) {
            entity_list = entity;
            if (!TextUtils.isEmpty(entity.getAvatar())) {
                ImageUtil.loadImageWithDip(mContext, entity.getAvatar(), 40, holder.avatar_img);
            } else {
                holder.avatar_img.setImageResource(R.drawable.avatar_boys_default);
            }
            holder.user_name_txt.setText(entity.getUserName());
            holder.signature_txt.setText(entity.getSignature());
            // Released rows show the grey label and blocked rows the blue one.
            if (entity.isClean()) {
                holder.clean_btn.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.shap_blacklist_already_clean_bg));
                holder.clean_btn.setTextColor(mContext.getResources().getColor(R.color.c9B9B9B));
                holder.clean_btn.setText("已解除");
            } else {
                holder.clean_btn.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.shap_blacklist_item_bg));
                holder.clean_btn.setTextColor(mContext.getResources().getColor(R.color.c26AAFF));
                holder.clean_btn.setText("解除");
            }
            holder.clean_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    curSelectTab = position;
                    // act on the clicked row, not on the last bound one
                    entity_list = entity;
                    // A released row is blocked again, and a blocked row is released.
                    if (entity.isClean()) {
                        ToBlack();
                    } else {
                        RemoveBlack();
                    }
                }
            });
        }

        class ViewHolder {
            RoundImageView avatar_img;
            TextView user_name_txt;
            TextView signature_txt;
            TextView clean_btn;

            public ViewHolder(View view) {
                avatar_img = view.findViewById(R.id.avatar_img);
                user_name_txt = view.findViewById(R.id.user_name_txt);
                signature_txt = view.findViewById(R.id.signature_txt);
                clean_btn = view.findViewById(R.id.clean_btn);
            }
        }
    }

    private void RemoveBlack() {
        // Copied to a final local so the callback acts on this row even if entity_list changes
        // before it fires.
        final BlackListItemEntity item = entity_list;
        // The numeric user id becomes a String by concatenation.
        RongIM.getInstance().removeFromBlacklist(item.getUserId() + "", new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {
                // The server cancel uses the blacklist record id, not the user id.
                presenter.cancelBlackListUserRequest(item.getId());
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }
        });
    }

    private void ToBlack() {
        final BlackListItemEntity item = entity_list;
        RongIM.getInstance().addToBlacklist(item.getUserId() + "", new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {
                // The server add uses the user id; the new record id comes back through
                // onAddBlackListSuccess.
                presenter.blackListUserRequest(item.getUserId());
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }
        });
    }
}
