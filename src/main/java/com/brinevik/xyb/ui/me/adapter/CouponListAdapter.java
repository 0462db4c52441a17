/*
 * Renders coupons in a RecyclerView, or placeholder rows that say there are no coupons. Two view
 * types exist: 0 for a coupon card bound by initData, and 1 for the placeholder. The showNull flag
 * picks the type for every row. validy switches all cards between an active style, whose button
 * opens the main screen on tab 1, and a grey style without that button. A coupon's description can
 * be expanded, with the state stored on its entity. setShowNull and setValidy only set fields, so
 * the caller must notify the adapter afterwards.
 */
package com.brinevik.xyb.ui.me.adapter;

import android.content.Context;
import android.content.Intent;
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
import com.brinevik.xyb.ui.common.MainActivity;
import com.brinevik.xyb.ui.find.bean.PreferentialEntity;

import java.math.BigDecimal;
import java.util.List;

public class CouponListAdapter extends RecyclerView.Adapter {
    private OnItemClickListener onItemClickListener;
    private LayoutInflater from;
    // 默认不显示无数据图片和文字;
    private boolean showNull = false;
    /**
     * The caller's list is held by reference, not copied, so items added to it appear after a
     * notify call.
     */
    List<PreferentialEntity> list;
    /**
     * A value of 1 selects the active card style; any other value selects the grey style.
     */
    private int validy = 1;
    private Context context;
    public CouponListAdapter(Context context, List<PreferentialEntity> list) {
        from = LayoutInflater.from(context);
        this.list = list;
        this.context = context;
    }

    @Override
    public int getItemViewType(int position) {
        // The type does not depend on position: while showNull is true, every row is a
        // placeholder.
        if (showNull) {
            return 1;
        } else {
            return 0;
        }
    }




    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;

