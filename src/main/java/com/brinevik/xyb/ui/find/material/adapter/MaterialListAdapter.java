/*
 * Shows the caller's list of marketing materials, filling each row from its bean at bind time and
 * passing row clicks on to a listener that can be set later.
 */
package com.brinevik.xyb.ui.find.material.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brinevik.xyb.R;
import com.brinevik.xyb.ui.find.material.bean.MaterialBean;

import java.util.List;

/**
 * 营销素材列表：每行显示素材文案、所需积分和修改时间；点击回报行号。
 * The list is the caller's own, so it shows what the caller put in at the next notify.
 */
public class MaterialListAdapter extends RecyclerView.Adapter<MaterialListAdapter.ItemViewHolder> {
    /**
     * Used both to inflate rows and to format the points text.
     */
    private Context context;
    private List<MaterialBean> mList;
    private ItemClickListener itemClickListener;

    public MaterialListAdapter(Context context, List<MaterialBean> mList) {
        this.context = context;
        this.mList = mList;
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.item_material_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, final int position) {
        MaterialBean bean = mList.get(position);
        holder.article.setText(bean.getModifyArticle());
        // The cost is formatted into the pay_integral string resource; a cost of 20 becomes that
        // text with 20 in place.
        holder.score.setText(context.getString(R.string.pay_integral, bean.getDeductScore()));
        holder.time.setText(bean.getModifyTime());
        // The listener is bound anew for each row and reports the position at bind time, so the
        // list must be notified after it changes.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks made before a listener is set do nothing.
                if (itemClickListener != null) {
                    itemClickListener.itemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * The field is read at click time, so a new listener also applies to rows already on screen.
     */
    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface ItemClickListener {
        void itemClick(int pos);
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView article;
        TextView score;
        TextView time;

        ItemViewHolder(View itemView) {
            super(itemView);
            article = (TextView) itemView.findViewById(R.id.item_material_article);
            score = (TextView) itemView.findViewById(R.id.item_material_score);
            time = (TextView) itemView.findViewById(R.id.item_material_time);
        }
    }
}
