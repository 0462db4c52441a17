/*
 * Lists UserEntity rows with an avatar, name, signature and a check box, keeping each row's check
 * state in the entity's checked field as 1 or 0. The owning screen passes an OnChangeListener to
 * the constructor and is told after each user toggle. It can then read the updated entities.
 */
package com.brinevik.xyb.ui.group.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.brinevik.xyb.R;
import com.brinevik.xyb.entity.UserEntity;
import com.brinevik.xyb.ui.common.BaseListAdapter;
import com.brinevik.xyb.util.ImageUtil;
import com.brinevik.xyb.view.RoundImageView;

public class DirectionalRewardItemAdapter extends BaseListAdapter<UserEntity> {

    private OnChangeListener listener;

    public DirectionalRewardItemAdapter(Context context, OnChangeListener listener) {
        super(context);
        this.listener = listener;
    }

    private void initializeViews(final UserEntity entity, final ViewHolder holder) {
        ImageUtil.loadAvatar(mContext, entity.getAvatar(), 35, holder.avatarImg, R.drawable.avatar_boys_default);
        holder.nameText.setText(entity.getUserName());
        holder.signatureText.setText(entity.getSignature());
        // The old listener is detached before setChecked. Otherwise, restoring a recycled box's
        // state would fire it and write into the entity of the row the view showed before.
        holder.checkBox.setOnCheckedChangeListener(null);
        // Only the value 1 counts as checked.
        holder.checkBox.setChecked(entity.getChecked() == 1);
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                entity.setChecked(isChecked ? 1 : 0);
                listener.onChanged();
            }
        });
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A holder is made once per inflated row and kept in its tag, and recycled rows reuse
            // it.
            convertView = inflater.inflate(R.layout.directional_reward_item, null);
            convertView.setTag(new ViewHolder(convertView));
        }

        initializeViews(getItem(position), (ViewHolder) convertView.getTag());
        return convertView;
    }

    protected class ViewHolder {
        private RoundImageView avatarImg;
        private TextView nameText;
        private TextView signatureText;
        private CheckBox checkBox;
        public ViewHolder(View view) {
            avatarImg = (RoundImageView) view.findViewById(R.id.avatar_img);
            nameText = (TextView) view.findViewById(R.id.name_text);
            signatureText = (TextView) view.findViewById(R.id.signature_text);
            checkBox = (CheckBox) view.findViewById(R.id.check_box);
        }
    }

    /**
     * Called after the entity's checked value is updated, not for the state set while binding.
     */
    public interface OnChangeListener {
        public void onChanged();
    }
}
