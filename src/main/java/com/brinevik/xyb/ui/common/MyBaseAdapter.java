/*
 * ListView adapter over one row layout. getView inflates a row only when no recycled view is given
 * and keeps a ViewHolder in the row's tag. convert then binds the item with its position and the
 * checked row, and setCheckItem redraws all rows so the old and new picks update.
 */
package com.brinevik.xyb.ui.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * A list adapter over one row layout. Subclasses fill a row in convert; checkedItem is the row
 * picked with setCheckItem, or -1 while none is.
 */
public abstract class MyBaseAdapter<T> extends BaseAdapter {
    protected Context context;
    private List<T> list;
    private int layoutId;
    /**
     * -1 means no row is picked.
     */
    private int checkItem = -1;

    public MyBaseAdapter(Context context, List<T> list, int layoutId) {
        this.context = context;
        this.list = list;
        this.layoutId = layoutId;
    }

    public abstract void convert(ViewHolder holder, T item, int position, int checkedItem);

    public void setCheckItem(int checkItem) {
        this.checkItem = checkItem;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list shows as an empty list.
        return list == null ? 0 : list.size();
    }

    @Override
    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids do not stay with items when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Passing the parent with false takes its layout params without attaching; the
            // ListView attaches the row itself.
            convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            // A recycled row already carries its holder in the tag.
            holder = (ViewHolder) convertView.getTag();
        }
        // Recycled rows keep the values of their last item, so convert has to set every view it
        // uses.
        convert(holder, getItem(position), position, checkItem);
        return convertView;
    }

    public static class ViewHolder {
        private final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        /**
         * The generic return spares callers a cast; each call searches the row again, nothing is
         * cached.
         */
        public <T extends View> T findViewById(int id) {
            return itemView.findViewById(id);
        }
    }
}
