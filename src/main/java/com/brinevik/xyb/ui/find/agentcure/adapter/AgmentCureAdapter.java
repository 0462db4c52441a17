/*
 * Binds each shop record from the list held by BaseListAdapter into one row. getView inflates a
 * row only when no recycled view is handed in, keeps its five views in a ViewHolder stored as the
 * view's tag, and fills them from getItem(position) on every call. The cover goes through
 * ImageUtil, while area, score and price are built from format strings instead of being set
 * directly.
 */
package com.brinevik.xyb.ui.find.agentcure.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinevik.xyb.R;
import com.brinevik.xyb.ui.common.BaseListAdapter;
import com.brinevik.xyb.ui.find.bean.AgmentCureEntity;
import com.brinevik.xyb.util.ImageUtil;

/**
 * 代工救治店铺列表：封面、店名、地区、评分、接单数和价格，一行一家店。
 */
public class AgmentCureAdapter extends BaseListAdapter<AgmentCureEntity> {

    public AgmentCureAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // convertView is null only when there is no recycled row to reuse. Otherwise the tag set
        // below already holds the views, so findViewById runs once per row view.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_agment_cure, parent, false);
            holder = new ViewHolder();
            holder.cover = (ImageView) convertView.findViewById(R.id.img_cover);
            holder.name = (TextView) convertView.findViewById(R.id.txt_shop_name);
            holder.area = (TextView) convertView.findViewById(R.id.txt_shop_area);
            holder.score = (TextView) convertView.findViewById(R.id.txt_shop_score);
            holder.price = (TextView) convertView.findViewById(R.id.txt_shop_price);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        AgmentCureEntity entity = getItem(position);
        ImageUtil.loadImage(mContext, entity.getCover(), holder.cover);
        holder.name.setText(entity.getShopName());
        holder.area.setText(mContext.getString(R.string.cure_shop_area, entity.getProvince(), entity.getCity()));
        // The score is turned into a String before formatting, but the deal count is passed as it
        // is, so the cure_shop_score pattern has to take a string first and then the deal count's
        // type.
        holder.score.setText(mContext.getString(R.string.cure_shop_score, String.valueOf(entity.getScore()), entity.getDealNum()));
        holder.price.setText(mContext.getString(R.string.cure_shop_price, entity.getPrice()));
        return convertView;
    }

    private static class ViewHolder {
        ImageView cover;
        TextView name;
        TextView area;
        TextView score;
        TextView price;
    }
}
