/*
 * Feeds a RecyclerView of mall goods. Row 0 is a header with a brand avatar, a brand name and four
 * CheckBox sort tabs. The middle rows bind MallBean entries from mList, and the last row is a
 * footer whose no-more-goods strip shows after setNoData(true). When setShowNull(true) is set, an
 * extra row at position 1 holds a fixed empty-result message. getItemViewType picks header (0),
 * goods (1), footer (3) or placeholder (4), onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder dispatches to initTop, initView or initNoMoreData. Sort choices leave through
 * the onCheck callback as integer codes, while the checked tab is redrawn from selectIndex; the
 * setters only change state, so the host must refresh the adapter for a change to appear.
 */
package com.brinevik.xyb.ui.mall.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinevik.xyb.R;
import com.brinevik.xyb.ui.mall.NewMallInfoActivity;
import com.brinevik.xyb.ui.mall.bean.BrandBean;
import com.brinevik.xyb.ui.mall.bean.GoodsTabList;
import com.brinevik.xyb.ui.mall.bean.MallBean;
import com.brinevik.xyb.util.AppUtils;
import com.brinevik.xyb.util.ImageUtil;

import java.util.List;

public class MallShopListAdapter extends RecyclerView.Adapter {
    private List<MallBean> mList;
    private Context mContext;
    private BrandBean brandBean;
    /**
     * When true, getItemCount adds one row and position 1 becomes the empty-result placeholder
     * instead of a goods row.
     */
    private boolean showNull=false;
    /**
     * Read only by initNoMoreData: true shows the footer's no-more-goods strip and false hides it.
     */
    private boolean IsNoData;
    /**
     * Sort code the header shows as checked on bind: 1, 2, 3, 4 or 5, matching the codes sent
     * through onCheck. Any other value leaves all four tabs unchecked, with r3 reading "价格".
     */
    private int selectIndex=1;
    /**
     * Receives the sort code from every header tab click; when it is null, clicks only change the
     * checkboxes.
     */
    private onCheck mOnCheck;

    public void setmOnCheck(onCheck mOnCheck) {
        this.mOnCheck = mOnCheck;
    }

    public MallShopListAdapter(List<MallBean> list, Context context) {
        this.mList = list;
        this.mContext = context;

    }
    public void setBrandBean(BrandBean brandBean) {
        this.brandBean = brandBean;
    }

    /**
     * Switching between VISIBLE and GONE means a hidden strip takes no space in the last row.
     */
    private void initNoMoreData(NoViewHolder viewHolder) {
        if (IsNoData){
            viewHolder.lay_noMore.setVisibility(View.VISIBLE);
        }else {
            viewHolder.lay_noMore.setVisibility(View.GONE);
        }

    }

