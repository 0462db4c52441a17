/*
 * Binds the order list: an advert row when an HttpDialogBean is set, then either one card per
 * order or a single empty-state row. Each card is rebuilt on bind. Shop sections with their goods
 * rows are inflated into lay_brands, the goods quantities are summed, and the action buttons are
 * shown by order state and routed to OnItemClickListener. An unpaid order starts a CountDownTimer
 * kept on its holder and in timers. The owner stops them with timerCancel and then clearList. A
 * finished countdown marks the order closed and rebinds every row.
 */
package com.brinevik.xyb.ui.shopping.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinevik.xyb.R;
import com.brinevik.xyb.ui.mall.bean.HttpDialogBean;
import com.brinevik.xyb.ui.shopping.GoodsCommentListActivity;
import com.brinevik.xyb.ui.shopping.bean.OrderBrandList;
import com.brinevik.xyb.ui.shopping.bean.OrderEntity;
import com.brinevik.xyb.ui.shopping.bean.OrderGoodsList;
import com.brinevik.xyb.ui.shopping.util.TimeUtil;
import com.brinevik.xyb.util.AppUtils;
import com.brinevik.xyb.util.ImageUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的订单列表: an optional advert row first, then one card per order (its shops with their goods,
 * the total and the actions its state allows). With showNull set the list is one "no orders" row.
 *
 * Order states: 0 closed, 1 to pay, 2 to ship, 3 to receive, 4 to review. An unpaid order counts
 * down to orderTimePlus, when it closes by itself.
 */
public class MyOrderAdapter extends RecyclerView.Adapter {
    private static final int TYPE_ADV = 0;
    private static final int TYPE_ORDER = 1;
    private static final int TYPE_NULL = 2;

    private Context mContext;
    /**
     * The caller's list, read in place; the callbacks' positions are indexes into it, not adapter
     * positions.
     */
    private List<OrderEntity> mList;
    private OnItemClickListener onItemClickListener;
    private HttpDialogBean httpDialogBean;
    private boolean showNull;
    /** The countdowns of the unpaid orders now shown. */
    private List<CountDownTimer> timers = new ArrayList<>();

    public MyOrderAdapter(Context context, List<OrderEntity> list) {
        this.mContext = context;
        this.mList = list;
    }

    public interface OnItemClickListener {
        /**
         * The index passed to the callbacks is the order's index in mList, so it excludes the
         * advert row.
         */
        void DeleteOrderClick(String order_id, int position);

        void itemClick(String order_id);

        void cancleOrder(String order_id);

        void ToPayMoney(String id, int pos, String money);

        void SureGoodsClick(String order_id, String brandId, int pos, int brandNum);

        void ApplyRefund(ArrayList<OrderBrandList> details, String order_Id);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setHttpDialogBean(HttpDialogBean bean) {
        this.httpDialogBean = bean;
    }

    public void setShowNull(boolean showNull) {
        this.showNull = showNull;
    }

    /** Stops every running countdown. */
    public void timerCancel() {
        // Stops the timers but keeps them in the list; clearList empties it.
        for (CountDownTimer timer : timers) {
            timer.cancel();
        }
    }

    /** Forgets the countdowns (after timerCancel, or before any has started). */
    public void clearList() {
        timers.clear();
    }

    private int advCount() {
        // The advert row exists only while an HttpDialogBean is set, so it is 1 or 0.
        return httpDialogBean != null ? 1 : 0;
    }

    @Override
    public int getItemCount() {
        // For example, with an advert and 4 orders there are 5 rows; with an advert and showNull
        // there are 2, whatever mList holds.
        return advCount() + (showNull ? 1 : mList.size());
    }

