/*
 * Shows the labels the user can follow in a pull-to-refresh list, and turns following on or off
 * for each row through MyAttentionPresenter. A row's button either opens a confirmation dialog
 * that leads to addAttentionLabel, or calls delAttentionLabel at once with the row's stored
 * attentId. The presenter answers through addAttentionSuccess, delAttentionSuccess or onFailure.
 * The row being changed is held in pendingEntity from request to answer, which also blocks a
 * second toggle until that answer arrives.
 */
package com.brinevik.xyb.ui.group;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import com.brinevik.xyb.R;
import com.brinevik.xyb.entity.BooleanResultEntity;
import com.brinevik.xyb.entity.MyAttentionEntity;
import com.brinevik.xyb.entity.MyAttentionItemEntity;
import com.brinevik.xyb.entity.ResultEntity;
import com.brinevik.xyb.ui.common.BaseActivity;
import com.brinevik.xyb.ui.common.BaseListAdapter;
import com.brinevik.xyb.ui.group.contract.MyAttentionLabelContract;
import com.brinevik.xyb.ui.group.presenter.MyAttentionPresenter;
import com.brinevik.xyb.util.AppUtils;
import com.brinevik.xyb.view.swipetoloadlayout.OnRefreshListener;
import com.brinevik.xyb.view.swipetoloadlayout.SwipeToLoadLayout;

import java.util.List;

public class MyAttentionlabelActivity extends BaseActivity<MyAttentionPresenter> implements MyAttentionLabelContract.View {

    private LabelListAdapter mLabelListAdapter;
    private ListView listView;
    private SwipeToLoadLayout loadLayout;
    /**
     * Adapter position of the last tapped row; the dialog's confirm handler reads it to pick the
     * row to put in pendingEntity.
     */
    private int curSelectTab ;//选中的标签
    /**
     * Non-null while a follow or unfollow request is outstanding; both success callbacks and
     * onFailure reset it to null so the next tap is accepted.
     */
    private MyAttentionItemEntity pendingEntity;//请求中的标签

