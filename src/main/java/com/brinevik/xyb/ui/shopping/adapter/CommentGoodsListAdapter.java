/*
 * Lists goods that are waiting for a review, one row per NoCommentGoodsEntity, showing name,
 * thumbnail, spec and total price. Each row's comment button opens CommentgoodsActivity, passing
 * the entity as "data", its position and is_showvideo set to true. Unlike row clicks elsewhere,
 * this button is attached on every bind whether or not a listener has been set. setShowNull
 * switches the adapter to an extra placeholder row with fixed text, and every position then uses
 * the placeholder type.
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
import com.brinevik.xyb.ui.shopping.CommentgoodsActivity;
import com.brinevik.xyb.ui.shopping.bean.NoCommentGoodsEntity;
import com.brinevik.xyb.util.ImageUtil;
import com.bumptech.glide.Glide;

import java.util.List;

public class CommentGoodsListAdapter extends RecyclerView.Adapter {
    private LayoutInflater from;
    /**
     * Kept as passed rather than copied; each bind reads the caller's list at that position.
     */
    List<NoCommentGoodsEntity> list;
    private Context context;

    public CommentGoodsListAdapter(Context context, List<NoCommentGoodsEntity> list) {
        from = LayoutInflater.from(context);
        this.list = list;
        this.context = context;
    }

    public class ViewItemHodle extends RecyclerView.ViewHolder {
        private ImageView img_goods;// 商品图片
        private TextView txt_goodsName;// 商品名称
        private TextView txt_standards;//规格
        private TextView txt_totalPrice;// 总价
        private TextView txt_comment;

        /**
         * Caches the views of item_comment_goods_layout for reuse across binds.
         */
        public ViewItemHodle(View view) {
            super(view);
            txt_goodsName = view.findViewById(R.id.txt_goodsName);
            txt_standards = view.findViewById(R.id.txt_standards);
            txt_totalPrice = view.findViewById(R.id.txt_totalPrice);
            txt_comment = view.findViewById(R.id.txt_comment);
            img_goods = view.findViewById(R.id.img_goods);

        }
    }

    /**
     * 为控件加载数据方法
     *
     * @param hodle 控件集合类
     * @param bean  数据实体类
     */
    private void initData(ViewItemHodle hodle, final NoCommentGoodsEntity bean, final int position) {
        hodle.txt_goodsName.setText(bean.getGoodsName());
        // Rows without a thumbnail clear img_goods.
        if (!TextUtils.isEmpty(bean.getThumbUrl())) {
            ImageUtil.loadImage(context, bean.getThumbUrl(), hodle.img_goods);
        } else {
            Glide.with(context).clear(hodle.img_goods);
        }
        // Joins unit and count with an asterisk; a unit of "box" with num 3 shows as "box*3".
        hodle.txt_standards.setText(bean.getUnit() + "*" + bean.getNum());
        // The total is shown after a yuan sign, so 12.5 appears as "¥12.5".
        hodle.txt_totalPrice.setText("¥" + bean.getTotalPrice());
        hodle.txt_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the adapter position at bind time and is sent along so the review
                // screen can identify which row it came from.
                context.startActivity(new Intent(context, CommentgoodsActivity.class)
                        .putExtra("data",bean)
                        .putExtra("position",position)
                        .putExtra("is_showvideo",true));
            }
        });

    }


    private OnItemClickListener onItemClickListener;

    /**
     * item的一些点击事件，接口
     */
    public interface OnItemClickListener {
        void itemClick(String orderId, NoCommentGoodsEntity bean, int postion);
    }

    @Override
    public int getItemCount() {
        // One extra row is counted while showNull is true.
        return list.size() + isShowNull();
    }

    @Override
    public int getItemViewType(int position) {
        // Returns type 1 for every position while showNull is true, so no goods rows are created
        // in that mode.
        return showNull ? 1 : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Placeholder holders are not bound, so list.get is never called for them.
        if (holder instanceof ViewItemHodle) {
            initData((ViewItemHodle) holder, list.get(position), position);
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 0:
                return new ViewItemHodle(from.inflate(R.layout.item_comment_goods_layout, parent, false));
            case 1:
                return new NullHodler(from.inflate(R.layout.adapter_null_imageandtext, parent, false));
        }
        // Only types 0 and 1 are ever produced, so this line is not reached.
        return null;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    private boolean showNull = false;

    public void setShowNull(boolean showNull) {
        // Does not notify the adapter; the caller has to refresh the list afterwards for the
        // change to show.
        this.showNull = showNull;
    }

    private int isShowNull() {
        return showNull ? 1 : 0;
    }

    private class NullHodler extends RecyclerView.ViewHolder {

        private TextView txt_content;

        public NullHodler(View view) {
            super(view);
            txt_content = view.findViewById(R.id.txt_content);
            txt_content.setText("暂无订单数据");
        }

    }

}