    /**
     * Wires the four sort tabs, then restores their checked state from selectIndex. The listeners
     * are set again on each bind and capture this holder, so they act on the header views
     * currently shown.
     */
    private void initTop(final TopViewHodler viewHolder) {
        viewHolder.r1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // r1 reports code 1. The code is stored in order before the callback runs.
               order=1;
                viewHolder.r1.setChecked(true);
                if (mOnCheck!=null){
                    mOnCheck.checkIndex(order);
                }
            }
        });
        viewHolder.r2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                order=2;
                viewHolder.r2.setChecked(true);
                if (mOnCheck!=null){
                    mOnCheck.checkIndex(order);
                }
            }
        });
        // r3 sends no code on its own click; it opens a full-width two-entry popup (price
        // ascending, price descending) anchored under the tab.
        viewHolder.r3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final ListPopupWindow listPopupWindow = new ListPopupWindow(mContext);
                final String [] msg = {"价格升序", "价格降序"};

                listPopupWindow.setAdapter(new ArrayAdapter<String>(mContext, R.layout.item_text, msg));
                listPopupWindow.setWidth(ListPopupWindow.MATCH_PARENT);
                listPopupWindow.setHeight(ListPopupWindow.WRAP_CONTENT);
                listPopupWindow.setAnchorView(viewHolder.r3);
                listPopupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Drawable drawable;
                        // Position 0 (ascending) sends code 3 with the "on" arrow drawable, and
                        // position 1 (descending) sends 4 with the "underthe" drawable. The tab's
                        // text takes the chosen label.
                        if (position == 0){
                            order=3;
                            drawable = mContext.getResources().getDrawable(R.drawable.on);

                        }else {
                            order=4;
                            drawable = mContext.getResources().getDrawable(R.drawable.underthe);
                        }
                        viewHolder.r3.setCompoundDrawablesWithIntrinsicBounds(null,null,drawable,null);
                        viewHolder.r3.setChecked(true);
                        viewHolder.r3.setText(msg[position]);
                        if (mOnCheck!=null){
                            mOnCheck.checkIndex(order);
                        }
                        // Dismissing after the callback closes the popup only once the choice has
                        // been reported.
                        listPopupWindow.dismiss();
                    }
                });
                listPopupWindow.show();
            }
        });
        viewHolder.r4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // r4 reports code 5, as r2 above reports 2.
                order=5;
                if (mOnCheck!=null){
                    mOnCheck.checkIndex(order);
                }
                viewHolder.r4.setChecked(true);
            }
        });

        // All tabs are cleared and r3 gets its plain "价格" label first, so a recycled header does
        // not keep an earlier choice; the switch then checks the tab for selectIndex. The order
        // value set by clicks is not read here.
        viewHolder.r1.setChecked(false);
        viewHolder.r2.setChecked(false);
        viewHolder.r3.setChecked(false);
        viewHolder.r4.setChecked(false);
        viewHolder.r3.setText("价格");
        switch (selectIndex){
            case 1:
                viewHolder.r1.setChecked(true);
                break;
            case 2:
                viewHolder.r2.setChecked(true);
                break;
            // Codes 3 and 4 both check r3 and differ only in its label and end drawable, mirroring
            // the two popup choices.
            case 3:
                viewHolder.r3.setChecked(true);
                viewHolder.r3.setText("价格升序");
                Drawable drawable = mContext.getResources().getDrawable(R.drawable.on);
                viewHolder.r3.setCompoundDrawablesWithIntrinsicBounds(null,null,drawable,null);
                break;
            case 4:
                viewHolder.r3.setText("价格降序");
                Drawable drawable1 = mContext.getResources().getDrawable(R.drawable.underthe);
                viewHolder.r3.setCompoundDrawablesWithIntrinsicBounds(null,null,drawable1,null);
                viewHolder.r3.setChecked(true);
                break;
            case 5:
                viewHolder.r4.setChecked(true);
                break;
        }
        // Without a brand, the avatar and name keep whatever the layout or an earlier bind gave
        // them.
        if (brandBean!=null){
            ImageUtil.loadAvatar(mContext, brandBean.getLogoUrl(),40, viewHolder.avatar,R.drawable.placeholder_defult);
            viewHolder.name.setText(brandBean.getName());
        }
    }
    /**
     * Turns showNull into the 0 or 1 extra row that getItemCount adds.
     */
    private int   isShowNull(){
        if (showNull){
            return  1;
        }else {
            return 0 ;
        }
    }
    @Override
    public int getItemCount() {
        // Example: 10 goods give 12 rows (header, 10 goods, footer); no goods and showNull give 3.
        return mList.size() + 2+isShowNull();
    }

    @Override
    public int getItemViewType(int position) {
        // With no goods the placeholder takes the one row between the header and the footer.
        if (showNull && position == 1){
            return 4;
        }else {
            // Example: with 3 goods and no placeholder, the count is 5, so position 0 is the
            // header, 1 to 3 are goods and 4 is the footer.
            if (position==0){
                return 0;
            }else if (position==getItemCount()-1){
                return 3;
            }else {
                return 1;
            }
        }

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // Dispatch goes by holder class, not view type. The placeholder needs no binding because
        // its constructor already sets its text.
        if (holder instanceof TopViewHodler) {
            initTop((TopViewHodler) holder);
        } else if(holder instanceof NoViewHolder){
            initNoMoreData((NoViewHolder) holder);
        } else if(holder instanceof  NullHodler){

        }
        else {
            ViewHolder viewHolder = (ViewHolder) holder;
            // Position 1 maps to mList index 0 because the header occupies row 0.
            initView(viewHolder, mList.get(position - 1), position - 1);
        }

    }
    /**
     * Last sort code chosen by a header click, or 0 until a click happens; all tab listeners share
     * it.
     */
    int order =0;
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // getItemViewType never produces type 2. That type and any other unknown value fall
        // through to the goods layout after the switch.
        switch (viewType) {
            case 0:
                return new TopViewHodler(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_list_top_item, parent, false));
            case 1:
                return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_list_item, parent, false));
            case 3:
                return new NoViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.no_more_goods_layout, parent, false));
            case 4:
                return new NullHodler(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_null_imageandtext, parent, false));

                default:

            }
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_list_item, parent, false));
    }


    /**
     * Holds the views of one goods row; they are looked up once per inflated row.
     */
    private class ViewHolder extends RecyclerView.ViewHolder {

        private View view;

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

        private ViewHolder(View view) {
            super(view);
            this.view = view;
            mText = (TextView) view.findViewById(R.id.item_mall_bottom_prompt);
            buy_number =(TextView) view.findViewById(R.id.buy_number);
            img = (ImageView) view.findViewById(R.id.item_mall_list_img);
            mName = (TextView) view.findViewById(R.id.item_mall_list_name);
            mContent = (TextView) view.findViewById(R.id.item_mall_list_content);
            mMoney = (TextView) view.findViewById(R.id.item_mall_list_money);
            mItemVipMallBottomMoney = (TextView) view.findViewById(R.id.item_mall_bottom_vip_money);
            mItemVipMallBottomImg = (ImageView) view.findViewById(R.id.item_mall_bottom_vip_img);
            mLayGoodsTag = (LinearLayout) view.findViewById(R.id.lay_goods_tag);
            img_video= (ImageView) view.findViewById(R.id.img_video);
            shop_name = (TextView) view.findViewById(R.id.shop_name);
            item_mall_list_avd=(ImageView) view.findViewById(R.id.item_mall_list_avd);
        }
    }

    /**
     * Fills one goods row: text and prices, a promo logo, the brand name, a square image sized
     * from the screen width, the tags that fit that width, a video marker, and a click that opens
     * the goods detail.
     */
    private void initView(ViewHolder holder, final MallBean mallBean, final int position) {
        holder.mName.setText(mallBean.getFullName());
        holder.mContent.setText(mallBean.getSpecification());
        // The sell price goes through String.valueOf, so a double such as 12.5 appears as "12.5"
        // inside the yuan_number string.
        holder.mMoney.setText(mContext.getString(R.string.yuan_number, String.valueOf(mallBean.getSellPrice())));
        if (!TextUtils.isEmpty(mallBean.getActiveLogo())){
            holder.item_mall_list_avd.setVisibility(View.VISIBLE);
            ImageUtil.loadImage(mContext, mallBean.getActiveLogo(), holder.item_mall_list_avd);
        }else {
            holder.item_mall_list_avd.setVisibility(View.GONE);
        }
        // Exact equality with 0.00 marks goods with no member price. In that case the sales count
        // shows only when it is non-zero, the VIP price row hides, and the sell price is drawn in
        // color_ff2638. Otherwise the member price fills the VIP row and the sell price takes the
        // content color.
        if (mallBean.getMemberPrice()==0.00){//原价
            if (mallBean.getSaleQuantity()==0){
                holder.buy_number.setVisibility(View.GONE);
            }else {
                holder.buy_number.setVisibility(View.VISIBLE);
                holder.buy_number.setText(mContext.getResources().getString(R.string.buy_number,mallBean.getSaleQuantity()));
            }
            holder.mItemVipMallBottomMoney.setVisibility(View.GONE);
            holder.mItemVipMallBottomImg.setVisibility(View.GONE);
            holder.mMoney.setTextColor(mContext.getResources().getColor(R.color.color_ff2638));
        }else {
            holder.mItemVipMallBottomMoney.setText(mContext.getString(R.string.yuan_number, String.valueOf(mallBean.getMemberPrice())));
            holder.mItemVipMallBottomMoney.setVisibility(View.VISIBLE);
            holder.mItemVipMallBottomImg.setVisibility(View.VISIBLE);
            holder.mMoney.setTextColor(mContext.getResources().getColor(R.color.content));
        }
        if (mallBean.getBrand()!=null&& !TextUtils.isEmpty(mallBean.getBrand().getName())){
            holder.shop_name.setText(mallBean.getBrand().getName());
            holder.shop_name.setVisibility(View.VISIBLE);
        }else {
            holder.shop_name.setVisibility(View.GONE);
        }

        ViewGroup.LayoutParams params = holder.img.getLayoutParams();
        // The image side is half the display width less dip2px(mContext, 5). For example, a
        // 1080-pixel-wide display where that call returns 10 gives 540 - 10 = 530.
        int widthPixels = AppUtils.getDisplayMetrics(mContext).widthPixels/2 - AppUtils.dip2px(mContext, 5);
        params.width = widthPixels;
        params.height = widthPixels;

        if (!TextUtils.isEmpty(mallBean.getDesc())) {
            holder.mText.setVisibility(View.VISIBLE);
            holder.mText.setText(mallBean.getDesc());
            RelativeLayout.LayoutParams textParams = (RelativeLayout.LayoutParams)holder.mText.getLayoutParams();
            // The description is a further dip2px(mContext, 5) narrower than the image. The cast
            // requires the description's parent to be a RelativeLayout.
            textParams.width = widthPixels-AppUtils.dip2px(mContext, 5);
            holder.mText.setLayoutParams(textParams);
        } else {
            holder.mText.setVisibility(View.GONE);
        }
        ViewGroup.LayoutParams nameParams = holder.mName.getLayoutParams();
        nameParams.width = widthPixels;
        holder.mName.setLayoutParams(nameParams);
        holder.img.setLayoutParams(params);
        ImageUtil.loadImage(mContext, mallBean.getThumbUrl(),widthPixels,widthPixels,holder.img);

        // Opens NewMallInfoActivity with the goods id under the "goodsId" extra.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(new Intent(mContext, NewMallInfoActivity.class)
                        .putExtra("goodsId", mallBean.getGoodsId()));
            }
        });
        //处理标签
        if (mallBean.getTagList().size()!=0){
            // len estimates the running width of the tag strip: each tag adds its name length
            // times dip2px(mContext, 10), plus dip2px(mContext, 15). A tag is added only while the
            // total stays below the image width. Because len only grows, once one tag fails the
            // test no later tag is added. Example: if those calls give 20 and 30 and the width is
            // 530, four-character tags cost 110 each, so four fit (440) and the fifth (550) is
            // dropped.
            int len=0;
            holder.mLayGoodsTag.setVisibility(View.VISIBLE);
            // Clears tags left by an earlier bind of this recycled row before new ones are added.
            holder.mLayGoodsTag.removeAllViews();
                for (int i=0;i<mallBean.getTagList().size();i++){
                    len+=mallBean.getTagList().get(i).getTagName().length()*AppUtils.dip2px(mContext,10)+ AppUtils.dip2px(mContext, 15);
                    if (len<widthPixels){
                        View view = LayoutInflater.from(mContext).inflate(R.layout.item_goods_tab, null);
                        TextView mTextview = (TextView) view.findViewById(R.id.txt_content);
                        mTextview.setText(mallBean.getTagList().get(i).getTagName());
                        // getTagColor must return a string that Color.parseColor accepts, such as
                        // "#RRGGBB"; otherwise the call throws IllegalArgumentException.
                        mTextview.setBackgroundColor(Color.parseColor(mallBean.getTagList().get(i).getTagColor()));
                        holder.mLayGoodsTag.addView(view);
                    }

                }

        }else {
            holder.mLayGoodsTag.setVisibility(View.GONE);
        }
        // Only the string "1" shows the video marker; null or any other value hides it.
        if ("1".equals(mallBean.getIsVideo())){
            holder.img_video.setVisibility(View.VISIBLE);
        }else {
            holder.img_video.setVisibility(View.GONE);
        }
    }

    /**
     * Header views: the brand avatar and name plus the four sort CheckBoxes r1 to r4.
     */
    private class TopViewHodler extends RecyclerView.ViewHolder {

        private ImageView img;

        private ImageView avatar;

        private TextView name;
        private CheckBox r1;
        private CheckBox r2;
        private CheckBox r3;
        private CheckBox r4;
        private LinearLayout mRg;

        public TopViewHodler(View view) {
            super(view);
            mRg = (LinearLayout) view.findViewById(R.id.mall_list_top_rg);
            img = (ImageView) view.findViewById(R.id.top_img);
            avatar = (ImageView) view.findViewById(R.id.top_avatar);
            name = (TextView) view.findViewById(R.id.top_name);
            r1 = (CheckBox) view.findViewById(R.id.mall_list_top_rb1);
            r2 = (CheckBox) view.findViewById(R.id.mall_list_top_rb2);
            r3 = (CheckBox) view.findViewById(R.id.mall_list_top_rb3);
            r4 = (CheckBox) view.findViewById(R.id.mall_list_top_rb4);

        }
    }

    /**
     * Footer row; its lay_noMore strip is toggled by initNoMoreData.
     */
    private class NoViewHolder extends RecyclerView.ViewHolder {
        private View mView;
        LinearLayout lay_noMore;
        private NoViewHolder( View view) {
            super(view);
            this.mView = view;
            lay_noMore = (LinearLayout) view.findViewById(R.id.lay_noMore);
        }
    }

    /**
     * Placeholder row whose text is set once, here, to a fixed "no goods found" message.
     */
    private class NullHodler  extends RecyclerView.ViewHolder{
        private TextView txt_content;
        public NullHodler(View view) {
            super(view);
            txt_content=(TextView) view.findViewById(R.id.txt_content);
            txt_content.setText("抱歉，没有找到任何商品！");
        }}


    /**
     * Takes one of the codes 1 to 5; the change shows on the header's next bind.
     */
    public void setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
    }

    public void setNoData(boolean noData) {
        IsNoData = noData;
    }
    public void setShowNull(boolean showNull) {
        this.showNull = showNull;
    }

    /**
     * Callback for header sort choices. index is 1, 2, 3 (price ascending), 4 (price descending)
     * or 5.
     */
    public interface onCheck{
        void checkIndex(int index);
    }
}
