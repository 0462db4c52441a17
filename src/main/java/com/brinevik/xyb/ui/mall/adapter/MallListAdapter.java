/*
 * Shows a goods grid from mList in which each MallBean becomes a card with its price, member price
 * or sold count, brand, promotion logo, description, tags and video mark; clicking a card opens
 * its detail. A footer row always follows the last card, and setNoData only decides whether the
 * footer's "no more" content is visible. setShowNull replaces everything with a single
 * empty-result row. Neither setter notifies the RecyclerView, so the caller has to refresh the
 * list before either change shows.
 */
package com.brinevik.xyb.ui.mall.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinevik.xyb.R;
import com.brinevik.xyb.ui.mall.NewMallInfoActivity;
import com.brinevik.xyb.ui.mall.bean.GoodsTabList;
import com.brinevik.xyb.ui.mall.bean.MallBean;
import com.brinevik.xyb.util.AppUtils;
import com.brinevik.xyb.util.ImageUtil;

import java.util.List;

/**
 * Goods grid of a category or a search: one card per MallBean, then a "no more" footer at the
 * last position. With showNull set the list is a single "no goods found" row.
 */
public class MallListAdapter extends RecyclerView.Adapter {
    /**
     * getItemViewType and onCreateViewHolder rely only on these values being distinct.
     */
    private static final int TYPE_GOODS = 1;
    private static final int TYPE_NO_MORE = 3;
    private static final int TYPE_NULL = 4;

    private List<MallBean> mList;
    private Context mContext;
    private boolean showNull = false;
    /**
     * Toggles the footer's content only; the footer row itself is counted whenever showNull is
     * false.
     */
    private boolean isNoData;

    public MallListAdapter(List<MallBean> list, Context context) {
        this.mList = list;
        this.mContext = context;
    }

