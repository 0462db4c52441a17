/*
 * Builds the mall home list from the first MallDataBean only. Row 0 binds its categories, hot
 * words and time-limited sale, rows 1 to n bind its goods groups, and setNoData(true) adds a
 * footer row after them. Row count and view types are both computed from groups(), so they agree
 * as long as the bean does not change between calls. Binding the head cancels and restarts the
 * single CountDownTimer, and countedSpecial with specialEndAt carry the sale's end across rebinds.
 * Every goods grid, in the sale and in the groups, opens the goods detail when a card is clicked.
 */
package com.brinevik.xyb.ui.mall.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.brinevik.xyb.R;
import com.brinevik.xyb.ui.mall.ClassifyActivity;
import com.brinevik.xyb.ui.mall.MallListActivity;
import com.brinevik.xyb.ui.mall.NewMallInfoActivity;
import com.brinevik.xyb.ui.mall.bean.GoodsBean;
import com.brinevik.xyb.ui.mall.bean.GoodsTypeListBean;
import com.brinevik.xyb.ui.mall.bean.LabelListBean;
import com.brinevik.xyb.ui.mall.bean.MallDataBean;
import com.brinevik.xyb.ui.mall.bean.SpecialBean;
import com.brinevik.xyb.ui.mall.bean.TypeListBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 商城首页: the list holds one MallDataBean. Row 0 is its head (the categories, the hot words and
 * the time-limited sale with its countdown), then one row per goods group (its name and goods),
 * then "no more" once every group is loaded (setNoData). A category opens its goods list (the
 * last entry, 分类, the category tree), a word the goods found by it, a goods its detail.
 */
