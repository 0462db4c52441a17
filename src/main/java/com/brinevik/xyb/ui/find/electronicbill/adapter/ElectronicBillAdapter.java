/*
 * Lists electronic orders in a RecyclerView with a trailing footer row, or shows only placeholder
 * rows when showNull is set. getItemCount and getItemViewType decide what each position shows,
 * onCreateViewHolder inflates the matching holder, and onBindViewHolder fills order rows through
 * initData and the footer through initNoMoreData. Order rows turn each status code into a label
 * and forward taps on the row and on its entry button to the listener. setNoData and setShowNull
 * only change flags, so the caller must notify the adapter afterwards for them to show.
 */
package com.brinevik.xyb.ui.find.electronicbill.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brinevik.xyb.R;
import com.brinevik.xyb.ui.find.electronicbill.bean.ElectronicBillBean;

import java.util.List;

public class ElectronicBillAdapter extends RecyclerView.Adapter {
    List<ElectronicBillBean> list;
    private LayoutInflater from;
    /**
     * Whether the footer shows its no-more-content layout; when false the footer row is still
     * counted but is hidden.
     */
    private boolean IsNoData;
    private Context context;
    /**
     * When true, every position renders the empty-state layout instead of orders.
     */
    private boolean showNull = false;
    private OnItemClickListener onItemClickListener;

    public ElectronicBillAdapter(Context context, List<ElectronicBillBean> list) {
        from = LayoutInflater.from(context);
        this.list = list;
        this.context = context;
    }

    //录入订单和查看订单
    public interface OnItemClickListener {
        void entryClick(String str, int p);
        void itemClick(String str, ElectronicBillBean entity, int p);
    }

    public void setNoData(boolean noData) {
        IsNoData = noData;
    }


    public class ViewItemHodle extends RecyclerView.ViewHolder {
        @BindView(R.id.txt_orderNum)
        TextView txt_orderNum;
        @BindView(R.id.txt_Phone)
        TextView txt_Phone;
        @BindView(R.id.txt_Name)
        TextView txt_Name;
        @BindView(R.id.txt_lookDetail)
        TextView txt_lookDetail;
        @BindView(R.id.txt_clothNum)
        TextView txt_clothNum;
        @BindView(R.id.txt_totalPrice)
        TextView txt_totalPrice;
        @BindView(R.id.txt_Time)
        TextView txt_Time;
        @BindView(R.id.txt_input)
        TextView txt_input;
        @BindView(R.id.txt_clothStatus)
        TextView txt_clothStatus;
        @BindView(R.id.txt_payStatus)
        TextView txt_payStatus;

