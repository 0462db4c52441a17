/*
 * Binds a list of FunctionBean items one-to-one to rows of the dialog function layout, each row
 * showing the item's title and image.
 */
package com.brinevik.xyb.ui.svip.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinevik.xyb.R;
import com.brinevik.xyb.ui.svip.bean.FunctionBean;

import java.util.List;

/**
 * Typed with its own ViewHolder, so onBindViewHolder needs no cast.
 */
public class SvipDialogRecyclerAdapter extends RecyclerView.Adapter<SvipDialogRecyclerAdapter.ViewHolder> {
    private List<FunctionBean> mList;
    Context mContext;

    public SvipDialogRecyclerAdapter(List<FunctionBean> list, Context context) {
        super();
        mList = list;
        mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View.inflate gets no parent, so the layout root's attributes are not turned into layout
        // params. RecyclerView supplies default params when it adds the row.
        View view = View.inflate(parent.getContext(), R.layout.item_dialog_function_layout, null);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.txt.setText(mList.get(position).getTitle());
        // The value of getImg is passed as a drawable resource id.
        holder.img.setImageResource(mList.get(position).getImg());
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView txt;
        ImageView img;

        public ViewHolder(View itemView) {
            super(itemView);
            img = itemView.findViewById(R.id.img);
            txt = (TextView) itemView.findViewById(R.id.txt_content);
        }
    }

    /**
     * Returns the adapter's own list, not a copy. Changes made through it reach later binds, but
     * they appear on screen only after a notify call.
     */
    public List<FunctionBean> getListData() {
        return mList;
    }

}
