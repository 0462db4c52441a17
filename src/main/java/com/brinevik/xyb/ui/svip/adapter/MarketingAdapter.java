/*
 * Shows marketing campaigns in a RecyclerView, with one extra header row on top. Position 0 is
 * type 0 and uses the top layout. Every later position is type 1 and binds list element position
 * minus one. Each campaign row shows its release day, its weekday and its cover image. Tapping a
 * row opens WebActivity on a member-plan page whose address carries the current session's random
 * key, the token and the campaign id.
 */
package com.brinevik.xyb.ui.svip.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinevik.xyb.R;
import com.brinevik.xyb.ui.common.XYBApplication;
import com.brinevik.xyb.ui.find.bean.EquipmentTransferEntity;
import com.brinevik.xyb.ui.svip.WebActivity;
import com.brinevik.xyb.ui.svip.bean.MarketingBean;
import com.brinevik.xyb.util.ImageUtil;

import java.util.List;

public class MarketingAdapter extends RecyclerView.Adapter {
    private LayoutInflater from;
    List<MarketingBean> list;
    private Context context;
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public MarketingAdapter(Context context, List<MarketingBean> list) {
        from = LayoutInflater.from(context);
        this.list = list;
        this.context = context;
    }

    /**
     * Only two types exist: 0 for the header and 1 for every other row. onCreateViewHolder depends
     * on this, because its switch returns null for any other value.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 0:
                TopHodler topHodler = new TopHodler(from.inflate(R.layout.item_marketing_top_layout, parent, false));
                return topHodler;
            case 1:
                ViewItemHodle itemHodler = new ViewItemHodle(from.inflate(R.layout.item_marketing_layout, parent, false));
                return itemHodler;
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewItemHodle) {
            ViewItemHodle viewItemHodle = (ViewItemHodle) holder;
            // Subtracts one because the header takes position 0. For example, adapter position 3
            // binds list.get(2).
            final MarketingBean entity = list.get(position - 1);
            initData(viewItemHodle, entity);
        } else if (holder instanceof TopHodler) {

            TopHodler topHodler = (TopHodler) holder;
            initTop(topHodler);
        }
    }

    @Override
    public int getItemCount() {
        // One more than the list size, to make room for the header. With an empty list only the
        // header row is shown.
        return list.size() + 1;
    }

    private void initData(ViewItemHodle hodle, final MarketingBean entity) {
        hodle.txt_time.setText(entity.getReleaseDay());
        hodle.txt_week.setText(entity.getReleaseWeekDay());
        ImageUtil.loadImage(context, entity.getCover(), hodle.img);
        // Each bind sets a new listener, which replaces the one left by the item this recycled row
        // held before. A tap therefore always uses the current entity.
        hodle.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the random key and token from the application singleton when the row is
                // tapped, not when it is bound, so the link uses whatever session is current. If
                // getTokenEntity or getData returns null, these chained calls throw
                // NullPointerException.
                String url = "https://www.member-plan.example/web/member/plan/dist/index.html?randomkey="
                        + XYBApplication.getInstance().getTokenEntity().getData().getRandomKey()
                        + "&token=" + XYBApplication.getInstance().getTokenEntity().getData().getToken()
                        + "&campaignId=" + entity.getCampaignId();
                // Starts the page from the constructor's context. WebActivity gets a fixed title
                // in the "title" extra and the built address in the "url" extra.
                context.startActivity(new Intent(context, WebActivity.class)
                        .putExtra("title", "详情")
                        .putExtra("url", url));
            }
        });

    }

    private void initTop(TopHodler hodler) {

    }

    public class ViewItemHodle extends RecyclerView.ViewHolder {
        private TextView txt_time;
        private TextView txt_week;
        private ImageView img;

        public ViewItemHodle(View itemView) {
            super(itemView);
            txt_time = (TextView) itemView.findViewById(R.id.txt_time);
            txt_week = (TextView) itemView.findViewById(R.id.txt_week);
            img = (ImageView) itemView.findViewById(R.id.img);
        }
    }

    private class TopHodler extends RecyclerView.ViewHolder {

        public TopHodler(View itemView) {
            super(itemView);
        }
    }

    public interface OnItemClickListener {
        void itemClick(String type, EquipmentTransferEntity entity, int position);
    }

}
