/*
 * Shows SkillTagEntity tags as label chips, drawn as selected or unselected from the entity's
 * isChecked flag, using the same layout and styles as the profession labels. A row is inflated
 * only when none is recycled, and its TextView is cached in a holder kept in the view tag. Every
 * bind resets the background, colour and text, so a reused chip shows only its current item. To
 * change what shows, update the entity's flag and refresh the list.
 */
package com.brinevik.xyb.ui.me.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brinevik.xyb.R;
import com.brinevik.xyb.entity.SkillTagEntity;
import com.brinevik.xyb.ui.common.BaseListAdapter;

public class SkillTagAdapter extends BaseListAdapter<SkillTagEntity> {

    public SkillTagAdapter(Context context) {
        super(context);
    }

    private void initializeViews(SkillTagEntity entity, SkillTagAdapter.ViewHolder holder) {
        // Both branches set the background and colour, so no state is left over from a recycled
        // row.
        if(entity.isChecked()){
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
            convertView.setTag(new SkillTagAdapter.ViewHolder(convertView));
        }
        initializeViews(getItem(position), (SkillTagAdapter.ViewHolder) convertView.getTag());
        return convertView;
    }

    protected class ViewHolder {
        private TextView labelBtn;
        public ViewHolder(View convertView) {
            labelBtn=(TextView)convertView.findViewById(R.id.label_text);
        }
    }
}
