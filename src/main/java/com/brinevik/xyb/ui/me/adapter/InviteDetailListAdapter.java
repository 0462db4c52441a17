/*
 * Shows a paged list of invited users, each row with account, date, total money and name, or a
 * single placeholder row when the list is empty. setList replaces or appends the data and redraws
 * all rows. The row count and view type both depend only on whether the list is empty.
 * onCreateViewHolder chooses the layout from that type, and onBindViewHolder fills the holder from
 * the matching InviteListBean or sets the placeholder text and image.
 */
package com.brinevik.xyb.ui.me.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinevik.xyb.R;
import com.brinevik.xyb.ui.me.bean.InviteListBean;

import java.util.ArrayList;
import java.util.List;

public class InviteDetailListAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Starts empty; filled by setList or through the reference returned by getmList.
     */
    private List<InviteListBean> mList;
    private static final int NULL_DATA = 0;//无数据
    private static final int ONE_ITEM = 1;//item

    public InviteDetailListAdapter(Context context) {
        this.context = context;
        this.mList = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        // Reports one row for an empty list so the placeholder still appears: no records gives 1,
        // and 5 records give 5.
        if (mList.size() == 0) {
            return 1;
        }

        return mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The type is the same for every position, because it is based on the whole list's size
        // and not on the index.
        if (mList.size() == 0) {
            return NULL_DATA;
        }
        return ONE_ITEM;
    }


    /**
     * Exposes the backing list itself; edits made through it do not refresh the view.
     */
    public List<InviteListBean> getmList() {
        return mList;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof NullViewHolder) {
            initNull(((NullViewHolder) holder));
        } else if (holder instanceof ItemViewHodle) {
            // Indexing by position is in range because this holder type is only created when the
            // count equals mList's size.
            initItem((ItemViewHodle) holder, mList.get(position), position);
        }
    }

    private void initItem(ItemViewHodle holder, InviteListBean bean, int position) {
        // The account view is filled with the invitee's mobile number, and the money view with the
        // total money.
        holder.mAccount.setText(bean.getMobile());
        holder.mDate.setText(bean.getAdd_time());
        holder.mMoney.setText(bean.getTotalMoney());
        holder.mName.setText(bean.getUserName());
    }

    private void initNull(NullViewHolder holder) {
        holder.mImgText.setText("暂无数据，去邀请好友赚钱吧！");
        holder.mImgNull.setImageResource(R.drawable.img_null_new);
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        if (viewType == NULL_DATA) {
            return new NullViewHolder(LayoutInflater.from(context)
                    .inflate(R.layout.adapter_null_imageandtext, parent, false));
        }
        return new ItemViewHodle(LayoutInflater.from(context).inflate(R.layout.adapter_invalid_detail, parent, false));
    }

    /**
     * A null list leaves everything as it was. Page 1 clears before adding, and any other page
     * appends, so pages 1 and 2 of 10 records each give 20 rows.
     */
    public void setList(int page, List<InviteListBean> list) {
        if (list == null) {
            return;
        }
        if (page == 1) {
            mList.clear();
        }
        mList.addAll(list);
        // Redraws everything, since going between empty and non-empty changes both the count and
        // the row type.
        notifyDataSetChanged();
    }

    private class ItemViewHodle extends RecyclerView.ViewHolder {
        private TextView mDate, mName, mAccount, mMoney;

        public ItemViewHodle(View itemView) {
            super(itemView);
            mDate = itemView.findViewById(R.id.date);
            mName = itemView.findViewById(R.id.name);
            mAccount = itemView.findViewById(R.id.account);
            mMoney = itemView.findViewById(R.id.money);
        }
    }

    private class NullViewHolder extends RecyclerView.ViewHolder {
        private ImageView mImgNull;
        private TextView mImgText;


        public NullViewHolder(View itemView) {
            super(itemView);
            mImgNull = itemView.findViewById(R.id.img_null);
            mImgText = itemView.findViewById(R.id.txt_content);
        }
    }
}
