/*
 * Shows selectable tag labels and keeps the index of the chosen one. The chosen row gets the
 * highlighted background and blue_hor text, and all other rows get the normal style.
 */
package com.brinevik.xyb.ui.group.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brinevik.xyb.R;
import com.brinevik.xyb.entity.LabelEntity;
import com.brinevik.xyb.ui.common.BaseListAdapter;

/**
 * 标签View适配器
 */
public class LabelAdapter extends BaseListAdapter<LabelEntity> {

    /**
     * -1 means no label is chosen, and getLabelId returns -1 in that case.
     */
    private int chooseIndex = -1;

    public LabelAdapter(Context context) {
        super(context);
    }

    private void initializeViews(LabelEntity entity, ViewHolder holder, int position) {
        if (chooseIndex == position) {
            holder.labelBtn.setBackgroundResource(R.drawable.label_hor_bg);
            holder.labelBtn.setTextColor(mContext.getResources().getColor(R.color.blue_hor));
        } else {
            holder.labelBtn.setBackgroundResource(R.drawable.label_nor_bg);
            holder.labelBtn.setTextColor(mContext.getResources().getColor(R.color.sub_content));
        }
        // While nothing is chosen, the first bound label named 其它 becomes the choice during
        // binding, without a notify call. For labels A, 其它, B, binding index 1 sets chooseIndex to
        // 1, and getLabelId then returns that item's id.
        if (chooseIndex == -1 && entity.getTagName().equals("其它")) {
            chooseIndex = position;
            holder.labelBtn.setBackgroundResource(R.drawable.label_hor_bg);
            holder.labelBtn.setTextColor(mContext.getResources().getColor(R.color.blue_hor));
        }
        holder.labelBtn.setText(entity.getTagName());
    }

    public int getChooseIndex() {
        return chooseIndex;
    }

    public void setChooseIndex(int chooseIndex) {
        // The same index returns early, which avoids a needless full redraw.
        if(chooseIndex == this.chooseIndex){
            return;
        }
        this.chooseIndex = chooseIndex;
        notifyDataSetChanged();
    }

    public long getLabelId() {
        if (chooseIndex == -1) {
            return -1;
        }
        // getItem comes from BaseListAdapter, so chooseIndex must still be a valid index into the
        // current data.
        return getItem(chooseIndex).getId();
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {

        if (view == null) {
            view = inflater.inflate(R.layout.label_item, null);
            view.setTag(new ViewHolder(view));
        }
        initializeViews(getItem(position), (ViewHolder) view.getTag(), position);
        return view;
    }

    protected class ViewHolder {
        private TextView labelBtn;

        public ViewHolder(View converView) {

            labelBtn = converView.findViewById(R.id.label_text);
        }
    }
}
