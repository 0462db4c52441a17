/*
 * Binds the icon list given at construction; the adapter never changes it, and getListData hands
 * out the same list for the host to change and notify. A tap passes only the cell's view, so the
 * listener maps the view to an icon itself.
 */
package com.brinevik.xyb.ui.group.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinevik.xyb.R;
import com.brinevik.xyb.entity.AppIconListBean;
import com.brinevik.xyb.util.ImageUtil;

import java.util.List;

/**
 * The home's feature icons from the server: name, icon and a red dot while the icon has news
 * (isShow 1). A tap hands the cell's view to the listener, which finds the icon by its position.
 */
public class NewHomeRecyclerAdapter extends RecyclerView.Adapter<NewHomeRecyclerAdapter.ViewHolder> {
    private final List<AppIconListBean> mList;
    private final Context mContext;
    private final OnItemClickListener mItemClickListener;

    public NewHomeRecyclerAdapter(List<AppIconListBean> list, Context context, OnItemClickListener itemClickListener) {
        mList = list;
        mContext = context;
        mItemClickListener = itemClickListener;
    }

    public List<AppIconListBean> getListData() {
        return mList;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero cells.
        return mList == null ? 0 : mList.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with no parent, so the layout params of the XML root are not applied and the
        // list uses its defaults.
        return new ViewHolder(View.inflate(parent.getContext(), R.layout.item_home_layout, null));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        AppIconListBean bean = mList.get(position);
        holder.txt.setText(bean.getName());
        ImageUtil.loadImage(mContext, bean.getIcon(), holder.img);
        // The red dot shows only when isShow is exactly 1; any other value hides it.
        holder.img_red.setVisibility(bean.getIsShow() == 1 ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is called without a null check, so the constructor needs a non-null
                // listener.
                mItemClickListener.onItemClick(v);
            }
        });
    }

    public interface OnItemClickListener {
        void onItemClick(View v);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView txt;
        ImageView img;
        ImageView img_red;

        ViewHolder(View view) {
            super(view);
            txt = view.findViewById(R.id.txt);
            img = view.findViewById(R.id.img);
            img_red = view.findViewById(R.id.img_red);
        }
    }
}
