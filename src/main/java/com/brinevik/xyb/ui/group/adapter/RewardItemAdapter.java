/*
 * Renders each RewardEntity as a button that shows its amount. A chosen entity gets white text on
 * one background, and any other gets the sub-content color on another. Taps are passed to the
 * listener with the position and the amount. The selection state comes only from the entities, so
 * the caller has to update them and refresh the list.
 */
package com.brinevik.xyb.ui.group.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.brinevik.xyb.R;
import com.brinevik.xyb.entity.RewardEntity;
import com.brinevik.xyb.ui.common.BaseListAdapter;

public class RewardItemAdapter extends BaseListAdapter<RewardEntity> {

    public RewardItemAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        // convertView is ignored, so each call inflates a new button row.
        convertView = inflater.inflate(R.layout.reward_item, null);
        Button bt = (Button) convertView.findViewById(R.id.money_btn);
        final RewardEntity entity = getItem(position);
        bt.setText(entity.getMonty());
        bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is called without a check, so setListener has to come before the
                // first tap.
                listener.onItemClick(position, entity.getMonty());
            }
        });
        // The text color and the background both follow entity.isChoose(), so they change
        // together.
        bt.setTextColor(entity.isChoose() ? mContext.getResources().getColor(R.color.white) : mContext.getResources().getColor(R.color.sub_content));
        bt.setBackgroundResource(entity.isChoose() ? R.drawable.reward_btn_bg_nor : R.drawable.reward_item_bg_nor);
        return convertView;
    }

    private OnRewardItemClickListener listener;

    public interface OnRewardItemClickListener {
        void onItemClick(int position, String name);
    }
    public void setListener(OnRewardItemClickListener listener){
        this.listener = listener;
    }
}