    @Override
    public int getItemCount() {
        if (showNull) {
            return 1;
        }
        // One extra row for the footer: 10 goods give 11 rows, and an empty list still gives a
        // lone footer at position 0.
        return mList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (showNull) {
            return TYPE_NULL;
        }
        // The footer sits at position mList.size(), right after the last card.
        return position == mList.size() ? TYPE_NO_MORE : TYPE_GOODS;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the parent's context; initView still uses mContext for strings, colors and
        // starting activities.
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case TYPE_NO_MORE:
                return new NoViewHolder(inflater.inflate(R.layout.no_more_goods_layout, parent, false));
            case TYPE_NULL:
                return new NullHolder(inflater.inflate(R.layout.adapter_null_imageandtext, parent, false));
            default:
                return new ViewHolder(inflater.inflate(R.layout.adapter_list_item, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The footer is rebound each time it is shown, so a later setNoData followed by a refresh
        // can turn its content on or off.
        if (holder instanceof NoViewHolder) {
            ((NoViewHolder) holder).lay_noMore.setVisibility(isNoData ? View.VISIBLE : View.GONE);
        } else if (holder instanceof ViewHolder) {
            // Card positions map one to one onto mList indexes, because the only extra row is the
            // footer and it comes last.
            initView((ViewHolder) holder, mList.get(position));
        }
    }

    private void initView(ViewHolder holder, final MallBean mallBean) {
        holder.mName.setText(mallBean.getFullName());
        holder.mContent.setText(mallBean.getSpecification());
        // The sell price is formatted through the yuan_number string resource.
        holder.mMoney.setText(mContext.getString(R.string.yuan_number, String.valueOf(mallBean.getSellPrice())));
        // Holder views are recycled, so each optional view is set to VISIBLE or GONE in both
        // branches rather than only when it is shown.
        if (!TextUtils.isEmpty(mallBean.getActiveLogo())) {
            holder.item_mall_list_avd.setVisibility(View.VISIBLE);
            ImageUtil.loadImage(mContext, mallBean.getActiveLogo(), holder.item_mall_list_avd);
        } else {
            holder.item_mall_list_avd.setVisibility(View.GONE);
        }
        // A member price of 0 means the goods have none: the sold count shows and the price is red.
        if (mallBean.getMemberPrice() == 0.00) {
            // A sold count of 0 hides the line instead of showing zero.
            if (mallBean.getSaleQuantity() == 0) {
                holder.buy_number.setVisibility(View.GONE);
            } else {
                holder.buy_number.setVisibility(View.VISIBLE);
                holder.buy_number.setText(mContext.getResources().getString(R.string.buy_number, mallBean.getSaleQuantity()));
            }
            holder.mItemVipMallBottomMoney.setVisibility(View.GONE);
            holder.mItemVipMallBottomImg.setVisibility(View.GONE);
            holder.mMoney.setTextColor(mContext.getResources().getColor(R.color.color_ff2638));
        } else {
            holder.buy_number.setVisibility(View.GONE);
            holder.mItemVipMallBottomMoney.setText(mContext.getString(R.string.yuan_number, String.valueOf(mallBean.getMemberPrice())));
            holder.mItemVipMallBottomMoney.setVisibility(View.VISIBLE);
            holder.mItemVipMallBottomImg.setVisibility(View.VISIBLE);
            holder.mMoney.setTextColor(mContext.getResources().getColor(R.color.content));
        }
        // The brand name shows only when the brand object exists and its name is not empty.
        if (mallBean.getBrand() != null && !TextUtils.isEmpty(mallBean.getBrand().getName())) {
            holder.shop_name.setText(mallBean.getBrand().getName());
            holder.shop_name.setVisibility(View.VISIBLE);
        } else {
            holder.shop_name.setVisibility(View.GONE);
        }
        // Two square cards per row.
        int widthPixels = AppUtils.getDisplayMetrics(mContext).widthPixels / 2 - AppUtils.dip2px(mContext, 5);
        // Half the screen width less 5 dp, used as both the width and the height of the image. On
        // a 1080 px wide screen that is 540 px minus the 5 dp gap.
        ViewGroup.LayoutParams params = holder.img.getLayoutParams();
        params.width = widthPixels;
        params.height = widthPixels;
        holder.img.setLayoutParams(params);
        if (!TextUtils.isEmpty(mallBean.getDesc())) {
            holder.mText.setVisibility(View.VISIBLE);
            holder.mText.setText(mallBean.getDesc());
            RelativeLayout.LayoutParams textParams = (RelativeLayout.LayoutParams) holder.mText.getLayoutParams();
            // The description is 5 dp narrower than the card.
            textParams.width = widthPixels - AppUtils.dip2px(mContext, 5);
            holder.mText.setLayoutParams(textParams);
        } else {
            holder.mText.setVisibility(View.GONE);
        }
        // The name takes the same width as the image.
        ViewGroup.LayoutParams nameParams = holder.mName.getLayoutParams();
        nameParams.width = widthPixels;
        holder.mName.setLayoutParams(nameParams);
        // The image is requested at the card size in both dimensions.
        ImageUtil.loadImage(mContext, mallBean.getThumbUrl(), widthPixels, widthPixels, holder.img);
        // mallBean is final, so the listener opens the detail of the bean bound at this time; a
        // rebind replaces the listener.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(new Intent(mContext, NewMallInfoActivity.class)
                        .putExtra("goodsId", mallBean.getGoodsId()));
            }
        });
        // Tag views are added on every bind, so the old ones are removed first; otherwise a
        // recycled card would pile up tags from earlier goods.
        holder.mLayGoodsTag.removeAllViews();
        if (mallBean.getTagList().size() != 0) {
            holder.mLayGoodsTag.setVisibility(View.VISIBLE);
            // len is the running estimate of the tag row's width in pixels.
            int len = 0;
            for (int i = 0; i < mallBean.getTagList().size(); i++) {
                GoodsTabList tag = mallBean.getTagList().get(i);
                // Tags that would not fit on the card are left out.
                len += tag.getTagName().length() * AppUtils.dip2px(mContext, 10) + AppUtils.dip2px(mContext, 15);
                // len only grows, so once one tag overflows, every later tag is skipped too.
                // Example with a 175 dp card: each 4-character tag costs 4 × 10 + 15 = 55 dp, so
                // the first three (165 dp) fit and the fourth (220 dp) is left out.
                if (len < widthPixels) {
                    View view = LayoutInflater.from(mContext).inflate(R.layout.item_goods_tab, holder.mLayGoodsTag, false);
                    TextView mTextview = (TextView) view.findViewById(R.id.txt_content);
                    mTextview.setText(tag.getTagName());
                    // tagColor must be a string Color.parseColor accepts, such as #RRGGBB;
                    // otherwise it throws IllegalArgumentException.
                    mTextview.setBackgroundColor(Color.parseColor(tag.getTagColor()));
                    holder.mLayGoodsTag.addView(view);
                }
            }
        } else {
            holder.mLayGoodsTag.setVisibility(View.GONE);
        }
        // Only the string "1" shows the video icon. Calling equals on the literal also copes with
        // a null value.
        holder.img_video.setVisibility("1".equals(mallBean.getIsVideo()) ? View.VISIBLE : View.GONE);
    }

    /**
     * Takes effect the next time the footer is bound.
     */
    public void setNoData(boolean noData) {
        isNoData = noData;
    }

    /**
     * While true, every position becomes the single empty row and getItemCount returns 1.
     */
    public void setShowNull(boolean showNull) {
        this.showNull = showNull;
    }

    private class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView img;
        private TextView mName;
        private TextView mContent;
        private TextView mMoney;
        private ImageView mItemVipMallBottomImg;
        private TextView mItemVipMallBottomMoney;
        private TextView mText;
        private TextView buy_number;
        private LinearLayout mLayGoodsTag;
        private ImageView img_video;
        private TextView shop_name;
        private ImageView item_mall_list_avd;

        /**
         * Views are looked up once per inflated card and reused across rebinds.
         */
        private ViewHolder(View view) {
            super(view);
            mText = (TextView) view.findViewById(R.id.item_mall_bottom_prompt);
            buy_number = (TextView) view.findViewById(R.id.buy_number);
            img = (ImageView) view.findViewById(R.id.item_mall_list_img);
            mName = (TextView) view.findViewById(R.id.item_mall_list_name);
            mContent = (TextView) view.findViewById(R.id.item_mall_list_content);
            mMoney = (TextView) view.findViewById(R.id.item_mall_list_money);
            mItemVipMallBottomMoney = (TextView) view.findViewById(R.id.item_mall_bottom_vip_money);
            mItemVipMallBottomImg = (ImageView) view.findViewById(R.id.item_mall_bottom_vip_img);
            mLayGoodsTag = (LinearLayout) view.findViewById(R.id.lay_goods_tag);
            img_video = (ImageView) view.findViewById(R.id.img_video);
            shop_name = (TextView) view.findViewById(R.id.shop_name);
            item_mall_list_avd = (ImageView) view.findViewById(R.id.item_mall_list_avd);
        }
    }

    private class NoViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout lay_noMore;

        private NoViewHolder(View view) {
            super(view);
            lay_noMore = (LinearLayout) view.findViewById(R.id.lay_noMore);
        }
    }

    private class NullHolder extends RecyclerView.ViewHolder {
        /**
         * The message is set once at creation, since this row has nothing to bind.
         */
        private NullHolder(View view) {
            super(view);
            ((TextView) view.findViewById(R.id.txt_content)).setText("抱歉，没有找到任何商品！");
        }
    }
}
