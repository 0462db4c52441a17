/*
 * Shows each earlier search word as the text of one cell, reusing a recycled cell when the list
 * passes one in and only replacing its text.
 */
package com.brinevik.xyb.ui.group.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brinevik.xyb.R;
import com.brinevik.xyb.ui.common.BaseListAdapter;

/**
 * 搜索历史: one cell per earlier search word.
 */
public class HistoryItemAdapter extends BaseListAdapter<String> {

    public HistoryItemAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Passing the parent with attachToRoot false gives the cell layout params from the
            // list without adding it, since the list attaches the cell itself.
            convertView = inflater.inflate(R.layout.item_search_history, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.txt_history)).setText(getItem(position));
        return convertView;
    }
}
