/*
 * Lists invited users by mobile number, each with a status button whose text, colours and click
 * action depend on the entry's state, and can add one extra row for an empty-state placeholder.
 * The caller owns the list given to the constructor and turns the placeholder on or off with
 * setShowNull. Tapping a "remind" status calls the registered listener's sendRemind. The caller
 * then reports the result through setSendRemind, which moves that entry to state 2 and redraws its
 * row.
 */
package com.brinevik.xyb.ui.me.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brinevik.xyb.R;
import com.brinevik.xyb.entity.InviteDataEntity;
import com.brinevik.xyb.ui.find.electronicbill.bean.ElectronicBillBean;

import java.util.List;

public class InviteDetailAdapter extends RecyclerView.Adapter {
    private LayoutInflater from;
    /**
     * Shared with the caller, not copied, so entries the caller adds appear only after the caller
     * notifies the adapter.
     */
    List<InviteDataEntity> list;
    private Context context;
    /**
     * When true, one extra row is added to the count; setShowNull does not trigger a redraw by
     * itself.
     */
    private boolean showNull = false;

    public InviteDetailAdapter(Context context, List<InviteDataEntity> list) {
        from = LayoutInflater.from(context);
        this.list = list;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // For example, 3 entries with showNull set give 4 rows, and 0 entries with it cleared give
        // none.
        return list.size() + isShowNull();
    }

    private int isShowNull() {
        return showNull ? 1 : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // The type depends only on the flag, so all rows share it: 0 inflates the item layout and
        // 1 the placeholder layout.
        if (!showNull) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Placeholder holders are not bound here; their text is set once in the NullHodler
        // constructor.
        if (holder instanceof ViewItemHodle) {
            initData(((ViewItemHodle) holder), list.get(position), position);
        }
    }

    private void initData(ViewItemHodle holder, final InviteDataEntity entity, final int position) {
        holder.txt_phone.setText(entity.getMobile());
        // State 0 makes the status clickable; the listener gets the invitee's user id and the
        // position captured at bind time.
        if (entity.getState() == 0) {
            holder.txt_status.setText("提醒登录");
            holder.txt_status.setBackground(context.getResources().getDrawable(R.drawable.wright_bulue_selector));
            holder.txt_status.setTextColor(context.getResources().getColor(R.color.blue_nor));
            holder.txt_status.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.sendRemind(entity.getInviteUserId(), position);
                }
            });
        } else if (entity.getState() == 2) {
            holder.txt_status.setText("已提醒");
            holder.txt_status.setBackground(context.getResources().getDrawable(R.drawable.gray_bulue_selector));
            holder.txt_status.setTextColor(context.getResources().getColor(R.color.sub_content));
            // The listener is cleared because holders are recycled, and a view last bound in state
            // 0 would otherwise keep its remind click.
            holder.txt_status.setOnClickListener(null);

        } else if (entity.getState() == 1) {
            holder.txt_status.setText("已邀请成功");
            // Puts back the background read from the layout when the holder was created, removing
            // a blue or gray background left by an earlier binding.
            holder.txt_status.setBackground(holder.defaultStatusBackground);
            holder.txt_status.setTextColor(context.getResources().getColor(R.color.seach_content));
            holder.txt_status.setOnClickListener(null);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case 0:
                holder = new ViewItemHodle((from.inflate(R.layout.item_invite_layout, parent, false)));
                break;
            case 1:
                holder = new NullHodler((from.inflate(R.layout.adapter_null_imageandtext, parent, false)));
                break;
        }
        return holder;
    }

    public void setOnItemClickListener(InviteDetailAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setShowNull(boolean showNull) {
        this.showNull = showNull;
    }

    /**
     * Called after a reminder is sent; the row is rebound in state 2, which shows it as already
     * reminded and has no click action.
     */
    public void setSendRemind(int position) {
        list.get(position).setState(2);
        notifyItemChanged(position);
    }

    public class NullHodler extends RecyclerView.ViewHolder {
        @BindView(R.id.txt_content)
        TextView txt_content;
        @BindView(R.id.img_null)
        ImageView img_null;

        public NullHodler(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            txt_content.setText("暂无\n被邀请人注册洗衣宝后将出现在这里");
        }
    }

    public class ViewItemHodle extends RecyclerView.ViewHolder {
        @BindView(R.id.txt_phone)
        TextView txt_phone;
        @BindView(R.id.txt_status)
        TextView txt_status;
        /**
         * Read from the freshly inflated layout, before any binding replaces it, so state 1 can
         * restore it later.
         */
        Drawable defaultStatusBackground;

        public ViewItemHodle(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            defaultStatusBackground = txt_status.getBackground();
        }
    }

    /**
     * Only sendRemind is called from this adapter; itemClick is declared here but never invoked in
     * this file.
     */
    public interface OnItemClickListener {
        void itemClick(String mobile, ElectronicBillBean bean, int position);

        void sendRemind(String mobile, int position);
    }

    /**
     * Set through setOnItemClickListener and used by the click on a state-0 status.
     */
    private InviteDetailAdapter.OnItemClickListener onItemClickListener;
}
