/*
 * Drives a shopping-cart RecyclerView built from three lists: cart goods, invalid goods and
 * recommended goods, plus an optional "no more data" footer. getItemCount and getItemViewType must
 * agree on one row layout, and onCreateViewHolder and onBindViewHolder dispatch on the type codes
 * 0, 1, 3, 4 and 5 that result. Checked rows are tracked as mList positions in selectItem.
 * Selection changes update the running totals mSum, noExemption and number, which go to the
 * hasDataChange listener together with the highest postage among checked rows. Quantity taps and
 * invalid-goods deletion are not handled here but forwarded to that listener.
 */
package com.brinevik.xyb.ui.mall.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinevik.xyb.R;
import com.brinevik.xyb.ui.common.MyBaseAdapter;
import com.brinevik.xyb.ui.mall.NewMallInfoActivity;
import com.brinevik.xyb.ui.mall.bean.GoodsBean;
import com.brinevik.xyb.ui.mall.bean.InvalidBean;
import com.brinevik.xyb.ui.mall.bean.ShopCarBean;
import com.brinevik.xyb.util.ImageUtil;
import com.brinevik.xyb.view.CustomerListView;
import com.brinevik.xyb.view.FullRecyclerView;
import com.brinevik.xyb.view.MyItemDecoration;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class ShopCarAdapter extends RecyclerView.Adapter {

    private List<ShopCarBean> mList;
    private Context mContext;
    /**
     * Positions into mList of the checked rows, stored as boxed Integers; they index mList
     * directly, so they refer to whatever rows sit at those positions in the current list.
     */
    private List<Integer> selectItem;
    /**
     * Reused output buffer for getSelectList; each call clears and refills it.
     */
    private List<ShopCarBean> mSelectList;
    /**
     * Recommended goods shown in the grid row; filled by addBottomItem.
     */
    private List<GoodsBean> bottomItem;
    /**
     * Running total of the getPic values of checked rows, kept as BigDecimal so repeated add and
     * subtract do not drift the way double arithmetic would.
     */
    private BigDecimal mSum;
    /**
     * Running total of the same amounts, counting only checked rows whose postage is 0; it is null
     * until setmSum or setSelectAll assigns it.
     */
    private BigDecimal noExemption;
    private int toMoney;
    private hasDataChange hasDataChange;
    /**
     * Running count of selected units: setSelectAll and the check toggle add or subtract each
     * row's getNum, while addPic and remove step it by one.
     */
    private int number;
    /**
     * When true, a footer row is appended, and getItemCount and getItemViewType account for one
     * extra position.
     */
    private boolean IsNoData;
    /**
     * Holds the last result of getChangMoney.
     */
    private int changMoney;
    /**
     * Invalid goods; when non-empty they take a single row rendered as an inner list.
     */
    private List<InvalidBean> Invalid_list = new ArrayList<>();


    public ShopCarAdapter(Context ctx) {
        this.mContext = ctx;
        this.mList = new ArrayList<>();
        this.selectItem = new ArrayList<>();
        this.mSelectList = new ArrayList<>();
        this.bottomItem = new ArrayList<>();
        this.mSum=new BigDecimal(0);
    }


    /**
     * Replaces the totals with values computed elsewhere. String.valueOf makes BigDecimal take the
     * double's shortest decimal form, so 0.1 stays 0.1 rather than its long binary expansion. If a
     * listener is set, it then receives the new total, the unit count, the current maximum postage
     * and the postage-0 subtotal.
     */
    public void setmSum(double sum, int number,double noExemption) {
        this.mSum = new BigDecimal(String.valueOf(sum));
        this.noExemption = new BigDecimal(String.valueOf(noExemption));
        this.number=number;
        if (hasDataChange!=null) {
            hasDataChange.dataChange(this.mSum.doubleValue(),number,getChangMoney(),this.noExemption.doubleValue());
        }
    }


    /**
     * 获取计算邮费
     */
    private int getChangMoney() {
        // Postage for the order is the largest postage among checked rows, not a sum: with checked
        // postages 5, 0 and 8 the result is 8; no selection gives 0.
        if (selectItem.size() == 0) {
            changMoney = 0;
        } else {
            changMoney = 0;
            for (int i = 0; i < selectItem.size(); i++) {
                int money = mList.get(selectItem.get(i)).getPostage();
                if ( money> changMoney) {
                    changMoney=money;
                }
            }
        }
        return changMoney;
    }



    /**
     * Only flips the flag; row count and types change on the next refresh, so callers must notify
     * the adapter themselves.
     */
    public void setNoData(boolean noData) {
        IsNoData = noData;
    }


    public void setHasDataChange(ShopCarAdapter.hasDataChange hasDataChange) {
        this.hasDataChange = hasDataChange;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Type codes come from getItemViewType: 0 goods, 1 empty-cart prompt, 4 no-more footer, 5
        // invalid goods; 3 falls to the default branch, the recommendation grid.
        switch (viewType) {
            case 0:
                return new GoodsViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_item_goods, parent, false));
            case 1:
                return new NollViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_item_null, parent, false));
            case 4:
                return new NoViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.no_more_goods_layout, parent, false));
            case 5:
                return new InvalidViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_invalid_layout, parent, false));
            default:
                return new BottomViewHoler(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_item_goods_more, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Dispatch is by holder class. Goods rows use position directly as an mList index, which
        // holds because goods occupy positions 0 to mList.size()-1.
        if (holder instanceof GoodsViewHolder) {
            initGoods((GoodsViewHolder) holder, mList.get(position), position);
        } else if (holder instanceof NollViewHolder) {
            initNoll((NollViewHolder) holder, position);
        } else if (holder instanceof BottomViewHoler) {
            initBottom(((BottomViewHoler) holder), position);
        } else if (holder instanceof NoViewHolder) {
            initNoMoreData(((NoViewHolder) holder));
        } else if (holder instanceof InvalidViewHolder) {
            InvalidGoods(((InvalidViewHolder) holder), Invalid_list);
        }

    }


    /**
     * 无更多数据
     */
    private void initNoMoreData(NoViewHolder holder) {
        if (IsNoData) {//无更多数据设置
            holder.lay_noMore.setVisibility(View.VISIBLE);
        } else {
            holder.lay_noMore.setVisibility(View.GONE);
        }
    }


    @Override
    public int getItemViewType(int position) {
        // Row order is goods, then the invalid-goods row, then the recommendation row, then the
        // footer if IsNoData is set. With 3 goods, 1 invalid item and IsNoData true, the count is
        // 6: positions 0-2 return 0, 3 returns 5, 4 (6-2) returns 3 and 5 returns 4. With an empty
        // cart, position 0 is the invalid row if there are invalid goods, otherwise the empty-cart
        // prompt.
        if (mList.size() == 0) {
            if (Invalid_list.size() == 0) {
                if (position == 0) {
                    return 1;
                } else if (position == getItemCount() - 1 && IsNoData) {//无更多数据显示
                    return 4;
                } else {
                    return 3;
                }
            } else {
                if (position == 0) {
                    return 5;
                } else if (position == getItemCount() - 1 && IsNoData) {//无更多数据显示
                    return 4;
                } else {
                    return 3;
                }
            }
        } else {
            if (Invalid_list.size() == 0) {
                // Without invalid goods, the recommendation row sits directly after the goods, at
                // index mList.size().
                if (position == mList.size()) {
                    return 3;
                } else if (position == getItemCount() - 1 && IsNoData) {//无更多数据显示
                    return 4;
                } else {
                    return 0;
                }
            } else {
                if (position == mList.size()) {
                    return 5;
                } else if (position == getItemCount() - 1 && IsNoData) {//无更多数据显示
                    return 4;
                } else if (position == getItemCount() - (IsNoData ? 2 : 1)) {//猜你喜欢
                    return 3;
                } else {
                    return 0;
                }
            }
        }
    }


    @Override
    public int getItemCount() {
        // The adapter is empty only when there are no goods, no invalid goods and no
        // recommendations. Otherwise an empty cart still yields a leading row (prompt or invalid
        // goods) plus the recommendation row, and the footer adds one more; both empty-cart
        // branches give the same count.
        if (mList.size() == 0 && Invalid_list.size() == 0 && bottomItem.size() == 0) {
            return 0;
        } else {
            if (mList.size() == 0) {
                if (Invalid_list.size() == 0) {
                    return IsNoData ? 3 : 2;
                } else {
                    return IsNoData ? 3 : 2;
                }
            } else {
                if (Invalid_list.size() == 0) {
                    return mList.size() + (IsNoData ? 2 : 1);
                } else {
                    return mList.size() + (IsNoData ? 3 : 2);
                }
            }
        }
    }

    public List<ShopCarBean> getmList() {
        return mList;
    }

    /**
     * A non-null list is stored by reference, so later addData calls append into the caller's own
     * list. Null empties the current list and refreshes only if it had rows.
     */
    public void setmList(List<ShopCarBean> mList, int type) {
        if (mList != null) {
            this.mList = mList;
            notifyDataSetChanged();
        } else {
            if (this.mList.size() != 0) {
                this.mList.clear();
                notifyDataSetChanged();
            }
        }

    }

    /**
     * Adds one unit at the given price to the totals; price must be a decimal string, or new
     * BigDecimal throws NumberFormatException. Units with postage 0 also count toward noExemption.
     * Needs a listener set and noExemption assigned beforehand, since both are used directly.
     */
    public void addPic(String price, int postage) {
        number++;
        BigDecimal bigDecimal = new BigDecimal(price);
        BigDecimal mData = mSum.add(bigDecimal);
        mSum = mData;
        if (postage == 0) {
            noExemption= noExemption.add(bigDecimal);
        }
        hasDataChange.dataChange(mSum.doubleValue(), number, getChangMoney(),noExemption.doubleValue());
    }

    /**
     * Mirror of addPic: takes one unit at the given price off the totals, and off noExemption when
     * postage is 0, then reports the same four values to the listener.
     */
    public void remove(String price, int postage) {
        number--;
        BigDecimal bigDecimal = new BigDecimal(price);
        BigDecimal mData = mSum.subtract(bigDecimal);
        mSum = mData;

            if (postage == 0) {
                noExemption = noExemption.subtract(bigDecimal);
            }


        hasDataChange.dataChange(mSum.doubleValue(), number, getChangMoney(),noExemption.doubleValue());
    }

    public ShopCarBean getShopCarBean(int position) {
        return mList.get(position);
    }

    /**
     * Appends to the current list, which after setmList is the caller's own list object.
     */
    public void addData(List<ShopCarBean> list) {

        if (mList != null) {
            mList.addAll(list);
            notifyDataSetChanged();

        }
    }

    public List<Integer> getSelectIndex() {
        return selectItem;
    }

    /**
     * Rebuilds the shared result list from selectItem in selection order, copying each row's
     * specification string into its goods properties. The same list object is returned each time,
     * so the next call clears what an earlier caller holds.
     */
    public List<ShopCarBean> getSelectList() {
        mSelectList.clear();
        for (int i = 0; i < selectItem.size(); i++) {
            ShopCarBean shopCarBean = mList.get(selectItem.get(i));
            shopCarBean.setGoodsProperties(shopCarBean.getList().getList());
            mSelectList.add(shopCarBean);
        }
        return mSelectList;
    }


    /**
     * 全选/取消全选
     */
    public void setSelectAll() {
        // Totals are reset and recomputed from scratch rather than adjusted. If the checked count
        // equals the row count (an empty cart included), all rows are unchecked and zeros are
        // reported. Otherwise every row is checked and selectItem becomes 0..size-1. For example,
        // rows (num 2, pic 10.5, postage 0) and (num 1, pic 4, postage 6) give total 14.5, 3
        // units, postage 6 and a postage-0 subtotal of 10.5.
        mSum=new BigDecimal(0);
        noExemption=new BigDecimal(0);
        number=0;
        if (selectItem.size() == mList.size()) {
            for (int i = 0; i < mList.size(); i++) {
                mList.get(i).setCheck(false);
            }
            selectItem.clear();
            if (hasDataChange != null) {
                hasDataChange.selectAll(false);
                hasDataChange.dataChange(0.0, 0,0,0);
            }
        } else {
            selectItem.clear();
            for (int i = 0; i < mList.size(); i++) {
                ShopCarBean car = mList.get(i);
                car.setCheck(true);
                selectItem.add(i);
                number += car.getNum();
                mSum=mSum.add(new BigDecimal(String.valueOf(car.getPic())));
                if (car.getPostage()==0) {
                    noExemption=noExemption.add(new BigDecimal(String.valueOf(car.getPic())));
                }
            }
            if (hasDataChange != null) {
                hasDataChange.selectAll(true);
                hasDataChange.dataChange(mSum.doubleValue(), number,getChangMoney(),noExemption.doubleValue());
            }
        }
        // Full refresh so every visible checkbox image matches the new check state.
        notifyDataSetChanged();
    }


    /**
     * 商品
     */
    private class GoodsViewHolder extends RecyclerView.ViewHolder {
        ImageView mSelect;        //选择
        ImageView mImg;            //图片
        TextView mName;            //名称
        TextView mSpecifications;        //规格
        TextView mMoney;
        ImageView add, less;    //加减
        TextView number;
        View rootView;
        TextView noCoupons;
        GoodsViewHolder(View itemView) {
            super(itemView);
            mSelect = (ImageView) itemView.findViewById(R.id.item_goods_select);
            mImg = (ImageView) itemView.findViewById(R.id.item_goods_img);
            noCoupons = itemView.findViewById(R.id.no_coupons);
            mName = (TextView) itemView.findViewById(R.id.item_goods_name);
            mSpecifications = (TextView) itemView.findViewById(R.id.item_goods_specifications);
            mMoney = (TextView) itemView.findViewById(R.id.item_goods_money);
            add = (ImageView) itemView.findViewById(R.id.item_goods_add);
            less = (ImageView) itemView.findViewById(R.id.item_goods_less);
            number = itemView.findViewById(R.id.item_goods_number);
        }
    }


    /**
     * 去逛逛布局
     */
    private class NollViewHolder extends RecyclerView.ViewHolder {
        TextView mGoShop;

        NollViewHolder(View itemView) {
            super(itemView);
            mGoShop = (TextView) itemView.findViewById(R.id.item_goods_go_shop);
        }
    }

    /**
     * 更多商品
     */
    private class BottomViewHoler extends RecyclerView.ViewHolder {
        FullRecyclerView mGridview;
        View root;

        BottomViewHoler(View itemView) {
            super(itemView);
            this.root = itemView;
            mGridview = (FullRecyclerView) itemView.findViewById(R.id.gridview);
        }
    }


    /**
     * 初始化商品
     */
    private void initGoods(GoodsViewHolder holder, ShopCarBean bean, int position) {
        // Listeners capture the bind-time position; quantity changes are left to the listener,
        // which receives that position.
        holder.add.setOnClickListener(v -> {
            if (hasDataChange != null) {
                hasDataChange.add(position);
            }
        });
        ShopCarBean.XybMallGoodsBean goods = bean.getXybMallGoods();
        // INVISIBLE rather than GONE keeps the label's space reserved in the row layout.
        if (!TextUtils.isEmpty(goods.getLabelName())) {
            holder.noCoupons.setVisibility(View.VISIBLE);
            holder.noCoupons.setText(goods.getLabelName());
        } else {
            holder.noCoupons.setVisibility(View.INVISIBLE);
        }


        String specifications = bean.getList().getList();
        // Visibility is reset first because a recycled holder may still be GONE from a previous
        // row. The combined text is "<row spec> <goods spec>"; with no row spec the goods spec
        // shows alone, and with neither the view is hidden.
        holder.mSpecifications.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(specifications)) {
            holder.mSpecifications.setText(specifications + " " + goods.getSpecification());
        } else {
            if (TextUtils.isEmpty(goods.getSpecification())) {
                holder.mSpecifications.setVisibility(View.GONE);
            } else {
                holder.mSpecifications.setText(goods.getSpecification());
            }
        }

        holder.mName.setText(goods.getFullName());
        ImageUtil.loadImage(mContext, bean.getUrl(), 72, 72, holder.mImg);
        // The price shown is the goods' sell price, while the totals use the row's getPic value.
        holder.mMoney.setText(mContext.getString(R.string.yuan_number, String.valueOf(bean.getXybMallGoods().getSellPrice())));
        holder.number.setText(String.valueOf(bean.getNum()));
        holder.less.setOnClickListener(v -> {
            if (hasDataChange != null) {
                hasDataChange.remove(position);
            }
        });

        if (bean.isCheck()) {
            holder.mSelect.setImageResource(R.drawable.button_choose_new);
        } else {
            holder.mSelect.setImageResource(R.drawable.button_choose_un_new);
        }
        // The toggle updates totals incrementally: unchecking subtracts the row's getPic amount
        // and getNum units, checking adds them, and postage-0 rows also move noExemption. For
        // example, a total of 20 with a checked row of pic 8 becomes 12 on uncheck.
        holder.mSelect.setOnClickListener(v -> {
            if (bean.isCheck()) {
                bean.setCheck(false);
                // The Integer cast selects List.remove(Object), removing the stored position by
                // value; remove(int) would instead drop whatever entry sits at that index.
                selectItem.remove((Integer) position);
                BigDecimal bigDecimal = new BigDecimal(String.valueOf(bean.getPic()));
                BigDecimal mData = mSum.subtract(bigDecimal);
                mSum = mData;
                if (bean.getPostage() == 0) {
                    noExemption=noExemption.subtract(bigDecimal);
                }
                number -= bean.getNum();
                holder.mSelect.setImageResource(R.drawable.button_choose_un_new);
                if (hasDataChange != null) {
                    if (selectItem.size() != mList.size()) {
                        hasDataChange.selectAll(false);
                    }
                }
            } else {
                bean.setCheck(true);
                selectItem.add(position);
                number += bean.getNum();
                BigDecimal mulDecimal = new BigDecimal(String.valueOf(bean.getPic()));
                BigDecimal mData = mSum.add(mulDecimal);
                mSum = mData;
                if (bean.getPostage() == 0) {
                    noExemption=noExemption.add(mulDecimal);
                }
                holder.mSelect.setImageResource(R.drawable.button_choose_new);
                if (hasDataChange != null && selectItem.size() == mList.size()) {
                    hasDataChange.selectAll(true);
                }else if (hasDataChange != null) {
                    hasDataChange.selectAll(false);
                }
            }
            // Reports the new totals, with postage recomputed over the updated selection.
            if (hasDataChange != null) {
                hasDataChange.dataChange(mSum.doubleValue(), number,getChangMoney(),noExemption.doubleValue());
            }
        });
        // Tapping the row body opens the goods detail page, passing the goods id as a string
        // extra.
        holder.itemView.setOnClickListener(v -> {
            mContext.startActivity(new Intent(mContext, NewMallInfoActivity.class)
                    .putExtra("goodsId", String.valueOf(bean.getGoodsId())));
        });
    }

    /**
     * 初始化更多商品
     */
    private void initBottom(BottomViewHoler holer, int position) {
        // With no recommendations the holder is left untouched.
        if (bottomItem.size()==0) {
            return;
        }
        if (bottomItem.size() == 0) {
            holer.itemView.setVisibility(View.GONE);
        } else {
            holer.itemView.setVisibility(View.VISIBLE);
            // The spacing decoration is added only while no adapter is attached, so rebinding the
            // same holder does not stack decorations. The two-column layout manager and a fresh
            // BottomAdapter are created on every bind.
            if (holer.mGridview.getAdapter() == null) {
                holer.mGridview.addItemDecoration(new MyItemDecoration(5));
            }
            holer.mGridview.setLayoutManager(new GridLayoutManager(mContext, 2));
            BottomAdapter adapter = new BottomAdapter(bottomItem, mContext);
            holer.mGridview.setAdapter(adapter);
            adapter.setItemClick(new BottomAdapter.ItemClick() {
                @Override
                public void click(String id) {
                    mContext.startActivity(new Intent(mContext, NewMallInfoActivity.class).putExtra("goodsId", id));
                }
            });
        }
    }


    /**
     * 初始化去逛逛
     */
    private void initNoll(NollViewHolder holder, int position) {
        // The empty-cart prompt forwards its tap to the listener's nullClick.
        holder.mGoShop.setOnClickListener(v -> {
            if (hasDataChange != null) {
                hasDataChange.nullClick();
            }
        });
    }


    /**
     * 更多商品
     */
    public void addBottomItem(List<GoodsBean> list, boolean flag) {
        // A true flag replaces the recommendations and false appends to them. Only the
        // recommendation slot is refreshed: second to last with the footer, last without.
        if (flag) {
            bottomItem.clear();
        }
        bottomItem.addAll(list);
        notifyItemChanged(getItemCount() - (IsNoData ? 2 : 1));
    }

    public int getItemSize() {
        return bottomItem.size();
    }


    private void InvalidGoods(InvalidViewHolder holder, List<InvalidBean> bean) {
        // The invalid-goods row builds a fresh inner adapter on each bind, showing each item's
        // full name and image.
        MyBaseAdapter adapter = new MyBaseAdapter(mContext, bean, R.layout.item_invalid_goods_layout) {
            @Override
            public void convert(MyBaseAdapter.ViewHolder viewHolder, Object item, int position, int itemViewType) {
                ImageView mImg = (ImageView) viewHolder.findViewById(R.id.img);
                TextView txt = (TextView) viewHolder.findViewById(R.id.txt_goodsName);
                txt.setText(bean.get(position).getXybMallGoods().getFullName());
                ImageUtil.loadImage(mContext, bean.get(position).getUrl(), 72, 72, mImg);
            }
        };
        holder.list_goods.setAdapter(adapter);
        holder.txt_num.setText("失效商品" + bean.size() + "件");
        holder.txt_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cart ids are joined with a comma after each one, trailing comma included: ids 12
                // and 15 give "12,15,".
                StringBuilder sb = new StringBuilder();
                for (InvalidBean bean1 : bean) {
                    sb.append(bean1.getCartId());
                    sb.append(",");
                }
                hasDataChange.deleteInvalidGoods(sb.toString());
            }
        });
    }


    /**
     * Copies into the adapter's own list, so later changes to the argument do not reach it; null
     * leaves it empty. No refresh is triggered here.
     */
    public void setInvalidList(List<InvalidBean> invalidList) {
        this.Invalid_list.clear();
        if (invalidList != null) this.Invalid_list.addAll(invalidList);
    }


    public List<InvalidBean> getInvalidList() {
        return Invalid_list;
    }


    private class InvalidViewHolder extends RecyclerView.ViewHolder {
        private CustomerListView list_goods;
        private TextView txt_num, txt_del;
        private View mView;

        private InvalidViewHolder(View view) {
            super(view);
            this.mView = view;
            this.txt_num = view.findViewById(R.id.txt_num);
            this.txt_del = view.findViewById(R.id.txt_del);
            this.list_goods = view.findViewById(R.id.list_goods);
        }
    }


    private class NoViewHolder extends RecyclerView.ViewHolder {
        LinearLayout lay_noMore;
        private View mView;

        private NoViewHolder(View view) {
            super(view);
            this.mView = view;
            this.lay_noMore = view.findViewById(R.id.lay_noMore);
        }
    }

    /**
     * Callback to the hosting screen. dataChange receives, in order, the selected total, the unit
     * count, the highest postage among checked rows and the subtotal of postage-0 rows.
     */
    public interface hasDataChange {
        void add(int pos);

        void remove(int pos);

        void dataChange(double mul, int mNum,int money,double toMoney);

        void selectAll(boolean tag);

        void nullClick();

        void deleteInvalidGoods(String id);
    }

}
