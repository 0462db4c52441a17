/*
 * Shows a user's saved mall goods, each row with an image, name, specification and use, and either
 * a price or an off-sale label. The list passed to the constructor is used directly and sets the
 * row count. onCreateViewHolder always builds the same holder, and initViewHodler fills it from
 * the bean's nested goods object. Clicks and long clicks are passed with the row position to an
 * ItemClick set through setItemClick.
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
import com.brinevik.xyb.ui.me.bean.MallCollectionBean;
import com.brinevik.xyb.ui.me.bean.XybMallGoodsBean;
import com.brinevik.xyb.util.ImageUtil;

import java.util.List;

public class MallCollectionAdapter extends RecyclerView.Adapter {
    private List<MallCollectionBean> list;
    private Context mContext;

    public MallCollectionAdapter(List<MallCollectionBean> list, Context mContext) {
        this.list = list;
        this.mContext = mContext;
    }

    @Override
    public int getItemCount() {
        // There is no empty-state row, so an empty list shows nothing.
        return list.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemViewHodler) {
            initViewHodler((ItemViewHodler) holder, list.get(position), position);
        }
    }

    private void initViewHodler(ItemViewHodler holder, MallCollectionBean bean, final int position) {
        // Listeners are attached only if a callback is set at bind time; rows bound before
        // setItemClick get none until they are bound again.
        if (itemClick != null) {
            // rootView and itemView are the same view, so both listeners sit on the whole row;
            // returning true uses up the long press, so the plain click does not also fire.
            holder.rootView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // The position is the one captured when this row was bound.
                    itemClick.onLongClick(position);
                    return true;
                }
            });
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClick.onItemClick(position);
                }
            });
        }
        XybMallGoodsBean xybMallGoods = bean.getXybMallGoods();
        // Specification and use are joined with a newline so they show on two lines.
        holder.mItemMallCollectionContent.setText(xybMallGoods.getSpecification() + "\n" + xybMallGoods.getUse());
        holder.mItemMallCollectionName.setText(xybMallGoods.getName());
        ImageUtil.loadImage(mContext, xybMallGoods.getThumbUrl(), 125, 125, holder.mItemMallCollectionImg);
        // An isSale of 0 shows the label and hides the price; any other value shows the price and
        // hides the label.
        if (xybMallGoods.getIsSale() == 0) {//未上架
            holder.start.setVisibility(View.VISIBLE);
            holder.mItemMallCollectionMoney.setVisibility(View.GONE);
        } else {
            holder.mItemMallCollectionMoney.setVisibility(View.VISIBLE);
            holder.start.setVisibility(View.GONE);
            // The sell price is turned into a string and passed as the argument of the yuan_number
            // string resource.
            holder.mItemMallCollectionMoney.setText(mContext.getString(R.string.yuan_number, String.valueOf(bean.getXybMallGoods().getSellPrice())));
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ItemViewHodler(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_item_mall_collection, parent, false));
    }

    public class ItemViewHodler extends RecyclerView.ViewHolder {
        View rootView;
        ImageView mItemMallCollectionImg;
        TextView mItemMallCollectionName, mItemMallCollectionContent, mItemMallCollectionMoney;//sellPrice
        /**
         * Holds the item_mall_collection_text view, which is visible only for goods whose isSale
         * is 0.
         */
        TextView start;

        ItemViewHodler(View itemView) {
            super(itemView);
            rootView = itemView;
            mItemMallCollectionImg = itemView.findViewById(R.id.item_mall_collection_img);
            mItemMallCollectionName = itemView.findViewById(R.id.item_mall_collection_name);
            mItemMallCollectionContent = itemView.findViewById(R.id.item_mall_collection_content);
            mItemMallCollectionMoney = itemView.findViewById(R.id.item_mall_collection_money);
            start = itemView.findViewById(R.id.item_mall_collection_text);
        }
    }

    public void setItemClick(ItemClick itemClick) {
        this.itemClick = itemClick;
    }

    public interface ItemClick {
        public void onLongClick(int position);

        public void onItemClick(int position);
    }

    /**
     * Null until setItemClick is called; while null, bound rows get no click listeners.
     */
    private ItemClick itemClick;
}
