/*
 * Shows a RecyclerView list of flash-sale goods from DaySpecialEntity, or a single empty-state row
 * when the caller turns on showNull. Each goods row takes its button text from the shared Status
 * value, then a stock section chosen by inventory. It then gets its image, prices, and a row of
 * colored tags fitted to the width left over. Tapping a row opens NewMallInfoActivity with the
 * goods id. Status and showNull are plain fields set through setStatu and setShowNull, read on the
 * next bind or count, and they apply to every row alike.
 */
package com.brinevik.xyb.ui.group.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinevik.xyb.R;
import com.brinevik.xyb.entity.DaySpecialEntity;
import com.brinevik.xyb.ui.mall.NewMallInfoActivity;
import com.brinevik.xyb.util.AppUtils;
import com.brinevik.xyb.util.ImageUtil;
import com.brinevik.xyb.view.SaleProgressView;

import java.util.List;

public class DaySpecialAdapter extends RecyclerView.Adapter{

    /**
     * Inflater built once from the constructor's context and reused for both row types.
     */
    private LayoutInflater from;
    private Context context;
    /**
     * The caller's list is kept by reference, so its later contents are what the next count and
     * bind read.
     */
    List<DaySpecialEntity> list;

    /**
     * When true, getItemCount adds one row and every position is given the empty-state view type.
     */
    private boolean showNull=false;
    private OnItemClickListener onItemClickListener;
    /**
     * Sale phase shared by all rows: 0 ended, 1 buy now, 2 starting soon. Any other value leaves
     * the button's text and background as the layout or a recycled row last had them.
     */
    private int Status=0;

    public DaySpecialAdapter(Context context, List<DaySpecialEntity> list) {
        from = LayoutInflater.from(context);
        this.list = list;
        this.context=context;
    }

    @Override
    public int getItemCount() {
        // For example, three goods with showNull on give 4, and an empty list with showNull on
        // gives the single empty-state row.
        return list.size()+isShowNull();
    }