public class MallAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The head is always position 0 and the footer, when present, always the last position.
     */
    private static final int TYPE_HEAD = 0;
    private static final int TYPE_GROUP = 1;
    private static final int TYPE_NO_MORE = 2;

    private final List<MallDataBean> mList;
    private final Context mContext;
    /**
     * Set through setNoData; while true, getItemCount adds the footer row.
     */
    private boolean noData;
    /** Counts down the sale of the head; only one runs. */
    private CountDownTimer countDownTimer;
    /** The sale last counted down, and when (on the elapsed-time clock) it ends. */
    private SpecialBean countedSpecial;
    /**
     * Measured on SystemClock.elapsedRealtime, which keeps running when the user changes the wall
     * clock, so such a change does not shift the end.
     */
    private long specialEndAt;

    public MallAdapter(List<MallDataBean> list, Context context) {
        this.mList = list;
        this.mContext = context;
    }

    /** Shows (or hides) the "no more" row below the last group, and redraws the rows. */
    public void setNoData(boolean noData) {
        this.noData = noData;
        // notifyDataSetChanged covers the changed row count as well as the rows themselves.
        notifyDataSetChanged();
    }

    /** Stops the sale's countdown (before the list is filled again). */
    public void setCountDownTimerNull() {
        // Does nothing when no timer is running; afterwards countDown may start a fresh one.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * Reads the groups of mList.get(0) only. An empty mList or a null group list gives a new empty
     * list, so callers can take size() and get() without a null check.
     */
    private List<GoodsTypeListBean> groups() {
        List<GoodsTypeListBean> groups = mList.isEmpty() ? null : mList.get(0).getGoodsTypeList();
        return groups == null ? new ArrayList<GoodsTypeListBean>() : groups;
    }

    @Override
    public int getItemCount() {
        // Example: 3 groups with noData set gives 1 + 3 + 1 = 5 rows. An empty mList gives 0 rows,
        // so no head is shown either.
        return mList.isEmpty() ? 0 : 1 + groups().size() + (noData ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_HEAD;
        }
        // With 3 groups, positions 1 to 3 are groups and 4 is the footer, which can only be asked
        // for when noData is set.
        return position <= groups().size() ? TYPE_GROUP : TYPE_NO_MORE;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        if (viewType == TYPE_HEAD) {
            return new HeadHolder(inflater.inflate(R.layout.adapter_mall_head, parent, false));
        } else if (viewType == TYPE_GROUP) {
            return new GroupHolder(inflater.inflate(R.layout.adapter_mall_group, parent, false));
        }
        // The footer row only exists while noData is true, so its inner layout is made visible
        // once here and onBindViewHolder never touches it.
        View view = inflater.inflate(R.layout.no_more_goods_layout, parent, false);
        view.findViewById(R.id.lay_noMore).setVisibility(View.VISIBLE);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeadHolder) {
            bindHead((HeadHolder) holder, mList.get(0));
        } else if (holder instanceof GroupHolder) {
            // Position 1 holds the first group, hence position - 1.
            bindGroup((GroupHolder) holder, groups().get(position - 1));
        }
    }

    private void bindHead(HeadHolder holder, MallDataBean bean) {
        // Null lists become empty ones so the grid, its visibility and the click listener all read
        // a non-null list. The final local is the list the listener indexes into.
        final List<TypeListBean> types = bean.getTypeList() == null ? new ArrayList<TypeListBean>() : bean.getTypeList();
        holder.types.setAdapter(new MallTopGrouptAdapter(types, mContext));
        holder.types.setVisibility(types.isEmpty() ? View.GONE : View.VISIBLE);
        holder.types.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Index types.size(), one past the last category, opens the category tree instead
                // of reading types.
                if (position == types.size()) {
                    mContext.startActivity(new Intent(mContext, ClassifyActivity.class));
                    return;
                }
                // Opens the goods list for this category's typeId, with is_one set to true.
                mContext.startActivity(new Intent(mContext, MallListActivity.class)
                        .putExtra("type_id", types.get(position).getTypeId()).putExtra("is_one", true));
            }
        });
        final List<LabelListBean> labels = bean.getLabelList() == null ? new ArrayList<LabelListBean>() : bean.getLabelList();
        holder.labels.setAdapter(new MallTopTextAdapter(labels, mContext));
        holder.labels.setVisibility(labels.isEmpty() ? View.GONE : View.VISIBLE);
        holder.labels.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opens the goods list with the word's name passed as selectName.
                mContext.startActivity(new Intent(mContext, MallListActivity.class)
                        .putExtra("selectName", labels.get(position).getName()));
            }
        });
        SpecialBean special = bean.getSpecial();
        // Because the timer is cancelled before the checks, every head bind leaves at most one
        // timer running. A sale that is now absent also stops writing into the recycled TextView.
        setCountDownTimerNull();
        // A sale that is missing or has no goods hides the whole sale block and starts no timer.
        if (special == null || special.getGoods() == null || special.getGoods().isEmpty()) {
            holder.special.setVisibility(View.GONE);
            return;
        }
        holder.special.setVisibility(View.VISIBLE);
        holder.specialName.setText(special.getName());
        holder.specialGoods.setAdapter(goodsAdapter(special.getGoods()));
        countDown(holder.specialTime, special);
    }

    /** The sale counts down from the server's time (newDate) to its end; past it, it has ended. */
    private void countDown(final TextView time, SpecialBean special) {
        // Both times are parsed with the same pattern and locale, so their difference depends only
        // on the two server strings and not on the phone's clock.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        long left;
        try {
            // Example: an end time 1 h 30 min after newDate gives left = 5,400,000 ms.
            left = format.parse(special.getEndTime()).getTime() - format.parse(special.getNewDate()).getTime();
        } catch (ParseException | NullPointerException e) {
            time.setText("");
            return;
        }
        // The check is by identity. The first bind of a SpecialBean fixes its end on the elapsed
        // clock, and later binds of the same object keep that end, so scrolling away and back
        // shows the time still running down. A new bean from a reload resets the end.
        if (special != countedSpecial) {
            countedSpecial = special;
            specialEndAt = SystemClock.elapsedRealtime() + left;
        }
        // Remaining time now. For example, if the bean is rebound 10 minutes after its first bind,
        // 5,400,000 ms becomes 4,800,000 ms.
        left = specialEndAt - SystemClock.elapsedRealtime();
        if (left <= 0) {
            time.setText(R.string.mall_special_end);
            return;
        }
        time.setText(mContext.getString(R.string.mall_special_left, hms(left)));
        // Ticks once a second with the remaining ms. It is kept in the field so
        // setCountDownTimerNull can cancel it on the next bind.
        countDownTimer = new CountDownTimer(left, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                time.setText(mContext.getString(R.string.mall_special_left, hms(millisUntilFinished)));
            }

            @Override
            public void onFinish() {
                time.setText(R.string.mall_special_end);
            }
        }.start();
    }

    /**
     * Uses whole seconds and does not wrap hours at 24: 5,400,000 ms gives 01:30:00 and 90,000,000
     * ms gives 25:00:00. The US locale keeps the digits ASCII.
     */
    private static String hms(long millis) {
        long seconds = millis / 1000;
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    private void bindGroup(GroupHolder holder, GoodsTypeListBean group) {
        holder.name.setText(group.getName());
        // A null goods list shows an empty grid.
        holder.goods.setAdapter(goodsAdapter(group.getGoods() == null ? new ArrayList<GoodsBean>() : group.getGoods()));
    }

    /**
     * Shared by the sale and every group, so each goods card opens NewMallInfoActivity with its
     * goodsId.
     */
    private BottomAdapter goodsAdapter(List<GoodsBean> goods) {
        BottomAdapter adapter = new BottomAdapter(goods, mContext);
        adapter.setItemClick(new BottomAdapter.ItemClick() {
            @Override
            public void click(String goodsId) {
                mContext.startActivity(new Intent(mContext, NewMallInfoActivity.class).putExtra("goodsId", goodsId));
            }
        });
        return adapter;
    }

    private class HeadHolder extends RecyclerView.ViewHolder {
        GridView types;
        GridView labels;
        View special;
        TextView specialName;
        TextView specialTime;
        RecyclerView specialGoods;

        HeadHolder(View view) {
            super(view);
            types = (GridView) view.findViewById(R.id.mall_head_types);
            labels = (GridView) view.findViewById(R.id.mall_head_labels);
            special = view.findViewById(R.id.mall_head_special);
            specialName = (TextView) view.findViewById(R.id.mall_special_name);
            specialTime = (TextView) view.findViewById(R.id.mall_special_time);
            specialGoods = (RecyclerView) view.findViewById(R.id.mall_special_goods);
            // Two columns, with nested scrolling off so the inner grid moves with the outer list.
            specialGoods.setLayoutManager(new GridLayoutManager(mContext, 2));
            specialGoods.setNestedScrollingEnabled(false);
        }
    }

    private class GroupHolder extends RecyclerView.ViewHolder {
        TextView name;
        RecyclerView goods;

        GroupHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.mall_group_name);
            goods = (RecyclerView) view.findViewById(R.id.mall_group_goods);
            // Same two-column, non-nested-scrolling setup as the sale grid.
            goods.setLayoutManager(new GridLayoutManager(mContext, 2));
            goods.setNestedScrollingEnabled(false);
        }
    }
}