    @Override
    public void bindEvent() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_attention_label);
        createPresenter(new MyAttentionPresenter(this));
        // Turns on the refresh indicator for the first load; the only call to
        // getAttentionLabelList in this class is in refreshListener.
        loadLayout.setRefreshing(true);

    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void addAttentionSuccess(ResultEntity entity) {
        // pendingEntity is the row whose request is in flight. The returned result is kept as
        // attentId so a later unfollow can pass it to delAttentionLabel.
        MyAttentionItemEntity item = pendingEntity;
        pendingEntity = null;
        // A null item means no request was recorded, so there is no row to update.
        if (item == null) return;
        item.setAttent(1);
        item.setAttentId(entity.getResult());
        mLabelListAdapter.notifyDataSetChanged();
        showToast("关注成功");
    }

    @Override
    public void delAttentionSuccess(BooleanResultEntity entity) {
        MyAttentionItemEntity item = pendingEntity;
        pendingEntity = null;
        if (item == null) return;
        // Only the attent flag is cleared; the old attentId stays on the item until a later
        // successful follow overwrites it.
        item.setAttent(0);
        mLabelListAdapter.notifyDataSetChanged();
        showToast("取消关注成功");
    }

    @Override
    public void onFailure(String errMsg) {
        // onFailure serves both list loads and follow requests, so it both stops the refresh
        // indicator and frees pendingEntity.
        refreshComplete();
        pendingEntity = null;
        showToast(errMsg);
    }

    @Override
    public void onLabelListSuccess(MyAttentionEntity myAttentionEntity) {
        refreshComplete();
        setAdapter(myAttentionEntity.getRows());
        // Each response replaces the whole data set rather than appending, and load-more is
        // switched off.
        loadLayout.setLoadMoreEnabled(false);
    }

    @Override
    public void initView() {
        mLabelListAdapter = new LabelListAdapter(this);
        loadLayout = findViewById(R.id.swipeToLoadLayout);
        listView = findViewById(R.id.swipe_target);
        loadLayout.setOnRefreshListener(refreshListener);
        listView.setAdapter(mLabelListAdapter);

    }

    private void setAdapter(List<MyAttentionItemEntity> dataList ) {
        mLabelListAdapter.setDataList(dataList);
        listView.setSelection(0);
    }
    private OnRefreshListener refreshListener = new OnRefreshListener() {


        @Override
        public void onRefresh() {
            presenter.getAttentionLabelList();
        }
    };
    private void refreshComplete() {
        loadLayout.setRefreshing(false);
    }

    class LabelListAdapter extends BaseListAdapter<MyAttentionItemEntity> {

        public LabelListAdapter(Context mContext) {
            super(mContext);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // View recycling: a new row view gets a ViewHolder stored as its tag, and a recycled
            // view reuses the holder from that tag.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_attention_label, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            }
            MyAttentionItemEntity entity = getItem(position);
            holder = (ViewHolder) convertView .getTag();
            initializeViews(entity, holder, position);

            return convertView;
        }

        private void initializeViews(final MyAttentionItemEntity entity, ViewHolder holder,final int position) {
            holder.type_txt.setText(entity.getTagName());
            // Any attent value other than 1 is drawn in the not-followed "+ 关注" style.
            if (entity.getAttent()==1){
                holder.clean_btn.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.shap_blacklist_already_clean_bg));
                holder.clean_btn.setTextColor(mContext.getResources().getColor(R.color.c9B9B9B));
                holder.clean_btn.setText("已关注");
            }else{
                holder.clean_btn.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.shap_blacklist_item_bg));
                holder.clean_btn.setTextColor(mContext.getResources().getColor(R.color.c26AAFF));
                holder.clean_btn.setText("+ 关注");
            }

            // The listener is set again on every bind, so a recycled view acts on its current
            // entity and position, not on the row it showed before.
            holder.clean_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is stored before any request, because the follow dialog uses
                    // it to pick the row to update.
                    curSelectTab = position;
                    if (AppUtils.toNotLogin(MyAttentionlabelActivity.this)) {
                        // Taps are ignored while a request is pending, so pendingEntity is never
                        // overwritten before its answer.
                        if (pendingEntity != null) return;
                        if(entity.getAttent()==1){
                            pendingEntity = entity;
                            presenter.delAttentionLabel(entity.getAttentId());
                        }else{
                            // Following needs confirmation; pendingEntity is set only when the
                            // user confirms, so cancelling leaves nothing pending.
                            showAlertDialog(entity.getId());
                        }
                    }
                }
            });

        }

        class ViewHolder {
            TextView type_txt;
            TextView clean_btn;

            public ViewHolder(View itemView) {
                type_txt = itemView.findViewById(R.id.type_txt);
                clean_btn = itemView.findViewById(R.id.clean_btn);
            }
        }
    }

    /**
     * 弹框展示
     */
    private void showAlertDialog(final long id) {
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        View quitDialogView = LayoutInflater.from(this).inflate(R.layout.dialog_double_btn, null);
        dialog.setView(quitDialogView);
        dialog.show();
        Window window = dialog.getWindow();
        // The window's content is set after show(), and the findViewById calls below come after it
        // so they find views from this layout.
        window.setContentView(R.layout.dialog_double_btn);
        TextView message = dialog.findViewById(R.id.message);
        TextView cancel = dialog.findViewById(R.id.cancel);
        TextView confirm = dialog.findViewById(R.id.confirm);
        message.setText("关注此标签会收到此类型求助帖的所有推送，确定关注吗?");
        cancel.setText("取消");
        confirm.setText("确定");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The row comes from the adapter data at curSelectTab, while the request uses the
                // id captured when the dialog was opened.
                pendingEntity = mLabelListAdapter.getData().get(curSelectTab);
                presenter.addAttentionLabel(id);
                dialog.dismiss();
            }
        });
    }

}
