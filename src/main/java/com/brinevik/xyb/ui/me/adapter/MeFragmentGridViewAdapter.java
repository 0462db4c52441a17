/*
 * Fills the "me" page grids from a fixed list of icon and label entries. setData stores the latest
 * order counts and redraws the grid. For each cell, getView asks countAt for a number and uses it
 * to show or hide that cell's badge.
 */
package com.brinevik.xyb.ui.me.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinevik.xyb.R;
import com.brinevik.xyb.entity.MeFragmenItemEntity;
import com.brinevik.xyb.entity.OrderInfo;

import java.util.List;

/**
 * Cells of the "me" page grids: an icon over its label. With order counts set (setData), the
 * first four cells (待付款, 待发货, 待收货, 待评价) show their count when it is above 0.
 */
public class MeFragmentGridViewAdapter extends BaseAdapter {
    /**
     * Kept by reference as given, so getCount and getView always read the caller's list.
     */
    private final List<MeFragmenItemEntity> list;
    private final Context context;
    /**
     * Null until setData is called. Until then, every badge stays hidden.
     */
    private OrderInfo orderInfo;

    public MeFragmentGridViewAdapter(List<MeFragmenItemEntity> list, Context context) {
        this.list = list;
        this.context = context;
    }

    public void setData(OrderInfo orderInfo) {
        this.orderInfo = orderInfo;
        // Asks the grid to redraw so the new counts appear at once.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Maps a grid position to an order count: 0 waiting payment, 1 waiting shipment, 2 waiting
     * receipt, 3 waiting review. Any other position, or no order info, gives 0. For example,
     * position 2 with three parcels on the way returns 3, and position 5 returns 0.
     */
    private int countAt(int position) {
        if (orderInfo == null) {
            return 0;
        }
        switch (position) {
            case 0:
                return orderInfo.getWaitPayCount();
            case 1:
                return orderInfo.getWaitShipCount();
            case 2:
                return orderInfo.getWaitReceiveCount();
            case 3:
                return orderInfo.getWaitCommentCount();
            default:
                return 0;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_me_grid, parent, false);
        }
        MeFragmenItemEntity entity = list.get(position);
        ((ImageView) convertView.findViewById(R.id.img_icon)).setImageResource(entity.getIcon());
        ((TextView) convertView.findViewById(R.id.txt_name)).setText(entity.getName());
        TextView countText = (TextView) convertView.findViewById(R.id.txt_count);
        int count = countAt(position);
        // Visibility is set in both branches because a reused cell may still be showing a badge
        // from another position.
        if (count > 0) {
            countText.setText(String.valueOf(count));
            countText.setVisibility(View.VISIBLE);
        } else {
            countText.setVisibility(View.GONE);
        }
        return convertView;
    }
}
