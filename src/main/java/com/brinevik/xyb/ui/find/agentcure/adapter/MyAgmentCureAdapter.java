package com.brinevik.xyb.ui.find.agentcure.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brinevik.xyb.R;
import com.brinevik.xyb.ui.common.BaseListAdapter;
import com.brinevik.xyb.ui.common.XYBApplication;
import com.brinevik.xyb.ui.find.bean.AgmentCureEntity;

/**
 * 我的救治订单：一行一单。The user's own orders (group 1) name the shop, the orders placed at the
 * user's shop (group 2) the customer; without a group, the order itself tells. Then the pieces,
 * the amount, the state and the time.
 */
public class MyAgmentCureAdapter extends BaseListAdapter<AgmentCureEntity> {
    private int group;

    public MyAgmentCureAdapter(Context context, int group) {
        super(context);
        this.group = group;
    }

    public void setGroup(int group) {
        this.group = group;
        notifyDataSetChanged();
    }

    /**
     * What an order's state reads as: a cancel (5 asked by the customer, 6 refused by the shop)
     * first, then receipt, the return parcel, payment and the treatment state (0 waiting for the
     * clothes, 1 in treatment, 2 done).
     */
    public static String stateText(Context context, int orderState, String payState, int isReceive,
                                   String courierOrderId, int treatState) {
        if (orderState == 5) {
            return context.getString(R.string.cure_order_state_cancel);
        }
        if (orderState == 6) {
            return context.getString(R.string.cure_order_state_refused);
        }
        if (isReceive == 1) {
            return context.getString(R.string.cure_order_state_received);
        }
        if (!TextUtils.isEmpty(courierOrderId)) {
            return context.getString(R.string.cure_order_state_sent);
        }
        if (!"1".equals(payState)) {
            return context.getString(R.string.cure_order_state_unpaid);
        }
        return context.getResources().getStringArray(R.array.cure_treat_states)[treatState];
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_my_agment_cure, parent, false);
            holder = new ViewHolder();
            holder.name = (TextView) convertView.findViewById(R.id.txt_order_name);
            holder.state = (TextView) convertView.findViewById(R.id.txt_order_state);
            holder.info = (TextView) convertView.findViewById(R.id.txt_order_info);
            holder.time = (TextView) convertView.findViewById(R.id.txt_order_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        AgmentCureEntity entity = getItem(position);
        boolean mine = group == -1 ? entity.getUserId() == XYBApplication.getInstance().getUserId_2() : group == 1;
        holder.name.setText(mine ? entity.getShopName() : entity.getUserName());
        holder.state.setText(stateText(mContext, entity.getOrderState(), entity.getPayState(), entity.getIsReceive(),
                entity.getCourierOrderId(), entity.getTreatState()));
        holder.info.setText(mContext.getString(R.string.cure_order_info, entity.getClothesNum(), entity.getTotalPrice()));
        holder.time.setText(entity.getAddTime());
        return convertView;
    }

    private static class ViewHolder {
        TextView name;
        TextView state;
        TextView info;
        TextView time;
    }
}
