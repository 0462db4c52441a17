/*
 * Binds a list of recommended GoodsBean items into cards with square images sized for two columns.
 * The list is held by reference, so changes the caller makes show after it notifies the adapter.
 * Taps go to an optional ItemClick set through setItemClick.
 */
package com.brinevik.xyb.ui.mall.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinevik.xyb.R;
import com.brinevik.xyb.ui.mall.bean.GoodsBean;
import com.brinevik.xyb.util.AppUtils;
import com.brinevik.xyb.util.ImageUtil;

import java.util.List;

/**
 * 猜你喜欢: recommended goods as cards of a two-column grid; a tap reports the goods id.
 */
public class BottomAdapter extends RecyclerView.Adapter<BottomAdapter.ViewHolder> {
    private List<GoodsBean> mList;
    private Context mContext;
    private ItemClick itemClick;

    public BottomAdapter(List<GoodsBean> list, Context context) {
        this.mList = list;
        this.mContext = context;
    }

    public void setItemClick(ItemClick itemClick) {
        this.itemClick = itemClick;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.adapter_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final GoodsBean goods = mList.get(position);
        // Half the screen width minus 5 dp per card. If dip2px turns 5 dp into 15 px, a 1080 px
        // wide screen gives 525 px.
        int width = AppUtils.getDisplayMetrics(mContext).widthPixels / 2 - AppUtils.dip2px(mContext, 5);
        ViewGroup.LayoutParams params = holder.img.getLayoutParams();
        params.width = width;
        // Height equals width, so the image is square.
        params.height = width;
        holder.img.setLayoutParams(params);
        // The image is loaded at the same size as its view.
        ImageUtil.loadImage(mContext, goods.getThumbUrl(), width, width, holder.img);
        holder.name.setText(goods.getFullName());
        holder.content.setText(goods.getSpecification());
        // The sell price is turned into text for the yuan format.
        holder.money.setText(mContext.getString(R.string.yuan_number, String.valueOf(goods.getSellPrice())));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap before setItemClick has been called is ignored.
                if (itemClick != null) {
                    itemClick.click(goods.getGoodsId());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView img;
        TextView name, content, money;

        ViewHolder(View view) {
            super(view);
            img = (ImageView) view.findViewById(R.id.item_mall_list_img);
            name = (TextView) view.findViewById(R.id.item_mall_list_name);
            content = (TextView) view.findViewById(R.id.item_mall_list_content);
            money = (TextView) view.findViewById(R.id.item_mall_list_money);
        }
    }

    public interface ItemClick {
        void click(String id);
    }
}