    @Override
    public int getItemViewType(int position) {
        if (showNull){
            return 1;
        }else {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Only goods rows are bound here; the empty-state holder sets its text and image once, in
        // its constructor.
        if (holder instanceof ViewItemHodle){
            initData((ViewItemHodle) holder, list.get(position));
        }
    }

    private void initData(ViewItemHodle hodle, final DaySpecialEntity daySpecialEntity) {

       // This runs first so that the sold-out check below can override the text and background.
       if (Status==0){
           //已结束
           hodle.txt_go.setBackground(context.getResources().getDrawable(R.drawable.red_white_bg_shape));
           hodle.txt_go.setText("已结束");
       }else if(Status==1){
           //马上抢
           hodle.txt_go.setBackground(context.getResources().getDrawable(R.drawable.red_selector2));
           hodle.txt_go.setText("马上抢");
       }else if(Status==2){
           //即将开始
           hodle.txt_go.setBackground(context.getResources().getDrawable(R.drawable.red_selector2));
           hodle.txt_go.setText("即将开始");
       }

        // Inventory and quantity arrive as strings, and Integer.parseInt throws
        // NumberFormatException if either is null or not a number, failing the bind. A positive
        // inventory shows the progress bar and the burst-price label; zero or less shows a plain
        // sold count instead.
        if (Integer.parseInt(daySpecialEntity.getInventory())>0){
            hodle.txt_sale.setVisibility(View.GONE);
            hodle.saleProgressView.setVisibility(View.VISIBLE);
            hodle.img_jingbao.setVisibility(View.VISIBLE);
            hodle.txt_xian_words.setText("惊爆价");
            hodle.saleProgressView.setTotalAndCurrentCount(Integer.parseInt(daySpecialEntity.getInventory()), Integer.parseInt(daySpecialEntity.getQuantity()));
            // Sold out once quantity reaches inventory. For example, inventory 50 and quantity 50
            // show the sold-out label on the ended background, whatever Status set.
            if (Integer.parseInt(daySpecialEntity.getQuantity())>=Integer.parseInt(daySpecialEntity.getInventory())){
                hodle.txt_go.setText("售罄");
                hodle.txt_go.setBackground(context.getResources().getDrawable(R.drawable.red_white_bg_shape));
            }
        }else {
            hodle.txt_xian_words.setText("限时价");
            hodle.saleProgressView.setVisibility(View.GONE);
            hodle.txt_sale.setVisibility(View.VISIBLE);
            hodle.img_jingbao.setVisibility(View.GONE);
            hodle.txt_sale.setText("已售"+daySpecialEntity.getQuantity()+"件");
        }

        ImageUtil.loadImage(context, daySpecialEntity.getGoodsPic(), AppUtils.dip2px(context, 130), AppUtils.dip2px(context, 130), hodle.img, R.drawable.placeholder_defult, false);
        hodle.txt_name.setText(daySpecialEntity.getGoodsName());
        hodle.txt_desc.setText(daySpecialEntity.getSellingPoint());
        hodle.txt_nowPrice.setText(String.valueOf(daySpecialEntity.getSeckillPrice()));
        hodle.txt_originalPrice.setText("￥"+String.valueOf(daySpecialEntity.getGoodsPrice()));
        // setFlags replaces all paint flags, so anti-aliasing is listed again beside
        // strike-through.
        hodle.txt_originalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); //中间横线


        // The tag width limit is the screen width less 159dp in total, converted as 149dp and 10dp
        // separately.
        int widthPixel = AppUtils.getDisplayMetrics(context).widthPixels-(AppUtils.dip2px(context, 149)+AppUtils.dip2px(context, 10));
        // Null and empty tag lists both hide the tag row and show view2 in its place.
        if (daySpecialEntity.getTagList() != null) {
            if (daySpecialEntity.getTagList().size() == 0) {
                hodle.mLayGoodsTag.setVisibility(View.GONE);
                hodle.view2.setVisibility(View.VISIBLE);
            } else {
                hodle.mLayGoodsTag.setVisibility(View.VISIBLE);
                hodle.view2.setVisibility(View.GONE);
                // Cleared first because a recycled holder still carries the tag views of the goods
                // it showed before.
                hodle.mLayGoodsTag.removeAllViews();
                // Estimated running width: each tag counts 10dp plus 10dp per character. At
                // density 1 on a 360px screen the limit is 201px. Tags of 4 and 6 characters reach
                // 50 and then 120, so both show. A tag that crosses the limit is skipped, and
                // because len keeps growing, every later tag is skipped too.
                int len = 0;
                for (int j = 0; j < daySpecialEntity.getTagList().size(); j++) {
                    len += AppUtils.dip2px(context, 10);
                    len += daySpecialEntity.getTagList().get(j).getTagName().length() * AppUtils.dip2px(context, 10);
                    if (len < widthPixel) {
                        View tagView = LayoutInflater.from(context).inflate(R.layout.item_goods_tab, null);
                        TextView txt_content = (TextView) tagView.findViewById(R.id.txt_content);
                        txt_content.setText(daySpecialEntity.getTagList().get(j).getTagName());
                        txt_content.setBackgroundResource(R.drawable.special_tag_bg);
                        // Color.parseColor throws IllegalArgumentException when the tag's color
                        // string cannot be parsed.
                        txt_content.setBackgroundColor(Color.parseColor(daySpecialEntity.getTagList().get(j).getTagColor()));
                        hodle.mLayGoodsTag.addView(tagView);
                    }
                }
            }
        } else {
            hodle.mLayGoodsTag.setVisibility(View.GONE);
            hodle.view2.setVisibility(View.VISIBLE);
        }
        // A new listener on each bind captures this row's entity, so a recycled view opens the
        // goods it now shows.
        hodle.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context,NewMallInfoActivity.class).putExtra("goodsId",daySpecialEntity.getGoodsId()));
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 0 is a goods row and 1 the empty-state row, matching getItemViewType; any other
        // type returns null.
        switch (viewType){
            case 0:
                return new ViewItemHodle(from.inflate(R.layout.item_special_layout,parent,false));
            case 1:
                return new NullHodler(from.inflate(R.layout.adapter_null_imageandtext,parent,false));
            default:
                return null;
        }
    }


    /**
     * Turns the flag into the extra row count added in getItemCount.
     */
    private int isShowNull() {
        return showNull ? 1 : 0;
    }

    public class NullHodler extends RecyclerView.ViewHolder {
        private TextView mImgText;
        private ImageView mImgNull;

        public NullHodler(View view) {
            super(view);
            mImgText = (TextView) view.findViewById(R.id.txt_content);
            mImgNull = (ImageView) view.findViewById(R.id.img_null);
            mImgText.setText("暂无数据显示");
            mImgNull.setImageResource(R.drawable.img_null_new);
        }
    }

    public class ViewItemHodle extends RecyclerView.ViewHolder {
        private TextView txt_name;
        private TextView txt_desc;
        private TextView txt_xian_words;
        private TextView txt_nowPrice;
        private TextView txt_originalPrice;
        private TextView txt_sale;
        private TextView txt_go;
        private ImageView img;
        private LinearLayout mLayGoodsTag;
        private ImageView img_jingbao;
        private LinearLayout view2;
        private SaleProgressView saleProgressView;

        public ViewItemHodle(View view) {
            super(view);
            txt_name = (TextView) view.findViewById(R.id.txt_name);
            txt_desc = (TextView) view.findViewById(R.id.txt_desc);
            txt_xian_words = (TextView) view.findViewById(R.id.txt_xian_words);
            txt_nowPrice = (TextView) view.findViewById(R.id.txt_nowPrice);
            txt_originalPrice = (TextView) view.findViewById(R.id.txt_originalPrice);
            txt_sale = (TextView) view.findViewById(R.id.txt_sale);
            txt_go = (TextView) view.findViewById(R.id.txt_go);
            mLayGoodsTag = (LinearLayout) view.findViewById(R.id.lay_goods_tag);
            view2 = (LinearLayout) view.findViewById(R.id.view2);
            img = (ImageView) view.findViewById(R.id.img);
            img_jingbao = (ImageView) view.findViewById(R.id.img_jingbao);
            saleProgressView = (SaleProgressView) view.findViewById(R.id.salePro);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener{

    }

    public void setShowNull(boolean showNull){
        this.showNull=showNull;
    }

    /**
     * Takes effect only when rows are bound again; rows already on screen keep their button state
     * until then.
     */
    public void setStatu(int Status){
        this.Status=Status;
    }
}
