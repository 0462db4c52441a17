/*
 * Shows two optional sections, earned privileges and then all privileges, as one flat RecyclerView
 * list. setData builds rows from the bean. Every part of the adapter reads rows at the same
 * position, with no header offset, and privilege rows pass their bean to the listener given to
 * setOnItemClick.
 */
package com.brinevik.xyb.ui.me.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brinevik.xyb.R;
import com.brinevik.xyb.ui.mall.bean.TestBean;
import com.brinevik.xyb.ui.me.bean.VipListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的会员特权：已获得的特权（vipList），然后全部特权（List）。
 * A tap on a privilege row hands its VipListBean to the click listener.
 */
public class MyMemberCentreAdapter extends RecyclerView.Adapter<MyMemberCentreAdapter.Holder> {
    private static final int TYPE_SECTION = 0;
    private static final int TYPE_ITEM = 1;

    private final Context context;
    private final LayoutInflater inflater;
    /** A String is a section title, a VipListBean a privilege. */
    private final List<Object> rows = new ArrayList<>();
    private onItemClick onItemClick;

    public MyMemberCentreAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public void setData(TestBean bean) {
        // Each call replaces the rows. A null bean leaves the list empty.
        rows.clear();
        if (bean != null) {
            // A section and its title are only added when its list has entries. With both lists
            // empty, nothing is shown.
            if (bean.getVipList() != null && bean.getVipList().size() > 0) {
                rows.add(context.getString(R.string.member_got_privilege));
                rows.addAll(bean.getVipList());
            }
            if (bean.getList() != null && bean.getList().size() > 0) {
                rows.add(context.getString(R.string.member_all_privilege));
                rows.addAll(bean.getList());
            }
        }
        notifyDataSetChanged();
    }

    public void setOnItemClick(onItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    @Override
    public int getItemViewType(int position) {
        // Position maps straight to rows, since this list has no header row.
        return rows.get(position) instanceof String ? TYPE_SECTION : TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // One holder type serves both kinds of row; only the layout changes with viewType.
        return new Holder(inflater.inflate(viewType == TYPE_SECTION ? R.layout.item_member_section
                : R.layout.item_member_privilege, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        Object row = rows.get(position);
        if (row instanceof String) {
            holder.title.setText((String) row);
            // Section titles get no click handler.
            holder.itemView.setOnClickListener(null);
        } else {
            final VipListBean item = (VipListBean) row;
            holder.title.setText(item.getTitle());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read when the row is tapped, so a null listener just ignores
                    // taps.
                    if (onItemClick != null) {
                        onItemClick.click(item);
                    }
                }
            });
        }
    }

    static class Holder extends RecyclerView.ViewHolder {
        TextView title;

        Holder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.member_item_title);
        }
    }

    public interface onItemClick {
        void click(VipListBean bean);
    }
}