        // getItemViewType only produces types 0 and 1.
        switch (viewType) {
            case 0:
                viewHolder = new ViewItemHodle(from.inflate(R.layout.adapter_preferentia, parent, false));
                break;
            case 1:
                viewHolder = new NullHodler(from.inflate(R.layout.adapter_null_imageandtext, parent, false));
                break;
        }
        return viewHolder;
    }

    private int isShowNull() {
        if (showNull)
            return 1;
        else
            return 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Placeholder holders need no binding, because their text is set once in their
        // constructor.
        if (holder instanceof ViewItemHodle) {
            PreferentialEntity entity = list.get(position);
            initData((ViewItemHodle) holder, entity);
        }
    }
    private void initData(final ViewItemHodle hodle, final PreferentialEntity entity) {
        if (validy == 1) {
            hodle.subit.setVisibility(View.VISIBLE);
            // A code of fare gets fixed text in place of an amount, a different background, and a
            // hidden unit text.
            if ("fare".equals(entity.getCode())) {
                hodle.lay_top.setBackgroundResource(R.drawable.preferentia1);
                hodle.lay_bouttom.setBackgroundResource(R.drawable.coupon_buttom_shape1);
                hodle.subit.setTextColor(context.getResources().getColor(R.color.fcccccc));
                hodle.money.setText("免邮");
                hodle.item_preferentia_unit.setVisibility(View.GONE);
            } else {
                hodle.lay_top.setBackgroundResource(R.drawable.preferentia);
                hodle.lay_bouttom.setBackgroundResource(R.drawable.coupon_buttom_shape);
                hodle.subit.setTextColor(context.getResources().getColor(R.color.cff9800));
                // intValue drops the fraction, so an amount of 9.9 is shown as 9.
                hodle.money.setText(String.valueOf(new BigDecimal(entity.getMoney()).intValue()));
                hodle.item_preferentia_unit.setVisibility(View.VISIBLE);
            }

        } else {
            hodle.subit.setVisibility(View.GONE);
            hodle.lay_top.setBackgroundResource(R.drawable.preferentia_un);
            hodle.lay_bouttom.setBackgroundResource(R.drawable.un_coupon_buttom_shape);
            hodle.money.setText(String.valueOf(new BigDecimal(entity.getMoney()).intValue()));
        }
        hodle.content.setText(entity.getExpireTimeStrs());
        hodle.desc.setText(entity.getDesc());
        // Expansion is re-applied from the entity on every bind, so a recycled card shows this
        // coupon's state, not the previous one's.
        if (entity.isExpand()) {
            hodle.img_expand.setImageResource(R.drawable.coupon_thearrow_un);
            hodle.desc.setMaxLines(50);
        } else {
            hodle.img_expand.setImageResource(R.drawable.coupon_thearrow);
            hodle.desc.setMaxLines(1);
        }
        // A zero threshold gives a title with only the truncated amount. Otherwise the threshold
        // is placed before the amount in the title.
        if (entity.getThreshold() == 0) {
            hodle.title.setText(new BigDecimal(entity.getMoney()).intValue() + "元直减");
        } else {
            hodle.title.setText("满" + entity.getThreshold() + "元直减" +new BigDecimal(entity.getMoney()).intValue());
        }

        hodle.subit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens MainActivity with tab_index 1 instead of acting on this particular coupon.
                context.startActivity(new Intent(context,MainActivity.class).putExtra("tab_index",1));
            }
        });
        hodle.lay_expand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When isExpand is true, a tap collapses desc to one line and clears the flag.
                // Otherwise it shows up to 50 lines and sets the flag.
                if (entity.isExpand()){
                    hodle.img_expand.setImageResource(R.drawable.coupon_thearrow);
                    hodle.desc.setMaxLines(1);
                    entity.setExpand(false);
                }else {
                    hodle.img_expand.setImageResource(R.drawable.coupon_thearrow_un);
                    hodle.desc.setMaxLines(50);
                    entity.setExpand(true);

                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // With showNull set, the count is one more than the list size. For example, an empty list
        // gives one row, and getItemViewType makes it a placeholder.
        return list.size() + isShowNull();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setShowNull(boolean showNull) {
        // Does not notify, so call notifyDataSetChanged after changing it.
        this.showNull = showNull;
    }

    public void setValidy(int validy) {
        // Read on each bind, so rows already on screen keep their style until they are rebound.
        this.validy = validy;
    }

    //  自定义的ViewHodle;
    public class ViewItemHodle extends RecyclerView.ViewHolder {

        private TextView money;
        private TextView title;
        private TextView content;
        private TextView desc;
        private TextView subit;
        private RelativeLayout lay_top;
        private LinearLayout lay_bouttom,lay_expand;
        private ImageView img_expand;
        private TextView item_preferentia_unit;

        public ViewItemHodle(View itemView) {
            super(itemView);
            money = (TextView) itemView.findViewById(R.id.item_preferentia_money);
            desc = (TextView) itemView.findViewById(R.id.desc);
            title = (TextView) itemView.findViewById(R.id.item_preferentia_title);
            content = (TextView) itemView.findViewById(R.id.item_preferentia_content);
            subit = (TextView) itemView.findViewById(R.id.item_preferentia_subit);
            lay_top = (RelativeLayout) itemView.findViewById(R.id.item_preferentia_view_img);
            lay_bouttom = (LinearLayout) itemView.findViewById(R.id.lay_bouttom);
            lay_expand = (LinearLayout) itemView.findViewById(R.id.lay_expand);
            img_expand = (ImageView) itemView.findViewById(R.id.img_expand);
            item_preferentia_unit = (TextView) itemView.findViewById(R.id.item_preferentia_unit);


        }
    }

    //  自定义的ViewHodle;
    public class NullHodler extends RecyclerView.ViewHolder {
        private TextView txt_content;

        public NullHodler(View itemView) {
            super(itemView);
            // The message is fixed here, so every placeholder row shows the same text.
            txt_content = (TextView) itemView.findViewById(R.id.txt_content);
            txt_content.setText("还没有优惠券~");
        }

    }

    public interface OnItemClickListener {
    }

}
