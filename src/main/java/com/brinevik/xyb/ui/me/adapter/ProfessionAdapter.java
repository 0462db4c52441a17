/*
 * Shows LabelEntity tags as label chips, each drawn as selected or unselected from the entity's
 * isChoose flag. A row is inflated only when none is recycled, and its TextView is kept in a
 * holder in the view tag. Every bind sets the background, text colour and text, so a recycled chip
 * takes the state of the item it now shows. Nothing here changes isChoose: to show a change, set
 * the flag on the entity and refresh the list.
 */
package com.brinevik.xyb.ui.me.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brinevik.xyb.R;
import com.brinevik.xyb.entity.LabelEntity;
import com.brinevik.xyb.ui.common.BaseListAdapter;

public class ProfessionAdapter extends BaseListAdapter<LabelEntity> {

    public ProfessionAdapter(Context context) {
        super(context);
    }

    private void initializeViews(LabelEntity entity, ProfessionAdapter.ViewHolder holder) {
        // Background and colour are set in both branches so no style is left over from a reused
        // row.
        if(entity.isChoose()){
            holder.labelBtn.setBackgroundResource(R.drawable.label_hor_bg);
            holder.labelBtn.setTextColor(mContext.getResources().getColor(R.color.blue_hor));
        }else{
            holder.labelBtn.setBackgroundResource(R.drawable.label_nor_bg);
            holder.labelBtn.setTextColor(mContext.getResources().getColor(R.color.sub_content));
        }
        holder.labelBtn.setText(entity.getTagName());

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView =inflater.inflate(R.layout.label_item, null);
            convertView.setTag(new ProfessionAdapter.ViewHolder(convertView));
        }
        initializeViews(getItem(position), (ProfessionAdapter.ViewHolder) convertView.getTag());
        return convertView;
    }

    protected class ViewHolder {
        private TextView labelBtn;
        public ViewHolder(View convertView) {
            labelBtn=(TextView)convertView.findViewById(R.id.label_text);
        }
    }
}
