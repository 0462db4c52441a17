/*
 * Shows a list of coupons in a RecyclerView, with a cancel row on top of the coupons, or a single
 * empty-state row when there are no coupons. getItemViewType returns a number for each position,
 * onCreateViewHolder uses that number to pick the layout and holder class, and onBindViewHolder
 * uses the holder class to pick the bind method. A coupon row counts as usable by comparing its
 * threshold with maxMoney. Taps on a usable row go to onItemClick.itemClick, and taps on an
 * unusable row show a toast. The cancel row sends its tap to onItemClick.mCancle.
 */
package com.brinevik.xyb.ui.find.agentcure.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinevik.xyb.R;
import com.brinevik.xyb.ui.common.BaseActivity;
import com.brinevik.xyb.ui.find.bean.PreferentialEntity;

import java.math.BigDecimal;
import java.util.List;

public class PreferentiaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<PreferentialEntity> list;
    private Context mContext;
    /**
     * A coupon is usable only when this amount is above zero and at least the coupon's threshold.
     */
    private double maxMoney;//允许使用的金额

    /**
     * The context must be a BaseActivity, because taps on unusable rows cast it to one to show a
     * toast. The list is read directly on each bind, so later changes to it show once the adapter
     * is notified.
     */
    public PreferentiaAdapter(List<PreferentialEntity> list, Context context, double maxMoney) {
        this.list = list;
        mContext = context;
        this.maxMoney = maxMoney;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // The coupon index is the adapter position minus one, because position 0 is the cancel
        // row. For example, adapter position 2 binds list entry 1.
        if (holder instanceof ItemHodle) {
            initItem((ItemHodle) holder, position - 1);
        } else if (holder instanceof CancleViewHodler) {
            initCancle((CancleViewHodler) holder);
        } else {
            // Any other holder is the empty-state row, created for view type 1.
            initBottom((NullHodler) holder);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Type 3 is the cancel row and type 0 is a coupon. Any other value, which here is only 1,
        // gets the empty-state layout.
        switch (i) {
            case 3:
                View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_cancle_preferentia, viewGroup, false);
                return new CancleViewHodler(view);
            case 0:
                View viewitem = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_preferentia, viewGroup, false);
                return new ItemHodle(viewitem);
            default:
                View nullView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_null_image, viewGroup, false);
                return new NullHodler(nullView);
        }
    }

    private void initItem(ItemHodle holder, final int position) {
        final PreferentialEntity entity = list.get(position);
        // intValue drops any fraction, so an amount of 12.5 is shown as "12".
        holder.money.setText(String.valueOf(new BigDecimal(entity.getMoney()).intValue()));
        holder.content.setText(entity.getExpireTimeStrs());
        holder.desc.setText(entity.getDesc());
        // A threshold of 0 means there is no minimum, and the title reads "N元直减". Otherwise it
        // reads "满T元直减N". For example, threshold 100 with money 20 gives "满100元直减20".
        if (entity.getThreshold() == 0) {
            holder.title.setText(new BigDecimal(entity.getMoney()).intValue() + "元直减");
        } else {
            holder.title.setText("满" + entity.getThreshold() + "元直减" + new BigDecimal(entity.getMoney()).intValue());
        }
        // For example, maxMoney 80 with threshold 100 fails. maxMoney 0 also fails, even when the
        // threshold is 0.
        if (maxMoney >= entity.getThreshold() && maxMoney > 0) {
            if (onItemClick != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position captured here is already the list index, not the adapter
                        // position.
                        onItemClick.itemClick(position);
                    }
                });
            }
            holder.mRl.setBackgroundResource(R.drawable.preferentia);
            holder.bottom.setBackgroundResource(R.drawable.coupon_buttom_shape);
            holder.subit.setVisibility(View.VISIBLE);
        } else {
            holder.mRl.setBackgroundResource(R.drawable.preferentia_un);
            holder.bottom.setBackgroundResource(R.drawable.un_coupon_buttom_shape);
            holder.subit.setVisibility(View.GONE);
            // For an unusable row, the click listener is replaced by one that only shows a toast.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                     ((BaseActivity) mContext).showToast("不满足使用条件");
                }
            });
        }

        // The expand state is reset on every bind because holders are recycled. Without the reset,
        // a row could open already expanded from the coupon it showed before. The tag on img
        // serves as the toggle flag: null means collapsed and 1 means expanded.
        holder.img.setTag(null);
        holder.desc.setMaxLines(1);
        holder.img_expand.setImageResource(R.drawable.coupon_thearrow);
        holder.img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (holder.img.getTag() == null) {
                    holder.img.setTag(1);
                    // When expanded, the description may show up to 50 lines instead of 1.
                    holder.desc.setMaxLines(50);
                    holder.img_expand.setImageResource(R.drawable.coupon_thearrow_un);
                } else {
                    holder.img_expand.setImageResource(R.drawable.coupon_thearrow);
                    holder.img.setTag(null);
                    holder.desc.setMaxLines(1);
                }
            }
        });
    }

    /**
     * Fills the empty-state row, which is only shown when the coupon list is empty.
     */
    private void initBottom(NullHodler holder) {
        holder.img_null.setImageResource(R.drawable.empty);
        holder.textView.setVisibility(View.VISIBLE);
        holder.textView.setText("还没有优惠券~");
    }

    private void initCancle(CancleViewHodler holder) {
        holder.mCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is looked up at tap time, so one set after binding still receives
                // the tap.
                if (onItemClick != null) {
                    onItemClick.mCancle();
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // For example, 3 coupons give 4 rows (the cancel row plus 3 coupons), and an empty list
        // gives 1 placeholder row.
        return list.size() == 0 ? 1 : list.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // With an empty list, the only position gets type 1, which is the empty-state row.
        if (list.size() == 0)
            return 1;
        else {
            if (position == 0)
                return 3;
            else
                return 0;
        }
    }

    private class ItemHodle extends RecyclerView.ViewHolder {
        private TextView money;
        private TextView title;
        private TextView content;
        private TextView subit;
        private LinearLayout img;
        private LinearLayout bottom;
        private TextView desc;
        private RelativeLayout mRl;
        private ImageView img_expand;

        private ItemHodle(View itemView) {
            super(itemView);
            bottom = itemView.findViewById(R.id.lay_bouttom);
            mRl = itemView.findViewById(R.id.item_preferentia_view_img);
            img = itemView.findViewById(R.id.lay_expand);
            money = itemView.findViewById(R.id.item_preferentia_money);
            desc = itemView.findViewById(R.id.desc);
            title = itemView.findViewById(R.id.item_preferentia_title);
            content = itemView.findViewById(R.id.item_preferentia_content);
            subit = itemView.findViewById(R.id.item_preferentia_subit);
            img_expand = itemView.findViewById(R.id.img_expand);
        }
    }

    private class NullHodler extends RecyclerView.ViewHolder {
        private ImageView img_null;
        private TextView textView;

        public NullHodler(View itemView) {
            super(itemView);
            img_null = itemView.findViewById(R.id.img_null);
            textView = itemView.findViewById(R.id.img_text);
        }
    }

    private class CancleViewHodler extends RecyclerView.ViewHolder {
        private TextView mCancle;

        public CancleViewHodler(View itemView) {
            super(itemView);
            mCancle = itemView.findViewById(R.id.cancle);
        }
    }

    /**
     * The listener is optional. It is null until setOnItemClick is called, and every use checks
     * for null first.
     */
    private onItemClick onItemClick;

    public void setOnItemClick(PreferentiaAdapter.onItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    /**
     * itemClick receives the index into the coupon list, already shifted past the cancel row.
     */
    public interface onItemClick {

        void itemClick(int position);//点击事件


        void mCancle();//取消是使用
    }
}
