/*
 * Lists after-sale items, one row per AfterSaleEntity, turning each entity's state number into
 * status text and an action button. The button decides what to do by reading its current label: it
 * opens ApplyAfterSaleActivity, InputLogisticsInfoActivity or LogisticsActivity. Row clicks and
 * customer-service clicks go to the OnItemClickListener, and all three click handlers are attached
 * only if a listener was set before the row was bound. setShowNull switches the adapter to an
 * extra placeholder row that shows fixed "no data" text.
 */
package com.brinevik.xyb.ui.shopping.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinevik.xyb.R;
import com.brinevik.xyb.ui.shopping.ApplyAfterSaleActivity;
import com.brinevik.xyb.ui.shopping.InputLogisticsInfoActivity;
import com.brinevik.xyb.ui.shopping.LogisticsActivity;
import com.brinevik.xyb.ui.shopping.bean.AfterSaleEntity;
import com.brinevik.xyb.util.ImageUtil;
import com.bumptech.glide.Glide;

import java.util.List;

public class AfterSaleAdapter extends RecyclerView.Adapter {
    private LayoutInflater from;
    /**
     * Kept as passed rather than copied, so the adapter reads whatever the caller's list holds at
     * each bind.
     */
    List<AfterSaleEntity> list;
    private Context context;

    public AfterSaleAdapter(Context context, List<AfterSaleEntity> list) {
        from = LayoutInflater.from(context);
        this.list = list;
        this.context = context;
    }

    /**
     * Caches the views of item_sale_layout so each bind avoids repeating the findViewById lookups.
     */
    public class ViewItemHodle extends RecyclerView.ViewHolder {
        private TextView txt_orderNum;// 订单编号
        private TextView txt_time;// 下单时间
        private TextView txt_goodsName;// 商品名称
        private TextView txt_goodsNum;// 商品数量
        private TextView txt_status;// 状态
        private TextView txt_afterSale;
        private ImageView img_goods;
        private TextView txt_Customer;


        public ViewItemHodle(View view) {
            super(view);

            txt_orderNum = view.findViewById(R.id.txt_orderNum);
            txt_time = view.findViewById(R.id.txt_time);
            txt_goodsName = view.findViewById(R.id.txt_goodsName);
            txt_goodsNum = view.findViewById(R.id.txt_goodsNum);
            txt_status = view.findViewById(R.id.txt_status);
            txt_afterSale = view.findViewById(R.id.txt_afterSale);
            img_goods = view.findViewById(R.id.img_goods);
            txt_Customer = view.findViewById(R.id.txt_Customer);

        }
    }

