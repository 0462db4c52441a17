/*
 * Feeds a RecyclerView with a header row of tracking data, one row per recommended goods from the
 * caller's list, and a footer row when noData is set. Positions map as header 0, goods 1 to size,
 * and footer size + 1. The caller sets logisticaData and noData; neither setter notifies the view,
 * so a notify call must follow them for the change to show.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinevik.xyb.R;
import com.brinevik.xyb.ui.mall.NewMallInfoActivity;
import com.brinevik.xyb.ui.mall.bean.GoodsBean;
import com.brinevik.xyb.ui.shopping.bean.LogisticsEntity;
import com.brinevik.xyb.ui.shopping.bean.LogisticsInfoEntity;
import com.brinevik.xyb.util.ImageUtil;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 物流详情: the parcel's courier, number and tracking records on top, then the recommended goods
 * (each opens its detail), and a "no more" footer once every recommendation is loaded.
 */
public class LogisticsAdapter extends RecyclerView.Adapter {
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_GOODS = 1;
    private static final int TYPE_NO_MORE = 2;

    private final Context context;
    private final LayoutInflater inflater;
    /**
     * The caller's list, read in place; additions show only after the caller notifies the adapter.
     */
    private final List<GoodsBean> list;
    private LogisticsInfoEntity logisticaData;
    /**
     * When true, one footer row is added after the last goods.
     */
    private boolean noData;

    public LogisticsAdapter(Context context, List<GoodsBean> list) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.list = list;
    }

    public void setLogisticaData(LogisticsInfoEntity logisticaData) {
        this.logisticaData = logisticaData;
    }

    public void setNoData(boolean noData) {
        this.noData = noData;
    }

    @Override
    public int getItemCount() {
        // For example, 5 goods with noData set gives 7 rows: the header, 5 goods and the footer.
        return 1 + list.size() + (noData ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_HEADER;
        }
        // With 5 goods, positions 1 to 5 are goods and position 6 is the footer.
        return position <= list.size() ? TYPE_GOODS : TYPE_NO_MORE;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_HEADER:
                return new HeaderHolder(inflater.inflate(R.layout.item_logistics_header, parent, false));
            case TYPE_NO_MORE:
                View footer = inflater.inflate(R.layout.no_more_goods_layout, parent, false);
                // The footer's lay_noMore view is forced visible here, whatever the layout file
                // sets.
                footer.findViewById(R.id.lay_noMore).setVisibility(View.VISIBLE);
                // The footer has nothing to bind, so a bare holder is enough, and onBindViewHolder
                // skips it.
                return new RecyclerView.ViewHolder(footer) {
                };
            default:
                return new GoodsHolder(inflater.inflate(R.layout.item_logistics_goods, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeaderHolder) {
            bindHeader((HeaderHolder) holder);
        } else if (holder instanceof GoodsHolder) {
            // Minus 1 because the header takes position 0.
            bindGoods((GoodsHolder) holder, list.get(position - 1));
        }
    }

    private void bindHeader(HeaderHolder holder) {
        // The old record rows are removed first, so rebinding the header never doubles them.
        holder.layRecords.removeAllViews();
        if (logisticaData == null) {
            return;
        }
        holder.txtExpress.setText(logisticaData.getExpressName() + "  " + logisticaData.getTrackingNumber());
        // Without a record set, the header shows only the courier and tracking number line.
        if (logisticaData.getRecordSet() == null) {
            return;
        }
        for (LogisticsEntity record : logisticaData.getRecordSet()) {
            View row = inflater.inflate(R.layout.item_logistics_record, holder.layRecords, false);
            ((TextView) row.findViewById(R.id.txt_record_time)).setText(record.getRecordTime());
            ((TextView) row.findViewById(R.id.txt_record_context)).setText(record.getRecordContext());
            holder.layRecords.addView(row);
        }
    }

    private void bindGoods(GoodsHolder holder, final GoodsBean bean) {
        holder.txtGoodsName.setText(bean.getName());
        holder.txtPrice.setText("¥" + bean.getSellPrice());
        if (!TextUtils.isEmpty(bean.getThumbUrl())) {
            ImageUtil.loadImage(context, bean.getThumbUrl(), holder.imgGoods);
        } else {
            // Clears the image so a recycled row does not keep the previous goods' picture.
            Glide.with(context).clear(holder.imgGoods);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the goods detail with its goodsId as the "goodsId" extra.
                context.startActivity(new Intent(context, NewMallInfoActivity.class)
                        .putExtra("goodsId", bean.getGoodsId()));
            }
        });
    }

    private static class HeaderHolder extends RecyclerView.ViewHolder {
        private final TextView txtExpress;
        private final LinearLayout layRecords;

        HeaderHolder(View view) {
            super(view);
            txtExpress = view.findViewById(R.id.txt_express);
            layRecords = view.findViewById(R.id.lay_records);
        }
    }

    private static class GoodsHolder extends RecyclerView.ViewHolder {
        private final ImageView imgGoods;
        private final TextView txtGoodsName;
        private final TextView txtPrice;

        GoodsHolder(View view) {
            super(view);
            imgGoods = view.findViewById(R.id.img_goods);
            txtGoodsName = view.findViewById(R.id.txt_goodsName);
            txtPrice = view.findViewById(R.id.txt_goodsPrice);
        }
    }
}
