/*
 * Lists place names as single text rows for an address picker.
 */
package com.brinevik.xyb.ui.me.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brinevik.xyb.R;
import com.brinevik.xyb.ui.common.BaseListAdapter;

/**
 * 地区列表：每行一个地名
 */
public class ChooseAddressAdapter extends BaseListAdapter<String> {

    public ChooseAddressAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when no row is handed back for reuse. The text is set on every call
        // because a reused row still holds its old name.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_choose_address, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.address_name_text)).setText(getItem(position));
        return convertView;
    }
}