        public ViewItemHodle(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Fills one order row; p is the adapter position, which equals the list index because order
     * rows come before the footer.
     */
    private void initData(final ViewItemHodle hodle, final ElectronicBillBean entity, final int p) {
        hodle.txt_orderNum.setText("电子订单号：" + entity.getOrderId());
        hodle.txt_Phone.setText("电话：" + entity.getCustomerMobile());
        hodle.txt_Name.setText("姓名：" + entity.getCustomerName());
        hodle.txt_clothNum.setText("收衣件数：" + entity.getClothesNum());
        hodle.txt_totalPrice.setText("合计金额：" + entity.getTotalPrice());
        hodle.txt_Time.setText("收衣时间：" + entity.getReceiptTime());

        //录入
        if (onItemClickListener != null) {
            hodle.txt_input.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The entry button reports taps even when the order is already entered; the
                    // listener gets the order id and the position.
                    onItemClickListener.entryClick(entity.getOrderId(), p);
                }
            });
            hodle.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.itemClick(entity.getOrderId(), entity,p);
                }
            });
        }
        //衣物状态
        if (entity.getClothesState() == 1) {
            hodle.txt_clothStatus.setText("衣物状态：已取衣");
        } else if (entity.getClothesState() == 2) {
            hodle.txt_clothStatus.setText("衣物状态：已部分取衣");
        } else {
            hodle.txt_clothStatus.setText("衣物状态：未取衣");
        }

        //入录入系统状态
        if (entity.getEntryState() == 1) {
            hodle.txt_input.setBackgroundResource(R.drawable.shap_gray_bg);
            hodle.txt_input.setTextColor(context.getResources().getColor(R.color.gray));
            hodle.txt_input.setText("已录入系统");
        } else {
            hodle.txt_input.setBackgroundResource(R.drawable.wright_bulue_selector);
            hodle.txt_input.setTextColor(context.getResources().getColor(R.color.blue_nor));
            hodle.txt_input.setText("录入系统");
        }

        //付款状态
        if (entity.getPayWay() == 0) {
            hodle.txt_payStatus.setText("付款状态：未付款");
        } else if (entity.getPayWay() == 1) {
            hodle.txt_payStatus.setText("付款状态：微信支付");
        } else if (entity.getPayWay() == 2) {
            hodle.txt_payStatus.setText("付款状态：支付宝支付");
        } else if (entity.getPayWay() == 3) {
            hodle.txt_payStatus.setText("付款状态：现金支付");
        } else if (entity.getPayWay() == 4) {
            hodle.txt_payStatus.setText("付款状态：pos机支付");
        } else if (entity.getPayWay() == 5) {
            hodle.txt_payStatus.setText("付款状态：会员卡支付");
        }
    }

    private void initNoMoreData(NoViewHolder holder) {
        if (IsNoData) {
            holder.lay_noMore.setVisibility(View.VISIBLE);
        } else {
            holder.lay_noMore.setVisibility(View.GONE);
        }
    }

    private int isShowNull() {
        return showNull ? 1 : 0;
    }

    @Override
    public int getItemCount() {
        // Both branches come to list.size() + 1: with showNull the extra row is another
        // placeholder, otherwise it is the footer. For three orders with showNull false, positions
        // 0 to 2 are orders and 3 is the footer; with an empty list and showNull true there is one
        // placeholder.
        return showNull ? list.size() + isShowNull() : list.size() + 1 + isShowNull();
    }

    @Override
    public int getItemViewType(int position) {

        // showNull makes every position, including the extra one, a placeholder, so no orders are
        // drawn at all.
        if (showNull) {
            return 1;
        }
        // The position just past the last order is the footer.
        if (position == list.size()) {
            return 2;
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Holders are told apart by class; placeholder rows need no binding.
        if (holder instanceof ViewItemHodle) {
            initData((ViewItemHodle) holder, list.get(position), position);
        } else if (holder instanceof NoViewHolder) {
            initNoMoreData((NoViewHolder) holder);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // getItemViewType produces only 0, 1 and 2, and each has a case here.
        switch (viewType) {
            case 0:
                holder = new ViewItemHodle(from.inflate(R.layout.item_ele_layout, parent, false));
                break;
            case 1:
                holder = new NullHodler(from.inflate(R.layout.adapter_null_imageandtext, parent, false));
                break;
            case 2:
                holder = new NoViewHolder(from.inflate(R.layout.no_more_goods_layout, parent, false));
                break;
        }
        return holder;
    }

    public void setShowNull(boolean showNull) {
        this.showNull = showNull;
    }

    private class NullHodler extends RecyclerView.ViewHolder {
        ImageView img_null;

        public NullHodler(View itemView) {
            super(itemView);
        }
    }

    private class NoViewHolder extends RecyclerView.ViewHolder {
        private View mView;
        LinearLayout lay_noMore;
        private TextView txt_content;

        private NoViewHolder(View itemView) {
            super(itemView);
            mView = itemView;
            lay_noMore = (LinearLayout) mView.findViewById(R.id.lay_noMore);
            txt_content = (TextView) mView.findViewById(R.id.txt_content);
            // The footer text is fixed when the holder is created, so binding only changes its
            // visibility.
            txt_content.setText("暂无更多内容");
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
