/*
 * Binds mall sub-categories from the given list into item_home_mall_type rows, with an icon and a
 * name each. A tap on a row starts MallListActivity with that category's id as the "type_id"
 * extra. The constructor keeps the caller's list itself, so later changes to it show up after the
 * owner notifies the adapter.
 */
package com.brinevik.xyb.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinevik.xyb.R;
import com.brinevik.xyb.ui.mall.MallListActivity;
import com.brinevik.xyb.ui.mall.bean.MallListType;
import com.brinevik.xyb.util.ImageUtil;

import java.util.List;

/**
 * Row of mall sub-categories (icon and name). Tapping one opens the goods list of that category.
 */
public class HomeMallTypeAdapter extends RecyclerView.Adapter<HomeMallTypeAdapter.ViewHolder> {

    private List<MallListType> mList;
    private Context mContext;

    public HomeMallTypeAdapter(List<MallListType> list, Context context) {
        this.mList = list;
        this.mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_home_mall_type, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // type is final so the click listener made on this bind captures it. Each bind replaces
        // the listener, so a recycled row opens the category it currently shows.
        final MallListType type = mList.get(position);
        ImageUtil.loadImage(mContext, type.getIconUrl(), holder.img);
        holder.name.setText(type.getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(new Intent(mContext, MallListActivity.class).putExtra("type_id", type.getTypeId()));
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so onBindViewHolder is never asked for a row.
        return mList == null ? 0 : mList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView img;
        TextView name;

        ViewHolder(View itemView) {
            super(itemView);
            img = (ImageView) itemView.findViewById(R.id.item_mall_type_img);
            name = (TextView) itemView.findViewById(R.id.item_mall_type_name);
        }
    }
}