    /**
     * 为控件加载数据方法
     *
     * @param hodle 控件集合类
     * @param bean  数据实体类
     */
    private void initData(ViewItemHodle hodle, final AfterSaleEntity bean, final int position) {
        hodle.txt_orderNum.setText("订单编号："+bean.getOrderId());
        hodle.txt_time.setText("下单时间："+bean.getOrderTime());
        hodle.txt_goodsName.setText(bean.getGoodsName());
        if (!TextUtils.isEmpty(bean.getThumbUrl())) {
            ImageUtil.loadImage(context, bean.getThumbUrl(), hodle.img_goods);
        } else {
            Glide.with(context).clear(hodle.img_goods);
        }
        hodle.txt_goodsNum.setText("数量x" + bean.getNum());
        // 0-已过售后期，1-可申请售后，2-申请退换货中，3-已拒绝申请，4-换货中，5-退货中，6-已完成
        if (bean.getState() == 0 || bean.getState() == 2 || bean.getState() == 3) {
            hodle.txt_afterSale.setTextColor(context.getResources().getColor(R.color.edit_hint));
            hodle.txt_afterSale.setBackgroundResource(R.drawable.wright_black_selector);
            hodle.txt_afterSale.setVisibility(View.GONE);
            hodle.txt_status.setVisibility(View.VISIBLE);
            if(bean.getState() == 0){
                hodle.txt_status.setText("该商品已过售后期");
            }else if(bean.getState() == 2){
                hodle.txt_status.setText("申请退换货中");
            }else if(bean.getState() == 3){
                hodle.txt_status.setText("已拒绝申请退换货");
            }
        } else if (bean.getState() == 1 || bean.getState() == 4 || bean.getState() == 5 || bean.getState() == 6 || bean.getState() == 7) {
            hodle.txt_afterSale.setTextColor(context.getResources().getColor(R.color.blue_nor));
            hodle.txt_afterSale.setBackgroundResource(R.drawable.wright_bulue_selector);
            hodle.txt_afterSale.setVisibility(View.VISIBLE);
            if (bean.getState() == 1) {
                hodle.txt_status.setVisibility(View.GONE);
                hodle.txt_afterSale.setText("申请售后");
            } else if (bean.getState() == 4) {
                hodle.txt_status.setVisibility(View.VISIBLE);
                hodle.txt_afterSale.setText("填写单号");
                hodle.txt_status.setText("换货中");
            } else if (bean.getState() == 5) {
                hodle.txt_status.setVisibility(View.VISIBLE);
                hodle.txt_afterSale.setText("填写单号");
                hodle.txt_status.setText("退货中");
            } else if (bean.getState() == 6) {
                hodle.txt_afterSale.setVisibility(View.GONE);
                hodle.txt_status.setVisibility(View.VISIBLE);
                hodle.txt_status.setText("已完成");
            } else if (bean.getState() == 7) {
                hodle.txt_status.setVisibility(View.GONE);
                hodle.txt_afterSale.setText("查看物流");
            }
        }
        if (onItemClickListener != null) {
            hodle.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.itemClick(bean.getOrderId(), position);
                }
            });
            hodle.txt_afterSale.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The action is chosen by the button's current label, so these strings must
                    // match the labels set above exactly, or the click does nothing.
                    if ("申请售后".equals(hodle.txt_afterSale.getText().toString().trim())) {//申请退换货
                        context.startActivity(new Intent(context, ApplyAfterSaleActivity.class)
                                .putExtra("id_order_goods", bean.getOrderGoodsId()));
                    } else if ("填写单号".equals(hodle.txt_afterSale.getText().toString().trim())) {//填写物流单号
                        // The state is passed as "type" so the next screen can tell an exchange
                        // (4) from a return (5).
                        context.startActivity(new Intent(context, InputLogisticsInfoActivity.class)
                                .putExtra("goodsid", bean.getGoodsId())
                                .putExtra("id_order_goods", bean.getOrderGoodsId())
                                .putExtra("type", bean.getState())
                                .putExtra("brandId",bean.getBrandId()));
                    }else if("查看物流".equals(hodle.txt_afterSale.getText().toString().trim())){ //查看物流
                        // Opens LogisticsActivity without any extras.
                        context.startActivity(new Intent(context,LogisticsActivity.class));
                    }
                }
            });
            hodle.txt_Customer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.toCustermer(position);
                }
            });
        }
    }


    private OnItemClickListener onItemClickListener;

    /**
     * item的一些点击事件，接口
     */
    public interface OnItemClickListener {
        void itemClick(String orderId, int postion);

        void toCustermer(int position);
    }

    @Override
    public int getItemCount() {
        // The placeholder flag adds one row; with three items and showNull set, the count is 4.
        return list.size() + isShowNull();
    }

    @Override
    public int getItemViewType(int position) {
        // While showNull is true, every position gets type 1, so every row is created as a
        // placeholder.
        return showNull ? 1 : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Placeholder holders skip binding, so list.get is never called for them.
        if (holder instanceof ViewItemHodle) {
            initData((ViewItemHodle) holder, list.get(position), position);
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 0:
                return new ViewItemHodle(from.inflate(R.layout.item_sale_layout, parent, false));
            case 1:
                return new NullHodler(from.inflate(R.layout.adapter_null_imageandtext, parent, false));
        }
        // Only types 0 and 1 are ever produced by getItemViewType, so this line is not reached.
        return null;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    private boolean showNull = false;

    /**
     * The setter does not notify the adapter, so the caller must refresh the view for the change
     * to show.
     */
    public void setShowNull(boolean showNull) {
        this.showNull = showNull;
    }

    private int isShowNull() {
        return showNull ? 1 : 0;
    }

    /**
     * Sets its fixed text once, on creation, and is never bound afterwards.
     */
    private class NullHodler extends RecyclerView.ViewHolder {

        private TextView txt_content;

        public NullHodler(View view) {
            super(view);
            txt_content = view.findViewById(R.id.txt_content);
            txt_content.setText("暂无订单数据");
        }

    }

}
