/*
 * Lists label names for a mall header strip. getView reuses convert views by keeping a ViewHolder
 * in each view's tag, and initItem sets that holder's TextView from the LabelListBean at the same
 * position.
 */
package com.brinevik.xyb.ui.mall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinevik.xyb.R;
import com.brinevik.xyb.ui.mall.bean.LabelListBean;

import java.util.List;

/**
 * 商城顶部文字的适配器
 */
public class MallTopTextAdapter extends BaseAdapter {

    private List<LabelListBean> mList;

    private Context mContext;

    public MallTopTextAdapter(List<LabelListBean> list, Context context) {
        this.mList = list;
        this.mContext = context;
    }

    /**
     * Reads the name straight from mList, so position must be below getCount.
     */
    private void initItem(ViewHolder holder, int position) {
        holder.mItemMallTopText.setText(mList.get(position).getName());
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is simply the position.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Inflates only when no recycled view is passed in; otherwise the holder stored in the tag
        // is reused.
        if (view == null) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_mall_top_text, viewGroup, false);
            view.setTag(new ViewHolder(view));
        }
        initItem((ViewHolder) view.getTag(), i);
        return view;
    }

    private class ViewHolder {

        View rootView;
        RelativeLayout mRelativeLayout;
        TextView mItemMallTopText ;

        ViewHolder(View rootView) {
            this.rootView = rootView;
            // The cast requires the root of adapter_mall_top_text to be a RelativeLayout;
            // otherwise a ClassCastException is thrown when the holder is built.
            mRelativeLayout = (RelativeLayout) rootView;
            mItemMallTopText = (TextView) rootView.findViewById(R.id.item_mall_top_text);
        }
    }

}
