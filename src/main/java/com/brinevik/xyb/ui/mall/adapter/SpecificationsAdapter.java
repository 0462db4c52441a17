/*
 * Backs a list of specification choices, showing each property name as a pill and highlighting at
 * most one position. setData stores the chosen position and redraws; the initial value -1
 * highlights none. getView reuses recycled rows through a ViewHolder kept in the view's tag.
 */
package com.brinevik.xyb.ui.mall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brinevik.xyb.R;
import com.brinevik.xyb.ui.mall.bean.ChildListBean;

import java.util.List;

/**
 * 描述: SpecificationsAdapter  规格适配器
 */

public class SpecificationsAdapter extends BaseAdapter {

    private Context mContext;
    private List<ChildListBean> list;
    /**
     * Highlighted position; a value outside the list range, like the starting -1, leaves every row
     * in the unselected style.
     */
    private int index = -1;


    public SpecificationsAdapter(List<ChildListBean> list, Context ctx) {
        this.list = list;
        this.mContext = ctx;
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

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // First use inflates the row and tags it with its holder; recycled rows fetch the holder
        // back from the tag instead of repeating findViewById.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_select_text, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        initItem(viewHolder,list.get(position),position);
        return convertView;
    }

    private void initItem(ViewHolder holder,ChildListBean listBean,int position) {
        holder.mItemSelectText.setText(listBean.getPropertyName());
        // Both branches set a background, so a recycled row never keeps the highlight from its
        // previous position.
        if (index == position) {
            holder.mItemSelectText.setBackgroundResource(R.drawable.fill_26aaff_180);
        } else {
            holder.mItemSelectText.setBackgroundResource(R.drawable.fill_f2f2f2_180);
        }
    }


    public class ViewHolder {
        TextView mItemSelectText;
        View rootView;

        ViewHolder(View view) {
            this.rootView = view;
            mItemSelectText = (TextView) view.findViewById(R.id.item_select_text);
        }

    }

    /**
     * Any position is accepted; one outside the list simply matches no row.
     */
    public void setData(int pos) {
        index = pos;
        notifyDataSetChanged();
    }
}
