/*
 * List adapter base that keeps rows in one list and leaves only getView to subclasses. Every
 * change calls notifyDataSetChanged. With the two-argument setDataList and isShowVideo true, a
 * trailing null row is added. getCount counts that row and getItem returns null for it, so getView
 * must accept a null item at the last position.
 */
package com.brinevik.xyb.ui.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapter<T> extends BaseAdapter {

    protected Context mContext;
    public LayoutInflater inflater;
    private List<T> mDataList = new ArrayList<T>();
    private boolean isShowVideo = false;

    public BaseListAdapter(Context context) {
        mContext = context;
        inflater = LayoutInflater.from(context);
    }

    public void appendList(List<T> list) {
        if (mDataList == null) mDataList = new ArrayList<T>();
        mDataList.addAll(list);
        notifyDataSetChanged();
    }

    public void appendList(int page, List<T> list) {
        if (mDataList == null) mDataList = new ArrayList<T>();
        // The int is the index to insert at, from 0 to the current size.
        mDataList.addAll(page, list);
        notifyDataSetChanged();
    }

    @Override
    public abstract View getView(int position, View convertView, ViewGroup parent);

    @Override
    public int getCount() {
        if (isShowVideo) {
            return mDataList != null ? mDataList.size() : 1;
        } else {
            return mDataList != null ? mDataList.size() : 0;

        }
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

    /** The rows of a list's page: page 1 replaces the rows, a later page is added to them. */
    public void setPage(int pageNo, List<T> list) {
        if (pageNo == 1) {
            setDataList(list);
        } else {
            appendList(list);
        }
    }

    public void setDataList(List<T> dataList) {
        if (dataList == null) {
            mDataList = new ArrayList<T>();
        } else {
            // The caller's list is kept, not copied, so the caller's later edits show after the
            // next notify.
            mDataList = dataList;
        }
        notifyDataSetChanged();
    }

    public void setDataList(List<T> dataList, boolean isShowVideo) {
        this.isShowVideo = isShowVideo;
        if (dataList == null) {
            mDataList = new ArrayList<T>();
        } else {
            // Copied first so the null row does not alter the caller's list. Example: ([a, b],
            // true) stores [a, b, null] with a count of 3, and a later appendList([c]) gives [a,
            // b, null, c].
            mDataList = isShowVideo ? new ArrayList<T>(dataList) : dataList;
        }
        if (isShowVideo)
            mDataList.add(null);

        notifyDataSetChanged();
    }
}
