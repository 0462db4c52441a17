/*
 * Shows home menu entries, each with an icon, a label and a red-dot badge, from a list of HomeMdel
 * items. Each row's view carries its item's id as a tag, and a tap passes that view to the
 * listener given in the constructor, which can read the id back with getTag.
 */
package com.brinevik.xyb.ui.group.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinevik.xyb.R;
import com.brinevik.xyb.entity.HomeMdel;

import java.util.List;

public class HomeRecyclerAdapter extends RecyclerView.Adapter<HomeRecyclerAdapter.ViewHolder> {
    Context mContext;
    private OnItemClickListener mItemClickListener;
    private List<HomeMdel> mList;
    private int itemwith = 0;
    private boolean isShowRedot = false;

    public HomeRecyclerAdapter(List<HomeMdel> mData, Context mContext, OnItemClickListener itemClickListener) {
        this.mList = mData;
        this.mContext = mContext;
        mItemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public List<HomeMdel> getListData() {
        return mList;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        List<HomeMdel> list = mList;
        viewHolder.txt.setText(list.get(position).getText());
        // getImg is used as a drawable resource id.
        viewHolder.img.setImageResource(list.get(position).getImg());
        viewHolder.itemView.setTag(list.get(position).getId());
        // Badge visibility is set in both branches because holders are reused across items.
        if (list.get(position).isShow()) {
            viewHolder.img_red.setVisibility(View.VISIBLE);
        } else {
            viewHolder.img_red.setVisibility(View.GONE);
        }
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener passed to the constructor is called without a null check, so it
                // must not be null.
                mItemClickListener.onItemClick(v);
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflating with a null parent drops the root layout's own layout_ attributes;
        // RecyclerView supplies default layout params instead.
        View view = View.inflate(viewGroup.getContext(), R.layout.item_home_layout, null);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    public interface OnItemClickListener {
        void onItemClick(View view);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView txt;
        ImageView img;
        ImageView img_red;

        public ViewHolder(View view) {
            super(view);
            txt = view.findViewById(R.id.txt);
            img = view.findViewById(R.id.img);
            img_red = view.findViewById(R.id.img_red);
        }
    }
}
