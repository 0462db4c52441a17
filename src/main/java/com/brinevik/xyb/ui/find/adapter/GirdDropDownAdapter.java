package com.brinevik.xyb.ui.find.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinevik.xyb.R;

import java.util.List;

/**
 * Options of one drop-down filter panel. The picked row (setCheckItem) is drawn in blue with a
 * check mark; before any pick row 0 is the picked one, as the panels start on their first
 * option ("不限", "默认" ...).
 */
public class GirdDropDownAdapter extends BaseAdapter {
    private final Context context;
    private final List<String> list;
    private int checkItemPosition = 0;

    public GirdDropDownAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    public void setCheckItem(int position) {
        checkItemPosition = position;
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

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_list_check, parent, false);
        }
        TextView name = (TextView) convertView.findViewById(R.id.txt_name);
        ImageView check = (ImageView) convertView.findViewById(R.id.img_check);
        name.setText(list.get(position));
        boolean checked = position == checkItemPosition;
        name.setTextColor(context.getResources().getColor(checked ? R.color.blue_nor : R.color.content));
        check.setVisibility(checked ? View.VISIBLE : View.GONE);
        return convertView;
    }
}
