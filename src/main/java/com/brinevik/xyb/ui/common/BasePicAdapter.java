/*
 * Picture adapter base that keeps rows in one list for the subclass's getView. Its appendList
 * replaces or adds rows depending on batch size.
 */
package com.brinevik.xyb.ui.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class BasePicAdapter<T> extends BaseAdapter {

    protected Context mContext;
    public LayoutInflater inflater;
    private List<T> mDataList = new ArrayList<T>();

    public BasePicAdapter(Context context) {
        mContext = context;
        inflater = LayoutInflater.from(context);
    }

    public void appendList(List<T> list) {
        if (mDataList == null) mDataList = new ArrayList<T>();
        // A batch of 9 or more replaces the rows and a smaller batch is added. Example: holding 3,
        // appending 2 gives 5 rows, while appending 9 gives exactly those 9.
        if (list.size() >=9){
            mDataList.clear();
            mDataList.addAll(list);
        }else {
            mDataList.addAll(list);

        }
        notifyDataSetChanged();
    }

    @Override
    public abstract View getView(int position, View convertView, ViewGroup parent);

    @Override
    public int getCount() {
        return mDataList != null ? mDataList.size() : 0;
    }


    public List<T> getData() {
        return mDataList;
    }

    @Override
    public T getItem(int paramInt) {
        // Positions at or past getCount give null.
        return paramInt < getCount() ? mDataList.get(paramInt) : null;
    }

    @Override
    public long getItemId(int paramInt) {
        return paramInt;
    }

    public void setDataList(List<T> dataList) {
        if (dataList == null) {
            mDataList = new ArrayList<T>();
        } else {
            // The caller's list is kept, not copied.
            mDataList = dataList;
        }
        notifyDataSetChanged();
    }

    public void appendList(int page, List<T> list) {
        if (mDataList == null) mDataList = new ArrayList<T>();
        // Inserts at index 0 whatever the int is: [c] added to [a, b] gives [c, a, b].
        mDataList.addAll(0, list);
        notifyDataSetChanged();
    }
}