    @Override
    public int getItemViewType(int position) {
        if (position < advCount()) {
            return TYPE_ADV;
        }
        // With showNull, every row after the advert is the empty-state row, and the count allows
        // exactly one.
        return showNull ? TYPE_NULL : TYPE_ORDER;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case TYPE_ADV:
                return new AdvHolder(inflater.inflate(R.layout.item_order_adv, parent, false));
            case TYPE_NULL:
                return new NullHolder(inflater.inflate(R.layout.adapter_null_imageandtext, parent, false));
            default:
                return new OrderHolder(inflater.inflate(R.layout.item_my_order_layout, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof AdvHolder) {
            ImageUtil.loadImage(mContext, httpDialogBean.getPic(), ((AdvHolder) holder).img);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppUtils.toAdv(mContext, httpDialogBean);
                }
            });
        } else if (holder instanceof OrderHolder) {
            // With an advert, adapter position 3 is order index 2.
            int index = position - advCount();
            initOrder((OrderHolder) holder, mList.get(index), index);
        }
    }

    private void initOrder(final OrderHolder holder, final OrderEntity entity, final int index) {
        holder.txt_orderTime.setText(entity.getOrderTime());
        holder.txt_status.setText(entity.getOrderStateMsg());
        // A recycled card still holds the shops of its previous order, so they are removed before
        // the new ones are added.
        holder.lay_brands.removeAllViews();
        // Counts quantities, not rows: a shop with 2 of one goods and 3 of another gives 5.
        int goodsNum = 0;
        for (final OrderBrandList brand : entity.getOrderBrandList()) {
            View brandView = LayoutInflater.from(mContext).inflate(R.layout.item_my_order_brand, holder.lay_brands, false);
            ((TextView) brandView.findViewById(R.id.txt_brandName)).setText(brand.getBrandName());
            ((TextView) brandView.findViewById(R.id.txt_brandStatus)).setText(brand.getBrandStateMsg());
            LinearLayout layGoods = (LinearLayout) brandView.findViewById(R.id.lay_goods);
            for (OrderGoodsList goods : brand.getOrderGoodsList()) {
                View goodsView = LayoutInflater.from(mContext).inflate(R.layout.item_shopping_order_center_layout, layGoods, false);
                // Loads the thumbnail at a fixed 65 by 65 size.
                ImageUtil.loadImage(mContext, goods.getThumbUrl(), 65, 65, (ImageView) goodsView.findViewById(R.id.img_goods));
                ((TextView) goodsView.findViewById(R.id.txt_goodsName)).setText(goods.getGoodsName());
                ((TextView) goodsView.findViewById(R.id.txt_standards)).setText(goods.getSpecification() + "*" + goods.getNum());
                ((TextView) goodsView.findViewById(R.id.txt_totalPrice)).setText("￥" + goods.getTotalPrice());
                layGoods.addView(goodsView);
                goodsNum += goods.getNum();
            }
            // A shop's goods that are on their way are confirmed shop by shop.
            TextView txtSure = (TextView) brandView.findViewById(R.id.txt_sure);
            // Only a shop section in state 3 gets the confirm button; every other state hides it,
            // so a recycled section never keeps it.
            if (brand.getBrandState() == 3) {
                txtSure.setVisibility(View.VISIBLE);
                txtSure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onItemClickListener != null) {
                            // Passes the order's shop count and the card's index with the order
                            // and shop ids.
                            onItemClickListener.SureGoodsClick(entity.getOrderId(), brand.getOrderBrandId(), index, entity.getBrandNum());
                        }
                    }
                });
            } else {
                txtSure.setVisibility(View.GONE);
            }
            // A shop's received goods are commented on the list of that shop's goods.
            TextView txtComment = (TextView) brandView.findViewById(R.id.txt_comment);
            // Shown only for a shop section in state 4. The listener is set in every case, but a
            // hidden button cannot be clicked.
            txtComment.setVisibility(brand.getBrandState() == 4 ? View.VISIBLE : View.GONE);
            txtComment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mContext.startActivity(new Intent(mContext, GoodsCommentListActivity.class)
                            .putExtra("order_id", entity.getOrderId()).putExtra("brandId", brand.getOrderBrandId()));
                }
            });
            holder.lay_brands.addView(brandView);
        }
        // For example, 5 goods and a price of 128.5 read as "共5件商品  合计：￥128.5".
        holder.txt_total.setText("共" + goodsNum + "件商品  合计：￥" + entity.getNeedPayPrice());

        // Visibility is set on every bind because cards are recycled: cancel and pay appear for
        // state 1 only, delete for state 0, and refund for state 2 when canRefund is 1.
        holder.txt_cancel.setVisibility(entity.getOrderState() == 1 ? View.VISIBLE : View.GONE);
        holder.txt_pay.setVisibility(entity.getOrderState() == 1 ? View.VISIBLE : View.GONE);
        holder.txt_delete.setVisibility(entity.getOrderState() == 0 ? View.VISIBLE : View.GONE);
        holder.txt_refund.setVisibility(entity.getOrderState() == 2 && entity.getCanRefund() == 1 ? View.VISIBLE : View.GONE);
        // Runs after the buttons are set, so a card that loses its countdown still shows the
        // buttons of its current state.
        startCountDown(holder, entity);

        // Each listener holds the entity and index of this bind; the next bind replaces them.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.itemClick(entity.getOrderId());
                }
            }
        });
        holder.txt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.cancleOrder(entity.getOrderId());
                }
            }
        });
        holder.txt_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // The amount is passed as the string form of needPayPrice.
                    onItemClickListener.ToPayMoney(entity.getOrderId(), index, String.valueOf(entity.getNeedPayPrice()));
                }
            }
        });
        holder.txt_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.DeleteOrderClick(entity.getOrderId(), index);
                }
            }
        });
        holder.txt_refund.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.ApplyRefund(entity.getOrderBrandList(), entity.getOrderId());
                }
            }
        });
    }

    /**
     * An unpaid order shows the time left until orderTimePlus; at the end it is shown as closed.
     */
    private void startCountDown(final OrderHolder holder, final OrderEntity entity) {
        // Stops and forgets this holder's old timer, so a recycled card never has two timers
        // writing into its countdown text.
        if (holder.timer != null) {
            holder.timer.cancel();
            timers.remove(holder.timer);
            holder.timer = null;
        }
        // Only an unpaid order with an orderTimePlus gets an end time. TimeUtil turns it into a
        // timestamp string, and the next line reads it as milliseconds; every other case gives an
        // empty string and 0 left.
        String end = entity.getOrderState() == 1 && !TextUtils.isEmpty(entity.getOrderTimePlus())
                ? TimeUtil.date2TimeStamp(entity.getOrderTimePlus(), "yyyy-MM-dd HH:mm:ss") : "";
        long left = TextUtils.isEmpty(end) ? 0 : Long.parseLong(end) - System.currentTimeMillis();
        // An order already past its end hides the countdown without running onFinish, so its state
        // is not changed here.
        if (left <= 0) {
            holder.txt_countDown.setVisibility(View.GONE);
            return;
        }
        holder.txt_countDown.setVisibility(View.VISIBLE);
        // Ticks once a second for the time left.
        holder.timer = new CountDownTimer(left, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // For example, 3 725 000 ms left gives 3725 seconds, shown as 1时2分5秒.
                long time = millisUntilFinished / 1000;
                holder.txt_countDown.setText("剩余" + time / 3600 + "时" + time / 60 % 60 + "分" + time % 60 + "秒自动关闭");
            }

            @Override
            public void onFinish() {
                // Changes the entity inside mList. The rebind then shows it closed with only the
                // delete button, and its startCountDown finds state 0 and hides the countdown.
                entity.setOrderState(0);
                entity.setOrderStateMsg("已关闭");
                notifyDataSetChanged();
            }
        };
        // Registered so that timerCancel can stop it along with the others.
        timers.add(holder.timer);
        holder.timer.start();
    }

    private class OrderHolder extends RecyclerView.ViewHolder {
        private TextView txt_orderTime;
        private TextView txt_status;
        private LinearLayout lay_brands;
        private TextView txt_total;
        private TextView txt_countDown;
        private TextView txt_cancel;
        private TextView txt_pay;
        private TextView txt_delete;
        private TextView txt_refund;
        /**
         * Null while the bound order has no running countdown.
         */
        private CountDownTimer timer;

        private OrderHolder(View view) {
            super(view);
            txt_orderTime = (TextView) view.findViewById(R.id.txt_orderTime);
            txt_status = (TextView) view.findViewById(R.id.txt_status);
            lay_brands = (LinearLayout) view.findViewById(R.id.lay_brands);
            txt_total = (TextView) view.findViewById(R.id.txt_total);
            txt_countDown = (TextView) view.findViewById(R.id.txt_countDown);
            txt_cancel = (TextView) view.findViewById(R.id.txt_cancel);
            txt_pay = (TextView) view.findViewById(R.id.txt_pay);
            txt_delete = (TextView) view.findViewById(R.id.txt_delete);
            txt_refund = (TextView) view.findViewById(R.id.txt_refund);
        }
    }

    private class AdvHolder extends RecyclerView.ViewHolder {
        private ImageView img;

        private AdvHolder(View view) {
            super(view);
            img = (ImageView) view.findViewById(R.id.img_adv);
        }
    }

    private class NullHolder extends RecyclerView.ViewHolder {
        private NullHolder(View view) {
            super(view);
            ((TextView) view.findViewById(R.id.txt_content)).setText("暂无相关订单");
        }
    }
}
